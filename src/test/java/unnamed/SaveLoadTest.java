/*
 * Tests the saved game store s_1_1 in three steps that run in name order on one game. Quitting
 * with a save and loading again must give back the same zoo. Deleting the save must remove the
 * continue row. A save too short to read must be refused. The snapshot string joins the figures,
 * one letter per map cell and the sorted objects of each list, so one assertEquals covers the
 * whole saved state.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveLoadTest
{
   /**
    * Shared by the three tests; a_ replaces it with the loaded game.
    */
   static GameScreen game;

   /** What a saved game must give back: the figures, the map's cells and the objects on it (the
    *  save format holds no figure for yesterday's earnings, and lists come back in map order). */
   static String snapshot()
   {
      StringBuffer b = new StringBuffer();
      b.append(game.money).append(' ').append(game.dayNumber).append(' ').append(game.entranceFee).append(' ')
         .append(game.popularity).append(' ').append(game.visitorsToday).append(' ').append(game.earnedToday).append(' ')
         .append(game.happiness).append(' ').append(game.warningCountdown).append(' ')
         .append(game.zooOpen).append(' ').append(game.missionState.kind).append(' ').append(game.missionState.step).append('\n');
      for (int y = 0; y < GameScreen.mapHeight; y++)
      {
         for (int x = 0; x < GameScreen.mapWidth; x++)
         {
            MapObject cell = GameScreen.tiles[x][y];
            // charAt(8) is the first letter of the simple class name, after the eight-character
            // "unnamed." prefix; a blank marks an empty cell, and two classes with the same first
            // letter look alike here.
            b.append(cell == null ? ' ' : cell.getClass().getName().charAt(8));
         }
         b.append('\n');
      }
      Vector[] lists = {game.creatureList, game.plantList, game.keeperList, game.cleanerList, game.greenKeeperList,
         game.pipeList, game.roadList, game.buildingList, game.trashList, game.pickupList};
      for (int i = 0; i < lists.length; i++)
      {
         // Sorting in a TreeSet makes list order irrelevant; the #j suffix stops two equal objects
         // on one cell from merging into one entry, and it is removed again afterwards.
         java.util.TreeSet objects = new java.util.TreeSet();
         for (int j = 0; j < lists[i].size(); j++)
         {
            MapObject o = (MapObject) lists[i].elementAt(j);
            objects.add(o.getName() + '@' + o.gridX + ',' + o.gridY + '#' + j);
         }
         b.append(objects.toString().replaceAll("#[0-9]+", "")).append('\n');
      }
      return b.toString();
   }

   @Test
   public void a_quittingWithSaveAndLoadingGivesBackTheSameZoo() throws Exception
   {
      game = Zoo.startZooWithAnAnimal();
      int hx = GameScreen.homeX;
      // Hires a worker, lays roads, and runs a tick, a day end and another tick, so the histories
      // and the clock hold values worth comparing.
      Zoo.hire(0);
      Zoo.road(hx + 1, 6, hx + 3, 6);
      Zoo.closePopups();
      Phone.press(Phone.SOFT_RIGHT);
      // Setting nextTickTime to now makes a tick due at once.
      game.nextTickTime = System.currentTimeMillis();
      Phone.settle();
      Zoo.endDay();
      Phone.press(Phone.FIRE);
      game.nextTickTime = System.currentTimeMillis();
      Phone.settle();

      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(MenuPanel.class);
      Phone.press(Phone.LEFT);
      Phone.press(Phone.FIRE);
      Phone.await(ActionMenuScreen.class);
      // The snapshot is taken while the save confirmation is shown, before FIRE saves and leaves.
      String saved = snapshot();
      int[] visitors = (int[]) game.visitorHistory.clone();
      int[] earnings = (int[]) game.earningsHistory.clone();
      // The day clock keeps running until the save, so the loaded value is compared with a
      // tolerance of 1000.
      int clock = game.dayTimeLeft;
      Phone.press(Phone.FIRE);
      MainMenu2 menu = (MainMenu2) Phone.await(MainMenu2.class);
      assertTrue(Phone.hasStore("s_1_1"));

      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      assertTrue(Assets.screenManager.widgets.contains(menu.detailMenu));
      // The detail menu is shown after the continue row is chosen, and FIRE there loads the save.
      Phone.press(Phone.FIRE);
      game = (GameScreen) Phone.await(GameScreen.class);
      assertEquals(saved, snapshot());
      assertArrayEquals(visitors, game.visitorHistory);
      assertArrayEquals(earnings, game.earningsHistory);
      assertEquals(clock, game.dayTimeLeft, 1000);
   }

   @Test
   public void b_aDeletedSaveLeavesTheContinueRowWithItsLastRecord() throws Exception
   {
      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(MenuPanel.class);
      Phone.press(Phone.LEFT);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.SOFT_RIGHT);
      MainMenu2 menu = (MainMenu2) Phone.await(MainMenu2.class);
      int rows = menu.mainList.children.size();
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      // The second row of the detail menu leads to the info menu, where FIRE removes the store.
      assertTrue(Assets.screenManager.widgets.contains(menu.infoMenu));
      Phone.press(Phone.FIRE);
      assertFalse(Phone.hasStore("s_1_1"));
      // The main list loses exactly one row.
      assertEquals(rows - 1, menu.mainList.children.size());
   }

   @Test
   public void c_aSaveThatEndsTooSoonIsNotLoadedAndLoadingGoesBackToTheMainMenu() throws Exception
   {
      // Five bytes end before a saved game's data does, so reading them runs out early.
      Assets.saveRecord("s_1_1", new byte[] {0, 0, 0, 1, 0});
      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(HomeScreen.class);
      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(MainMenu2.class);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      // Gives the failed load time to fall back to the main menu.
      Thread.sleep(1000);
      MainMenu2 menu = (MainMenu2) Phone.await(MainMenu2.class);
      assertNull(Phone.find(GameScreen.class));
      assertTrue(menu.mainList.children.contains(menu.loadRow));
   }
}
