/*
 * Runs the game on a full-screen canvas. The canvas's own thread registers images, sprites, tile
 * sheets and sounds, then loops over a message queue that every input callback and screen posts
 * into. Key, pointer, size and visibility callbacks only enqueue Message objects. The game thread
 * drains the queue each frame, switches screens through the shared UiManager, turns held direction
 * keys into repeat messages, then lays out, paints, flushes and sleeps so each frame lasts at
 * least 50 ms. Images and sprites are registered by id and built lazily; most screen switches call
 * unloadAll so only what the next screen asks for gets rebuilt.
 */
package unnamed;

import de.dordalix.at2.AnimalTycoon2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

/**
 * Static fields hold the shared state that screens read directly; the constructor stores the one
 * live instance in instance.
 */
public final class Assets extends GameCanvas implements Runnable
{
   /**
    * Selected text language; loaded from and saved to the config store, and replaced by message
    * 31.
    */
   public static byte language = (byte) 0;
   /**
    * Image id, not a sprite id: the first of four images registered back to back, so more-games
    * entry k uses image id moreGamesApp1Image + k.
    */
   public static short moreGamesApp1Image;
   /**
    * Unless noted otherwise, each short field below is a sprite id from registerSprite or
    * registerSpriteFromImage, to be passed to getSprite; it is the entry's position in
    * spriteRegistry, in registration order.
    */
   public static short borderTile;
   public static short borderTile2;
   public static short border2bSprite;
   public static short scrollButtons;
   public static short menuIconHighlight;
   public static short menuIcons;
   public static short actionMenuIconHighlight;
   public static short actionMenuIcons;
   public static short splashClouds;
   public static short splashHills;
   public static short splashElephant;
   public static short splashFlamingo;
   public static short splashRhino;
   public static short splashGorilla;
   public static short splashPolar;
   public static short splashPenguin;
   public static short splashSun;
   public static short splashLogo;
   public static short splashPlant1;
   public static short splashPlant2;
   public static short splashPlant3;
   public static short menuGorilla;
   public static short titleFont;
   public static short softKeys;
   public static short mapCursor;
   public static short tutorialGuy;
   public static short banker;
   public static short dordaLixLogo;
   public static short dordaLixDeLogo;
   public static short amaLogo;
   public static short backgroundTile;
   public static short labelBackground;
   public static short balloons;
   public static short plusMinusIcons;
   public static short mapGrass;
   public static short mapGrass2;
   public static short mapGrass3;
   public static short mapGrass4;
   public static short mapGrassTutorial1;
   public static short mapGrassTutorial2;
   public static short mapBeachTop;
   public static short mapBeachBottom;
   public static short mapBeachLeft;
   public static short mapBeachRight;
   public static short mapBeachTopLeft;
   public static short mapBeachTopRight;
   public static short mapBeachBottomLeft;
   public static short mapBeachBottomRight;
   public static short mapBeachTopLeftInner;
   public static short mapBeachTopRightInner;
   public static short mapBeachBottomLeftInner;
   public static short mapBeachBottomRightInner;
   public static short mapRoadLeftRight;
   public static short mapRoadUpDown;
   public static short mapRoadCenter;
   public static short mapRoadLeftDown;
   public static short mapRoadRightDown;
   public static short mapRoadLeftUp;
   public static short mapRoadRightUp;
   public static short mapRoadLeftRightUp;
   public static short mapRoadLeftUpDown;
   public static short mapRoadRightUpDown;
   public static short mapRoadLeftRightDown;
   public static short grassFadeOut;
   public static short mapIceCreamShop;
   public static short mapFrenchFriesShop;
   public static short mapBurgerStore;
   public static short mapRestroom;
   public static short mapZooEntrance;
   public static short man;
   public static short woman;
   public static short child;
   public static short child2;
   public static short child3;
   public static short animalKeeper;
   public static short cleaner;
   public static short greenKeeper;
   public static short mapPolar;
   public static short mapPolar2;
   public static short mapPolar3;
   public static short mapPolar4;
   public static short mapDesert;
   public static short mapDesert2;
   public static short mapDesert3;
   public static short mapDesert4;
   public static short mapSwamp;
   public static short mapSwamp2;
   public static short mapSwamp3;
   public static short mapSwamp4;
   public static short mapPlainLands;
   public static short mapPlainLands2;
   public static short mapPlainLands3;
   public static short mapPlainLands4;
   public static short mapMountain;
   public static short mapMountain2;
   public static short mapMountain3;
   public static short mapMountain4;
   public static short mapJungle;
   public static short mapJungle2;
   public static short mapJungle3;
   public static short mapJungle4;
   public static short snowLeopard;
   public static short penguin;
   public static short polarBear;
   public static short seal;
   public static short lion;
   public static short elephant;
   public static short giraffe;
   public static short rhinoceros;
   public static short camel;
   public static short gorilla;
   public static short grizzlyBear;
   public static short crocodile;
   public static short bengalTiger;
   public static short zebra;
   public static short jaguar;
   public static short panda;
   public static short kangaroo;
   public static short gazelle;
   public static short flamingo;
   public static short horse;
   public static short clockIcon;
   public static short hudIcons;
   public static short hudFont;
   public static short trash;
   public static short food;
   public static short coin;
   public static short fencePlainLands;
   public static short fenceDesert;
   public static short fencePolar;
   public static short fenceSwamp;
   public static short fenceMountain;
   public static short fenceJungle;
   public static short tree;
   public static short palm;
   public static short palm2;
   public static short plant;
   public static short plant2;
   public static short plantAnimal;
   public static short flower;
   public static short wcDoor;
   public static short buildingIcons;
   public static short emoticons;
   /**
    * Ids into tileRegistry for getTileSheet, not sprite ids.
    */
   public static short tileSheetA;
   public static short tileSheetB;
   /**
    * Wall-clock times of the current frame, used to work out how long to sleep.
    */
   public long frameStartTime;
   public long frameEndTime;
   public long frameDeltaTime;
   /**
    * When set, each frame is stretched to at least 50 ms by sleeping.
    */
   public static boolean frameLimiter = true;
   /**
    * Owning MIDlet, used for application properties, platform requests, the Display and destroyApp
    * at shutdown.
    */
   public static AnimalTycoon2 midlet;
   /**
    * Set by the constructor so static code such as setDisplay can return to this canvas.
    */
   public static Assets instance;
   /**
    * Started by the first showNotify; its run method holds the whole game loop.
    */
   public Thread gameThread;
   /**
    * Checked once per frame; once true, the loop finishes its current pass, closes sounds and
    * destroys the app.
    */
   public boolean stopRequested;
   /**
    * Messages from any thread, drained in order by the game thread; every access is synchronized
    * on the vector itself.
    */
   public static Vector eventQueue;
   /**
    * While true, layoutAll is skipped but painting goes on; only pause and resume flip it.
    */
   public boolean paused = false;
   /**
    * 0 when the screen is at least as tall as it is wide, else 1; recomputed on each size change.
    */
   public static byte orientation;
   public static int screenWidth;
   public static int screenHeight;
   /**
    * Half the screen size, rounded down by integer division.
    */
   public static int centerX;
   public static int centerY;
   // held-key flags for key repeat: left, right, up, down
   public boolean leftHeld;
   public boolean rightHeld;
   public boolean upHeld;
   public boolean downHeld;
   // key repeat counters: up, down, left, right
   public int upRepeatCount;
   public int downRepeatCount;
   public int leftRepeatCount;
   public int rightRepeatCount;
   /**
    * Shared message objects reused for every key event; the same instance can sit in the queue
    * several times, so changing one would change every queued copy.
    */
   public static Message upPress = new Message((short) 3);
   public static Message downPress = new Message((short) 4);
   public static Message leftPress = new Message((short) 5);
   public static Message rightPress = new Message((short) 6);
   public static Message firePress = new Message((short) 2);
   public static Message softLeftPress = new Message((short) 7);
   public static Message softRightPress = new Message((short) 8);
   public static Message upRelease = new Message((short) 10);
   public static Message downRelease = new Message((short) 11);
   public static Message leftRelease = new Message((short) 12);
   public static Message rightRelease = new Message((short) 13);
   // key repeat messages: up, down, left, right
   public static Message upRepeat = new Message((short) 17);
   public static Message downRepeat = new Message((short) 18);
   public static Message leftRepeat = new Message((short) 19);
   public static Message rightRepeat = new Message((short) 20);
   /**
    * Created in loadResources, so randomInt only works after the game thread has loaded resources.
    */
   public static Random random;
   /**
    * Each entry is Object[]{url text, description text, Byte image id}, filled from the
    * description resource in loadResources.
    */
   public static Vector moreGamesEntries;
   /**
    * Position of the shown entry; messages 39 and 40 step it with wrap-around.
    */
   public static int moreGamesIndex = 0;
   /**
    * Read from the MoreGames-Enabled application property; the list is built only when this is
    * true.
    */
   public static boolean moreGamesEnabled = false;
   /**
    * From the MoreGames-Dinamic property: when true, choosing an entry opens its URL through
    * platformRequest and stops the game; otherwise the URL is only shown as text.
    */
   public static boolean moreGamesDynamic = false;
   /**
    * Obtained on the game thread after loadResources; clearScreen and painting use it, so neither
    * can run earlier.
    */
   public Graphics graphics;
   /**
    * Holds the current widgets and the handler for each key; every screen switch goes through it.
    */
   public static UiManager screenManager;
   /**
    * Entries are Object[]{file name, cached Image or null}; an image id is an index here.
    */
   public static Vector imageRegistry;
   /**
    * Entries are Object[]{Short image id, Short frame width, Short frame height, cached Sprite or
    * null}.
    */
   public static Vector spriteRegistry;
   /**
    * Entries are Object[]{int[] of three TextRenderer constructor arguments, cached TextRenderer
    * or null}.
    */
   public static Vector tileRegistry;
   /**
    * Holds the thirteen sounds registered in loadResources, addressed by ids 0 to 12.
    */
   public SoundPlayer soundPlayer;
   /**
    * Music setting, saved in the config store and set by message 36.
    */
   public boolean musicOn;
   /**
    * One FlagSet per user, loaded from the at2users store; getOrCreateUser appends new users, and
    * only saveUsers persists them.
    */
   public static Vector userList;

