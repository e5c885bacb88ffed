/*
 * Opens the help list from the main menu, pages right and back, and returns. It then opens the
 * about text and checks that it scrolls down and back to an offset of 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpAboutTest
{
   @Test
   public void helpPagesAndAboutScrolls() throws Exception
   {
      Phone.start();
      Phone.toMainMenu();
      Phone.press(Phone.DOWN);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      ListMenu help = (ListMenu) Phone.await(ListMenu.class);
      // Paging needs at least two pages; with one page, RIGHT could not reach page 1.
      assertTrue(help.pageCount > 1);
      Phone.press(Phone.RIGHT);
      assertEquals(1, help.page);
      Phone.press(Phone.LEFT);
      assertEquals(0, help.page);
      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(MainMenu2.class);
      // each show of the main list selects its first row again
      Phone.press(Phone.DOWN);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      Menu about = ((MainMenu2) Phone.find(MainMenu2.class)).textMenu;
      Phone.settle();
      assertTrue(Assets.screenManager.widgets.contains(about));
      Phone.press(Phone.DOWN);
      assertTrue(about.scrollOffset > 0);
      Phone.press(Phone.UP);
      // One UP after one DOWN must bring the offset back to exactly 0.
      assertEquals(0, about.scrollOffset);
   }
}
