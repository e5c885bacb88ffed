/*
 * Drives one Endless Game through key presses and Zoo helper calls to check building: placing a
 * paid construction, laying roads that join it to the entrance, laying an enclosure over a
 * rectangle, planting a cell and selling. The tests run in name order and share the static game,
 * so each one depends on the cells and money the previous one left; running one test alone fails.
 * Money is read before each step, and each expected cost is checked as a difference from that
 * reading.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// One Endless Game for the whole class; each test goes on in the zoo the one before it built.
// The cells used lie in the block that the map builder keeps free in front of the entrance.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BuildTest
{
   /**
    * Set by the first test and reused by the others; it stays null if a_ has not run first.
    */
   static GameScreen game;

   @Test
   public void a_constructionsArePlacedOnFreeCellsAndJoinTheRoadsFromTheEntrance() throws Exception
   {
      game = Zoo.startEndlessGame();
      int hx = GameScreen.homeX;
      float money = game.money;

      // Picks build item 0, steps right and confirms, then moves and confirms again; the restroom
      // is looked up two cells right of and one below the moveTo target, at hx + 3, 5.
      Zoo.build(0);
      Phone.press(Phone.RIGHT);
      Phone.press(Phone.FIRE);
      Zoo.moveTo(hx + 1, 4);
      Phone.press(Phone.FIRE);
      Turret restroom = (Turret) GameScreen.getObjectAt(hx + 3, 5);
      assertEquals(3, restroom.type);
      assertEquals(money - 2000, game.money, 0);
      assertTrue(game.messageLabel.text.indexOf('$') < 0);
      // A second FIRE at the same place must leave money unchanged, because the cells are already
      // taken.
      Phone.press(Phone.FIRE);
      assertEquals(money - 2000, game.money, 0);
      Phone.press(Phone.SOFT_RIGHT);
      assertFalse(restroom.active);

      // Five cells down the column plus three along row 6 make 8 road cells at 100 each, so 2000 +
      // 800 is spent in all.
      Zoo.road(hx, 2, hx, 6);
      Zoo.road(hx + 1, 6, hx + 3, 6);
      assertEquals(money - 2000 - 8 * 100, game.money, 0);
      assertEquals(8, game.roadList.size());
      Wall middle = (Wall) GameScreen.getObjectAt(hx, 4);
      assertTrue(middle.reached);
      assertEquals(Assets.getSprite(Assets.mapRoadUpDown), middle.sprite);
      assertEquals(Assets.getSprite(Assets.mapRoadRightUp), ((Wall) GameScreen.getObjectAt(hx, 6)).sprite);
      // The restroom was inactive before the roads were laid, so it turns active only once a road
      // reaches it.
      assertTrue(restroom.active);
   }

   /**
    * The rectangle from hx + 1, 7 to hx + 3, 9 is 3 x 3 = 9 cells, and each cell costs the
    * corner's price.
    */
   @Test
   public void b_enclosureCellsAreLaidOverARectangleWithFencesAndAGateOntoTheRoad() throws Exception
   {
      int hx = GameScreen.homeX;
      float money = game.money;
      Zoo.enclosure(0, hx + 1, 7, hx + 3, 9);
      PipeTile corner = (PipeTile) GameScreen.getObjectAt(hx + 1, 7);
      assertEquals(9, game.pipeList.size());
      assertEquals(money - 9 * corner.getPrice(), game.money, 0);
      // For the top-left corner, the low four bits of the mask must be exactly 2 | 8 = 10.
      assertEquals(2 | 8, corner.mask & 15);
      assertFalse(((PipeTile) GameScreen.getObjectAt(hx + 2, 8)).isMovable());
      // the top side's gate opens onto the road above it, which joins it
      PipeTile gate = (PipeTile) GameScreen.getObjectAt(hx + 2, 7);
      assertEquals(6, gate.link.bottom);
      assertTrue(gate.triggered && corner.triggered);
      assertEquals(Assets.getSprite(Assets.mapRoadCenter), ((Wall) GameScreen.getObjectAt(hx + 2, 6)).sprite);
   }

   /**
    * Plants three columns left of the entrance column, away from the cells used by the other
    * tests, and charges the plant's own price.
    */
   @Test
   public void c_aTreeOrDecorationIsPlantedOnAFreeCell() throws Exception
   {
      float money = game.money;
      Zoo.plant(GameScreen.homeX - 3, 9);
      Gate plant = (Gate) GameScreen.getObjectAt(GameScreen.homeX - 3, 9);
      assertEquals(money - plant.getPrice(), game.money, 0);
   }

   /**
    * Build item 5 sells: FIRE on a cell of the restroom opens a confirmation that must show 500, a
    * quarter of the 2000 paid in a_, and a second FIRE accepts.
    */
   @Test
   public void d_aSoldConstructionLeavesItsCellsAndPaysAQuarterBack() throws Exception
   {
      int hx = GameScreen.homeX;
      float money = game.money;
      Zoo.build(5);
      Zoo.moveTo(hx + 2, 4);
      Phone.press(Phone.FIRE);
      ActionMenuScreen confirm = (ActionMenuScreen) Phone.await(ActionMenuScreen.class);
      assertTrue(confirm.title3.text.indexOf("500") >= 0);
      Phone.press(Phone.FIRE);
      assertEquals(money + 500, game.money, 0);
      assertTrue(GameScreen.tileAt(hx + 2, 4).isFree());
      // The restroom was the only building, so the list ends up empty.
      assertEquals(0, game.buildingList.size());
   }
}
