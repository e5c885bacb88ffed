/*
 * Plays five tests in name order on one shared Endless Game, each test starting where the last one
 * stopped. The tests buy and sell an animal, place an animal that does not suit its enclosure,
 * hire a keeper and end a day, open the zoo with a road and dismiss the keeper, and step the
 * entrance fee in My Zoo.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// One Endless Game: a road from the entrance and a plain-lands enclosure that no road reaches
// until the fourth test, so until then no visitor comes and the money moves only by what the
// tests do.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ZooLifeTest
{
   /**
    * The field is static so the game survives from one test to the next. Only the first test
    * assigns it, so every later test depends on running after that one.
    */
   static GameScreen game;

   @Test
   public void a_anAnimalGoesOnlyOntoAnInnerEnclosureCellAndIsSoldForAQuarter() throws Exception
   {
      game = Zoo.startEndlessGame();
      int hx = GameScreen.homeX;
      Zoo.road(hx, 2, hx, 6);
      Zoo.enclosure(0, hx + 1, 7, hx + 5, 11);
      float money = game.money;

      Zoo.pickAnimal(19);
      // FIRE on the cursor's current tile adds no animal, as the count of zero shows.
      Phone.press(Phone.FIRE);
      assertEquals(0, game.creatureList.size());
      // (hx+3, 9) is the middle of the enclosure laid from hx+1..hx+5 by 7..11, so it is an inner
      // cell. The label there quotes the $5000 price, and FIRE charges it.
      Zoo.moveTo(hx + 3, 9);
      assertTrue(game.messageLabel.text.indexOf("$5000") > 0);
      Phone.press(Phone.FIRE);
      assertEquals(1, game.creatureList.size());
      assertEquals(money - 5000, game.money, 0);
      Phone.press(Phone.SOFT_RIGHT);

      // Build action 6 with FIRE asks for confirmation. The confirmation quotes 1250, which is
      // 5000 / 4, and confirming adds that amount back.
      Zoo.build(6);
      Phone.press(Phone.FIRE);
      ActionMenuScreen confirm = (ActionMenuScreen) Phone.await(ActionMenuScreen.class);
      assertTrue(confirm.title3.text.indexOf("1250") >= 0);
      Phone.press(Phone.FIRE);
      assertEquals(0, game.creatureList.size());
      assertEquals(money - 5000 + 1250, game.money, 0);
      Phone.press(Phone.SOFT_RIGHT);
   }

   @Test
   public void b_anAnimalInAnEnclosureNotSuitedToItComplains() throws Exception
   {
      // Kind 1 is placed in the same cell of this plain-lands enclosure. The placed animal shows
      // bubble type 0, and the enclosure complaint count becomes 1.
      Zoo.pickAnimal(1);
      Zoo.moveTo(GameScreen.homeX + 3, 9);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.SOFT_RIGHT);
      Creature penguin = (Creature) game.creatureList.elementAt(0);
      assertEquals(0, penguin.bubbleType);
      assertEquals(1, game.enclosureComplaints);
   }

   @Test
   public void c_aHiredKeeperCostsItsPriceAndTheDayEndChargesUpkeepAndSalary() throws Exception
   {
      float money = game.money;
      Zoo.hire(0);
      assertEquals(1, game.keeperList.size());
      Worker keeper = (Worker) game.keeperList.elementAt(0);
      assertEquals(money - keeper.getPrice(), game.money, 0);

      money = game.money;
      Creature penguin = (Creature) game.creatureList.elementAt(0);
      int day = game.dayNumber;
      // Setting the end time to now makes the game loop close the day, and settle waits until it
      // has.
      game.dayEndTime = System.currentTimeMillis();
      Phone.settle();
      assertEquals(day + 1, game.dayNumber);
      // The day end subtracts only the two upkeeps, since no visitor has paid yet.
      assertEquals(money - penguin.getUpkeep() - keeper.getUpkeep(), game.money, 0);
      // the day's report lists the penguin's complaint; fire closes it
      assertNotNull(game.menu);
      Phone.press(Phone.FIRE);
      assertEquals(null, game.menu);
   }

   @Test
   public void d_onceARoadReachesTheEnclosuresGateTheZooOpensAndTheKeeperTendsTheAnimal() throws Exception
   {
      int hx = GameScreen.homeX;
      Zoo.build(0);
      Phone.press(Phone.FIRE);
      // The new road runs along row 6 from hx+1 to hx+5. It joins the old road's end at (hx, 6)
      // and runs above the enclosure's top row 7.
      Zoo.lay(hx + 1, 6, hx + 5, 6);
      assertTrue(game.zooOpen);
      assertNotNull(Phone.find(ParticleEffect.class));
      Phone.await(ListMenu.class);
      Phone.press(Phone.FIRE);
      assertEquals(null, game.listMenu);
      Phone.press(Phone.SOFT_RIGHT);
      Worker keeper = (Worker) game.keeperList.elementAt(0);
      // The test polls up to 400 times at 50 ms, about 20 s, for the keeper to pick the animal as
      // its goal.
      for (int i = 0; i < 400 && !(keeper.goal instanceof Creature); i++)
      {
         Thread.sleep(50);
      }
      assertTrue(keeper.goal instanceof Creature);

      Zoo.build(4);
      ItemBrowser staff = game.itemBrowser;
      // The selection moves down until it is on nextButton. The two FIREs after it leave no
      // keepers.
      for (int i = 0; i < 10 && staff.children.elementAt(staff.selectedIndex) != staff.nextButton; i++)
      {
         Phone.press(Phone.DOWN);
      }
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      assertEquals(0, game.keeperList.size());
      Phone.press(Phone.SOFT_RIGHT);
      Phone.press(Phone.SOFT_RIGHT);
   }

   @Test
   public void e_myZooShowsTheFiguresAndItsStepperSetsTheEntranceFee() throws Exception
   {
      // SOFT_RIGHT on the map opens the menu panel, whose selected first entry opens the status
      // screen.
      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(MenuPanel.class);
      Phone.press(Phone.FIRE);
      StatusScreen status = (StatusScreen) Phone.await(StatusScreen.class);
      assertTrue(status.info.text.indexOf("%") > 0);
      int fee = (int) game.entranceFee;
      // RIGHT then FIRE on the status screen raises the entrance fee by exactly 1.
      Phone.press(Phone.RIGHT);
      Phone.press(Phone.FIRE);
      assertEquals(fee + 1, (int) game.entranceFee);
      Phone.press(Phone.SOFT_RIGHT);
      assertNotNull(Phone.await(MenuPanel.class));
   }
}