   /**
    * Only sets up the canvas and the queue; resources load later, on the game thread that
    * showNotify starts.
    */
   public Assets(AnimalTycoon2 midlet)
   {
      // Passing false keeps key events flowing to keyPressed and keyReleased rather than
      // suppressing them.
      super(false);
      this.midlet = midlet;
      // Created here, before any callback can arrive, because postMessage synchronizes on it and
      // would fail on null.
      eventQueue = new Vector(10, 10);

      this.setFullScreenMode(true);

      stopRequested = false;
      instance = this;
   }

   /**
    * Runs once at the start of run. Registration only records file names and frame sizes, so it is
    * quick; images load later through getImage and getSprite. Afterwards it reads the more-games
    * setup, measures the screen, creates the UiManager and Random, and loads the user list.
    */
   private void loadResources()
   {
      // The registries start empty, so ids follow the order of the calls below.
      imageRegistry = new Vector(100, 50);
      spriteRegistry = new Vector(100, 50);
      tileRegistry = new Vector(2, 1);

      // load images:

      moreGamesApp1Image = registerImage("app1.png");
      registerImage("app2.png");
      registerImage("app3.png");
      registerImage("operator.png");
      
      // Sprites given a size are frame strips: getSprite cuts the image into frames of that width
      // and height.
      borderTile =         registerSprite(registerImage("border.png"), scaleSize(13), scaleSize(13));
      borderTile2 =        registerSprite(registerImage("border2.png"), scaleSize(13), scaleSize(13));
      scrollButtons =      registerSprite(registerImage("scroll_buttons.png"), scaleSize(32), scaleSize(32));
      menuIcons =          registerSprite(registerImage("menu_icons.png"), scaleSize(32), scaleSize(32));
      menuGorilla =        registerSprite(registerImage("menu_gorilla.png"), scaleSize(61), scaleSize(94));
      plusMinusIcons =     registerSprite(registerImage("plus_minus_icons.png"), scaleSize(32), scaleSize(32));
      actionMenuIcons =    registerSprite(registerImage("action_menu_icons.png"), scaleSize(30), scaleSize(32));
      softKeys =           registerSprite(registerImage("softkeys.png"), scaleSize(32), scaleSize(32));
      mapCursor =          registerSprite(registerImage("map_cursor.png"), scaleSize(52), scaleSize(26));
      
      man =                registerSprite(registerImage("man.png"), scaleSize(34), scaleSize(59));
      woman =              registerSprite(registerImage("woman.png"), scaleSize(33), scaleSize(57));
      child =              registerSprite(registerImage("child.png"), scaleSize(30), scaleSize(37));
      child2 =             registerSprite(registerImage("child_2.png"), scaleSize(30), scaleSize(37));
      child3 =             registerSprite(registerImage("child_3.png"), scaleSize(30), scaleSize(37));
      animalKeeper =       registerSprite(registerImage("animal_keeper.png"), scaleSize(60), scaleSize(60));
      cleaner =            registerSprite(registerImage("cleaner.png"), scaleSize(60), scaleSize(60));
      greenKeeper =        registerSprite(registerImage("green_keeper.png"), scaleSize(60), scaleSize(60));
      buildingIcons = registerSprite(registerImage("building_icons.png"), scaleSize(20), scaleSize(20));
      emoticons =        registerSprite(registerImage("emoticons.png"), scaleSize(39), scaleSize(48));
      hudIcons =           registerSprite(registerImage("hud_icons.png"), scaleSize(19), scaleSize(19));
      hudFont =            registerSprite(registerImage("hud_font.png"), scaleSize(6), scaleSize(9));
      trash =              registerSprite(registerImage("trash.png"), scaleSize(18), scaleSize(10));
      food =               registerSprite(registerImage("food.png"), scaleSize(28), scaleSize(22));
      coin =               registerSprite(registerImage("coin.png"), scaleSize(20), scaleSize(20));
      
      fencePlainLands =    registerSprite(registerImage("fence_plain_lands.png"), scaleSize(52), scaleSize(52));
      fenceDesert =        registerSprite(registerImage("fence_desert.png"), scaleSize(52), scaleSize(58));
      fencePolar =         registerSprite(registerImage("fence_polar.png"), scaleSize(52), scaleSize(45));
      fenceSwamp =         registerSprite(registerImage("fence_swamp.png"), scaleSize(52), scaleSize(49));
      fenceMountain =      registerSprite(registerImage("fence_mountain.png"), scaleSize(52), scaleSize(49));
      fenceJungle =        registerSprite(registerImage("fence_jungle.png"), scaleSize(52), scaleSize(56));

      // registerSpriteFromImage records a size of 0 by 0, which getSprite turns into a
      // single-frame sprite of the whole image.
      splashClouds =       registerSpriteFromImage(registerImage("splash_clouds.png"));
      
      splashHills =        registerSpriteFromImage(registerImage("splash_hills.png"));
      splashElephant =     registerSpriteFromImage(registerImage("splash_elephant.png"));
      splashFlamingo =     registerSpriteFromImage(registerImage("splash_flamingo.png"));
      splashRhino =        registerSpriteFromImage(registerImage("splash_rino.png"));
      splashGorilla =      registerSpriteFromImage(registerImage("splash_gorilla.png"));
      splashPolar =        registerSpriteFromImage(registerImage("splash_polar.png"));
      splashPenguin =      registerSpriteFromImage(registerImage("splash_penguin.png"));
      splashSun =          registerSpriteFromImage(registerImage("splash_sun.png"));
      splashLogo =         registerSpriteFromImage(registerImage("splash_logo.png"));
      
      splashPlant1 =       registerSpriteFromImage(registerImage("splash_plant1.png"));
      splashPlant2 =       registerSpriteFromImage(registerImage("splash_plant2.png"));
      splashPlant3 =       registerSpriteFromImage(registerImage("splash_plant3.png"));

      dordaLixLogo =      registerSpriteFromImage(registerImage("softgameslogo.png"));
      dordaLixDeLogo =    registerSpriteFromImage(registerImage("softgamesde.png"));
      amaLogo =            registerSpriteFromImage(registerImage("ama.png"));

      titleFont = registerSpriteFromImage(registerImage("menu_bg.png"));
      menuIconHighlight =        registerSpriteFromImage(registerImage("menu_icon_hl.png"));
      actionMenuIconHighlight =  registerSpriteFromImage(registerImage("action_menu_icon_hl.png"));

      tutorialGuy =  registerSpriteFromImage(registerImage("tutorial_guy.png"));
      banker =       registerSpriteFromImage(registerImage("banker.png"));

      backgroundTile =  registerSpriteFromImage(registerImage("bg_tile.png"));
      labelBackground =     registerSpriteFromImage(registerImage("label_bg.png"));

      border2bSprite =       registerSpriteFromImage(registerImage("border2b.png"));

      // map images
      mapGrass =           registerSpriteFromImage(registerImage("map_grass.png"));
      mapGrass2 =          registerSpriteFromImage(registerImage("map_grass_2.png"));
      mapGrass3 =          registerSpriteFromImage(registerImage("map_grass_3.png"));
      mapGrass4 =          registerSpriteFromImage(registerImage("map_grass_4.png"));
      mapGrassTutorial1 =  registerSpriteFromImage(registerImage("map_grass_tutorial_1.png"));
      mapGrassTutorial2 =  registerSpriteFromImage(registerImage("map_grass_tutorial_2.png"));
      mapBeachTop =        registerSpriteFromImage(registerImage("map_beach_t.png"));
      mapBeachBottom =     registerSpriteFromImage(registerImage("map_beach_b.png"));
      mapBeachLeft =       registerSpriteFromImage(registerImage("map_beach_l.png"));
      mapBeachRight =      registerSpriteFromImage(registerImage("map_beach_r.png"));
      mapBeachTopLeft =    registerSpriteFromImage(registerImage("map_beach_tl.png"));
      mapBeachTopRight =   registerSpriteFromImage(registerImage("map_beach_tr.png"));
      mapBeachBottomLeft =       registerSpriteFromImage(registerImage("map_beach_bl.png"));
      mapBeachBottomRight =      registerSpriteFromImage(registerImage("map_beach_br.png"));
      mapBeachTopLeftInner =     registerSpriteFromImage(registerImage("map_beach_tli.png"));
      mapBeachTopRightInner =    registerSpriteFromImage(registerImage("map_beach_tri.png"));
      mapBeachBottomLeftInner =  registerSpriteFromImage(registerImage("map_beach_bli.png"));
      mapBeachBottomRightInner = registerSpriteFromImage(registerImage("map_beach_bri.png"));
      mapRoadLeftRight =   registerSpriteFromImage(registerImage("map_road_lr.png"));
      mapRoadUpDown =      registerSpriteFromImage(registerImage("map_road_ud.png"));
      mapRoadCenter =      registerSpriteFromImage(registerImage("map_road_c.png"));
      mapRoadLeftDown =    registerSpriteFromImage(registerImage("map_road_ld.png"));
      mapRoadRightDown =   registerSpriteFromImage(registerImage("map_road_rd.png"));
      mapRoadLeftUp =      registerSpriteFromImage(registerImage("map_road_lu.png"));
      mapRoadRightUp =     registerSpriteFromImage(registerImage("map_road_ru.png"));
      mapRoadLeftRightUp = registerSpriteFromImage(registerImage("map_road_lru.png"));
      mapRoadLeftUpDown =  registerSpriteFromImage(registerImage("map_road_lud.png"));
      mapRoadRightUpDown = registerSpriteFromImage(registerImage("map_road_rud.png"));
      mapRoadLeftRightDown =     registerSpriteFromImage(registerImage("map_road_lrd.png"));
      
      grassFadeOut =       registerSprite(registerImage("grass_fade_out.png"), scaleSize(13), scaleSize(13));
      mapIceCreamShop = registerSpriteFromImage(registerImage("map_ice_cream_shop.png"));
      mapZooEntrance = registerSpriteFromImage(registerImage("map_zoo_entrance.png"));
      mapFrenchFriesShop = registerSpriteFromImage(registerImage("map_french_fries_shop.png"));
      mapBurgerStore = registerSpriteFromImage(registerImage("map_burger_store.png"));
      mapRestroom = registerSpriteFromImage(registerImage("map_restroom.png"));
      mapPolar = registerSpriteFromImage(registerImage("map_polar.png"));
      mapPolar2 = registerSpriteFromImage(registerImage("map_polar_2.png"));
      mapPolar3 = registerSpriteFromImage(registerImage("map_polar_3.png"));
      mapPolar4 = registerSpriteFromImage(registerImage("map_polar_4.png"));
      mapDesert = registerSpriteFromImage(registerImage("map_desert.png"));
      mapDesert2 = registerSpriteFromImage(registerImage("map_desert_2.png"));
      mapDesert3 = registerSpriteFromImage(registerImage("map_desert_3.png"));
      mapDesert4 = registerSpriteFromImage(registerImage("map_desert_4.png"));
      mapSwamp = registerSpriteFromImage(registerImage("map_swamp.png"));
      mapSwamp2 = registerSpriteFromImage(registerImage("map_swamp_2.png"));
      mapSwamp3 = registerSpriteFromImage(registerImage("map_swamp_3.png"));
      mapSwamp4 = registerSpriteFromImage(registerImage("map_swamp_4.png"));
      mapPlainLands = registerSpriteFromImage(registerImage("map_plain_lands.png"));
      mapPlainLands2 = registerSpriteFromImage(registerImage("map_plain_lands_2.png"));
      mapPlainLands3 = registerSpriteFromImage(registerImage("map_plain_lands_3.png"));
      mapPlainLands4 = registerSpriteFromImage(registerImage("map_plain_lands_4.png"));
      mapMountain = registerSpriteFromImage(registerImage("map_mountain.png"));
      mapMountain2 = registerSpriteFromImage(registerImage("map_mountain_2.png"));
      mapMountain3 = registerSpriteFromImage(registerImage("map_mountain_3.png"));
      mapMountain4 = registerSpriteFromImage(registerImage("map_mountain_4.png"));
      mapJungle = registerSpriteFromImage(registerImage("map_jungle.png"));
      mapJungle2 = registerSpriteFromImage(registerImage("map_jungle_2.png"));
      mapJungle3 = registerSpriteFromImage(registerImage("map_jungle_3.png"));
      mapJungle4 = registerSpriteFromImage(registerImage("map_jungle_4.png"));      
      
      // animals
      snowLeopard =  registerSprite(registerImage("snow_leopard.png"), scaleSize(65), scaleSize(65));
      penguin =      registerSprite(registerImage("penguin.png"), scaleSize(39), scaleSize(42));
      polarBear =    registerSprite(registerImage("polar_bear.png"), scaleSize(65), scaleSize(65));
      seal =         registerSprite(registerImage("seal.png"), scaleSize(48), scaleSize(40));
      lion =         registerSprite(registerImage("lion.png"), scaleSize(65), scaleSize(65));
      elephant =     registerSprite(registerImage("elephant.png"), scaleSize(71), scaleSize(64));
      giraffe =      registerSprite(registerImage("giraffe.png"), scaleSize(65), scaleSize(65));
      rhinoceros =   registerSprite(registerImage("rhinoceros.png"), scaleSize(81), scaleSize(64));
      camel =        registerSprite(registerImage("camel.png"), scaleSize(65), scaleSize(65));
      gorilla =      registerSprite(registerImage("gorilla.png"), scaleSize(65), scaleSize(65));
      grizzlyBear =  registerSprite(registerImage("grizzly_bear.png"), scaleSize(65), scaleSize(65));
      crocodile =    registerSprite(registerImage("crocodile.png"), scaleSize(88), scaleSize(55));
      bengalTiger =  registerSprite(registerImage("bengal_tiger.png"), scaleSize(65), scaleSize(65));
      zebra =        registerSprite(registerImage("zebra.png"), scaleSize(65), scaleSize(65));
      jaguar =       registerSprite(registerImage("jaguar.png"), scaleSize(65), scaleSize(65));
      panda =        registerSprite(registerImage("panda.png"), scaleSize(49), scaleSize(40));
      kangaroo =     registerSprite(registerImage("kangaroo.png"), scaleSize(65), scaleSize(82));
      gazelle =      registerSprite(registerImage("gazelle.png"), scaleSize(65), scaleSize(65));
      flamingo =     registerSprite(registerImage("flamingo.png"), scaleSize(44), scaleSize(66));
      horse =        registerSprite(registerImage("horse.png"), scaleSize(65), scaleSize(65));

      // map decoration
      tree =               registerSprite(registerImage("tree.png"), scaleSize(88), scaleSize(127));
      palm =               registerSprite(registerImage("palm.png"), scaleSize(66), scaleSize(79));
      palm2 =              registerSprite(registerImage("palm_2.png"), scaleSize(39), scaleSize(56));
      plant =              registerSprite(registerImage("plant.png"), scaleSize(48), scaleSize(39));
      plant2 =             registerSprite(registerImage("plant_2.png"), scaleSize(45), scaleSize(29));
      plantAnimal =        registerSprite(registerImage("plant_animal.png"), scaleSize(72), scaleSize(72));
      flower =             registerSprite(registerImage("flower.png"), scaleSize(52), scaleSize(56));
      
      // others
      wcDoor =             registerSprite(registerImage("wc_door.png"), scaleSize(41), scaleSize(39));
      
      balloons = registerSprite(registerImage("balloons.png"), scaleSize(15), scaleSize(24));
      clockIcon = registerSpriteFromImage(registerImage("clock.png"));

      // tiles:

      tileSheetA = registerTile(scaleSize(13));
      tileSheetB = registerTileSheet(scaleSize(13), 32, 1);

      // Capacity matches ids 0 to 12 registered below. Id 0 is the menu music started by messages
      // 32 and 36; id 1 is queued for the game only when MIDI is supported.
      soundPlayer = new SoundPlayer(13);
      soundPlayer.registerSound(0, "/music.mid", -1, -1L);
      soundPlayer.registerSound(1, "/ingame_music.mid", -1, -1L);
      soundPlayer.registerSound(2, "/building.amr", 1, -1L);
      soundPlayer.registerSound(3, "/win.amr", 1, -1L);
      soundPlayer.registerSound(4, "/lose.amr", 1, -1L);
      soundPlayer.registerSound(5, "/coin.amr", 1, -1L);
      soundPlayer.registerSound(6, "/trash.amr", 1, -1L);
      soundPlayer.registerSound(7, "/zoo_opens.amr", 1, -1L);
      soundPlayer.registerSound(8, "/zoo_env0.amr", 1, -1L);
      soundPlayer.registerSound(9, "/zoo_env1.amr", 1, -1L);
      soundPlayer.registerSound(10, "/zoo_env2.amr", 1, -1L);
      soundPlayer.registerSound(11, "/zoo_env3.amr", 1, -1L);
      soundPlayer.registerSound(12, "/zoo_env4.amr", 1, -1L);

      // Capacity 4 matches the four possible entries; an entry is added only when both of its
      // values are found.
      moreGamesEntries = new Vector(4);
      // Any failure here is swallowed, leaving the list with whatever entries were added so far;
      // the game starts either way.
      try
      {
         String attr;
         // An absent property gives false; the comparison ignores case, so TRUE also enables it.
         moreGamesEnabled = ((attr = midlet.getAppProperty("MoreGames-Enabled")) != null && attr.toLowerCase().equals("true"));
         moreGamesDynamic = ((attr = midlet.getAppProperty("MoreGames-Dinamic")) != null && attr.toLowerCase().equals("true"));

         if (moreGamesEnabled)
         {
            // readResource returns null for a missing or unreadable file, and then no entries are
            // made.
            byte[] data = readResource("gmg_app_description.txt");
            if (data != null)
            {
               String description = new String(data, "UTF-8");
               int i;

               String[] lines = LocaleStrings.split(description, '\n');
               String[] typeNames =       {"MoreGames-App1", "MoreGames-App2", "MoreGames-App3", "MoreGames-Operator"};
               String[] descriptionNames = {"TEXT_ID_MORE_GAMES_APP1_TEXT", "TEXT_ID_MORE_GAMES_APP2_TEXT", "TEXT_ID_MORE_GAMES_APP3_TEXT", "TEXT_ID_MORE_GAMES_OPERATOR_TEXT"};
               // For each of the four apps, every line is scanned for its URL key and its text
               // key, and a later matching line overwrites an earlier one. For a line reading
               // MoreGames-App1: value, the text after the first colon, trimmed, gives value. A
               // line with no colon gives the whole line trimmed, since indexOf returns -1.
               // Trimming also drops a trailing carriage return.
               for (int k = 0; k < 4; k++)
               {
                  String urlText = null;
                  String descriptionText = null;
                  for (i = 0; i < lines.length; i++)
                  {
                     try
                     {
                        if (lines[i].indexOf(typeNames[k]) >= 0)
                        {
                           urlText = lines[i].substring(lines[i].indexOf(':') + 1).trim();
                        }
                        if (lines[i].indexOf(descriptionNames[k]) >= 0)
                        {
                           descriptionText = lines[i].substring(lines[i].indexOf(':') + 1).trim();
                        }
                     }
                     catch (Exception e)
                     {
                        // A failure on any line clears both values found so far, but scanning goes
                        // on and later lines can set them again.
                        urlText = null;
                        descriptionText = null;
                     }
                  }
                  // Entries keep the order App1, App2, App3, Operator but skip any with a missing
                  // half, so list positions need not match k; the stored Byte still picks the
                  // right image. Example: if only App2 and Operator are complete, entry 0 uses
                  // image moreGamesApp1Image + 1 and entry 1 uses moreGamesApp1Image + 3.
                  if (urlText != null && descriptionText != null)
                  {
                     moreGamesEntries.addElement(new Object[]{urlText, descriptionText, new Byte((byte) (moreGamesApp1Image + k))});
                  }
               }
            }
         }
      }
      catch (Exception e)
      {
      }

      // Starting size; message 26 replaces these later when sizeChanged reports a new size.
      screenWidth = getWidth();
      screenHeight = getHeight();
      centerX = screenWidth / 2;
      centerY = screenHeight / 2;
      // 0 = portrait, 1 = landscape
      orientation = (screenHeight >= screenWidth)? (byte) 0: (byte) 1;

      screenManager = new UiManager();
      screenManager.setBounds(0, 0, screenWidth, screenHeight);
      random = new Random();

      // Fills userList before any screen can look up users.
      loadUsers();
   }

