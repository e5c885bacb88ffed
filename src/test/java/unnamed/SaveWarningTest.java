/*
 * Checks two guards around the Endless Game's saved game. SOFT_RIGHT during loading returns to the
 * main menu with no game. Once a save exists, starting a new game first shows a warning:
 * SOFT_RIGHT there backs out and keeps the store, and SOFT_LEFT goes on and deletes it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SaveWarningTest
{
   /** From the main menu to the Endless Game's description. */
   private static LevelSelect toEndlessGame() throws Exception
   {
      Phone.press(Phone.FIRE);
      LevelSelect levels = (LevelSelect) Phone.await(LevelSelect.class);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      return levels;
   }

   @Test
   public void theRightSoftKeyAbortsLoadingAndASavedGameIsOnlyReplacedAfterTheWarning() throws Exception
   {
      Phone.start();
      Phone.toMainMenu();
      toEndlessGame();
      // FIRE is sent without settle so the LoadScreen can be caught before loading ends; this busy
      // loop has no time limit.
      Assets.instance.keyPressed(Phone.FIRE);
      Assets.instance.keyReleased(Phone.FIRE);
      while (Phone.find(LoadScreen.class) == null)
      {
         Thread.sleep(1);
      }
      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(MainMenu2.class);
      assertEquals(null, Phone.find(GameScreen.class));

      toEndlessGame();
      Phone.press(Phone.FIRE);
      GameScreen game = (GameScreen) Phone.await(GameScreen.class);
      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(MenuPanel.class);
      Phone.press(Phone.RIGHT);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      // Waits up to 400 x 25 ms = 10 s for gameSaver to become null.
      for (int i = 0; i < 400 && game.gameSaver != null; i++)
      {
         Thread.sleep(25);
      }
      assertTrue(Phone.hasStore("s_1_1"));
      // Leaves the game through the same panel entry, and SOFT_RIGHT at the prompt goes back to
      // the main menu.
      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(MenuPanel.class);
      Phone.press(Phone.RIGHT);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(MainMenu2.class);

      LevelSelect levels = toEndlessGame();
      Phone.press(Phone.FIRE);
      // With a save present, FIRE shows the detail menu instead of starting the game at once.
      assertTrue(Assets.screenManager.widgets.contains(levels.detailMenu));
      Phone.press(Phone.SOFT_RIGHT);
      assertTrue(Assets.screenManager.widgets.contains(levels.actionMenu));
      assertTrue(Phone.hasStore("s_1_1"));
      Phone.press(Phone.FIRE);
      assertTrue(Assets.screenManager.widgets.contains(levels.detailMenu));
      Phone.press(Phone.SOFT_LEFT);
      Phone.await(GameScreen.class);
      assertFalse(Phone.hasStore("s_1_1"));
   }
}
