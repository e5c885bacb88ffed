/*
 * Starts the game twice with an empty temporary home directory. Between the starts it overwrites
 * the user record with one that lists a user but then ends. The second start must then reach the
 * main menu without the options screen, and New Game must still reach the Endless Game.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StartAgainTest
{
   @Test
   public void aSecondStartSkipsTheLanguageListAndBeginsAnUnreadableUserListAfresh() throws Exception
   {
      System.setProperty("user.home", java.nio.file.Files.createTempDirectory("phone").toString());
      Phone.start("file");
      Phone.toMainMenu();
      // one user counted, then the record ends: the second start begins with no users
      Assets.saveRecord("at2users", new byte[] {0, 1});
      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(HomeScreen.class);
      Phone.press(Phone.SOFT_LEFT);
      Thread.sleep(500);
      Phone.start("file");
      Phone.await(Screen.class);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      Phone.await(MainMenu.class);
      assertNull(Phone.find(OptionsScreen.class));
      Phone.fromTitle();
      assertNotNull(Zoo.endlessGame());
   }
}