   /**
    * Returns its argument unchanged, so every frame size in loadResources is used as written; for
    * example, 13 stays 13.
    */
   public static int scaleSize(int size)
   {
      return size;
   }

   /**
    * Pausing posts message 27, so sounds pause on the game thread. Held flags are cleared because
    * a key released while the canvas is hidden may never send its release event, which would leave
    * it repeating.
    */
   public final void hideNotify()
   {
      super.hideNotify();
      pause();
      resetHeldKeys();
   }

   /**
    * The first call starts the game thread, which loads everything; later calls only resume, and
    * resume does nothing when the game is not paused.
    */
   public final void showNotify()
   {
      super.showNotify();
      if (gameThread == null)
      {
         gameThread = new Thread(this);
         gameThread.start();
      }
      else
      {
         resume();
      }
   }

   /**
    * The paused check makes repeated calls post message 27 only once; resume posts 28 under the
    * mirror check, so pause and resume messages alternate.
    */
   public final void pause()
   {
      if (!paused)
      {
         paused = true;
         postMessage(new Message((short) 27));
      }
   }

   public final void resume()
   {
      if (paused)
      {
         paused = false;
         postMessage(new Message((short) 28));
      }
   }

   /**
    * Only queues the new size as int[]{width, height}; the game thread applies it between frames
    * in case 26.
    */
   public final void sizeChanged(int width, int height)
   {
      postMessage(new Message((short) 26, new int[]{width, height}));
   }

