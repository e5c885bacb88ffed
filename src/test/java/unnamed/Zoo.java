package unnamed;

/**
 * Test helper: plays the running game through its keys, as Phone does for the menus; every step
 * works on GameScreen.instance, the game on the map.
 */
public final class Zoo
{
   /** From a fresh start through New Game to the Endless Game's map. */
   public static GameScreen startEndlessGame() throws Exception
   {
      Phone.start();
      Phone.toMainMenu();
      return endlessGame();
   }

   /** From the main menu through New Game to the Endless Game's map. */
   public static GameScreen endlessGame() throws Exception
   {
      Phone.press(Phone.FIRE);
      Phone.await(LevelSelect.class);
      // Two DOWNs reach the Endless Game. Without them the same fires start the tutorial, as in
      // TutorialTest.
      Phone.press(Phone.DOWN);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      return (GameScreen) Phone.await(GameScreen.class);
   }

   /**
    * An Endless Game with a road from the entrance, a plain-lands enclosure beside its end that
    * the road does not reach yet, an animal (kind 19) in it and a plant: everything but the road
    * that opens the zoo.
    */
   public static GameScreen startZooWithAnAnimal() throws Exception
   {
      GameScreen game = startEndlessGame();
      int hx = GameScreen.homeX;
      road(hx, 2, hx, 6);
      enclosure(0, hx + 1, 7, hx + 3, 10);
      placeAnimal(19, hx + 2, 8);
      plant(hx - 3, 9);
      return game;
   }

   /** Opens the build menu's action at the given index. */
   public static void build(int action) throws Exception
   {
      Phone.press(Phone.SOFT_LEFT);
      // At most seven RIGHTs, enough for actions 0 to 6. The bound ends the loop even if the index
      // is never selected.
      for (int i = 0; i < 7 && GameScreen.instance.buildMenu.selected != action; i++)
      {
         Phone.press(Phone.RIGHT);
      }
      Phone.press(Phone.FIRE);
   }

   public static void moveTo(int x, int y) throws Exception
   {
      GameScreen game = GameScreen.instance;
      // Each axis gets at most 50 presses, so an unreachable tile cannot loop forever.
      for (int i = 0; i < 50 && game.cursorX != x; i++)
      {
         Phone.press(game.cursorX < x ? Phone.RIGHT : Phone.LEFT);
      }
      for (int i = 0; i < 50 && game.cursorY != y; i++)
      {
         Phone.press(game.cursorY < y ? Phone.DOWN : Phone.UP);
      }
   }

   /** Fire on one tile, then on another: the two ends of a road or an enclosure. */
   public static void lay(int x0, int y0, int x1, int y1) throws Exception
   {
      moveTo(x0, y0);
      Phone.press(Phone.FIRE);
      moveTo(x1, y1);
      Phone.press(Phone.FIRE);
   }

   /** Lays a road (the first construction) from one tile to another. */
   public static void road(int x0, int y0, int x1, int y1) throws Exception
   {
      build(0);
      // The shop may open on a later entry. LEFT goes back to index 0, the road.
      for (int i = 0; i < 5 && GameScreen.instance.shopScreen.index > 0; i++)
      {
         Phone.press(Phone.LEFT);
      }
      Phone.press(Phone.FIRE);
      lay(x0, y0, x1, y1);
      Phone.press(Phone.SOFT_RIGHT);
   }

   /** Lays the enclosure at the given index of Buy Enclosures over a rectangle. */
   public static void enclosure(int index, int x0, int y0, int x1, int y1) throws Exception
   {
      build(1);
      // This only ever moves right, so it relies on the list opening at or before the wanted
      // index.
      for (int i = 0; i < 6 && GameScreen.instance.shopInfo.index < index; i++)
      {
         Phone.press(Phone.RIGHT);
      }
      Phone.press(Phone.FIRE);
      lay(x0, y0, x1, y1);
      Phone.press(Phone.SOFT_RIGHT);
   }

   /** Plants the first of Buy Trees and Decorations on a cell. */
   public static void plant(int x, int y) throws Exception
   {
      build(2);
      Phone.press(Phone.FIRE);
      moveTo(x, y);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.SOFT_RIGHT);
   }

   /** Hires one employee of Hire Employees' entry at the given index and goes back to the map. */
   public static void hire(int index) throws Exception
   {
      build(4);
      ItemBrowser staff = GameScreen.instance.itemBrowser;
      for (int i = 0; i < 3 && staff.index != index; i++)
      {
         Phone.press(staff.index < index ? Phone.RIGHT : Phone.LEFT);
      }
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.SOFT_RIGHT);
      Phone.press(Phone.SOFT_RIGHT);
   }

   /** Opens Buy Animals with the given kind selected and takes it to the map. */
   public static void pickAnimal(int type) throws Exception
   {
      build(3);
      MissionPanel animals = GameScreen.instance.upgradeScreen;
      // Steps through the kinds until the selected creature has the wanted type, with at most 20
      // presses.
      for (int i = 0; i < 20 && ((Creature) animals.items[animals.creatureIndex]).type != type; i++)
      {
         Phone.press(Phone.RIGHT);
      }
      Phone.press(Phone.FIRE);
   }

   /**
    * Places an animal of the given kind on a free inner enclosure cell, (x, y) or one next to it.
    * The animals already there walk on while the cursor moves, so a refused cell is looked up
    * again.
    */
   public static Creature placeAnimal(int type, int x, int y) throws Exception
   {
      GameScreen game = GameScreen.instance;
      int animals = game.creatureList.size();
      pickAnimal(type);
      // Tries again until creatureList grows, at most five rounds, because animals that are
      // walking can take a chosen cell first.
      for (int tries = 0; tries < 5 && game.creatureList.size() == animals; tries++)
      {
         for (int i = 4; i < 13; i++)
         {
            // i runs 4 to 12, and i % 9 gives 4..8 and then 0..3. With dx = i % 9 % 3 - 1 and dy =
            // i % 9 / 3 - 1, i = 4 gives (0, 0), the cell itself. The rest give the eight
            // neighbours, from (1, 0) through (-1, 0).
            int cx = x + i % 9 % 3 - 1, cy = y + i % 9 / 3 - 1;
            // The cell is checked against the selected animal before the cursor moves there.
            if (GameScreen.tileAt(cx, cy).canEnter(game.selectedObject))
            {
               moveTo(cx, cy);
               Phone.press(Phone.FIRE);
               break;
            }
         }
      }
      closePopups();
      Phone.press(Phone.SOFT_RIGHT);
      return (Creature) game.creatureList.lastElement();
   }

   /** Closes the game's text popups, returning the last one's text. */
   public static String closePopups() throws Exception
   {
      String text = null;
      // At most five popups are closed. Returns null when none is shown.
      for (int i = 0; i < 5 && GameScreen.instance.listMenu != null; i++)
      {
         text = GameScreen.instance.listMenu.text;
         Phone.press(Phone.FIRE);
      }
      return text;
   }

   /** The shown popup's text, after which fire closes it. */
   public static String popup() throws Exception
   {
      // Unlike closePopups, this waits for a popup to appear.
      ListMenu popup = (ListMenu) Phone.await(ListMenu.class);
      Phone.press(Phone.FIRE);
      return popup.text;
   }

   /** Ends the day now and waits for the game loop to book it. */
   public static void endDay() throws Exception
   {
      // Setting dayEndTime to now makes the day end due on the next loop pass.
      GameScreen.instance.dayEndTime = System.currentTimeMillis();
      Phone.settle();
   }
}
