/*
 * Walks a first start from the splash screens through the options prompt and the title screen to
 * the main menu, then checks that music is on and the configuration store has been written.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FrontMenuTest
{
   @Test
   public void firstStartReachesTheMainMenuAndSavesTheConfiguration() throws Exception
   {
      Phone.start();
      Phone.await(Screen.class);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      Phone.await(OptionsScreen.class);
      Phone.press(Phone.FIRE);
      Phone.await(MainMenu.class);
      // SOFT_LEFT on the title screen, and the following FIRE passes the intro.
      Phone.press(Phone.SOFT_LEFT);
      assertTrue(Assets.instance.musicOn);
      Phone.await(Screen.class);
      Phone.press(Phone.FIRE);
      assertNotNull(Phone.await(MainMenu2.class));
      assertTrue(Phone.hasStore("at2conf"));
   }
}