   /**
    * Callable from any thread; null is ignored. The game thread also calls it while draining the
    * queue, which works because the lock is reentrant; the message lands at the end of the queue
    * and is handled in the same drain.
    */
   public static void postMessage(Message message)
   {
      synchronized (eventQueue)
      {
         if (message != null)
         {
            eventQueue.addElement(message);
         }
      }
   }

   /**
    * Adds the non-null elements in array order under one lock, so no other thread's message can
    * fall between them; a null array adds nothing.
    */
   public static void postMessages(Message[] messages)
   {
      synchronized (eventQueue)
      {
         if (messages != null)
         {
            int i;
            for (i = 0; i < messages.length; i++)
            {
               if (messages[i] != null)
               {
                  eventQueue.addElement(messages[i]);
               }
            }
         }
      }
   }

   /**
    * Fills the whole screen, at its current size, with black and shows it.
    */
   private void clearScreen()
   {
      fillScreenBlack(screenWidth, screenHeight);
   }

   /**
    * setColor ignores the top byte, so this is plain black. The clip is reset first so the fill is
    * not cut to an earlier clip. Needs graphics, which run sets after loadResources.
    */
   private void fillScreenBlack(int width, int height)
   {
      graphics.setColor(0xFF000000);
      graphics.setClip(0, 0, width, height);
      graphics.fillRect(0, 0, width, height);
      this.flushGraphics();
   }

