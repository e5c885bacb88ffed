/*
 * A MIDP text box with Ok and Cancel commands that listens to its own commands. Both commands
 * close it by clearing the display. Ok also posts a type-58 message with the trimmed text and the
 * callback target given at construction.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class TextInputBox extends TextBox implements CommandListener {

    public Command okCommand;
    public Command cancelCommand;
    public Object callbackTarget;

    public TextInputBox(String title, String initialValue, int maxLength, int constraints, Object callbackTarget) {
        super(title, initialValue, maxLength, constraints);
        okCommand = new Command("Ok", Command.OK, 1);
        cancelCommand = new Command(LocaleStrings.getText(23), Command.CANCEL, 1);
        addCommand(okCommand);
        addCommand(cancelCommand);
        this.setCommandListener(this);
        this.callbackTarget = callbackTarget;
    }

    // --------------------------------- Command Listener Methods -----------------------------------
    public final void commandAction(Command cmd, Displayable src) {
        if (cmd == okCommand) {
            Assets.setDisplay((Displayable) null);
            // Leading and trailing spaces are removed before the value is sent.
            String value = getString().trim();
            Assets.postMessage(new Message((short) 58, new Object[]{
                value, callbackTarget
            }));
        }
        else {
            // Any command other than okCommand, including Cancel, only closes the box and posts
            // nothing.
            Assets.setDisplay((Displayable) null);
        }
    }

}
