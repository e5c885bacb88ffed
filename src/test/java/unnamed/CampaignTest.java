/*
 * Plays the first campaign level from a fresh start. The test checks the mission kind and the
 * opening popups, then builds two enclosures joined to roads with animals in them. It forces day
 * ends through dayEndTime and fee ticks through nextTickTime. It expects the level to be won, a
 * flag set on the default user, the level's store removed and the second level unlocked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class CampaignTest
{
   static GameScreen game;

   /**
    * Searches the rows of the shown report menu for a TextLabel whose text equals line exactly;
    * rows of any other kind are skipped.
    */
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

   @Test
   public void theFirstCampaignReportsItsGoalsAndMeetingThemAllOpensTheNextLevel() throws Exception
   {
      Phone.start();
      Phone.toMainMenu();
      Phone.press(Phone.FIRE);
      Phone.await(LevelSelect.class);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      // The FIREs after the level list go on to start the first level; the game screen must then
      // appear.
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      game = (GameScreen) Phone.await(GameScreen.class);
      assertEquals(2, game.missionState.kind);
      assertTrue(Zoo.closePopups().endsWith(LocaleStrings.getText(192)));
      Phone.settle();
      // Right after the level starts, a store for this level exists.
      assertTrue(Phone.hasStore("s_1_2"));

      int hx = GameScreen.homeX;
      Zoo.road(hx, 2, hx, 6);
      // Two enclosures, of kinds 0 and 1, each three cells wide and four deep, on either side of
      // the entrance road.
      Zoo.enclosure(0, hx + 1, 7, hx + 3, 10);
      Zoo.enclosure(1, hx - 3, 7, hx - 1, 10);
      Zoo.road(hx + 1, 6, hx + 3, 6);
      Zoo.road(hx - 1, 6, hx - 3, 6);
      Zoo.placeAnimal(19, hx + 2, 8);
      Zoo.placeAnimal(19, hx - 2, 8);

      // two kinds of enclosure and money in hand, but two animals and no earnings yet
      game.dayEndTime = System.currentTimeMillis();
      Phone.settle();
      assertTrue(reportHolds(LocaleStrings.getText(247)));
      assertTrue(reportHolds(LocaleStrings.getText(250)));
      assertTrue(reportHolds(LocaleStrings.getText(248)));
      assertTrue(reportHolds(LocaleStrings.getText(249)));
      Phone.press(Phone.FIRE);

      Zoo.placeAnimal(19, hx + 2, 9);
      Zoo.placeAnimal(19, hx - 2, 9);
      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(MenuPanel.class);
      Phone.press(Phone.FIRE);
      Phone.await(StatusScreen.class);
      Phone.press(Phone.RIGHT);
      // Nineteen FIREs on the status screen's second page, then two SOFT_RIGHTs back to the map.
      for (int i = 0; i < 19; i++)
      {
         Phone.press(Phone.FIRE);
      }
      Phone.press(Phone.SOFT_RIGHT);
      Phone.press(Phone.SOFT_RIGHT);
      // with the tick timer far behind, one ten-second tick of fees follows another until the
      // debt and the day's upkeep are paid
      game.nextTickTime = 0;
      // Waits at most 1200 x 25 ms = 30 s for money to rise above 500.
      for (int i = 0; i < 1200 && game.money <= 500; i++)
      {
         Thread.sleep(25);
      }
      // Pushes the next tick ten seconds ahead so that no fee tick runs while the day ends.
      game.nextTickTime = System.currentTimeMillis() + 10000;
      game.dayEndTime = System.currentTimeMillis();
      Phone.settle();
      assertEquals(LocaleStrings.getText(245), Zoo.popup());
      Phone.await(LevelSelect.class);
      // Winning sets flag 3 on the default user and removes the level's store.
      assertTrue(Assets.findUserByName("default").hasFlag(3));
      assertFalse(Phone.hasStore("s_1_2"));
      LevelSelect levels = (LevelSelect) Phone.await(LevelSelect.class);
      // When the level list is opened again, the second level must be enabled and the third still
      // disabled.
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      assertFalse(levels.levelItems[1].disabled);
      assertTrue(levels.levelItems[2].disabled);
   }
}
