package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class CampaignTest
{
   static GameScreen game;

   static boolean reportHolds(String line)
   {
      Vector rows = game.menu.children;
      for (int i = 0; i < rows.size(); i++)
      {
         if (rows.elementAt(i) instanceof TextLabel && line.equals(((TextLabel) rows.elementAt(i)).text))
         {
            return true;
         }
      }
      return false;
   }

   /** A 3x4 enclosure of the shop's terrain at the given index, its gate on row 6. */
   static void enclosure(int index, int x) throws Exception
   {
      BuildTest.build(1);
      while (game.shopInfo.index < index)
      {
         Phone.press(Phone.RIGHT);
      }
      Phone.press(Phone.FIRE);
      BuildTest.moveTo(x, 7);
      Phone.press(Phone.FIRE);
      BuildTest.moveTo(x + 2, 10);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.SOFT_RIGHT);
   }

   static void horse(int x, int y) throws Exception
   {
      ZooLifeTest.pickAnimal(19);
      BuildTest.moveTo(x, y);
      Phone.press(Phone.FIRE);
      TutorialTest.closePopups();
      Phone.press(Phone.SOFT_RIGHT);
   }

   @Test
   public void theFirstCampaignReportsItsGoalsAndMeetingThemAllOpensTheNextLevel() throws Exception
   {
      Phone.start();
      Phone.toMainMenu();
      Phone.press(Phone.FIRE);
      Phone.await(LevelSelect.class);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      game = TutorialTest.game = ZooLifeTest.game = BuildTest.game = (GameScreen) Phone.await(GameScreen.class);
      assertEquals(2, game.missionState.kind);
      assertTrue(TutorialTest.closePopups().endsWith(LocaleStrings.getText(192)));
      Phone.settle();
      assertTrue(Phone.hasStore("s_1_2"));

      int hx = GameScreen.homeX;
      BuildTest.road(hx, 2, hx, 6);
      enclosure(0, hx + 1);
      enclosure(1, hx - 3);
      BuildTest.road(hx + 1, 6, hx + 3, 6);
      BuildTest.road(hx - 1, 6, hx - 3, 6);
      horse(hx + 2, 8);
      horse(hx - 2, 8);

      // two kinds of enclosure and money in hand, but two animals and no earnings yet
      game.levelEndTime = System.currentTimeMillis();
      Phone.settle();
      assertTrue(reportHolds(LocaleStrings.getText(247)));
      assertTrue(reportHolds(LocaleStrings.getText(250)));
      assertTrue(reportHolds(LocaleStrings.getText(248)));
      assertTrue(reportHolds(LocaleStrings.getText(249)));
      Phone.press(Phone.FIRE);

      horse(hx + 2, 9);
      horse(hx - 2, 9);
      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(MenuPanel.class);
      Phone.press(Phone.FIRE);
      Phone.await(StatusScreen.class);
      Phone.press(Phone.RIGHT);
      for (int i = 0; i < 19; i++)
      {
         Phone.press(Phone.FIRE);
      }
      Phone.press(Phone.SOFT_RIGHT);
      Phone.press(Phone.SOFT_RIGHT);
      // with the tick timer far behind, one ten-second tick of fees follows another until the
      // debt and the day's upkeep are paid
      game.waveTimer = 0;
      for (int i = 0; i < 1200 && game.money <= 500; i++)
      {
         Thread.sleep(25);
      }
      game.waveTimer = System.currentTimeMillis() + 10000;
      game.levelEndTime = System.currentTimeMillis();
      Phone.settle();
      assertEquals(LocaleStrings.getText(245), SimulationTest.popup());
      Phone.await(LevelSelect.class);
      assertTrue(Assets.findUserByName("default").hasFlag(3));
      assertFalse(Phone.hasStore("s_1_2"));
      LevelSelect levels = (LevelSelect) Phone.await(LevelSelect.class);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      assertFalse(levels.levelItems[1].disabled);
      assertTrue(levels.levelItems[2].disabled);
   }
}
