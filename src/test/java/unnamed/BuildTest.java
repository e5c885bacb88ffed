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
   static GameScreen game;

   /** Opens the build menu's action at the given index. */
   public static void build(int action) throws Exception
   {
      Phone.press(Phone.SOFT_LEFT);
      for (int i = 0; i < 7 && game.buildMenu.selected != action; i++)
      {
         Phone.press(Phone.RIGHT);
      }
      Phone.press(Phone.FIRE);
   }

   public static void moveTo(int x, int y) throws Exception
   {
      for (int i = 0; i < 50 && game.cursorX != x; i++)
      {
         Phone.press(game.cursorX < x ? Phone.RIGHT : Phone.LEFT);
      }
      for (int i = 0; i < 50 && game.cursorY != y; i++)
      {
         Phone.press(game.cursorY < y ? Phone.DOWN : Phone.UP);
      }
   }

   /** Lays a road (the first construction) from one tile to another. */
   public static void road(int x0, int y0, int x1, int y1) throws Exception
   {
      build(0);
      for (int i = 0; i < 5 && game.shopScreen.index > 0; i++)
      {
         Phone.press(Phone.LEFT);
      }
      Phone.press(Phone.FIRE);
      moveTo(x0, y0);
      Phone.press(Phone.FIRE);
      moveTo(x1, y1);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.SOFT_RIGHT);
   }

   @Test
   public void a_constructionsArePlacedOnFreeCellsAndJoinTheRoadsFromTheEntrance() throws Exception
   {
      Phone.start();
      Phone.toMainMenu();
      Phone.press(Phone.FIRE);
      Phone.await(LevelSelect.class);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      game = (GameScreen) Phone.await(GameScreen.class);
      int hx = GameScreen.homeX;
      float money = game.money;

      build(0);
      Phone.press(Phone.RIGHT);
      Phone.press(Phone.FIRE);
      moveTo(hx + 1, 4);
      Phone.press(Phone.FIRE);
      Turret restroom = (Turret) GameScreen.getObjectAt(hx + 3, 5);
      assertEquals(3, restroom.type);
      assertEquals(money - 2000, game.money, 0);
      assertTrue(game.messageLabel.text.indexOf('$') < 0);
      Phone.press(Phone.FIRE);
      assertEquals(money - 2000, game.money, 0);
      Phone.press(Phone.SOFT_RIGHT);
      assertFalse(restroom.active);

      road(hx, 2, hx, 6);
      road(hx + 1, 6, hx + 3, 6);
      assertEquals(money - 2000 - 8 * 100, game.money, 0);
      assertEquals(8, game.turretList.size());
      Wall middle = (Wall) GameScreen.getObjectAt(hx, 4);
      assertTrue(middle.reached);
      assertEquals(Assets.getSprite(Assets.mapRoadUpDown), middle.sprite);
      assertEquals(Assets.getSprite(Assets.mapRoadRightUp), ((Wall) GameScreen.getObjectAt(hx, 6)).sprite);
      assertTrue(restroom.active);
   }

   @Test
   public void b_enclosureCellsAreLaidOverARectangleWithFencesAndAGateOntoTheRoad() throws Exception
   {
      int hx = GameScreen.homeX;
      float money = game.money;
      build(1);
      Phone.press(Phone.FIRE);
      moveTo(hx + 1, 7);
      Phone.press(Phone.FIRE);
      moveTo(hx + 3, 9);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.SOFT_RIGHT);
      PipeTile corner = (PipeTile) GameScreen.getObjectAt(hx + 1, 7);
      assertEquals(9, game.pipeList.size());
      assertEquals(money - 9 * corner.getWeight(), game.money, 0);
      assertEquals(2 | 8, corner.mask & 15);
      assertFalse(((PipeTile) GameScreen.getObjectAt(hx + 2, 8)).isMovable());
      // the top side's gate opens onto the road above it, which joins it
      PipeTile gate = (PipeTile) GameScreen.getObjectAt(hx + 2, 7);
      assertEquals(6, gate.link.bottom);
      assertTrue(gate.triggered && corner.triggered);
      assertEquals(Assets.getSprite(Assets.mapRoadCenter), ((Wall) GameScreen.getObjectAt(hx + 2, 6)).sprite);
   }

   @Test
   public void c_aTreeOrDecorationIsPlantedOnAFreeCell() throws Exception
   {
      float money = game.money;
      build(2);
      Phone.press(Phone.FIRE);
      moveTo(GameScreen.homeX - 3, 9);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.SOFT_RIGHT);
      Gate plant = (Gate) GameScreen.getObjectAt(GameScreen.homeX - 3, 9);
      assertEquals(money - plant.getWeight(), game.money, 0);
   }

   @Test
   public void d_aSoldConstructionLeavesItsCellsAndPaysAQuarterBack() throws Exception
   {
      int hx = GameScreen.homeX;
      float money = game.money;
      build(5);
      moveTo(hx + 2, 4);
      Phone.press(Phone.FIRE);
      ActionMenuScreen confirm = (ActionMenuScreen) Phone.await(ActionMenuScreen.class);
      assertTrue(confirm.title3.text.indexOf("500") >= 0);
      Phone.press(Phone.FIRE);
      assertEquals(money + 500, game.money, 0);
      assertTrue(GameScreen.tileAt(hx + 2, 4).isDead());
      assertEquals(0, game.cannonList.size());
   }
}
