package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class KeysTest
{
   @Test
   public void numberKeysActAsArrowsAndFireAndAHeldKeyRepeats() throws Exception
   {
      Phone.start();
      MainMenu2 menu = Phone.toMainMenu();
      // The number keys 8 and 2 move the selection down and up like the arrows.
      Phone.press(Canvas.KEY_NUM8);
      assertEquals(1, menu.mainList.selectedIndex);
      Phone.press(Canvas.KEY_NUM2);
      assertEquals(0, menu.mainList.selectedIndex);
      // held down: the first repeat follows after a short delay, then every third frame
      Assets.instance.keyPressed(Phone.DOWN);
      // Held for 900 ms, the key moves the selection from 0 to at least 3.
      Thread.sleep(900);
      Assets.instance.keyReleased(Phone.DOWN);
      Phone.settle();
      assertTrue(menu.mainList.selectedIndex >= 3);
      int row = menu.mainList.selectedIndex;
      // After the release no further repeat moves the selection.
      Thread.sleep(300);
      assertEquals(row, menu.mainList.selectedIndex);
      // 5 fires the selected row, here the last one: quit
      while (menu.mainList.selectedIndex < menu.mainList.children.size() - 1)
      {
         Phone.press(Phone.DOWN);
      }
      Phone.press(Canvas.KEY_NUM5);
      Phone.await(HomeScreen.class);
   }
}
