/*
 * Plays the tutorial mission from New Game, keeping a live reference to its MissionState. Once the
 * opening popups close, the step is 100. Each requested action raises the step by one. A wrong
 * action leaves the step unchanged and shows a popup that starts with text 240.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TutorialTest
{
   @Test
   public void eachStepAdvancesOnlyOnTheActionItAsksFor() throws Exception
   {
      Phone.start();
      Phone.toMainMenu();
      Phone.press(Phone.FIRE);
      Phone.await(LevelSelect.class);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      // The same MissionState object is read after every key, so each assertion sees the step as
      // the keys have changed it.
      MissionState tutorial = ((GameScreen) Phone.await(GameScreen.class)).missionState;
      Zoo.closePopups();
      assertEquals(100, tutorial.step);

      Phone.press(Phone.SOFT_LEFT);
      assertEquals(101, tutorial.step);
      assertTrue(Zoo.closePopups().startsWith(LocaleStrings.getText(239)));
      // Buy Constructions is refused while the step asks for Buy Enclosures
      Phone.press(Phone.FIRE);
      assertEquals(101, tutorial.step);
      assertTrue(Zoo.closePopups().startsWith(LocaleStrings.getText(240)));
      assertEquals(null, Phone.find(ShopScreen.class));
      // RIGHT moves the build menu's selection one entry on, and FIRE then opens the entry the
      // step asks for.
      Phone.press(Phone.RIGHT);
      Phone.press(Phone.FIRE);
      assertEquals(102, tutorial.step);
      Zoo.closePopups();
      assertNotNull(Phone.find(ShopInfoPanel.class));

      // Five RIGHT presses move the shop panel's selection along before FIRE takes that item.
      for (int i = 0; i < 5; i++)
      {
         Phone.press(Phone.RIGHT);
      }
      Phone.press(Phone.FIRE);
      assertEquals(103, tutorial.step);
      Zoo.closePopups();
      Phone.press(Phone.FIRE);
      assertEquals(103, tutorial.step);
      assertTrue(Zoo.closePopups().startsWith(LocaleStrings.getText(240)));
      // One tile right of home and four tiles down is the placement that advances the step to 104.
      // The earlier FIRE on the cursor's first tile was refused.
      Zoo.moveTo(GameScreen.homeX + 1, GameScreen.homeY + 4);
      Phone.press(Phone.FIRE);
      assertEquals(104, tutorial.step);
   }
}
