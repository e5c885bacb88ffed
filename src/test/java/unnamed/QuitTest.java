/*
 * Checks the quit prompt reached by SOFT_RIGHT from the main menu: SOFT_RIGHT answers no and
 * returns to the main menu, and SOFT_LEFT answers yes and sets the MIDlet's stop request.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QuitTest
{
   @Test
   public void quitAsksAndNoReturnsToTheMainMenu() throws Exception
   {
      Phone.start();
      Phone.toMainMenu();
      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(HomeScreen.class);
      Phone.press(Phone.SOFT_RIGHT);
      assertNotNull(Phone.await(MainMenu2.class));
      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(HomeScreen.class);
      Phone.press(Phone.SOFT_LEFT);
      assertTrue(Assets.instance.stopRequested);
   }
}
