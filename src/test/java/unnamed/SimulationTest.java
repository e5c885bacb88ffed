/*
 * Runs one Endless Game with a single animal through opening, visitor fees, a green keeper, a day
 * end and the loan rules. The tests run in name order on the shared game. A tick is forced by
 * setting nextTickTime to now and settling, and a day end by Zoo.endDay. The loan tests buy an
 * animal priced just above the money in hand to push money below zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// One Endless Game; the tests move its clock on through the game's own timers instead of waiting.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SimulationTest
{
   static GameScreen game;

   /** The kind of the cheapest animal that costs more than all the money there is. */
   static int justTooDear() throws Exception
   {
      // Finds the lowest price among the upgrade screen's items that is still above the current
      // money; if nothing costs more, choice stays null and reading choice.type throws.
      MapObject[] animals = game.upgradeScreen.items;
      Creature choice = null;
      for (int i = 0; i < animals.length; i++)
      {
         if (animals[i].getPrice() > game.money && (choice == null || animals[i].getPrice() < choice.getPrice()))
         {
            choice = (Creature) animals[i];
         }
      }
      return choice.type;
   }

   static void sell(Creature animal) throws Exception
   {
      // Build item 6, FIRE on the animal's cell and FIRE again, then SOFT_RIGHT leaves build mode.
      Zoo.build(6);
      Zoo.moveTo(animal.gridX, animal.gridY);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.SOFT_RIGHT);
   }

   @Test
   public void a_theZooOpensWhenAnAnimalStandsInAReachedEnclosureAndVisitorsPayTheFee() throws Exception
   {
      game = Zoo.startZooWithAnAnimal();
      int hx = GameScreen.homeX;
      assertTrue(!game.zooOpen);

      Zoo.build(0);
      Phone.press(Phone.FIRE);
      // The road along row 6 from hx + 1 to hx + 3 joins the enclosure, and then the zoo opens
      // with a particle effect and a popup.
      Zoo.lay(hx + 1, 6, hx + 3, 6);
      assertTrue(game.zooOpen);
      assertNotNull(Phone.find(ParticleEffect.class));
      assertEquals(LocaleStrings.getText(179), Zoo.popup());
      Phone.press(Phone.SOFT_RIGHT);

      float money = game.money;
      game.nextTickTime = System.currentTimeMillis();
      Phone.settle();
      assertTrue(game.visitorsToday > 0);
      // Every visitor counted today paid entranceFee; for example, 3 visitors at 20 add 60.
      assertEquals(money + game.visitorsToday * game.entranceFee, game.money, 0);
      assertEquals(1, game.visitorList.size());
   }

   @Test
   public void b_aGreenKeeperGoesAboutHisWorkAmongTheVisitors() throws Exception
   {
      Zoo.hire(2);
      Worker greenKeeper = (Worker) game.greenKeeperList.elementAt(0);
      // Waits up to 100 x 50 ms = 5 s for the keeper to leave state 0, then 2 s more before
      // forcing a tick.
      for (int i = 0; i < 100 && greenKeeper.state == 0; i++)
      {
         Thread.sleep(50);
      }
      Thread.sleep(2000);
      int visitors = game.visitorsToday;
      game.nextTickTime = System.currentTimeMillis();
      Phone.settle();
      assertTrue(game.visitorsToday > visitors);
   }

   @Test
   public void c_theDayEndMovesTheHistoriesOnAndShowsTheReport() throws Exception
   {
      int day = game.dayNumber;
      int visitors = game.visitorsToday;
      float earned = game.earnedToday;
      Zoo.endDay();
      assertEquals(day + 1, game.dayNumber);
      // The newest day sits at the last index of each history.
      assertEquals(visitors, game.visitorHistory[game.visitorHistory.length - 1]);
      // earningsHistory holds ints, so the float earnings are cast and lose their fraction: 12.7
      // becomes 12.
      assertEquals((int) earned, game.earningsHistory[game.earningsHistory.length - 1]);
      assertEquals(earned, game.earnedYesterday, 0);
      assertEquals(0, game.visitorsToday);
      assertNotNull(game.menu);
      Phone.press(Phone.FIRE);
   }

   @Test
   public void d_aDebtAtTheDayEndTakesTheLoanAndPayingItBackClearsIt() throws Exception
   {
      // The price is above the money in hand, so buying the animal always leaves money below zero.
      Creature dearAnimal = Zoo.placeAnimal(justTooDear(), GameScreen.homeX + 2, 8);
      assertTrue(game.money < 0);
      Zoo.endDay();
      assertEquals(LocaleStrings.getText(171), Zoo.popup());
      // A debt at the day end starts a countdown at 3; a day end without debt sets it to -1.
      assertEquals(3, game.warningCountdown);
      sell(dearAnimal);
      // The sale must bring money back to 0 or more before the next day end.
      assertTrue(game.money >= 0);
      Zoo.endDay();
      assertEquals(LocaleStrings.getText(172), Zoo.popup());
      assertEquals(-1, game.warningCountdown);
   }

   @Test
   public void e_aLoanNotPaidBackInThreeDaysEndsTheGame() throws Exception
   {
      Zoo.placeAnimal(justTooDear(), GameScreen.homeX + 2, 8);
      Zoo.endDay();
      assertEquals(LocaleStrings.getText(171), Zoo.popup());
      Zoo.endDay();
      // Each further day in debt lowers the countdown by one, from 3 to 2 to 1; the day end after
      // 1 ends the game and returns to the main menu.
      assertEquals(2, game.warningCountdown);
      // FIRE closes the day report before the next day end.
      Phone.press(Phone.FIRE);
      Zoo.endDay();
      assertEquals(1, game.warningCountdown);
      Phone.press(Phone.FIRE);
      Zoo.endDay();
      assertEquals(LocaleStrings.getText(173), Zoo.popup());
      assertNotNull(Phone.await(MainMenu2.class));
   }
}