   /**
    * Body of the game thread. It loads resources, posts message 0 to clear the screen and 61 to
    * begin the splash chain, then loops until stopRequested. Each pass drains the queue, handles
    * key repeat, lays out unless paused, paints, flushes when anything is dirty and sleeps out the
    * rest of 50 ms. After the loop it closes sounds and destroys the app.
    */
   public final void run()
   {
      // Must come before getGraphics and the first message, since the message handlers use the
      // screenManager and soundPlayer created here.
      loadResources();
      graphics = this.getGraphics();
      // clear screen
      clearScreen();

      postMessage(new Message((short) 0));
      // show the branding splash screens
      postMessage(new Message((short) 61));

      // game loop
      while (!stopRequested)
      {
         frameStartTime = System.currentTimeMillis();
         // process events
         synchronized (eventQueue)
         {
            // The lock is held for the whole drain, so callbacks on other threads wait until it
            // ends. A message is removed only after its case runs; index 0 is still that message
            // because new ones only go to the end, and messages posted by a case are handled in
            // this same drain.
            Message message;
            while (!eventQueue.isEmpty())
            {
               switch ((message = (Message) eventQueue.elementAt(0)).type)
               {
                  // Case 0 clears the display to black.
                  case 0:
                     clearScreen();
                     break;
                  // Case 1 marks the whole screen dirty so the next paint redraws it; setDisplay
                  // posts it on returning to this canvas.
                  case 1:
                     screenManager.addDirtyRect(0, 0, screenWidth, screenHeight);
                     break;
                  // Fire goes to the widget the UiManager holds as fireHandler; nothing happens
                  // when none is set.
                  case 2:
                  {
                     Component handler;
                     if ((handler = screenManager.fireHandler) != null)
                     {
                        handler.fire();
                     }
                     break;
                  }
                  case 3:
                  {
                     // up pressed: start key repeat after a short delay
                     upHeld = true;
                     upRepeatCount = -5;
                     Component handler;
                     if ((handler = screenManager.upHandler) != null)
                     {
                        handler.onUp();
                     }
                     break;
                  }
                  case 4:
                  {
                     // Down, left and right presses follow the same pattern as up.
                     downHeld = true;
                     downRepeatCount = -5;
                     Component handler;
                     if ((handler = screenManager.downHandler) != null)
                     {
                        handler.onDown();
                     }
                     break;
                  }
                  case 5:
                  {
                     leftHeld = true;
                     leftRepeatCount = -5;
                     Component handler;
                     if ((handler = screenManager.leftHandler) != null)
                     {
                        handler.onLeft();
                     }
                     break;
                  }
                  case 6:
                  {
                     rightHeld = true;
                     rightRepeatCount = -5;
                     Component handler;
                     if ((handler = screenManager.rightHandler) != null)
                     {
                        handler.onRight();
                     }
                     break;
                  }
                  // The left soft key calls activate on its handler; the right soft key calls
                  // cancel.
                  case 7:
                  {
                     Component handler;
                     if ((handler = screenManager.softLeftHandler) != null)
                     {
                        handler.activate();
                     }
                     break;
                  }
                  case 8:
                  {
                     Component handler;
                     if ((handler = screenManager.softRightHandler) != null)
                     {
                        handler.cancel();
                     }
                     break;
                  }
                  // A release only clears the held flag; the counter is reset on the next press.
                  case 10:
                     upHeld = false;
                     break;
                  case 11:
                     downHeld = false;
                     break;
                  case 12:
                     leftHeld = false;
                     break;
                  case 13:
                     rightHeld = false;
                     break;
                  // Repeat messages come from the loop after the drain, while a held flag stays
                  // set.
                  case 17:
                  {
                     Component handler;
                     if ((handler = screenManager.upHandler) != null)
                     {
                        handler.onUpRepeat();
                     }
                     break;
                  }
                  case 18:
                  {
                     Component handler;
                     if ((handler = screenManager.downHandler) != null)
                     {
                        handler.onDownRepeat();
                     }
                     break;
                  }
                  case 19:
                  {
                     Component handler;
                     if ((handler = screenManager.leftHandler) != null)
                     {
                        handler.onLeftRepeat();
                     }
                     break;
                  }
                  case 20:
                  {
                     Component handler;
                     if ((handler = screenManager.rightHandler) != null)
                     {
                        handler.onRightRepeat();
                     }
                     break;
                  }
                  // Pointer messages carry the Integer[]{x, y} built by the pointer callbacks.
                  case 23:
                  {
                     Integer[] point = (Integer[]) message.data;
                     screenManager.pointerPressed(point[0].intValue(), point[1].intValue());
                     break;
                  }
                  case 24:
                  {
                     Integer[] point = (Integer[]) message.data;
                     screenManager.pointerDragged(point[0].intValue(), point[1].intValue());
                     break;
                  }
                  case 25:
                  {
                     Integer[] point = (Integer[]) message.data;
                     screenManager.pointerReleased(point[0].intValue(), point[1].intValue());
                     break;
                  }
                  // Resize stores the new size and orientation, resizes the UiManager, blackens
                  // the screen and redraws. Example: 320 by 240 gives centerX 160, centerY 120 and
                  // orientation 1.
                  case 26:
                  {
                     int[] size;
                     screenWidth = (size = (int[]) message.data)[0];
                     screenHeight = size[1];
                     centerX = screenWidth / 2;
                     centerY = screenHeight / 2;
                     orientation = (screenHeight >= screenWidth)? (byte) 0: (byte) 1;
                     screenManager.setBounds(0, 0, screenWidth, screenHeight);
                     screenManager.addDirtyRect(0, 0, screenWidth, screenHeight);
                     fillScreenBlack(screenWidth, screenHeight);
                     screenManager.tickAll();
                     break;
                  }
                  // Pause and resume run the UiManager's flushAll or refreshAll together with
                  // pausing or resuming every sound.
                  case 27:
                     screenManager.flushAll();
                     soundPlayer.pauseAll();
                     break;
                  case 28:
                     screenManager.refreshAll();
                     soundPlayer.resumeAll();
                     break;
                  // Batch: data is a Message[] whose elements are appended to the queue, so they
                  // run after whatever is already queued, within this drain; postMessage drops
                  // null elements.
                  case 29:
                  {
                     Message[] messages = (Message[]) message.data;
                     for (int i = 0; i < messages.length; i++)
                     {
                        postMessage(messages[i]);
                     }
                     break;
                  }
                  // Opens the options screen. Like the other screen switches, it removes the old
                  // widgets, drops every cached image, sprite and tile sheet, and clears held keys
                  // so no repeat carries over. It then adds the new widget and ticks it once.
                  case 30:
                     screenManager.clear();
                     unloadAll();
                     resetHeldKeys();
                     screenManager.addWidget(new OptionsScreen());
                     screenManager.tickAll();
                     break;
                  // data is a Byte holding the new language, which is saved at once.
                  case 31:
                     language = ((Byte) message.data).byteValue();
                     saveConfig();
                     break;
                  case 32:
                     // back to main menu:
                     screenManager.clear();
                     unloadAll();
                     resetHeldKeys();
                     // Menu music that is already playing keeps playing, so moving between menu
                     // screens does not restart it; otherwise every sound is closed before it
                     // starts.
                     if (!soundPlayer.isPlaying(0))
                     {
                        soundPlayer.closeAll();
                        soundPlayer.play(0);
                     }
                     screenManager.addWidget(new MainMenu2());
                     screenManager.tickAll();
                     break;
                  case 33:
                     // ask before quitting
                     screenManager.clear();
                     unloadAll();
                     resetHeldKeys();
                     // The screen gets text 1 together with message 34, which ends the game, and
                     // message 32, which opens the main menu.
                     screenManager.addWidget(new HomeScreen(LocaleStrings.getText(1), new Message((short) 34), new Message((short) 32)));
                     screenManager.tickAll();
                     break;
                  // Sets the stop flag; the loop still handles the rest of this drain and finishes
                  // the frame before shutting down.
                  case 34:
                     soundPlayer.closeAll();
                     stopRequested = true;
                     break;
                  case 35:
                     screenManager.clear();
                     unloadAll();
                     resetHeldKeys();
                     screenManager.addWidget(new MainMenu());
                     screenManager.tickAll();
                     break;
                  // data is a Boolean. Turning music off mutes and stops every sound; turning it
                  // on unmutes and starts menu music id 0. The setting is saved either way.
                  case 36:
                     musicOn = ((Boolean) message.data).booleanValue();
                     if (musicOn)
                     {
                        soundPlayer.muted = false;
                        soundPlayer.play(0);
                     }
                     else
                     {
                        soundPlayer.muted = true;
                        soundPlayer.stopAll();
                     }
                     saveConfig();
                     break;
                  // Builds Screen type 2, given message 32.
                  case 37:
                  {
                     screenManager.clear();
                     unloadAll();
                     resetHeldKeys();
                     Screen screen = new Screen((byte) 2, new Message((short) 32));
                     screenManager.addWidget(screen);
                     screenManager.tickAll();
                     break;
                  }
                  // Purchase screen; messages 39 and 40 rebuild it to show another more-games
                  // entry.
                  case 38:
                     screenManager.clear();
                     unloadAll();
                     resetHeldKeys();
                     screenManager.addWidget(new PurchaseScreen());
                     screenManager.tickAll();
                     break;
                  // Steps to the previous entry, wrapping from 0 to the last: with three entries,
                  // 0 becomes 2.
                  case 39:
                     moreGamesIndex--;
                     if (moreGamesIndex < 0) moreGamesIndex = moreGamesEntries.size() - 1;
                     postMessage(new Message((short) 38));
                     break;
                  // Steps to the next entry, wrapping past the last back to 0.
                  case 40:
                     moreGamesIndex++;
                     if (moreGamesIndex >= moreGamesEntries.size()) moreGamesIndex = 0;
                     postMessage(new Message((short) 38));
                     break;
                  // Opens the selected entry; moreGamesIndex must point at an existing entry of
                  // moreGamesEntries.
                  case 41:
                  {
                     Object[] gmg = (Object[]) moreGamesEntries.elementAt(moreGamesIndex);
                     if (moreGamesDynamic)
                     {
                        // A failing platformRequest is swallowed and the game keeps running; on
                        // success the game stops.
                        try
                        {
                           midlet.platformRequest((String) gmg[0]);
                           stopRequested = true;
                        }
                        catch (Exception e)
                        {
                        }
                     }
                     else
                     {
                        screenManager.clear();
                        unloadAll();
                        resetHeldKeys();
                        String url = (String) gmg[0];
                        String temp = LocaleStrings.replaceFirst(url, "http://", "");
                        screenManager.addWidget(new HomeScreen(LocaleStrings.getText(286).concat(" ").concat(temp), new Message((short) 38), new Message((short) 38)));
                        screenManager.tickAll();
                     }
                     break;
                  }
                  // data is a String passed to LevelSelect.
                  case 46:
                  {
                     String tmp = (String) message.data;
                     screenManager.clear();
                     unloadAll();
                     resetHeldKeys();
                     screenManager.addWidget(new LevelSelect(tmp));
                     screenManager.tickAll();
                     break;
                  }
                  case 48:
                  {
                     // start the game screen and name the sprites and sounds it needs
                     screenManager.clear();
                     unloadAll();
                     resetHeldKeys();
                     soundPlayer.closeAll();
                     // data is Object[]{FlagSet user, MissionState}. The unloadAll and closeAll
                     // above free every cached image and sound before the LoadScreen is given its
                     // lists.
                     Object[] conf = (Object[]) message.data;
                     FlagSet user = (FlagSet) conf[0];
                     MissionState state = (MissionState) conf[1];
                     LoadScreen gameScreen = new LoadScreen(user, state);
                     // Each queueShort call passes a sprite id; the list has no splash, title or
                     // main menu sprites.
                     gameScreen.queueShort(borderTile);
                     gameScreen.queueShort(scrollButtons);
                     gameScreen.queueShort(menuIconHighlight);
                     gameScreen.queueShort(actionMenuIconHighlight);
                     gameScreen.queueShort(actionMenuIcons);
                     gameScreen.queueShort(softKeys);
                     gameScreen.queueShort(mapCursor);
                     gameScreen.queueShort(plusMinusIcons);
                     gameScreen.queueShort(mapGrass);
                     gameScreen.queueShort(mapGrass2);
                     gameScreen.queueShort(mapGrass3);
                     gameScreen.queueShort(mapGrass4);
                     gameScreen.queueShort(mapBeachTop);
                     gameScreen.queueShort(mapBeachBottom);
                     gameScreen.queueShort(mapBeachLeft);
                     gameScreen.queueShort(mapBeachRight);
                     gameScreen.queueShort(mapBeachTopLeft);
                     gameScreen.queueShort(mapBeachTopRight);
                     gameScreen.queueShort(mapBeachBottomLeft);
                     gameScreen.queueShort(mapBeachBottomRight);
                     gameScreen.queueShort(mapBeachTopLeftInner);
                     gameScreen.queueShort(mapBeachTopRightInner);
                     gameScreen.queueShort(mapBeachBottomLeftInner);
                     gameScreen.queueShort(mapBeachBottomRightInner);
                     gameScreen.queueShort(mapRoadLeftRight);
                     gameScreen.queueShort(mapRoadUpDown);
                     gameScreen.queueShort(mapRoadCenter);
                     gameScreen.queueShort(mapRoadLeftDown);
                     gameScreen.queueShort(mapRoadRightDown);
                     gameScreen.queueShort(mapRoadLeftUp);
                     gameScreen.queueShort(mapRoadRightUp);
                     gameScreen.queueShort(mapRoadLeftRightUp);
                     gameScreen.queueShort(mapRoadLeftUpDown);
                     gameScreen.queueShort(mapRoadRightUpDown);
                     gameScreen.queueShort(mapRoadLeftRightDown);
                     gameScreen.queueShort(grassFadeOut);
                     gameScreen.queueShort(mapIceCreamShop);
                     gameScreen.queueShort(mapFrenchFriesShop);
                     gameScreen.queueShort(mapBurgerStore);
                     gameScreen.queueShort(mapRestroom);
                     gameScreen.queueShort(mapZooEntrance);
                     gameScreen.queueShort(man);
                     gameScreen.queueShort(woman);
                     gameScreen.queueShort(child);
                     gameScreen.queueShort(child2);
                     gameScreen.queueShort(child3);
                     gameScreen.queueShort(animalKeeper);
                     gameScreen.queueShort(cleaner);
                     gameScreen.queueShort(greenKeeper);
                     gameScreen.queueShort(mapPolar);
                     gameScreen.queueShort(mapPolar2);
                     gameScreen.queueShort(mapPolar3);
                     gameScreen.queueShort(mapPolar4);
                     gameScreen.queueShort(mapDesert);
                     gameScreen.queueShort(mapDesert2);
                     gameScreen.queueShort(mapDesert3);
                     gameScreen.queueShort(mapDesert4);
                     gameScreen.queueShort(mapSwamp);
                     gameScreen.queueShort(mapSwamp2);
                     gameScreen.queueShort(mapSwamp3);
                     gameScreen.queueShort(mapSwamp4);
                     gameScreen.queueShort(mapPlainLands);
                     gameScreen.queueShort(mapPlainLands2);
                     gameScreen.queueShort(mapPlainLands3);
                     gameScreen.queueShort(mapPlainLands4);
                     gameScreen.queueShort(mapMountain);
                     gameScreen.queueShort(mapMountain2);
                     gameScreen.queueShort(mapMountain3);
                     gameScreen.queueShort(mapMountain4);
                     gameScreen.queueShort(mapJungle);
                     gameScreen.queueShort(mapJungle2);
                     gameScreen.queueShort(mapJungle3);
                     gameScreen.queueShort(mapJungle4);
                     gameScreen.queueShort(snowLeopard);
                     gameScreen.queueShort(penguin);
                     gameScreen.queueShort(polarBear);
                     gameScreen.queueShort(seal);
                     gameScreen.queueShort(lion);
                     gameScreen.queueShort(elephant);
                     gameScreen.queueShort(giraffe);
                     gameScreen.queueShort(rhinoceros);
                     gameScreen.queueShort(camel);
                     gameScreen.queueShort(gorilla);
                     gameScreen.queueShort(grizzlyBear);
                     gameScreen.queueShort(crocodile);
                     gameScreen.queueShort(bengalTiger);
                     gameScreen.queueShort(zebra);
                     gameScreen.queueShort(jaguar);
                     gameScreen.queueShort(panda);
                     gameScreen.queueShort(kangaroo);
                     gameScreen.queueShort(gazelle);
                     gameScreen.queueShort(flamingo);
                     gameScreen.queueShort(horse);
                     gameScreen.queueShort(buildingIcons);
                     gameScreen.queueShort(emoticons);
                     gameScreen.queueShort(clockIcon);
                     gameScreen.queueShort(hudIcons);
                     gameScreen.queueShort(hudFont);
                     gameScreen.queueShort(trash);
                     gameScreen.queueShort(food);
                     gameScreen.queueShort(coin);
                     gameScreen.queueShort(fencePlainLands);
                     gameScreen.queueShort(fenceDesert);
                     gameScreen.queueShort(fencePolar);
                     gameScreen.queueShort(fenceSwamp);
                     gameScreen.queueShort(fenceMountain);
                     gameScreen.queueShort(fenceJungle);
                     gameScreen.queueShort(tree);
                     gameScreen.queueShort(palm);
                     gameScreen.queueShort(palm2);
                     gameScreen.queueShort(plant);
                     gameScreen.queueShort(plant2);
                     gameScreen.queueShort(plantAnimal);
                     gameScreen.queueShort(flower);
                     gameScreen.queueShort(wcDoor);
                     // queueByte passes sound ids from loadResources: 2, 5, 6 and 8 to 12. Ids 3,
                     // 4 and 7 are not queued.
                     gameScreen.queueByte((byte) 2);
                     gameScreen.queueByte((byte) 5);
                     gameScreen.queueByte((byte) 6);
                     gameScreen.queueByte((byte) 8);
                     gameScreen.queueByte((byte) 9);
                     gameScreen.queueByte((byte) 10);
                     gameScreen.queueByte((byte) 11);
                     gameScreen.queueByte((byte) 12);
                     // In-game music id 1 is queued only when the player reports MIDI support.
                     if (soundPlayer.midiSupported)
                     {
                        gameScreen.queueByte((byte) 1);
                     }
                     screenManager.addWidget(gameScreen);
                     screenManager.tickAll();
                     break;
                  }
                  // Unlike the other screen switches, there is no unloadAll here, so images and
                  // sprites already cached stay available to the GameScreen carried in data.
                  case 49:
                  {
                     screenManager.clear();
                     resetHeldKeys();
                     GameScreen overlay = (GameScreen) message.data;
                     screenManager.addWidget(overlay);
                     screenManager.tickAll();
                     break;
                  }
                  // data is an Integer volume; it is not saved until message 51 or another
                  // saveConfig runs.
                  case 50:
                     soundPlayer.setVolume(((Integer) message.data).intValue());
                     break;
                  case 51:
                     saveConfig();
                     break;
                  case 53:
                  {
                     // forward a message to a widget
                     Object[] target = (Object[]) message.data;
                     // data is Object[]{target Component, Message}; a null target drops the
                     // message.
                     Component widget;
                     if ((widget = (Component) target[0]) != null)
                     {
                        widget.handleMessage((Message) target[1]);
                     }
                     break;
                  }
                  // Opens a text input form for a Visitor, replacing this canvas on the display;
                  // other data types are ignored.
                  case 57:
                     if (message.data instanceof Visitor)
                     {
                        Visitor field = (Visitor) message.data;
                        setDisplay(new TextInputBox(field.title, field.text, field.maxLength, field.inputMode, field));
                     }
                     break;
                  // Result of the input form, as Object[]{text, target}; only a Visitor target
                  // gets the text and has releaseCommand called on it.
                  case 58:
                  {
                     Object[] result = (Object[]) message.data;
                     String text = (String) result[0];
                     Object target;
                     if ((target = result[1]) instanceof Visitor)
                     {
                        Visitor field = (Visitor) target;
                        field.setText(text);
                        field.releaseCommand();
                     }
                     break;
                  }
                  // Second step of the startup chain begun by 61: Screen type 0, given message 62.
                  case 60:
                  {
                     screenManager.clear();
                     unloadAll();
                     resetHeldKeys();
                     Screen screen = new Screen((byte) 0, new Message((short) 62));
                     screenManager.addWidget(screen);
                     screenManager.tickAll();
                     break;
                  }
                  // First startup screen, posted by run: Screen type 1, given message 60.
                  case 61:
                  {
                     screenManager.clear();
                     unloadAll();
                     resetHeldKeys();
                     Screen screen = new Screen((byte) 1, new Message((short) 60));
                     screenManager.addWidget(screen);
                     screenManager.tickAll();
                     break;
                  }
                  case 62:
                     // without a saved configuration, show the setup screen first
                     if (!loadConfig())
                     {
                        postMessage(new Message((short) 30));
                        break;
                     }
                     // With a readable config, loadConfig has already applied the language, music
                     // flag and volume, so the main menu opens.
                     postMessage(new Message((short) 35));
                     break;
                  default:
                     break;
               }
               eventQueue.removeElementAt(0);
            }
         }
         // Runs once per loop pass after the drain, so repeat speed follows the frame rate. With
         // 50 ms frames, the first repeat comes after about 400 ms and later ones every 150 ms.
         // Repeats are posted for the next pass.
         if (upHeld)
         {
            upRepeatCount++;
            if (upRepeatCount >= 3)
            {
               upRepeatCount = 0;
               postMessage(upRepeat);
            }
         }
         // Down, left and right use the same counting.
         if (downHeld)
         {
            downRepeatCount++;
            if (downRepeatCount >= 3)
            {
               downRepeatCount = 0;
               postMessage(downRepeat);
            }
         }
         if (leftHeld)
         {
            leftRepeatCount++;
            if (leftRepeatCount >= 3)
            {
               leftRepeatCount = 0;
               postMessage(leftRepeat);
            }
         }
         if (rightHeld)
         {
            rightRepeatCount++;
            if (rightRepeatCount >= 3)
            {
               rightRepeatCount = 0;
               postMessage(rightRepeat);
            }
         }
         // update widgets
         if (!paused)
         {
            screenManager.layoutAll();
         }
         // render:
         screenManager.paint(graphics);

         // send graphics to screen
         if (screenManager.dirty)
         {
            // Only dirty frames are pushed to the display.
            flushGraphics();
         }
         frameEndTime = System.currentTimeMillis();
         // Example: a frame taking 12 ms sleeps 38 ms; a frame of 50 ms or more does not sleep,
         // and slow frames are not made up.
         frameDeltaTime = frameEndTime - frameStartTime;
         // limit frame time:
         if (frameLimiter && frameDeltaTime < 50L)
         {
            try
            {
               Thread.sleep(50L - frameDeltaTime);
            }
            catch (Exception e)
            {
            }
         }
      }

      // cleanup

      soundPlayer.closeAll();

      // Called after the loop ends, from the game thread.
      midlet.destroyApp(false);
   }

