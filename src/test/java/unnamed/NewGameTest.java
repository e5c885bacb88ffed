package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest
{
   @Test
   public void theEndlessGameLoadsItsMapAndTheCursorFollowsTheArrows() throws Exception
   {
      Phone.start();
      Phone.toMainMenu();
      Phone.press(Phone.FIRE);
      Phone.await(LevelSelect.class);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      assertTrue(Phone.hasStore("at2users"));
      GameScreen game = (GameScreen) Phone.await(GameScreen.class);
      assertEquals(46, GameScreen.mapWidth);
      if (game.listMenu != null)
      {
         Phone.press(Phone.FIRE);
      }
      assertNotNull(GameScreen.tiles[GameScreen.homeX - 1][GameScreen.homeY - 1]);
      int x = game.cursorX, y = game.cursorY;
      Phone.press(Phone.DOWN);
      assertEquals(y + 1, game.cursorY);
      Phone.press(Phone.RIGHT);
      assertEquals(x + 1, game.cursorX);
   }
}
