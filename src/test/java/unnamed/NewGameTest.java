/*
 * Starts an Endless Game and checks the loaded map, the cursor moving with arrow keys and with
 * taps, and the soft keys opening the build menu and the menu panel. The tests run in name order
 * on one game; the later ones fetch it with await instead of starting a new one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The second test goes on in the game that the first one started.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewGameTest
{
   @Test
   public void theEndlessGameLoadsItsMapAndTheCursorFollowsTheArrows() throws Exception
   {
      GameScreen game = Zoo.startEndlessGame();
      assertTrue(Phone.hasStore("at2users"));
      assertEquals(46, GameScreen.mapWidth);
      // If a list menu is shown over the map, FIRE dismisses it before the cells are checked.
      if (game.listMenu != null)
      {
         Phone.press(Phone.FIRE);
      }
      // Once the map is loaded, the cell diagonally up-left of homeX, homeY must hold an object.
      assertNotNull(GameScreen.tiles[GameScreen.homeX - 1][GameScreen.homeY - 1]);
      int x = game.cursorX, y = game.cursorY;
      Phone.press(Phone.DOWN);
      assertEquals(y + 1, game.cursorY);
      Phone.press(Phone.RIGHT);
      assertEquals(x + 1, game.cursorX);
   }

   @Test
   public void theMapTakesTaps() throws Exception
   {
      GameScreen game = (GameScreen) Phone.await(GameScreen.class);
      Thread.sleep(1000);
      int x = game.cursorX, y = game.cursorY;
      // the neighbour in +y lies half a 52x26 tile right and down of the centred cursor
      Phone.tap(Assets.centerX + 26, Assets.centerY + 13);
      assertEquals(x, game.cursorX);
      assertEquals(y + 1, game.cursorY);
      Thread.sleep(1000);
      // A tap on the screen centre, where the cursor's own cell is, opens the build menu.
      Phone.tap(Assets.centerX, Assets.centerY);
      assertNotNull(Phone.await(BuildMenu.class));
      Phone.press(Phone.SOFT_RIGHT);
      assertEquals(null, Phone.find(BuildMenu.class));
   }

   @Test
   public void theSoftKeysOpenTheTwoActionMenus() throws Exception
   {
      GameScreen game = (GameScreen) Phone.await(GameScreen.class);
      Phone.press(Phone.SOFT_LEFT);
      BuildMenu build = (BuildMenu) Phone.await(BuildMenu.class);
      // LEFT from item 0 wraps to index 6 and RIGHT wraps back to 0, which shows there are seven
      // build items.
      Phone.press(Phone.LEFT);
      assertEquals(6, build.selected);
      Phone.press(Phone.RIGHT);
      assertEquals(0, build.selected);
      Phone.press(Phone.SOFT_RIGHT);
      assertEquals(null, Phone.find(BuildMenu.class));
      // The first SOFT_RIGHT closes the build menu; the second, on the bare map, opens the menu
      // panel.
      Phone.press(Phone.SOFT_RIGHT);
      assertNotNull(Phone.await(MenuPanel.class));
   }
}