   /**
    * Linear search by exact label; returns the first match, or null when none matches.
    */
   public static FlagSet findUserByName(String userName)
   {
      FlagSet flagSet;
      for (int i = 0; i < userList.size(); i++)
      {
         flagSet = (FlagSet) userList.elementAt(i);
         if (flagSet.label.equals(userName))
         {
            return flagSet;
         }
      }
      return null;
   }

   /**
    * Looks up a user by id for matching save store names; returns null when none matches.
    */
   private static FlagSet findUserById(short hashCode)
   {
      FlagSet flagSet;
      for (int i = 0; i < userList.size(); i++)
      {
         flagSet = (FlagSet) userList.elementAt(i);
         if (flagSet.id == hashCode)
         {
            return flagSet;
         }
      }
      return null;
   }

   /**
    * Returns the existing user with this name, or appends a new one whose id is one above the
    * highest id in the list. Example: ids 1 and 4 give 5; an empty list gives 1. Ids are shorts,
    * so 32767 plus one wraps to -32768. Nothing is saved here; call saveUsers.
    */
   public static FlagSet getOrCreateUser(String userName)
   {
      FlagSet flagSet;
      // find user in list
      if ((flagSet = findUserByName(userName)) != null) return flagSet;

      short hashCode = 0;
      for (int i = 0; i < userList.size(); i++)
      {
         flagSet = (FlagSet) userList.elementAt(i);
         if (flagSet.id > hashCode) hashCode = flagSet.id;
      }
      flagSet = new FlagSet(userName, ++hashCode);
      userList.addElement(flagSet);
      return flagSet;
   }

