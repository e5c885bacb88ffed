package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TutorialTest
{
   static GameScreen game;

   /** Closes the tutorial's text popups, returning the last one's text. */
   static String closePopups() throws Exception
   {
      String text = null;
      for (int i = 0; i < 5 && game.listMenu != null; i++)
      {
         text = game.listMenu.text;
         Phone.press(Phone.FIRE);
      }
      return text;
   }

   @Test
   public void eachStepAdvancesOnlyOnTheActionItAsksFor() throws Exception
   {
      Phone.start();
      Phone.toMainMenu();
      Phone.press(Phone.FIRE);
      Phone.await(LevelSelect.class);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      game = BuildTest.game = (GameScreen) Phone.await(GameScreen.class);
      MissionState tutorial = game.missionState;
      closePopups();
      assertEquals(100, tutorial.step);

      Phone.press(Phone.SOFT_LEFT);
      assertEquals(101, tutorial.step);
      assertTrue(closePopups().startsWith(LocaleStrings.getText(239)));
      // Buy Constructions is refused while the step asks for Buy Enclosures
      Phone.press(Phone.FIRE);
      assertEquals(101, tutorial.step);
      assertTrue(closePopups().startsWith(LocaleStrings.getText(240)));
      assertEquals(null, Phone.find(ShopScreen.class));
      Phone.press(Phone.RIGHT);
      Phone.press(Phone.FIRE);
      assertEquals(102, tutorial.step);
      closePopups();
      assertNotNull(Phone.find(ShopInfoPanel.class));

      for (int i = 0; i < 5; i++)
      {
         Phone.press(Phone.RIGHT);
      }
      Phone.press(Phone.FIRE);
      assertEquals(103, tutorial.step);
      closePopups();
      Phone.press(Phone.FIRE);
      assertEquals(103, tutorial.step);
      assertTrue(closePopups().startsWith(LocaleStrings.getText(240)));
      BuildTest.moveTo(GameScreen.homeX + 1, GameScreen.homeY + 4);
      Phone.press(Phone.FIRE);
      assertEquals(104, tutorial.step);
   }
}
