/*
 * Opens the Endless Game's description and checks that its text wraps onto several lines, each no
 * wider than the action menu when measured in the label's own font.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTextTest
{
   /**
    * Fails after two minutes instead of waiting forever if wrapping does not finish.
    */
   @Test(timeout = 120000)
   public void theEndlessGameDescriptionIsWrappedInsideItsMenu() throws Exception
   {
      Phone.start();
      Phone.toMainMenu();
      Phone.press(Phone.FIRE);
      LevelSelect select = (LevelSelect) Phone.await(LevelSelect.class);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      assertTrue(Assets.screenManager.widgets.contains(select.actionMenu));
      TextLabel text = select.selectedLabel;
      assertTrue(text.lines.size() > 1);
      for (int i = 0; i < text.lines.size(); i++)
      {
         String line = (String) text.lines.elementAt(i);
         // The line itself is the assertion message, so a failure names the line that is too wide.
         assertTrue(line, Assets.getTileSheet(text.fontId).getStringWidth(line) <= select.actionMenu.width);
      }
      // a line narrower than one character takes one character a line
      assertEquals(3, Assets.getTileSheet(text.fontId).wrapText("Zoo", 1).size());
   }
}