   /**
    * Reads at2users as a short count, then for each user a UTF label, a short id and an int of
    * flags, the order saveUsers writes. Any read error, such as a short record, leaves an empty
    * list.
    */
   private static void loadUsers()
   {
      userList = new Vector();
      if (recordStoreExists("at2users"))
      {
         // Returns null when the store can't be opened; the null stream then fails inside the try,
         // and the empty list is kept.
         DataInputStream dataStream = openRecordInput("at2users");
         try
         {
            int count = dataStream.readShort();
            FlagSet flagSet;
            for (int i = 0; i < count; i++)
            {
               flagSet = new FlagSet(dataStream.readUTF(), dataStream.readShort(), dataStream.readInt());
               userList.addElement(flagSet);
            }
         }
         catch (Exception e)
         {
            // reading failed, data is probably wrong: start again with no users
            userList = new Vector();
         }
         finally
         {
            try
            {
               dataStream.close();
            }
            catch (Exception e)
            {
            }
         }
      }
   }

   /**
    * Writes the whole list into memory first; if that fails, nothing is written to the store, so
    * the stored users stay as they were. Fields go in the order loadUsers reads them.
    */
   public static void saveUsers()
   {
      // save users:
      ByteArrayOutputStream bStream = new ByteArrayOutputStream();
      DataOutputStream stream = new DataOutputStream(bStream);

      try
      {
         stream.writeShort((short) userList.size());
         FlagSet flagSet;
         for (int i = 0; i < userList.size(); i++)
         {
            flagSet = (FlagSet) userList.elementAt(i);
            stream.writeUTF(flagSet.label);
            stream.writeShort(flagSet.id);
            stream.writeInt(flagSet.flags);
         }
      }
      catch (Exception e)
      {
         return;
      }
      finally
      {
         try
         {
            stream.close();
         }
         catch (Exception e)
         {
         }
      }
      // Replaces the store with a single record holding these bytes.
      saveRecord("at2users", bStream.toByteArray());
   }

   /**
    * Builds Object[]{FlagSet, MissionState} for each record store named s_ plus a user id and a
    * slot whose user exists. Example: s_5_2 with a user of id 5 gives that user and new
    * MissionState(2). Names that don't parse, or whose user is gone, are skipped.
    */
   public static Vector listSavedUsers()
   {
      String[] storeNames = RecordStore.listRecordStores();
      Vector users = new Vector();
      String[] parts;
      if (storeNames != null)
      {
         for (int i = 0; i < storeNames.length; i++)
         {
            if (storeNames[i].startsWith("s_"))
            {
               // check hash and slot:
               if ((parts = LocaleStrings.split(storeNames[i], '_')).length != 0)
               {
                  try
                  {
                     // Bad numbers or missing parts throw here and are caught, which skips that
                     // store.
                     short userHash = Short.parseShort(parts[1]);
                     byte slot = Byte.parseByte(parts[2]);
                     FlagSet flagSet;
                     if ((flagSet = findUserById(userHash)) != null)
                     {
                        users.addElement(new Object[]{flagSet, new MissionState(slot)});
                     }
                  }
                  catch (Exception e)
                  {
                  }
               }
            }
         }
      }
      return users;
   }

   /**
    * Ends the loop after its current pass; the cleanup after the loop still closes sounds.
    */
   public final void requestStop()
   {
      stopRequested = true;
   }

   /**
    * Stops key repeat by clearing every held flag; counters are reset on the next press.
    */
   private void resetHeldKeys()
   {
      leftHeld = false;
      rightHeld = false;
      upHeld = false;
      downHeld = false;
   }

   /**
    * Maps a key to a message and posts it, doing no other work on the event thread. Game actions
    * are tried first, then number keys, then known soft key codes, then the key name.
    */
   public final void keyPressed(int key)
   {
      try
      {
         // getGameAction can throw for a code it doesn't know; the catch lets the raw switch below
         // handle the key.
         switch (getGameAction(key))
         {
            case UP:
               postMessage(upPress);
               return;
            case LEFT:
               postMessage(leftPress);
               return;
            case RIGHT:
               postMessage(rightPress);
               return;
            case DOWN:
               postMessage(downPress);
               return;
            case FIRE:
               // some devices report soft keys as FIRE
               if (key == getKeyCode(FIRE) || key == KEY_NUM5 || key != -6 && key != -7 && key != -20 && key != -21 && key != -22 && key != -19)
               {
                  postMessage(firePress);
                  return;
               }
               break;
            default:
               break;
         }
      }
      catch (Exception e)
      {
      }
      // Reached when the game action gave no answer.
      switch (key)
      {
         case KEY_NUM2:
            postMessage(upPress);
            return;
         case KEY_NUM4:
            postMessage(leftPress);
            return;
         case KEY_NUM5:
            postMessage(firePress);
            return;
         case KEY_NUM6:
            postMessage(rightPress);
            return;
         case KEY_NUM8:
            postMessage(downPress);
            return;
         default:
            // check soft keys:
            if (key == -6 || key == -21 || key == -202 || key == 57345 || key == 268566528)
            {
               // left softkey
               postMessage(softLeftPress);
               return;
            }
            if (key == -7 || key == -22 || key == -19 || key == -203 || key == 1769472 || key == 57346)
            {
               // right softkey
               postMessage(softRightPress);
               return;
            }
            // Codes in neither list fall back to the key name. A name containing soft and 1, or
            // left and soft, is the left soft key, for example Soft1; soft and 2, or right and
            // soft, is the right. If getting or testing the name throws, for example on a null
            // name, the key is ignored.
            try
            {
               String keyName = getKeyName(key);
               String lcKeyName = keyName.toLowerCase();
               if ((lcKeyName.indexOf("soft") >= 0 && lcKeyName.indexOf("1") >= 0) || (lcKeyName.indexOf("left") >= 0 && lcKeyName.indexOf("soft") >= 0))
               {
                  // left soft key
                  postMessage(softLeftPress);
                  return;
               }
               else if ((lcKeyName.indexOf("soft") >= 0 && lcKeyName.indexOf("2") >= 0) || (lcKeyName.indexOf("right") >= 0 && lcKeyName.indexOf("soft") >= 0))
               {
                  // right soft key
                  postMessage(softRightPress);
                  return;
               }
            }
            catch (Exception e)
            {
            }
            // Any other key is ignored.
            return;
      }
   }

   /**
    * Only direction keys send releases; fire and soft keys have no release message.
    */
   public final void keyReleased(int key)
   {
      try
      {
         switch (getGameAction(key))
         {
            case UP:
               postMessage(upRelease);
               return;
            case LEFT:
               postMessage(leftRelease);
               return;
            case RIGHT:
               postMessage(rightRelease);
               return;
            case DOWN:
               postMessage(downRelease);
               return;
            default:
               break;
         }
      }
      catch (Exception e)
      {
      }
      switch (key)
      {
         case KEY_NUM2:
            postMessage(upRelease);
            return;
         case KEY_NUM4:
            postMessage(leftRelease);
            return;
         case KEY_NUM6:
            postMessage(rightRelease);
            return;
         case KEY_NUM8:
            postMessage(downRelease);
            return;
         default:
            return;
      }
   }

   /**
    * Reads the language, music flag and volume, in that order, from at2conf and applies them.
    * Returns false when the store is missing or short, because openRecordInput then gives null or
    * a partial stream and a read throws. Values read before a failure stay applied.
    */
   private boolean loadConfig()
   {
      DataInputStream dataStream = openRecordInput("at2conf");
      try
      {
         // read data:
         language = dataStream.readByte();
         musicOn = dataStream.readBoolean();
         soundPlayer.setVolume(dataStream.readInt());
         return true;
      }
      catch (Exception e)
      {
         return false;
      }
      finally
      {
         try
         {
            dataStream.close();
         }
         catch (Exception e)
         {
         }
      }
   }

   /**
    * Writes the three settings in the order loadConfig reads them, then replaces at2conf; a write
    * failure leaves the old store in place.
    */
   private void saveConfig()
   {
      ByteArrayOutputStream bStream = new ByteArrayOutputStream();
      DataOutputStream stream = new DataOutputStream(bStream);
      try
      {
         // write config data:
         stream.writeByte(language);
         stream.writeBoolean(musicOn);
         stream.writeInt(soundPlayer.volume);
      }
      catch (Exception e)
      {
         return;
      }
      finally
      {
         try
         {
            stream.close();
         }
         catch (Exception e)
         {
         }
      }
      saveRecord("at2conf", bStream.toByteArray());
   }

