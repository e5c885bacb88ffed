/*
 * A title screen made of a tiled background, a centred title and two soft-key buttons. The play
 * and quit choices are sent as messages when a button is used.
 */
package unnamed;

/**
 * Contains visible elements of the main menu.  This screen does not have *any* code
 * of its own except the messages given to the menu buttons; it simply wraps a bunch
 * of other components together.
 *
 */

public final class MainMenu extends Component {

    public ImageSprite background;
    public TextLabel title;

    public Button playButton;
    public Button quitButton;

    public MainMenu() {
        background = new ImageSprite(Assets.getSprite(Assets.backgroundTile), 0, 0, Assets.screenWidth, Assets.screenHeight);
        title = new TextLabel(LocaleStrings.getText(0));
        title.initFrame();

        playButton = new Button(Assets.getSprite(Assets.softKeys), 0);
        quitButton = new Button(Assets.getSprite(Assets.softKeys), 2);
        // A type-29 message holding two messages in order: a type-36 message with true, then a
        // type-37 message. The quit button below sends the same pair with false.
        playButton.action = new Message((short) 29, new Message[]{
            new Message((short) 36, new Boolean(true)),
            new Message((short) 37)
        });
        quitButton.action = new Message((short) 29, new Message[]{
            new Message((short) 36, new Boolean(false)),
            new Message((short) 37)
        });
        playButton.onPress = new Message((short) 7);
        quitButton.onPress = new Message((short) 8);
    }

    public final void onShow() {
        Assets.screenManager.addWidget(background);
        Assets.screenManager.addWidget(title);
        Assets.screenManager.addWidget(playButton);
        Assets.screenManager.addWidget(quitButton);

        // The left soft key and fire both go to play, and the right soft key goes to quit.
        Assets.screenManager.softLeftHandler = playButton;
        Assets.screenManager.fireHandler = playButton;
        Assets.screenManager.softRightHandler = quitButton;
    }

    public final void layout() {
        background.setWidth(Assets.screenWidth);
        background.setHeight(Assets.screenHeight);
        playButton.setPosition(0, Assets.screenHeight - playButton.height);
        quitButton.setPosition(Assets.screenWidth - quitButton.width, Assets.screenHeight - quitButton.height);
        // Centres the title horizontally at two thirds of the screen height. Integer division runs
        // first, so a 320-pixel screen gives 320 / 3 * 2 = 212.
        title.setPosition(Assets.centerX - title.width / 2, (Assets.screenHeight / 3 * 2) - title.height / 2);
    }

    public final void release() {
        background = null;
        title = null;
        playButton = null;
        quitButton = null;
    }
}