   /**
    * Deletes the store and creates it again holding one record; in a new store the first record
    * gets id 1, the id openRecordInput reads. Failures are swallowed.
    */
   public static void saveRecord(String name, byte[] data)
   {
      deleteRecord(name);
      try
      {
         RecordStore store = RecordStore.openRecordStore(name, true);
         store.addRecord(data, 0, data.length);
         store.closeRecordStore();
      }
      catch (Exception e)
      {
      }
   }

   /**
    * The error for a missing store is swallowed.
    */
   public static void deleteRecord(String name)
   {
      try
      {
         RecordStore.deleteRecordStore(name);
      }
      catch (Exception e)
      {
      }
   }

   /**
    * Reads record 1 fully into memory and closes the store, so the stream stays usable; returns
    * null when the store or record is missing.
    */
   public static DataInputStream openRecordInput(String name)
   {
      try
      {
         RecordStore store = RecordStore.openRecordStore(name, false);
         DataInputStream dataStream = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
         store.closeRecordStore();
         return dataStream;
      }
      catch (Exception e)
      {
         return null;
      }
   }

   /**
    * Exact name match over the record stores listed for this MIDlet suite; returns false when
    * there are none.
    */
   public static boolean recordStoreExists(String name)
   {
      String[] stores;
      if ((stores = RecordStore.listRecordStores()) != null)
      {
         for (int i = 0; i < stores.length; i++)
         {
            if (stores[i].compareTo(name) == 0) return true;
         }
      }
      return false;
   }

   /**
    * Returns a value from 0 to max - 1; max must be positive.
    */
   public static int randomInt(int max)
   {
      return random.nextInt(max);
   }

   /**
    * Performs a 16:16 fixed point division.
    */
   public static final int fixedDivide(int dividend, int divisor)
   {
      // Shifting left by 32 before dividing and right by 16 afterwards keeps 16 extra fraction
      // bits through the division. Example: 3.0 is 196608 and 2.0 is 131072; 196608 << 32 divided
      // by 131072 is 6442450944, which shifted right by 16 gives 98304, or 1.5. A zero divisor
      // throws ArithmeticException.
      return (int)((((long)dividend << 32) / divisor) >> 16);
   }

   /**
    * Performs a 16:16 fixed point multiplication.
    */
   public static final int fixedMultiply(int factorA, int factorB)
   {
      // The product is taken in 64 bits before dropping 16 fraction bits. Example: 1.5 (98304)
      // times 2.0 (131072) is 12884901888, which shifted right by 16 gives 196608, or 3.0. Results
      // outside the int range are truncated by the cast.
      long big = (long)factorA * factorB;
      return (int)(big >> 16);
   }

   /**
    * Pointer callbacks box the point into Integer[]{x, y} for the game thread.
    */
   public final void pointerPressed(int x, int y)
   {
      postMessage(new Message((short) 23, new Integer[]{new Integer(x), new Integer(y)}));
   }

   public final void pointerReleased(int x, int y)
   {
      postMessage(new Message((short) 25, new Integer[]{new Integer(x), new Integer(y)}));
   }

   public final void pointerDragged(int x, int y)
   {
      postMessage(new Message((short) 24, new Integer[]{new Integer(x), new Integer(y)}));
   }

   /**
    * Records the file name and returns its index as the image id; nothing is loaded yet.
    */
   private static short registerImage(String filename)
   {
      short id = (short)imageRegistry.size();
      imageRegistry.addElement(new Object[]{filename, null});
      return id;
   }

   /**
    * Loads "/" plus the file name on first use and caches it. On failure it returns null and
    * leaves the cache empty, so a later call tries again; an id outside the registry also gives
    * null.
    */
   public static Image getImage(int id)
   {
      try
      {
         Object[] i;
         if (((Image)(i = (Object[])imageRegistry.elementAt(id))[1]) == null)
         {
            i[1] = Image.createImage("/" + (String)i[0]);
         }
         return (Image)i[1];
      }
      catch (Exception e)
      {
         return null;
      }
   }

   /**
    * A size of 0 marks a whole-image sprite for getSprite.
    */
   private static short registerSpriteFromImage(int id)
   {
      return registerSprite(id, 0, 0);
   }

   /**
    * Returns the next sprite id; the image id and frame size are stored boxed as Short.
    */
   private static short registerSprite(int id, int width, int height)
   {
      short spriteId = (short)spriteRegistry.size();
      spriteRegistry.addElement(new Object[]{new Short((short)id), new Short((short)width), new Short((short)height), null});
      return spriteId;
   }

   /**
    * Builds the sprite from its image on first use. A size of 0 or less makes one frame of the
    * whole image; otherwise frames have the given size. An image that is not a whole multiple of
    * that size is rejected by the Sprite constructor, and this returns null. A missing image
    * returns null without caching anything.
    */
   public static Sprite getSprite(int id)
   {
      try
      {
         Object[] s;
         short imageId;
         int width, height;
         Image image;
         if (((Sprite)(s = (Object[])spriteRegistry.elementAt(id))[3]) == null)
         {
            imageId = ((Short)s[0]).shortValue();
            width = ((Short)s[1]).shortValue();
            height = ((Short)s[2]).shortValue();
            if ((image = getImage(imageId)) != null)
            {
               if (width <= 0 || height <= 0)
               {
                  s[3] = new Sprite
                     (
                        image
                     );
               }
               else
               {
                  s[3] = new Sprite
                     (
                        image,
                        width,
                        height
                     );
               }
            }
         }
         return (Sprite)s[3];
      }
      catch (Exception e)
      {
         return null;
      }
   }

   /**
    * A tile sheet with 32 and 0 as its last two arguments.
    */
   private static short registerTile(int id)
   {
      return registerTileSheet(id, 32, 0);
   }
   
   /**
    * Returns the next tile id; the three ints are kept until getTileSheet builds the TextRenderer.
    */
   private static short registerTileSheet(int id, int textLineWidth, int frames)
   {
      short tileId = (short)tileRegistry.size();
      tileRegistry.addElement(new Object[]{new int[]{id, textLineWidth, frames}, null});
      return tileId;
   }

   /**
    * Builds and caches the TextRenderer from the stored arguments on first use; returns null for
    * an unknown id or a failing constructor.
    */
   public static TextRenderer getTileSheet(int id)
   {
      try
      {
         Object[] s;
         int[] params = (int[])(s = (Object[])tileRegistry.elementAt(id))[0];
         if (s[1] == null)
         {
            s[1] = new TextRenderer
            (
               params[0],
               params[1],
               params[2]
            );
         }
         return (TextRenderer)s[1];
      }
      catch (Exception e)
      {
         return null;
      }
   }

   /**
    * Drops the cached image for an id; bad ids are ignored.
    */
   private static void clearImage(int id)
   {
      try
      {
         Object[] i;
         (i = (Object[])imageRegistry.elementAt(id))[1] = null;
      }
      catch (Exception e)
      {
      }
   }

   /**
    * Drops a sprite together with its image, so both reload on next use.
    */
   public static void clearSprite(int id)
   {
      try
      {
         Object[] s;
         clearImage(((Short)(s = (Object[])spriteRegistry.elementAt(id))[0]).shortValue());
         s[3] = null;
      }
      catch (Exception e)
      {
      }
   }

   /**
    * Drops every cached image and sprite, releases the font of every built tile sheet, then asks
    * for garbage collection. Registrations stay, so each getter rebuilds on demand.
    */
   private static void unloadAll()
   {
      Object[] i, s, t;
      TextRenderer t2;
      int n;
      for (n = 0; n < imageRegistry.size(); n++)
      {
         (i = (Object[])imageRegistry.elementAt(n))[1] = null;
      }
      for (n = 0; n < spriteRegistry.size(); n++)
      {
         (s = (Object[])spriteRegistry.elementAt(n))[3] = null;
      }
      for (n = 0; n < tileRegistry.size(); n++)
      {
         if ((t = (Object[])tileRegistry.elementAt(n))[1] != null)
         {
            (t2 = (TextRenderer)t[1]).releaseFont();
            t[1] = null;
         }
      }

      // manually run the garbage collector:
      System.gc();
   }

   /**
    * Reads a JAR resource into a byte array in 128-byte chunks until read returns -1. A missing
    * resource gives a null stream; the read then throws, and the method returns null.
    */
   private byte[] readResource(String name)
   {
      InputStream ins = null;
      try
      {
         ins = getClass().getResourceAsStream("/" + name);
         ByteArrayOutputStream bOut = new ByteArrayOutputStream();
         int bytesRead;
         byte[] buffer = new byte[128];
         for (bytesRead = 0; bytesRead != -1; )
         {
            if ((bytesRead = ins.read(buffer)) > 0)
            {
               bOut.write(buffer, 0, bytesRead);
            }
         }
         return bOut.toByteArray();
      }
      catch (Exception e)
      {
         return null;
      }
      finally
      {
         try
         {
            if (ins != null) ins.close();
         }
         catch (Exception e)
         {
         }
      }
   }

   /**
    * With a Displayable, such as the text input form, shows it in place of this canvas. With null,
    * returns to this canvas and posts message 1 so the whole screen is repainted.
    */
   public static void setDisplay(Displayable displayable)
   {
      if (displayable != null)
      {
         Display.getDisplay(midlet).setCurrent(displayable);
         return;
      }
      // return to the game canvas and repaint it
      Display.getDisplay(midlet).setCurrent(instance);
      postMessage(new Message((short) 1));
   }

}
