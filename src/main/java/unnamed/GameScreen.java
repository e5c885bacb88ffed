/*
 * Runs the main map screen of a tile-based management game: it builds a random map or reads a
 * saved one, draws the tile grid in an isometric projection, moves a cursor and camera, and runs a
 * timed economy of visitors, income and upkeep. The constructor fills the static grid and
 * projection values, onShow registers the HUD and takes the key handlers, and handleMessage
 * switches panels and the static mode that steers shiftCursor, fire and paint. Each frame, update
 * steps the camera and the simulation, and paint draws the tiles and then the cursor. After the
 * map changes, clearReach must run before rebuildReach, and rebuildPopularity and rebuildWishList
 * then read their results.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class GameScreen extends Component {

   /**
    * Rotation constants: screenToWorld rotates screen offsets by +45 degrees and worldToScreen
    * rotates map offsets by −45 degrees, so the two conversions undo each other.
    */
   public  static final double SIN_45        = Math.sin(Math.PI / 4.0);
   public  static final double COS_45        = Math.cos(Math.PI / 4.0);
   public static final double SIN_MINUS_45  = Math.sin(-Math.PI / 4.0);
   public static final double COS_MINUS_45  = Math.cos(-Math.PI / 4.0);
   /**
    * The live screen, set by the constructor and cleared by release; cancel and fire address the
    * messages they post to it, so it must be non-null whenever they run.
    */
   public static GameScreen instance;
   public Button      softLeftButton;
   public Button      softRightButton;
   public CircularGauge dayClock;
   public BuildMenu   buildMenu;
   public MenuPanel   menuPanel;
   public ShopScreen  shopScreen;
   public ShopInfoPanel shopInfo;
   public ItemScreen  itemScreen;
   public MissionPanel     upgradeScreen;
   public ItemBrowser       itemBrowser;
   public StatusScreen      statusScreen;
   public ActionMenuScreen  actionMenu;
   public GameSaver         gameSaver;
   public Menu        menu;
   /**
    * Static cursor mode read by shiftCursor, fire, cancel, activate, update and paint. In the
    * code, 0 browses and picks flagged tiles, 1 places selectedObject, 2 picks an isSellable
    * object, 3 places where canEnter allows, and 4 picks the top creature of a PipeTile; paint
    * draws no cursor for any other value.
    */
   public static       byte     mode;
   /**
    * Wall-clock milliseconds at which the current day ends and the next economy tick is due.
    * rebindInput rebuilds both from dayTimeLeft, which is how a pause stops the day clock.
    */
   public long  dayEndTime;
   public long  nextTickTime;
   /**
    * Milliseconds left in the day, out of 180000. It is saved and restored, and update refreshes
    * it only while not paused.
    */
   public int   dayTimeLeft;
   /**
    * While true, update skips scrolling and simulation, and pointer press and release are ignored.
    * Each panel opened in handleMessage sets it, and each close clears it.
    */
   public boolean   paused;
   /**
    * Gates happiness, and through it visitor income and pickups. It is set once by checkZooOpen,
    * or at the start for mission kind 0.
    */
   public boolean   zooOpen;
   /**
    * Map size in tiles. The constructor replaces these defaults before any tile is made, and every
    * bounds check in this class compares against them.
    */
   public static       short    mapWidth = 30;
   public static       short    mapHeight= 30;
   /**
    * Screen pixel position of the top of tile (0,0)'s bounding box, recomputed from cameraPos by
    * every update. Each tile's drawing position is this plus multiples of isoHalfX and isoHalfY.
    */
   public static       int      screenOffsetX;
   public static       int      screenOffsetY;
   /**
    * Home tile. rebuildReach starts wall reach from it, a new game puts the cursor on it, and
    * drops in update never land on it.
    */
   public static       short    homeX;
   public static       short    homeY;
   /**
    * Bounds of the current paint clip, refreshed at the start of each paint.
    */
   public static Rect     clipRect;
   /**
    * Horizontal padding of one sprite width, added to both clip edges so that tiles whose sprites
    * overlap the clip from outside still get drawn.
    */
   public static int marginX;
   /**
    * Tallest sprite height seen so far. It starts at the grass height and only updateMaxHeight
    * raises it; paint extends the clip bottom by it so that tall sprites rooted below the clip
    * still get drawn.
    */
   public static int tileHeight;
   public static int spriteWidth;
   public static int spriteHeight;
   /**
    * Half and quarter sprite sizes. One tile step in x or y moves isoHalfX across the screen and
    * isoHalfY up or down.
    */
   public static int isoHalfX;
   public static int isoHalfY;
   public static int isoQuarterX;
   /**
    * isoDiagonal is the number of screen pixels per map unit along the rotated x axis, isoRatio is
    * the vertical squash, and isoScale is their product for the y axis. With a 32×16 grass sprite
    * these are sqrt(512) ≈ 22.63, 0.5 and ≈ 11.31.
    */
   public static double isoDiagonal;
   public static double isoRatio;
   public static double isoScale;
   /**
    * Map coordinate shown at the screen centre. It is static so the static conversions can read
    * it, and clampCamera keeps it within 0..mapWidth during drags.
    */
   public static FloatPoint     cameraPos;
   /**
    * Smooth scroll state. shiftCursor sets cameraTarget and, on a full draw, splits the gap into
    * ten cameraStep parts and sets scrollSteps to 10; each unpaused update applies one step.
    */
   public FloatPoint cameraTarget;
   public FloatPoint cameraStep;
   public byte scrollSteps;
   /**
    * Shared scratch points. screenOrigin and worldPoint carry the inputs and outputs of the
    * conversions, and screenPoint receives centerOn, alignBottom and alignCenter; every call
    * overwrites them, so read a result before the next conversion.
    */
   public static FloatPoint     screenOrigin;
   public static FloatPoint     worldPoint;
   public static FloatPoint    screenPoint;
   /**
    * Map grid indexed [x][y]. The constructor fills every cell left null with an EmptyNode, so
    * later code reads in-range cells without null checks.
    */
   public static MapObject[][]  tiles;
   public Sprite cursorSprite;
   public TextLabel    messageLabel;
   public NumberDisplay     moneyDisplay;
   public NumberDisplay     dayDisplay;
   public NumberDisplay     popularityDisplay;
   public ImageSprite       dayIcon;
   public ImageSprite       popularityIcon;
   public ImageSprite       moneyIcon;
    /**
     * Cursor tile. shiftCursor keeps it within 0..mapWidth−1 and 0..mapHeight−1, which the
     * unchecked tiles[cursorX][cursorY] reads rely on.
     */
    public short cursorX;
    public short cursorY;
   /**
    * Last pointer position in screen pixels. Each accepted drag move replaces it, so drag deltas
    * are incremental.
    */
   public  int   touchX;
   public  int   touchY;
   /**
    * Set once a drag has moved at least one tile, so that the release ends the drag and is not
    * read as a tap.
    */
   public  boolean  dragging;
   /**
    * The last ten per-move drag deltas in map units, and their weighted mean, which pushVelocity
    * keeps and onPointerDrag subtracts from the camera.
    */
   public FloatPoint[]  trailPoints;
   public  FloatPoint   smoothedVelocity;
    /**
     * Object in focus; what it holds depends on mode. It is the collectable on a flagged tile in
     * mode 0, the template to place in modes 1 and 3, and the picked object in modes 2 and 4.
     */
    public MapObject selectedObject;
   /**
    * Anchor of a two-step Wall path or PipeTile rectangle in mode 1; −1 means no anchor has been
    * set.
    */
   public short selectStartX = -1;
   public short selectStartY = -1;
   /**
    * Path from the anchor to the cursor for Wall placement, taken from findPath. shiftCursor,
    * placeBuilding and cancel return it to the PairList pool before dropping it.
    */
   public PairList selectionPath;
   /**
    * Generation counter raised by every paint and every findPath call. findPath compares tile
    * stamps with it, so cells stamped in an earlier generation count as unvisited without the grid
    * being cleared.
    */
   public static short  frameCounter;
   /**
    * Worker lists. update resets every member each frame, and the economy tick grows or shrinks
    * visitorList by one toward its target.
    */
   public Vector visitorList;
   public Vector keeperList;
   public Vector cleanerList;
   public Vector greenKeeperList;
   public Vector  creatureList;
   public Vector buildingList;
   public Vector  pipeList;
   public Vector roadList;
   public Vector  plantList;
   public Vector    objectList;
   /**
    * Byte entries rebuilt by rebuildWishList, always led by four −1 entries.
    */
   public Vector    wishList;
   /**
    * Tiles queued by markDirty; the next unpaused update calls fillCells on each of them and
    * empties the queue.
    */
   public Vector    dirtyTiles;
   /**
    * Float balance. Placing subtracts prices, each tick adds income and day end subtracts upkeep.
    * It may go below zero, which drives warningCountdown.
    */
   public float     money;
   public int       dayNumber;
   public int   popularity;
   public int   newVisitors;
   /**
    * Counts whose ratio servicesFound/servicesWanted feeds happiness; the ratio is taken as 1 when
    * nothing was wanted. Both reset at day end.
    */
   public int      servicesWanted;
   public int      servicesFound;
   /**
    * Adds wish entry 3 when non-zero and sets the marker drop chance to foodShopCount×10 percent.
    */
   public short foodShopCount;
   /**
    * Entrance fee, 1 at the start. It divides the value for money and the greenery score, and it
    * multiplies visitor income and pickup points.
    */
   public float         entranceFee;
   /**
    * Ratios in 0..1, recomputed on each economy tick: cleanliness falls as trash grows, greenery
    * comes from the fee score plus plant remaining values, and healthRatio is the mean capped
    * creature cooldown.
    */
   public float      greenery;
   public float    cleanliness;
   public float      healthRatio;
   public float        valueForMoney;
   public float      happiness;
   /**
    * Visitors and money gained since the day began; day end pushes them into the histories and
    * resets them.
    */
   public int             visitorsToday;
   public float    earnedToday;
   public float        earnedYesterday;
   /**
    * The last ten days of visitors and whole-unit earnings, oldest first.
    */
   public int[] visitorHistory;
   public int[] earningsHistory;
   public byte      warningCountdown;
   /**
    * Complaint counters; in this class they are only reset, all to zero at day end.
    */
   public short    garbageComplaints;
     public short    vegetationComplaints;
     public short    friesShopComplaints;
     public short    burgerShopComplaints;
     public short    iceCreamShopComplaints;
     public short    restroomComplaints;
     public short    feeComplaints;
     public short    scaredAnimalComplaints;
     public short    enclosureComplaints;
     public short    hungryAnimalComplaints;
   /**
    * trashList size, set against the cap max(2×visitors, 10), sets cleanliness and stops marker
    * drops. pickupList is kept smaller than the visitor count.
    */
   public Vector    trashList;
   public Vector    pickupList;
   public ImageSprite backBuffer;
   /**
    * Frame countdowns for drop attempts and ambient sounds; each is reset to a random value once
    * it goes negative.
    */
   public short dropTimer;
   public short soundTimer;
   /**
    * Layer for floating text popups, such as the money gained from a pickup.
    */
   public FloatingTextLayer  floatingText;
   public Sprite grassFade;
   /**
    * Six fence sprites in the constructor's fixed order; all of them are fed to updateMaxHeight.
    */
   public Sprite[] tileSprites;
   public Sprite buildingIconSprite;
   public Sprite emoticonSprite;
   public Sprite    doorSprite;
   public Sprite    foodSprite;
   public Sprite    coinSprite;
   public Sprite    trashSprite;
   /**
    * Counts down on each unpaused update and wraps from below 0 back to 10, which gives an
    * 11-frame cycle.
    */
   public byte    animTick;
   /**
    * Collects sprites while paintTiles walks the grid and paints them in one pass at the end;
    * layout sizes it to the screen width.
    */
   public  SpriteLayer   spriteLayer = new SpriteLayer();
   public FlagSet flagSet;
   /**
    * Mission state. handleMessage, cancel and fire consult it before acting, and its kind picks
    * the map size, the starting money and whether debt warnings apply.
    */
   public MissionState  missionState;
   /**
    * Icon and list of the popup opened by message 128. While listMenu is set, pointer presses are
    * ignored and message 132 does nothing.
    */
   public ImageSprite  popupIcon;
   public ListMenu listMenu;

  /**
   * Carves empty space. It picks size random points within a size×size square centred on (centerX,
   * centerY) and sets the 3×3 block around each point to null. For example, size 5 at x = 1 gives
   * startX = 1 − 2 = −1, so the points fall in columns −1..3 and clearing reaches columns 0..4.
   */
  private static void clearPatch(int centerX, int centerY, int size) {
      int startX = centerX - size / 2;
      int startY = centerY - size / 2;

      for(int i = 0; i < size; ++i) {
         int patchX = startX + Assets.randomInt(size);
         int patchY = startY + Assets.randomInt(size);

         for(int tileX = patchX - 1; tileX <= patchX + 1; ++tileX) {
            for(int tileY = patchY - 1; tileY <= patchY + 1; ++tileY) {
               // Cells outside the map are skipped, so a centre near or past an edge clears only
               // the part that lies inside.
               if(tileX >= 0 && tileX < mapWidth && tileY >= 0 && tileY < mapHeight) {
                  tiles[tileX][tileY] = null;
               }
            }
         }
      }

   }

   /**
    * Ensures floor in the 3×3 block centred on a tile. The block is clamped so it stays within
    * columns and rows 1..size−2 and never touches the border ring.
    */
   private static void ensureFloor(int tileX, int tileY) {
      // Moving to the block's top-left corner and clamping it to 1..size−4 keeps all three cells
      // inside. For example, mapWidth 22 and tileX 21 give 20, which is clamped to 18, so the
      // block covers columns 18..20.
      --tileX;
      --tileY;
      if(tileX < 1) {
         tileX = 1;
      } else if(tileX > mapWidth - 4) {
         tileX = mapWidth - 4;
      }

      if(tileY < 1) {
         tileY = 1;
      } else if(tileY > mapHeight - 4) {
         tileY = mapHeight - 4;
      }

      for(int floorX = tileX; floorX < tileX + 3; ++floorX) {
         for(int floorY = tileY; floorY < tileY + 3; ++floorY) {
            // Existing cells are kept; only null cells become floor.
            if(tiles[floorX][floorY] == null) {
               tiles[floorX][floorY] = new SpriteGroup(floorX, floorY);
            }
         }
      }

   }

   /**
    * Builds a new game when is is null, and otherwise reads a saved one from the stream, which it
    * always closes; any read failure comes out as IOException. Static fields are overwritten, so
    * building another instance replaces the shared state of this one.
    */
   public GameScreen(FlagSet flagSet, MissionState missionState, DataInputStream is) throws IOException {
      // Static state is reset first: clipRect and instance are replaced and frameCounter restarts,
      // because static fields outlive earlier instances.
      clipRect = new Rect();
      instance = this;
      frameCounter = 0;
      this.flagSet      = flagSet;
      this.missionState = missionState;
      x = 0;
      y = 0;
      width  = Assets.screenWidth;
      height = Assets.screenHeight;
      // The grass sprite's size sets every projection constant below, so the whole projection is
      // scaled to the grass tile.
      Sprite grassSprite = Assets.getSprite(Assets.mapGrass);
      spriteWidth = grassSprite.getWidth();
      spriteHeight = grassSprite.getHeight();
      isoHalfX = spriteWidth / 2;
      isoHalfY = spriteHeight / 2;
      isoQuarterX = spriteWidth / 4;
      marginX = spriteWidth;
      tileHeight = spriteHeight;
      // spriteWidth*spriteWidth/2 is integer division before the square root, so for an odd width
      // the half is rounded down first; for width 32 it is exactly 512.
      isoDiagonal = Math.sqrt((double)(spriteWidth * spriteWidth / 2));
      isoRatio = (double)spriteHeight / (double)spriteWidth;
      isoScale = isoDiagonal * isoRatio;
      screenOrigin = new FloatPoint();
      worldPoint = new FloatPoint();
      screenPoint = new FloatPoint();
      // In Vector(capacity, increment), the second argument is how much the list grows each time
      // it is full.
      this.visitorList = new Vector(10, 10);
      this.keeperList = new Vector(5, 5);
      this.cleanerList = new Vector(5, 5);
      this.greenKeeperList = new Vector(5, 5);
      this.creatureList  = new Vector(10, 10);
      this.buildingList = new Vector(10, 10);
      this.pipeList      = new Vector(10, 10);
      this.roadList    = new Vector(50, 20);
      this.plantList      = new Vector(20, 10);
      this.objectList  = new Vector(20, 10);
      this.wishList    = new Vector(4);
      this.dirtyTiles    = new Vector(5, 5);
      this.trashList    = new Vector(5, 5);
      this.pickupList    = new Vector(5, 5);
      this.visitorHistory   = new int[10];
      this.earningsHistory = new int[10];
    // cameraPos is static and replaced here, so the camera of any earlier screen is dropped.
    cameraPos    = new FloatPoint();
    this.cameraTarget = new FloatPoint();
    this.cameraStep   = new FloatPoint();
    this.scrollSteps  = 0;
    this.grassFade       = Assets.getSprite(Assets.grassFadeOut);
    this.tileSprites    = new Sprite[6];
    this.tileSprites[0] = Assets.getSprite(Assets.fencePolar);
    this.tileSprites[1] = Assets.getSprite(Assets.fenceDesert);
    this.tileSprites[2] = Assets.getSprite(Assets.fenceSwamp);
    this.tileSprites[3] = Assets.getSprite(Assets.fencePlainLands);
    this.tileSprites[4] = Assets.getSprite(Assets.fenceMountain);
    this.tileSprites[5] = Assets.getSprite(Assets.fenceJungle);

    // Raising tileHeight to the tallest fence lets the bottom padding in paint cover fences rooted
    // below the clip.
    for(int i = 0; i < tileSprites.length; ++i) {
       updateMaxHeight(tileSprites[i]);
    }

    buildingIconSprite = Assets.getSprite(Assets.buildingIcons);
    emoticonSprite = Assets.getSprite(Assets.emoticons);
    doorSprite   = Assets.getSprite(Assets.wcDoor);
    foodSprite        = Assets.getSprite(Assets.food);
    coinSprite        = Assets.getSprite(Assets.coin);
    trashSprite = Assets.getSprite(Assets.trash);
    // These counters start fresh even on a load, because the stream holds no value for them.
    this.servicesWanted = 0;
    this.servicesFound  = 0;
    this.valueForMoney    = 1.0F;
    this.foodShopCount = 0;
    // A null stream starts a new game; otherwise each field is read in one fixed order that the
    // writer of the stream must match.
    if(is == null) {
       // Kind 0 starts with 50000 money, and every other kind with 20000.
       this.money = missionState.kind == 0?50000.0F:20000.0F;
       this.earnedToday   = 0.0F;
       this.dayNumber = 1;
         this.entranceFee = 1.0F;
       this.popularity = 0;
       this.newVisitors = 0;
       this.visitorsToday   = 0;
         this.cleanliness = 1.0F;
       this.greenery  = 0.0F;
         this.healthRatio     = 0.0F;
       this.happiness = 0.0F;
       // 180000 ms is one full 180-second day.
       this.dayTimeLeft  = 180000;
       // −1 means no debt warning is running.
       this.warningCountdown   = -1;
       // Map size depends on mission kind: 22 for kind 0, 46 for kind 1, and 36 + kind for all
       // others, so kind 2 gives 38. Only kind 0 starts with zooOpen already true.
       if(missionState.kind == 0) {
          mapWidth = mapHeight = 22;
          this.zooOpen = true;
       } else {
          if(missionState.kind == 1) {
             mapWidth = mapHeight = 46;
          } else {
             mapWidth = mapHeight = (short)(36 + missionState.kind);
          }

          this.zooOpen = false;
       }

        // buildMap creates the tiles and the entrance. The cursor then starts at homeX and homeY,
        // which must be valid map cells by this point.
        buildMap();
        this.cursorX = homeX;
       this.cursorY = homeY;
         // Adding 0.5 centres the camera on the middle of the tile rather than its corner.
         cameraPos.setPosition(this.cursorX + 0.5F, this.cursorY + 0.5F);
         this.cameraTarget.setPosition(cameraPos.x, cameraPos.y);
        } else {
            try {
                // The mission step is read first; every later read depends on this fixed order.
                missionState.step = is.readInt();
                this.money = is.readFloat();
                this.earnedToday = is.readFloat();
                this.dayNumber = is.readInt();
              this.entranceFee = is.readFloat();
                this.popularity = is.readInt();
                this.newVisitors = is.readInt();
                this.visitorsToday = is.readInt();
              this.cleanliness = is.readFloat();
                this.greenery = is.readFloat();
              this.healthRatio = is.readFloat();
                this.happiness = is.readFloat();
                this.warningCountdown = is.readByte();
                this.zooOpen = is.readBoolean();

                // Each history array has ten entries, so exactly ten ints are read for each.
                for(int i = 0; i < this.visitorHistory.length; ++i) {
                   this.visitorHistory[i] = is.readInt();
                }

                for(int i = 0; i < this.earningsHistory.length; ++i) {
                   this.earningsHistory[i] = is.readInt();
                }

                this.dayTimeLeft = is.readInt();
                this.cursorX = is.readShort();
                this.cursorY = is.readShort();
                cameraPos.setPosition(this.cursorX + 0.5F, this.cursorY + 0.5F);
                this.cameraTarget.setPosition(cameraPos.x, cameraPos.y);
                // The map size comes after the cursor, and the per-list counts follow it, before
                // any tile data.
                mapWidth = is.readShort();
                mapHeight = is.readShort();
                short plantCount = is.readShort();
                short creatureCount = is.readShort();
                short visitorListCount = is.readShort();
                short keeperListCount = is.readShort();
                short cleanerListCount = is.readShort();
                short greenKeeperListCount = is.readShort();
                short markerCount = is.readShort();
                short pickupCount = is.readShort();
                // Tile codes are read row by row with x running fastest: 0 AutoTile, 1
                // SpriteGroup, 2 Wall, 3 Turret and 4 PipeTile (each followed by a kind byte), 5
                // Goal. Any other code leaves the cell null for the EmptyNode fill below.
                tiles = new MapObject[mapWidth][mapHeight];

                for (int row = 0; row < mapHeight; ++row) {
                   for( int col = 0; col < mapWidth; ++col) {
                      byte tileType;
                      if((tileType = is.readByte()) == 0) {
                         tiles[col][row] = new AutoTile(col, row);
                      } else if(tileType == 1) {
                         tiles[col][row] = new SpriteGroup(col, row);
                      } else if(tileType == 2) {
                         // Walls, turrets, pipes and goals go through placeAt rather than a direct
                         // grid write.
                         Wall wall;
                         (wall = new Wall()).placeAt(col, row);
                      } else if(tileType == 3) {
                         byte kind = is.readByte();
                         Turret turret;
                         (turret = new Turret(kind)).placeAt(col, row);
                      } else if(tileType == 4) {
                         byte kind = is.readByte();
                         PipeTile pipe;
                         (pipe = new PipeTile(kind)).placeAt(col, row);
                      } else if(tileType == 5) {
                         Goal goal;
                         (goal = new Goal()).placeAt(col, row);
                      }
                   }
                }

                // Each plant record is x, y and kind as bytes followed by a short remaining value,
                // 5 bytes in all.
                for( int i = 0; i < plantCount; ++i) {
                   byte tileX = is.readByte();
                   byte tileY = is.readByte();
                   byte kind = is.readByte();
                   short remaining = is.readShort();
                   Gate plant;
                   (plant = new Gate(kind)).remaining = remaining;
                   plant.placeAt(tileX, tileY);
                }

                // Creature records have the same shape, and their short is restored as cooldown.
                for( int i = 0; i < creatureCount; ++i) {
                   byte tileX = is.readByte();
                   byte tileY = is.readByte();
                   byte kind = is.readByte();
                   short cooldown = is.readShort();
                   Creature creature;
                   (creature = new Creature(kind)).cooldown = cooldown;
                   creature.placeAt(tileX, tileY);
                }

                // Worker records are x, y and kind. A negative x or y leaves the worker off the
                // map but still in its list; placed workers get state 1.
                for( int i = 0; i < visitorListCount; ++i) {
                   byte tileX = is.readByte();
                   byte tileY = is.readByte();
                   byte kind = is.readByte();
                   Worker worker = new Worker(kind);
                   if(tileX >= 0 && tileY >= 0) {
                      worker.placeAt(tileX, tileY);
                      worker.state = 1;
                   }

                   this.visitorList.addElement(worker);
                }

                for( int i = 0; i < keeperListCount; ++i) {
                   byte tileX = is.readByte();
                   byte tileY = is.readByte();
                   byte kind = is.readByte();
                   Worker worker = new Worker(kind);
                   if(tileX >= 0 && tileY >= 0) {
                      worker.placeAt(tileX, tileY);
                      worker.state = 1;
                   }

                   this.keeperList.addElement(worker);
                }

                for( int i = 0; i < cleanerListCount; ++i) {
                   byte tileX = is.readByte();
                   byte tileY = is.readByte();
                   byte kind = is.readByte();
                   Worker worker = new Worker(kind);
                   if(tileX >= 0 && tileY >= 0) {
                      worker.placeAt(tileX, tileY);
                      worker.state = 1;
                   }

                   this.cleanerList.addElement(worker);
                }

                for( int i = 0; i < greenKeeperListCount; ++i) {
                   byte tileX = is.readByte();
                   byte tileY = is.readByte();
                   byte kind = is.readByte();
                   Worker worker = new Worker(kind);
                   if(tileX >= 0 && tileY >= 0) {
                      worker.placeAt(tileX, tileY);
                      worker.state = 1;
                   }

                   this.greenKeeperList.addElement(worker);
                }

                // Markers come from Marker.obtain and keep their saved frame.
                for( int i = 0; i < markerCount; ++i) {
                   byte tileX = is.readByte();
                   byte tileY = is.readByte();
                   byte frame = is.readByte();
                   Marker marker;
                   (marker = Marker.obtain()).frame = frame;
                   marker.placeAt(tileX, tileY);
                }

                // Pickups come from Pickup.obtain and keep their saved points.
                for( int i = 0; i < pickupCount; ++i) {
                   byte tileX = is.readByte();
                   byte tileY = is.readByte();
                   short points = is.readShort();
                   Pickup pickup;
                   (pickup = Pickup.obtain()).points = points;
                   pickup.placeAt(tileX, tileY);
                }
            } catch (Exception e) {
                // a save that cannot be read whole is not played; LoadScreen goes back to the menu
                throw new IOException(e.toString());
            } finally {
                // The stream is closed on success and on failure alike, and close errors are
                // ignored so they cannot replace the read result.
                try {
                   is.close();
                } catch (Exception e) {
                }

            }
        }
        // Every cell still null becomes an EmptyNode, on new and loaded maps alike.
        for(int tileX = 0; tileX < mapWidth; ++tileX) {
          for(int tileY = 0; tileY < mapHeight; ++tileY) {
             if(tiles[tileX][tileY] == null) {
                tiles[tileX][tileY] = new EmptyNode(tileX, tileY);
             }
          }
       }

       // The soft keys start on frames 3 (left) and 2 (right), and pressing them posts messages 7
       // and 8.
       this.softLeftButton = new Button(Assets.getSprite(Assets.softKeys), 3);
       this.softRightButton = new Button(Assets.getSprite(Assets.softKeys), 2);
       this.softLeftButton.onPress = new Message((short)7);
       this.softRightButton.onPress = new Message((short)8);
       this.backBuffer = ImageSprite.createBlank(spriteWidth * 2, spriteWidth * 2);
       this.buildMenu  = new BuildMenu();
       this.menuPanel     = new MenuPanel();
       this.shopScreen    = new ShopScreen();
       this.shopInfo = new ShopInfoPanel();
       this.itemScreen    = new ItemScreen(missionState);
       this.upgradeScreen = new MissionPanel(missionState);
       this.itemBrowser    = new ItemBrowser();
       this.statusScreen  = new StatusScreen();
       this.cursorSprite = Assets.getSprite(Assets.mapCursor);
       this.messageLabel = new TextLabel("");
       this.messageLabel.initFrame();
       this.messageLabel.setVisible(false);
       // HUD numbers start from the loaded or default values; money is shown truncated to an int.
       this.moneyDisplay = new NumberDisplay((int)this.money);
       this.dayDisplay   = new NumberDisplay(this.dayNumber);
       this.popularityDisplay = new NumberDisplay(this.popularity);
       this.dayIcon      = new ImageSprite(Assets.getSprite(Assets.hudIcons), 0, 0);
       this.popularityIcon   = new ImageSprite(Assets.getSprite(Assets.hudIcons), 1, 0);
       this.moneyIcon   = new ImageSprite(Assets.getSprite(Assets.hudIcons), 2, 0);
       this.dayClock      = new CircularGauge();
       // The clock shows elapsed seconds out of 180: 60000 ms left gives 180 − 60 = 120 of 180.
       this.dayClock.setProgress(180 - this.dayTimeLeft / 1000, 180);
       this.floatingText = new FloatingTextLayer();
       // Ten reusable points that pushVelocity rotates in place.
       this.trailPoints   = new FloatPoint[10];

       for(int i = 0; i < this.trailPoints.length; ++i) {
          this.trailPoints[i] = new FloatPoint();
       }

       this.smoothedVelocity = new FloatPoint();
       // The derived state is built in a fixed order: wish list, then clearing of reach flags,
       // then propagation of reach. rebuildReach relies on clearReach having cleared
       // the flags first.
       this.rebuildWishList();
       this.clearReach();
       this.rebuildReach();
       // The first ambient sound comes after 200 to 399 frames.
       this.soundTimer = (short)(200 + Assets.randomInt(200));
   }

    /**
     * Shows the screen. It adds the soft keys, message label, clock, floating text, the three
     * numbers and the three icons to the screen manager, takes every key handler, unpauses and
     * restarts the day timers from dayTimeLeft. It then posts a 53 message that pairs this screen
     * with message 98; case 98 in handleMessage plays sound 1 when mixing is supported.
     */
    public final void onShow() {
       Assets.screenManager.addWidget(this.softLeftButton);
       Assets.screenManager.addWidget(this.softRightButton);
       Assets.screenManager.addWidget(this.messageLabel);
       Assets.screenManager.addWidget(this.dayClock);
       Assets.screenManager.addWidget(this.floatingText);
       Assets.screenManager.addWidget(this.moneyDisplay);
       Assets.screenManager.addWidget(this.popularityDisplay);
       Assets.screenManager.addWidget(this.dayDisplay);
       Assets.screenManager.addWidget(this.dayIcon);
       Assets.screenManager.addWidget(this.popularityIcon);
       Assets.screenManager.addWidget(this.moneyIcon);
       // Handlers are bound before unpausing, and rebindInput follows so that time spent away from
       // this screen is not counted.
       this.bindInputHandlers();
       this.paused = false;
       this.rebindInput();
       Assets.postMessage(new Message((short)53, new Object[]{this, new Message((short) 98)}));
    }

   /**
    * Records the press position and claims the gesture only when not paused and no popup list is
    * open; otherwise the press is left to other widgets. Whether the gesture is a tap or a drag is
    * decided later.
    */
   public final boolean onPointerPress(int x, int y) {
       if(!this.paused && this.listMenu == null) {
           this.touchX = x;
           this.touchY = y;
           return true;
       } else {
           return false;
       }
   }

   /**
    * Converts both the stored and the current pointer positions to map coordinates, so the drag
    * distance is measured in tiles.
    */
   public final void onPointerDrag(int x, int y) {
       screenOrigin.setPosition(this.touchX, this.touchY);
       screenToWorld(screenOrigin, worldPoint);
       float pressX = worldPoint.x;
       float pressY = worldPoint.y;
       screenOrigin.setPosition(x, y);
       screenToWorld(screenOrigin, worldPoint);
       float releaseX = worldPoint.x;
       float releaseY = worldPoint.y;
       float deltaX = releaseX - pressX;
       float deltaY = releaseY - pressY;
       // A drag starts only once either axis has moved a whole tile; after that, every move
       // counts. For example, a move of 0.6 tiles in x and 0.3 in y is ignored and touchX stays
       // put, so small moves add up until they cross the threshold.
       if(this.dragging || Math.max(Math.abs(deltaX), Math.abs(deltaY)) >= 1.0F) {
           this.pushVelocity(deltaX, deltaY);
           // The camera moves against the smoothed delta so the map follows the finger, and is
           // then clamped to the map.
           cameraPos.x -= this.smoothedVelocity.x;
           cameraPos.y -= this.smoothedVelocity.y;
           clampCamera();
           // Storing the new position makes the next delta incremental.
           this.touchX = x;
           this.touchY = y;
           this.dragging = true;
           this.repaint();
       }
   }

   public final void onPointerRelease(int x, int y) {
       if(!this.paused) {
           if(!this.dragging) {
               // a tap selects the tapped tile, or acts on it when it is already selected
               screenOrigin.setPosition(x, y);
               screenToWorld(screenOrigin, worldPoint);
               // The int cast truncates toward zero, so a position at −0.5, just outside the map,
               // lands on tile 0 before shiftCursor clamps it.
               short tileX = (short)(int)worldPoint.x;
               short tileY = (short)(int)worldPoint.y;
               // Tapping the tile already under the cursor acts as fire; any other tap moves the
               // cursor and starts a 10-step scroll to it.
               if(tileX == this.cursorX && tileY == this.cursorY) {
                   this.fire();
               } else {
                   this.cursorX = tileX;
                   this.cursorY = tileY;
                   this.shiftCursor(0, 0, true);
               }
           } else {
               // After a drag the cursor is refreshed without starting a scroll, since the drag
               // already moved the camera. The trail is cleared so the next drag starts from rest.
               this.shiftCursor(0, 0, false);
               this.dragging = false;
               this.clearTrail();
           }

           this.repaint();
       }
   }

   /**
    * True when the cell is inside the map and non-null; getObjectAt checks this before asking for
    * the root.
    */
   private static boolean hasTile(int tileX, int tileY) {
      return tileX >= 0 && tileX < mapWidth && tileY >= 0 && tileY < mapHeight
              && tiles[tileX][tileY] != null;
   }

   /**
    * Maps a screen pixel to map coordinates. It takes the offset from the screen centre, divides x
    * by isoDiagonal and y by isoRatio·isoDiagonal to undo the scale and squash, rotates by +45
    * degrees and adds the camera. With a 32×16 sprite, a pixel 22.63 to the right of centre gives
    * diagX 1 and diagY 0, so map x and y each rise by 0.707.
    */
   private static void screenToWorld(FloatPoint from, FloatPoint to) {
        double toX   = from.x - Assets.centerX;
        double toY   = from.y - Assets.centerY;
        double diagX = toX / isoDiagonal;
        double diagY = toY / isoRatio / isoDiagonal;
        to.x = (float)(diagX * COS_45 - diagY * SIN_45);
        to.y = (float)(diagY * COS_45 + diagX * SIN_45);
        to.x += cameraPos.x;
        to.y += cameraPos.y;
    }

    /**
     * Bounds-checked read of the grid; returns null outside the map.
     */
    public static MapObject tileAt(int tileX, int tileY) {
       return tileX >= 0 && tileX < mapWidth && tileY >= 0 && tileY < mapHeight
               ? tiles[tileX][tileY] : null;
    }

    /**
     * Acts only when missionState.handleEvent accepts the event. Most cases open or close a panel:
     * opening pauses and changes the soft-key frames, while closing takes back the key handlers,
     * unpauses, restarts the day timers and refreshes the cursor. Cases 103, 104, 109 and 113
     * enter modes 1, 2, 3 and 4.
     */
    public final void handleMessage(Message event) {
       if(missionState.handleEvent(event)) {
          switch(event.type) {
             // Type 32 is posted again as a fresh message.
             case 32:
                Assets.postMessage(new Message((short)32));
                break;
             // 98 plays sound 1 only when the sound player supports mixing.
             case 98:
                if(Assets.instance.soundPlayer.mixingSupported) {
                   Assets.instance.soundPlayer.play(1);
                   return;
                }
                break;
             // 99 opens the build menu, hides the message and clears the selection before pausing.
             case 99:
                Assets.screenManager.addWidget(this.buildMenu);
                this.showMessage((String)null);
                this.selectedObject = null;
                this.softLeftButton.setFrameAndTransform(0, 0);
                this.softRightButton.setFrameAndTransform(1, 0);
                this.paused = true;
                return;
             // 100 closes the build menu. The handlers must be bound again because open panels
             // take them.
             case 100:
                Assets.screenManager.removeWidget(this.buildMenu);
                this.softLeftButton.setFrameAndTransform(3, 0);
                this.softRightButton.setFrameAndTransform(2, 0);
                this.bindInputHandlers();
                this.paused = false;
                this.rebindInput();
                this.shiftCursor(0, 0);
                return;
             case 101:
                Assets.screenManager.removeWidget(this.buildMenu);
                Assets.screenManager.addWidget(this.shopScreen);
                return;
             case 102:
                Assets.screenManager.removeWidget(this.shopScreen);
                Assets.screenManager.addWidget(this.buildMenu);
                return;
             // 103 takes the chosen object from event.data, closes the shop, info and item panels
             // and starts placement in mode 1.
             case 103:
                this.selectedObject = (MapObject)event.data;
                Assets.screenManager.removeWidget(this.shopScreen);
                Assets.screenManager.removeWidget(this.shopInfo);
                Assets.screenManager.removeWidget(this.itemScreen);
                // Plant selections use text 176, and everything else uses text 177. shiftCursor
                // shows the same prefixes in mode 1.
                this.showMessage((this.selectedObject instanceof Gate?LocaleStrings.getText(176):LocaleStrings.getText(177)) + " " + this.selectedObject.getName());
                this.softRightButton.setFrameAndTransform(2, 0);
                this.bindInputHandlers();
                this.paused = false;
                this.rebindInput();
                mode = 1;
                this.shiftCursor(0, 0);
                return;
             // 104 closes the build menu and starts picking in mode 2; fire lists 104 in both
             // action arrays of its mode 2 confirmation.
             case 104:
                Assets.screenManager.removeWidget(this.buildMenu);
                this.showMessage(LocaleStrings.getText(178));
                this.softRightButton.setFrameAndTransform(2, 0);
                this.bindInputHandlers();
                this.paused = false;
                this.rebindInput();
                mode = 2;
                this.shiftCursor(0, 0);
                return;
             case 105:
                Assets.screenManager.removeWidget(this.buildMenu);
                Assets.screenManager.addWidget(this.shopInfo);
                return;
             case 106:
                Assets.screenManager.removeWidget(this.shopInfo);
                Assets.screenManager.addWidget(this.buildMenu);
                return;
             case 107:
                Assets.screenManager.removeWidget(this.buildMenu);
                Assets.screenManager.addWidget(this.upgradeScreen);
                return;
             case 108:
                Assets.screenManager.removeWidget(this.upgradeScreen);
                Assets.screenManager.addWidget(this.buildMenu);
                return;
             // 109 starts mode 3 with the object from event.data.
             case 109:
                this.selectedObject = (MapObject)event.data;
                Assets.screenManager.removeWidget(this.upgradeScreen);
                this.showMessage(LocaleStrings.getText(176) + " " + this.selectedObject.getName());
                this.softRightButton.setFrameAndTransform(2, 0);
                this.bindInputHandlers();
                this.paused = false;
                this.rebindInput();
                mode = 3;
                this.shiftCursor(0, 0);
                return;
             // 110 builds a confirmation screen from event.data, an array of title, target, text,
             // confirm actions and cancel actions. Any earlier confirmation screen is removed and
             // released first, and every other panel is closed so that only this one shows.
             case 110: {
                Object[] args = (Object[])event.data;
                String title = (String)args[0];
                MapObject target = (MapObject)args[1];
                String text = (String)args[2];
                Message[] confirmActions = (Message[])args[3];
                Message[] cancelActions = (Message[])args[4];
                this.showMessage((String)null);
                this.selectedObject = null;
                if(this.actionMenu != null) {
                   Assets.screenManager.removeWidget(this.actionMenu);
                   this.actionMenu.release();
                   this.actionMenu = null;
                }

                this.actionMenu = new ActionMenuScreen(title, target, text, confirmActions, cancelActions);
                Assets.screenManager.removeWidget(this.buildMenu);
                Assets.screenManager.removeWidget(this.menuPanel);
                Assets.screenManager.removeWidget(this.shopScreen);
                Assets.screenManager.removeWidget(this.shopInfo);
                Assets.screenManager.removeWidget(this.itemScreen);
                Assets.screenManager.removeWidget(this.itemBrowser);
                Assets.screenManager.addWidget(this.actionMenu);
                this.softLeftButton.setFrameAndTransform(0, 0);
                this.softRightButton.setFrameAndTransform(2, 0);
                this.paused = true;
                return;
             }
             // 111 closes the confirmation screen, binding the handlers before the screen is
             // released.
             case 111:
                Assets.screenManager.removeWidget(this.actionMenu);
                this.softLeftButton.setFrameAndTransform(3, 0);
                this.bindInputHandlers();
                this.actionMenu.release();
                this.actionMenu = null;
                this.paused = false;
                this.rebindInput();
                this.shiftCursor(0, 0);
                return;
             // 113 shows text 117 and enters mode 4.
             case 113:
                Assets.screenManager.removeWidget(this.buildMenu);
                this.showMessage(LocaleStrings.getText(117));
                this.softLeftButton.setFrameAndTransform(0, 0);
                this.softRightButton.setFrameAndTransform(2, 0);
                this.bindInputHandlers();
                this.paused = false;
                this.rebindInput();
                mode = 4;
                this.shiftCursor(0, 0);
                return;
             // 114 swaps the build menu for the item browser and pauses.
             case 114:
                Assets.screenManager.removeWidget(this.buildMenu);
                Assets.screenManager.addWidget(this.itemBrowser);
                this.showMessage((String)null);
                this.softLeftButton.setFrameAndTransform(0, 0);
                this.softRightButton.setFrameAndTransform(1, 0);
                this.paused = true;
                return;
             case 115:
                Assets.screenManager.removeWidget(this.itemBrowser);
                Assets.screenManager.addWidget(this.buildMenu);
                return;
             // 116 recruits the worker in event.data and charges its price at once.
             case 116: {
                Worker worker;
                (worker = (Worker)event.data).recruit();
                this.money -= worker.getPrice();
                this.moneyDisplay.setFloatValue(this.money);
                return;
             }
             case 117: {
                Worker worker;
                (worker = (Worker)event.data).release();
                return;
             }
             // 118 runs useItem on event.data; the confirmations built by fire in modes 2 and 4
             // carry it.
             case 118:
                this.useItem((MapObject)event.data);
                return;
             // 119 swaps the menu panel for the status screen and pauses; 120 swaps back and
             // leaves the game paused.
             case 119:
                Assets.screenManager.removeWidget(this.menuPanel);
                Assets.screenManager.addWidget(this.statusScreen);
                this.showMessage((String)null);
                this.softLeftButton.setFrameAndTransform(0, 0);
                this.softRightButton.setFrameAndTransform(1, 0);
                this.paused = true;
                return;
             case 120:
                Assets.screenManager.removeWidget(this.statusScreen);
                Assets.screenManager.addWidget(this.menuPanel);
                return;
             case 121:
                // The entrance fee comes in as an Integer and is stored as a float. The wish list
                // is rebuilt because its thresholds depend on it.
                this.entranceFee = ((Integer)event.data).intValue();
                this.rebuildWishList();
                return;
             // 122 and 123 both open a GameSaver with the soft keys hidden. Its completion message
             // is 124, which resumes play, for 122, and 32 for 123.
             case 122:
                this.softLeftButton.setVisible(false);
                this.softRightButton.setVisible(false);
                this.gameSaver = new GameSaver(new Message((short)53, new Object[]{this, new Message((short)124)}));
                Assets.screenManager.addWidget(this.gameSaver);
                this.paused = true;
                return;
             case 123:
                this.softLeftButton.setVisible(false);
                this.softRightButton.setVisible(false);
                this.gameSaver = new GameSaver(new Message((short)53, new Object[]{this, new Message((short)32)}));
                Assets.screenManager.addWidget(this.gameSaver);
                this.paused = true;
                return;
             // 124 removes and releases the saver and restores the soft keys, then resumes like
             // the other close cases.
             case 124:
                Assets.screenManager.removeWidget(this.gameSaver);
                this.softLeftButton.setFrameAndTransform(3, 0);
                this.softLeftButton.setVisible(true);
                this.softRightButton.setVisible(true);
                this.bindInputHandlers();
                this.gameSaver.release();
                this.gameSaver = null;
                this.paused = false;
                this.rebindInput();
                this.shiftCursor(0, 0);
                return;
             // 125 is accepted and ignored.
             case 125:
                return;
             case 126:
                Assets.screenManager.removeWidget(this.buildMenu);
                Assets.screenManager.addWidget(this.itemScreen);
                return;
             case 127:
                Assets.screenManager.removeWidget(this.itemScreen);
                Assets.screenManager.addWidget(this.buildMenu);
                return;
             // 128 shows a popup. event.data holds a text and an action, plus an optional sprite
             // as a third entry; with only two entries the banker sprite is used. Any popup list
             // already open is released first.
             case 128: {
                Object[] args = (Object[])event.data;
                String text = (String)args[0];
                Message action = (Message)args[1];
                if(this.popupIcon != null) {
                   Assets.screenManager.removeWidget(this.popupIcon);
                }

                this.popupIcon = args.length == 2 ? new ImageSprite(Assets.getSprite(Assets.banker)) : new ImageSprite((Sprite)args[2]);
                if(this.listMenu != null) {
                   Assets.screenManager.removeWidget(this.listMenu);
                   this.listMenu.release();
                   this.listMenu = null;
                }

                this.listMenu = new ListMenu(text, null, new NinePatchBox(Assets.getSprite(Assets.borderTile2), Assets.getSprite(Assets.border2bSprite)), 1);
                this.listMenu.action = action;
                this.listMenu.setColors(16777215, 0);
                // The list may grow to fill the space between the clock and the icon, and it is
                // bottom-aligned just above the icon.
                this.listMenu.maxHeight = Assets.screenHeight - this.popupIcon.height - this.dayClock.height;
                this.listMenu.ensureBackdrop();
                Assets.screenManager.addWidget(this.listMenu);
                Assets.screenManager.addWidget(this.popupIcon);
                this.popupIcon.setPosition(Assets.screenWidth - this.popupIcon.width - this.softRightButton.width, Assets.screenHeight - this.popupIcon.height);
                this.listMenu.verticalAlign = 32;
                this.listMenu.bottomY = Assets.screenHeight - this.popupIcon.height;
                this.listMenu.layout();
                this.showMessage((String)null);
                // The soft keys are raised above the new popup widgets so they stay visible.
                Assets.screenManager.moveToTop(this.softLeftButton);
                Assets.screenManager.moveToTop(this.softRightButton);
                return;
             }
             // 129 closes the popup list and icon. popupIcon keeps its reference, so layout still
             // positions it.
             case 129:
                Assets.screenManager.removeWidget(this.listMenu);
                Assets.screenManager.removeWidget(this.popupIcon);
                this.listMenu.release();
                this.listMenu = null;
                return;
             // 130 opens the menu panel and pauses; cancel in mode 0 posts it.
             case 130:
                Assets.screenManager.addWidget(this.menuPanel);
                this.showMessage((String)null);
                this.selectedObject = null;
                this.softLeftButton.setFrameAndTransform(0, 0);
                this.softRightButton.setFrameAndTransform(1, 0);
                this.paused = true;
                return;
             // 131 closes the menu panel and resumes.
             case 131:
                Assets.screenManager.removeWidget(this.menuPanel);
                this.softLeftButton.setFrameAndTransform(3, 0);
                this.softRightButton.setFrameAndTransform(2, 0);
                this.bindInputHandlers();
                this.paused = false;
                this.rebindInput();
                this.shiftCursor(0, 0);
                return;
             // 132 builds a report only when nothing else is open; otherwise it falls through to
             // the break and the event is dropped. event.data holds a text and three string
             // arrays, and each non-empty array gets a divider, a heading and one coloured line
             // per entry.
             case 132:
                if(!this.paused && this.listMenu == null && this.menu == null) {
                   Object[] args = (Object[])event.data;
                   String text = (String)args[0];
                   String[] goodLines = (String[])args[1];
                   String[] badLines = (String[])args[2];
                   String[] otherLines = (String[])args[3];
                   this.menu = new Menu();
                   this.menu.setTitle(LocaleStrings.getText(272));
                   this.menu.addChild(new TextLabel(text));
                   if(goodLines.length != 0) {
                      this.menu.addChild(new Divider(Assets.scaleSize(13) / 2));
                      this.menu.addChild(new TextLabel(LocaleStrings.getText(273)));

                      for(int i = 0; i < goodLines.length; ++i) {
                         TextLabel line;
                         (line = new TextLabel(goodLines[i])).setColor(52992);
                         this.menu.addChild(line);
                      }
                   }

                   if(badLines.length != 0) {
                      this.menu.addChild(new Divider(Assets.scaleSize(13) / 2));
                      this.menu.addChild(new TextLabel(LocaleStrings.getText(274)));

                      for(int i = 0; i < badLines.length; ++i) {
                         TextLabel line;
                         (line = new TextLabel(badLines[i])).setColor(13948116);
                         this.menu.addChild(line);
                      }
                   }

                   if(otherLines.length != 0) {
                      this.menu.addChild(new Divider(Assets.scaleSize(13) / 2));
                      this.menu.addChild(new TextLabel(LocaleStrings.getText(275)));

                      for(int i = 0; i < otherLines.length; ++i) {
                         TextLabel line;
                         (line = new TextLabel(otherLines[i])).setColor(13948116);
                         this.menu.addChild(line);
                      }
                   }

                   // The report's action and command both post 133 back to this screen, so either
                   // way of closing it ends in case 133.
                   this.menu.action = new Message((short)53, new Object[]{this, new Message((short)133)});
                   this.menu.command = this.menu.action;
                   Assets.screenManager.addWidget(this.menu);
                   this.paused = true;
                   return;
                }
                break;
             // 133 tears down the report only if one exists.
             case 133:
                if(this.menu != null) {
                   Assets.screenManager.removeWidget(this.menu);
                   this.bindInputHandlers();
                   this.menu.release();
                   this.menu = null;
                   this.paused = false;
                   this.rebindInput();
                   return;
                }
                break;
             default:
                break;
          }

       }
    }

   /**
    * Recomputes reach flags after clearReach has cleared them. Pipes take their fences and
    * links from their neighbours, walls and turrets are seeded and pipes are reset. Reach then
    * spreads from the home tile through walls, and pipes are triggered, with each spread repeated
    * until a pass changes nothing.
    */
   private void rebuildReach() {
      // Pipes get two full passes, so every pipe's onSelect has run before any pipe extends links
      // from its neighbours.
      for( int i = this.pipeList.size() - 1; i >= 0; --i) {
         ((PipeTile)this.pipeList.elementAt(i)).onSelect();
      }

      for( int i = this.pipeList.size() - 1; i >= 0; --i) {
         ((PipeTile)this.pipeList.elementAt(i)).extendLinks();
      }

      for( int i = this.roadList.size() - 1; i >= 0; --i) {
         ((Wall)this.roadList.elementAt(i)).onSelect();
      }

      for( int i = this.buildingList.size() - 1; i >= 0; --i) {
         ((Turret)this.buildingList.elementAt(i)).onSelect();
      }

      // Triggered flags are reset only after all seeding, so the spread below starts with no pipe
      // triggered.
      for( int i = this.pipeList.size() - 1; i >= 0; --i) {
         ((PipeTile)this.pipeList.elementAt(i)).resetTriggered();
      }

      // The home tile is processed first, and walls spread only when it reports solid.
      tiles[homeX][homeY].onDeselect();
      if(tiles[homeX][homeY].isSolid()) {
         boolean settled = false;

         // Walls already reached are skipped, and a pass that reaches no new wall ends the loop,
         // so it runs at most one pass more than there are walls.
         while(!settled) {
            settled = true;

            for( int i = this.roadList.size() - 1; i >= 0; --i) {
               Wall wall;
               if(!(wall = (Wall)this.roadList.elementAt(i)).reached) {
                  wall.onDeselect();
                  if(wall.reached) {
                     settled = false;
                  }
               }
            }
         }
      }

      // Turrets take their state only after wall reach is final.
      for( int i = this.buildingList.size() - 1; i >= 0; --i) {
         ((Turret)this.buildingList.elementAt(i)).onDeselect();
      }

      // The same fixed-point rule applies to pipes: the loop ends after a pass that triggers no
      // new pipe, so it runs at most pipeList.size() + 1 passes.
      boolean settled = false;

      while(!settled) {
         settled = true;

         for( int i = this.pipeList.size() - 1; i >= 0; --i) {
            PipeTile pipe;
            if(!(pipe = (PipeTile)this.pipeList.elementAt(i)).triggered) {
               pipe.onDeselect();
               if(pipe.triggered) {
                  settled = false;
               }
            }
         }
      }

   }


   /**
    * The first four entries are always -1. After them, entries are added by rule: 3 when
    * foodShopCount is non-zero, then 2, 0 and 1 as the entrance fee reaches 5, 10 and 15.
    */
   private void rebuildWishList() {
      // For example, foodShopCount 2 with a fee of 12 gives −1, −1, −1, −1, 3, 2, 0.
      this.wishList.removeAllElements();
      this.wishList.addElement(new Byte((byte)-1));
      this.wishList.addElement(new Byte((byte)-1));
      this.wishList.addElement(new Byte((byte)-1));
      this.wishList.addElement(new Byte((byte)-1));
      if(this.foodShopCount != 0) {
         this.wishList.addElement(new Byte((byte)3));
      }

      if(this.entranceFee >= 5.0F) {
         this.wishList.addElement(new Byte((byte)2));
      }

      if(this.entranceFee >= 10.0F) {
         this.wishList.addElement(new Byte((byte)0));
      }

      if(this.entranceFee >= 15.0F) {
         this.wishList.addElement(new Byte((byte)1));
      }

   }

     /**
      * A null text hides the label; any other text shows it and wraps and centres it again on
      * every call.
      */
     private void showMessage(String s) {
       if(s != null) {
          this.messageLabel.setVisible(true);
          // The text wraps to the screen width minus two and a half soft key widths. It is
          // placed centred, 2 px above the bottom edge.
          this.messageLabel.setWrappedText(s, Assets.screenWidth - this.softLeftButton.width * 2 - this.softLeftButton.width / 2);
          this.messageLabel.setPosition(Assets.centerX - this.messageLabel.width / 2, Assets.screenHeight - this.messageLabel.height - 2);
       } else {
          this.messageLabel.setVisible(false);
       }

    }

     /**
      * Restarts the day timers from dayTimeLeft. The day ends dayTimeLeft ms from now, and the
      * next tick is the first 10-second mark at or after now, counted from 10 s after the day's
      * start. For example, with 95000 ms left, the marks start at dayEnd − 170000 = now − 75000
      * and step by 10000 to now + 5000.
      */
     private void rebindInput() {
       long now = System.currentTimeMillis();
       this.dayEndTime = now + (long)this.dayTimeLeft;

       // The empty loop only advances nextTickTime. With no time left, the first mark lies 170 s
       // in the past and the loop runs 17 times, ending at now.
       for(this.nextTickTime = this.dayEndTime - 170000L; this.nextTickTime < now; this.nextTickTime += 10000L) {
          ;
       }

    }

    /**
     * Makes this screen every key handler of the screen manager, so all input comes here
     * until another widget takes it.
     */
    private void bindInputHandlers() {
       Assets.screenManager.softLeftHandler = this;
       Assets.screenManager.upHandler = this;
       Assets.screenManager.downHandler = this;
       Assets.screenManager.leftHandler = this;
       Assets.screenManager.rightHandler = this;
       Assets.screenManager.fireHandler = this;
       Assets.screenManager.softRightHandler = this;
    }


    /**
     * Zeroes every sample so the next drag's average starts from rest rather than from the last
     * drag's speed.
     */
    private void clearTrail() {
       for(int i = this.trailPoints.length - 1; i >= 0; --i) {
          this.trailPoints[i].x = 0.0F;
          this.trailPoints[i].y = 0.0F;
       }

    }

    /**
     * Shifts the ten samples one slot toward the front and reuses the oldest point object as the
     * newest, so no object is allocated per move. Weights run 1, 0.5, 0.25 and so on from newest
     * to oldest and sum to about 1.998; right after clearTrail, a first delta of 1.0 therefore
     * gives about 0.5, and the output nears the input as equal samples build up.
     */
    private void pushVelocity(float velocityX, float velocityY) {
       FloatPoint oldest = this.trailPoints[0];

       for(int i = 0; i < this.trailPoints.length - 1; ++i) {
          this.trailPoints[i] = this.trailPoints[i + 1];
       }

       this.trailPoints[this.trailPoints.length - 1] = oldest;
       oldest.x = velocityX;
       oldest.y = velocityY;
       float weight = 1.0F;
       float decay = 0.5F;
       float sumX = 0.0F;
       float sumY = 0.0F;
       float weightSum = 0.0F;

       // newest samples weigh the most
       for(int i = this.trailPoints.length - 1; i >= 0; --i) {
          sumX += this.trailPoints[i].x * weight;
          sumY += this.trailPoints[i].y * weight;
          weightSum += weight;
          weight *= decay;
       }

       this.smoothedVelocity.x = sumX / weightSum;
       this.smoothedVelocity.y = sumY / weightSum;
    }

    /**
     * Moves the cursor and starts a 10-step camera scroll toward its new target.
     */
    private void shiftCursor(int deltaX, int deltaY) {
       this.shiftCursor(deltaX, deltaY, true);
    }

    /**
     * Clamps the cursor to the map, then sets the camera target and the status message according
     * to mode. With isFullDraw false the current scroll is left alone; drag ends and drops under
     * the cursor use this.
     */
    private void shiftCursor(int deltaX, int deltaY, boolean isFullDraw) {
       // cursorX is a short, so += narrows the int sum back, and the clamp below keeps it in
       // range.
       this.cursorX += deltaX;
       if(this.cursorX < 0) {
          this.cursorX = 0;
       } else if(this.cursorX > mapWidth - 1) {
          this.cursorX = (short)(mapWidth - 1);
       }

       this.cursorY += deltaY;
       if(this.cursorY < 0) {
          this.cursorY = 0;
       } else if(this.cursorY > mapHeight - 1) {
          this.cursorY = (short)(mapHeight - 1);
       }

       // In mode 0 the cell is never null, because the cursor is clamped and the grid is filled.
       if(mode == 0) {
          this.cameraTarget.setPosition(this.cursorX + 0.5F, this.cursorY + 0.5F);
          MapObject tile;
          if((tile = tileAt(this.cursorX, this.cursorY)).isFlagged()) {
             MapObject owner = tile.getCollectable();
             this.softLeftButton.setFrameAndTransform(4, 0);
             // The message is shown again only when the owner changes, so repeated calls on the
             // same tile leave the label as it is.
             if(owner != this.selectedObject) {
                this.selectedObject = owner;
                this.showMessage(LocaleStrings.getText(174) + " " + owner.getName());
             }
          } else {
             this.softLeftButton.setFrameAndTransform(3, 0);
             if(this.selectedObject != null) {
                this.selectedObject = null;
                this.showMessage((String)null);
             }
          }
       } else if(mode == 1) {
          // Mode 1 aims at the middle of the object's footprint, which spans cellWidth by
          // cellHeight tiles from the cursor.
          this.cameraTarget.setPosition(this.cursorX + this.selectedObject.cellWidth * 0.5F,
                  this.cursorY + this.selectedObject.cellHeight * 0.5F);
          if(this.selectedObject instanceof Wall && this.selectStartX >= 0) {
             // The passability switches are set before findPath, and SpriteGroup and Wall are
             // switched back after it; the old path goes back to the pool first, so the path is
             // rebuilt on every move.
             SpriteGroup.setPassable(true);
             Wall.setPassable(true);
             Gate.setPassable(false);
             PairList.recycle(this.selectionPath);
             this.selectionPath = findPath(this.selectStartX, this.selectStartY, this.cursorX, this.cursorY);
             SpriteGroup.setPassable(false);
             Wall.setPassable(false);
             if(this.selectionPath != null) {
                // Only the free cells on the path are charged. For example, a 5-cell path with 3
                // free cells at price 20 shows $60.
                float cost = 0.0F;
                Cell cell = this.selectionPath.head;

                while(cell != null) {
                   cost += tiles[cell.xPos][cell.yPos].isFree() ? this.selectedObject.getPrice() : 0.0F;
                   cell = cell.next;
                }

                this.showMessage(LocaleStrings.getText(177) + " " + this.selectedObject.getName() + " $" + String.valueOf((int)cost));
             } else {
                this.showMessage(LocaleStrings.getText(177) + " " + this.selectedObject.getName());
             }
          } else if(this.selectedObject instanceof PipeTile && this.selectStartX >= 0) {
             // The rectangle spans both corners inclusively: anchor (2,3) and cursor (4,1) give x
             // 2..4 and y 1..3, nine cells, and each free one is charged.
             int minX = Math.min(this.selectStartX, this.cursorX);
             int minY = Math.min(this.selectStartY, this.cursorY);
             int maxX = Math.max(this.selectStartX, this.cursorX);
             int maxY = Math.max(this.selectStartY, this.cursorY);
             float cost = 0.0F;

             for(int tileX = minX; tileX <= maxX; ++tileX) {
                for(int tileY = minY; tileY <= maxY; ++tileY) {
                   cost += tiles[tileX][tileY].isFree() ? this.selectedObject.getPrice() : 0.0F;
                }
             }

             this.showMessage(LocaleStrings.getText(177) + " " + this.selectedObject.getName() + " $" + String.valueOf((int)cost));
          } else if(this.selectedObject instanceof Gate) {
             if(tiles[this.cursorX][this.cursorY].isFree()) {
                this.showMessage(LocaleStrings.getText(176) + " " + this.selectedObject.getName() + " $" + String.valueOf((int)this.selectedObject.getPrice()));
             } else {
                this.showMessage(LocaleStrings.getText(176) + " " + this.selectedObject.getName());
             }
          } else {
             // The footprint is clipped at the map edge, so a footprint that would cross the edge
             // can never count all its cells free, and no price is shown. For example, a 2×2
             // object at x = mapWidth − 1 counts at most 2 of its 4 cells.
             int endX = Math.min(this.cursorX + this.selectedObject.cellWidth, mapWidth);
             int endY = Math.min(this.cursorY + this.selectedObject.cellHeight, mapHeight);
             int freeCells = 0;

             for(int tileY = this.cursorY; tileY < endY; ++tileY) {
                for(int tileX = this.cursorX; tileX < endX; ++tileX) {
                   if(tiles[tileX][tileY].isFree()) {
                      ++freeCells;
                   }
                }
             }

             if(freeCells == this.selectedObject.cellWidth * this.selectedObject.cellHeight) {
                this.showMessage(LocaleStrings.getText(177) + " " + this.selectedObject.getName() + " $" + String.valueOf((int)this.selectedObject.getPrice()));
             } else {
                this.showMessage(LocaleStrings.getText(177) + " " + this.selectedObject.getName());
             }
          }
       } else if(mode == 2) {
          MapObject object;
          // Mode 2 takes the root object under the cursor only if it is sellable, and the camera
          // then centres on its whole footprint.
          if((object = getObjectAt(this.cursorX, this.cursorY)) != null && object.isSellable()) {
             this.selectedObject = object;
          } else if(this.selectedObject != null) {
             this.selectedObject = null;
          }

          if(this.selectedObject == null) {
             this.cameraTarget.setPosition(this.cursorX + 0.5F, this.cursorY + 0.5F);
             this.showMessage(LocaleStrings.getText(178));
          } else {
             this.cameraTarget.setPosition(this.selectedObject.gridX + this.selectedObject.cellWidth * 0.5F, this.selectedObject.gridY + this.selectedObject.cellHeight * 0.5F);
             this.showMessage(LocaleStrings.getText(175) + " " + this.selectedObject.getName() + " $" + String.valueOf((int)this.selectedObject.getValue()));
          }
       } else if(mode == 3) {
          // The price is shown only where canEnter allows the selected object on that tile.
          this.showMessage(tiles[this.cursorX][this.cursorY].canEnter(this.selectedObject)?LocaleStrings.getText(176) + " " + this.selectedObject.getName() + " $" + String.valueOf((int)this.selectedObject.getPrice()):LocaleStrings.getText(176) + " " + this.selectedObject.getName());
          this.cameraTarget.setPosition(this.cursorX + 0.5F, this.cursorY + 0.5F);
       } else if(mode == 4) {
          this.cameraTarget.setPosition(this.cursorX + 0.5F, this.cursorY + 0.5F);
          // Mode 4 looks only at PipeTile cells, and the message changes only when the creature
          // under the cursor changes or goes away.
          Creature source = null;
          if(tiles[this.cursorX][this.cursorY] instanceof PipeTile) {
             PipeTile pipe;
             source = (pipe = (PipeTile)tiles[this.cursorX][this.cursorY]).getTopCreature();
          }

          if(source != null) {
             if(source != this.selectedObject) {
                this.selectedObject = source;
                this.showMessage(LocaleStrings.getText(175) + " " + source.getName() + " $" + String.valueOf((int)source.getValue()));
             }
          } else if(this.selectedObject != null) {
             this.selectedObject = null;
             this.showMessage(LocaleStrings.getText(117));
          }
       } else {
          // Any other mode just follows the cursor.
          this.cameraTarget.setPosition(this.cursorX + 0.5F, this.cursorY + 0.5F);
       }

       // The gap is split into ten equal steps that update applies one per frame; for example, a
       // target 3 tiles to the right gives steps of 0.3.
       if(isFullDraw) {
          this.cameraStep.x = (this.cameraTarget.x - cameraPos.x) / 10.0F;
          this.cameraStep.y = (this.cameraTarget.y - cameraPos.y) / 10.0F;
          this.scrollSteps  = 10;
       }

    }

    /**
     * The directional handlers map screen directions onto map axes. Left moves x by -1, right
     * moves x by +1, up moves y by -1, down moves y by +1, and each repeat moves as its key.
     */
    public final void onLeftRepeat() {
        this.onLeft();
    }

     public final void onRightRepeat() {
       this.onRight();
    }

    public final void onDownRepeat() {
        this.onDown();
    }

     /**
      * In modes 0 to 4 the activate key acts as fire; any other mode ignores it.
      */
     public final void activate() {
       if(mode == 0 || mode == 1 || mode == 3 || mode == 2 || mode == 4) {
          this.fire();
       }

    }

     /**
      * Does nothing unless missionState.applyDefaults returns true. Mode 0 opens the menu panel
      * through message 130; modes 1 to 4 clear the message and selection and go back to mode 0,
      * and mode 1 also drops its anchor and path. Any other mode is ignored.
      */
     public final void cancel() {
       if(this.missionState.applyDefaults()) {
          byte newMode;
          if(mode == 0) {
             Assets.postMessage(new Message((short)53, new Object[]{instance, new Message((short)130)}));
             return;
          } else if(mode == 1) {
             this.showMessage((String)null);
             this.softLeftButton.setFrameAndTransform(3, 0);
             this.selectedObject = null;
             this.selectStartX   = -1;
             this.selectStartY   = -1;
             // The path goes back to the pool before the reference is dropped.
             if(this.selectionPath != null) {
                PairList.recycle(this.selectionPath);
                this.selectionPath = null;
             }

             newMode = 0;
          } else if(mode != 3 && mode != 2 && mode != 4) {
             return;
          } else {
             this.showMessage((String)null);
             this.softLeftButton.setFrameAndTransform(3, 0);
             this.selectedObject = null;
             newMode = 0;
          }

          // Refreshing after the mode change runs mode 0's cursor logic on the current tile.
          mode = newMode;
          this.shiftCursor(0, 0);
          this.repaint();
       }
    }

    /**
     * Does nothing unless missionState.checkPlacement returns true. Mode 0 collects or opens the
     * build menu, mode 1 places, mode 3 runs sellBuilding, and modes 2 and 4 ask for confirmation
     * through message 110.
     */
    public final void fire() {
       if(this.missionState.checkPlacement()) {
          Message message;
          if(mode == 0) {
             // A collectable is acted on only when the cursor sits on its own gridX, gridY cell;
             // on any other cell the selection is just cleared.
             if(this.selectedObject != null && this.selectedObject.isCollectable()) {
                if(this.selectedObject.gridX == this.cursorX && this.selectedObject.gridY == this.cursorY) {
                   if(this.selectedObject instanceof Marker) {
                      this.selectedObject.fillCells();
                      Assets.instance.soundPlayer.playSound(6, false);
                   } else if(this.selectedObject instanceof Pickup) {
                      Pickup pickup = (Pickup)this.selectedObject;
                      // A Pickup adds its points to money and shows +$points as floating text at
                      // its screen position.
                      this.money += (float)pickup.points;
                      this.moneyDisplay.setFloatValue(this.money);
                      pickup.fillCells();
                      this.floatingText.popup("+$" + String.valueOf(pickup.points), pickup.screenX, pickup.screenY, 65280);
                      Assets.instance.soundPlayer.playSound(5, false);
                   }
                }

                this.selectedObject = null;
                this.showMessage((String)null);
                this.softLeftButton.setFrameAndTransform(3, 0);
                this.shiftCursor(0, 0);
                return;
             }

             // Otherwise, mode 0 opens the build menu.
             message = new Message((short)53, new Object[]{instance, new Message((short)99)});
          } else {
             if(mode == 1) {
                this.placeBuilding();
                return;
             }

             if(mode == 3) {
                this.sellBuilding();
                return;
             }

             if(mode == 2) {
                if(this.selectedObject == null) {
                   return;
                }

                // A Wall goes straight to useItem, with no confirmation.
                if(this.selectedObject instanceof Wall) {
                   this.useItem(this.selectedObject);
                   return;
                }

                String title = LocaleStrings.getText(175);
                // Text 144 gets the object's name and value put in for _NAME_ and _VALUE_.
                String namedText = LocaleStrings.replaceFirst(LocaleStrings.getText(144), "_NAME_", this.selectedObject.getName());
                String text = LocaleStrings.replaceFirst(namedText, "_VALUE_", String.valueOf(this.selectedObject.getValue()));
                // Confirming runs useItem through 118 and then returns to mode 2 through 104;
                // cancelling only returns to mode 2.
                Message[] confirmActions = new Message[]{new Message((short)118, this.selectedObject), new Message((short)104)};
                Message[] cancelActions = new Message[]{new Message((short)104)};
                Object[] args = new Object[]{title, this.selectedObject, text, confirmActions, cancelActions};
                message = new Message((short)53, new Object[]{instance, new Message((short)110, args)});
             } else {
                // Mode 4 needs a creature already chosen by shiftCursor, and both of its actions
                // return to mode 4 through 113.
                if(mode != 4 || this.selectedObject == null) {
                   return;
                }

                String title = LocaleStrings.getText(175);
                String namedText = LocaleStrings.replaceFirst(LocaleStrings.getText(144), "_NAME_", this.selectedObject.getName());
                String text = LocaleStrings.replaceFirst(namedText, "_VALUE_", String.valueOf(this.selectedObject.getValue()));
                Message[] confirmActions = new Message[]{new Message((short)118, this.selectedObject), new Message((short)113)};
                Message[] cancelActions = new Message[]{new Message((short)113)};
                Object[] args = new Object[]{title, this.selectedObject, text, confirmActions, cancelActions};
                message = new Message((short)53, new Object[]{instance, new Message((short)110, args)});
             }
          }

          Assets.postMessage(message);
       }
    }

    /**
     * Places selectedObject in mode 1. Walls and pipes take two fires, where the first sets the
     * anchor on a free cell and the second places; other objects are placed at once when their
     * whole footprint is free. Only the placing branches reach the recompute at the end.
     */
    private void placeBuilding() {
       if(this.selectedObject instanceof Wall) {
          // With no anchor yet, one is set only on a free cell, and the method returns with no
          // charge and no recompute.
          if(this.selectStartX < 0) {
             if(tiles[this.cursorX][this.cursorY].isFree()) {
                this.selectStartX = this.cursorX;
                this.selectStartY = this.cursorY;
                this.shiftCursor(0, 0);
             }

             return;
          }

          // With an anchor but no route to the cursor, nothing is placed and the anchor stays.
          if(this.selectionPath == null) {
             return;
          }

          // newInstance() gives a new instance for each placed cell, and each instance's price is
          // charged.
          for(Cell cell = this.selectionPath.head; cell != null; cell = cell.next) {
             // Cells that became occupied since the path was drawn are skipped and not charged.
             byte cellX = cell.xPos;
             byte cellY = cell.yPos;
             if(tiles[cellX][cellY].isFree()) {
                MapObject placed;
                (placed = this.selectedObject.newInstance()).placeAt(cellX, cellY);
                this.money -= placed.getPrice();
             }
          }

          PairList.recycle(this.selectionPath);
          this.selectionPath = null;
          this.selectStartX  = -1;
          this.selectStartY  = -1;
          this.shiftCursor(0, 0);
       } else if(this.selectedObject instanceof PipeTile) {
          if(this.selectStartX < 0) {
             if(tiles[this.cursorX][this.cursorY].isFree()) {
                this.selectStartX = this.cursorX;
                this.selectStartY = this.cursorY;
                this.shiftCursor(0, 0);
             }

             return;
          }

          // Pipes need no path: every free cell of the rectangle gets its own instance and is
          // charged for it.
          int minX = Math.min(this.selectStartX, this.cursorX);
          int minY = Math.min(this.selectStartY, this.cursorY);
          int maxX = Math.max(this.selectStartX, this.cursorX);
          int maxY = Math.max(this.selectStartY, this.cursorY);

          for(int tileX = minX; tileX <= maxX; ++tileX) {
             for(int tileY = minY; tileY <= maxY; ++tileY) {
                if(tiles[tileX][tileY] != null && tiles[tileX][tileY].isFree()) {
                   MapObject placed;
                   (placed = this.selectedObject.newInstance()).placeAt(tileX, tileY);
                   this.money -= placed.getPrice();
                }
             }
          }

          this.selectStartX = -1;
          this.selectStartY = -1;
          this.shiftCursor(0, 0);
       } else {
          // The footprint must fit fully, and endX equal to mapWidth is rejected too; with
          // mapWidth 22, a 2-wide object fits at x = 19 but not at x = 20.
          int endX = this.cursorX + this.selectedObject.cellWidth;
          int endY = this.cursorY + this.selectedObject.cellHeight;
          if(endX >= mapWidth || endY >= mapHeight) {
             return;
          }

          for(int tileX = this.cursorX; tileX < endX; ++tileX) {
             for(int tileY = this.cursorY; tileY < endY; ++tileY) {
                // Any occupied cell ends the method before anything is placed or charged.
                if(tiles[tileX][tileY] == null || !tiles[tileX][tileY].isFree()) {
                   return;
                }
             }
          }

          MapObject placed;
          (placed = this.selectedObject.newInstance()).placeAt(this.cursorX, this.cursorY);
          this.shiftCursor(0, 0);
          this.money -= placed.getPrice();
       }

       // After any placement, reach and income are recomputed in this order: clear, propagate,
       // popularity, wish list, the opening check. Each step reads the one before it.
       Assets.instance.soundPlayer.playSound(2, true);
       this.moneyDisplay.setFloatValue(this.money);
       this.clearReach();
       this.rebuildReach();
       this.rebuildPopularity();
       this.rebuildWishList();
       this.checkZooOpen();
       this.repaint();
    }

    /**
     * Does nothing unless the cursor tile accepts the selected object by canEnter. The charge is
     * the weight of the new instance.
     */
    private void sellBuilding() {
       // Unlike placeBuilding, this path skips clearReach and rebuildReach, so reach flags are not
       // refreshed here.
       if(tiles[this.cursorX][this.cursorY] != null && tiles[this.cursorX][this.cursorY].canEnter(this.selectedObject)) {
          MapObject placed;
          (placed = this.selectedObject.newInstance()).placeAt(this.cursorX, this.cursorY);
          this.money -= placed.getPrice();
          this.moneyDisplay.setFloatValue(this.money);
          this.rebuildPopularity();
          this.rebuildWishList();
          this.checkZooOpen();
          this.shiftCursor(0, 0);
          this.repaint();
       }
    }

    /**
     * Credits the item's value, calls fillCells on it and drops it from creatureList if it is a
     * Creature, then refreshes reach, popularity and wishes. A null item is ignored. Unlike the
     * placement paths, it does not call checkZooOpen.
     */
    private void useItem(MapObject item) {
       if(item != null) {
          this.money += item.getValue();
          this.moneyDisplay.setFloatValue(this.money);
          item.fillCells();
          if(item instanceof Creature) {
             // Only creatures are removed from a list here.
             this.creatureList.removeElement(item);
          }

          this.clearReach();
          this.rebuildReach();
          this.rebuildPopularity();
          this.rebuildWishList();
          this.shiftCursor(0, 0);
          this.repaint();
       }
    }

    /**
     * The zoo opens when any creature stands on a triggered pipe. At most one notification is
     * shown, because zooOpen blocks later calls.
     */
    private void checkZooOpen() {
       if(!this.zooOpen) {
          if(this.creatureList.size() != 0) {
             for( int i = this.creatureList.size() - 1; i >= 0; --i) {
                Creature creature;
                PipeTile tile;
                // getTileHere gives the PipeTile under the creature, or null. The first creature
                // on a triggered pipe opens the zoo and posts a 128 popup with text 179; its
                // two-entry args select the banker icon, and its action closes the popup through
                // 129.
                if((tile = (creature = (Creature)this.creatureList.elementAt(i)).getTileHere()) != null && tile.triggered) {
                   Assets.screenManager.addWidget(new ParticleEffect());
                   this.zooOpen = true;
                   Message[] actions = new Message[]{new Message((short)53, new Object[]{this, new Message((short)129)})};
                   Object[] args = new Object[]{LocaleStrings.getText(179), new Message((short)29, actions)};
                   Assets.postMessage(new Message((short)53, new Object[]{this, new Message((short)128, args)}));
                   return;
                }
             }

          }
       }
    }

    /**
     * Clears reach over the whole map by passing the full bounds to refreshRegion.
     */
    private void clearReach() {
       this.refreshRegion(0, 0, mapWidth, mapHeight);
    }

    /**
     * Clamps the region to the map and clears reached on every non-null cell in it. It then resets
     * every pipe's triggered flag and every wall's reached flag through the lists, whatever the
     * region.
     */
    private void refreshRegion(int startX, int startY, int endX, int endY) {
       if(startX < 0) {
          startX = 0;
       }

       if(startY < 0) {
          startY = 0;
       }

       if(endX > mapWidth) {
          endX = mapWidth;
       }

       if(endY > mapHeight) {
          endY = mapHeight;
       }

       for(int tileY = startY; tileY < endY; ++tileY) {
          for(int tileX = startX; tileX < endX; ++tileX) {
             if(tiles[tileX][tileY] != null) {
                tiles[tileX][tileY].clearReached();
             }
          }
       }

       for(int i = this.pipeList.size() - 1; i >= 0; --i) {
          ((PipeTile)this.pipeList.elementAt(i)).resetTriggered();
       }

       for(int i = this.roadList.size() - 1; i >= 0; --i) {
          ((Wall)this.roadList.elementAt(i)).clearReached();
       }

    }

     public final void layout() {
       this.width       = Assets.screenWidth;
       this.height      = Assets.screenHeight;
       // The sprite layer is resized to width/isoHalfX + 3; a 240-pixel screen with isoHalfX 16
       // gives 18.
       this.spriteLayer.resize(this.width / isoHalfX + 3);
       this.softLeftButton.setPosition(0, Assets.screenHeight - this.softLeftButton.height);
       this.softRightButton.setPosition(Assets.screenWidth - this.softRightButton.width, Assets.screenHeight - this.softRightButton.height);
       this.messageLabel.setWidth(Assets.screenWidth - this.softLeftButton.width * 2);
       this.messageLabel.setPosition(Assets.centerX - this.messageLabel.width / 2, Assets.screenHeight - this.messageLabel.height - 2);
       this.dayClock.setPosition(2, 2);
       // The HUD row to the right of the clock is split into thirds for day, money and popularity;
       // for example, screen width 240 and clock width 30 leave 206 pixels, or thirds of 68.
       int available = Assets.screenWidth - this.dayClock.width - 4;
       int third = available / 3;
       int top = this.dayClock.y;
       // The numbers are centred vertically on the icon height.
       int middle = top + this.dayIcon.height / 2 - this.moneyDisplay.height / 2;
       this.dayIcon.setPosition(this.dayClock.x + this.dayClock.width + 2, top);
       this.dayDisplay.setPosition(this.dayIcon.x + this.dayIcon.width, middle);
       this.moneyIcon.setPosition(this.dayIcon.x + third, top);
       this.moneyDisplay.setPosition(this.moneyIcon.x + this.moneyIcon.width, middle);
       this.popularityIcon.setPosition(this.dayIcon.x + third + third, top);
       this.popularityDisplay.setPosition(this.popularityIcon.x + this.popularityIcon.width, middle);
       // An open popup keeps its bottom-right place and height limit across a resize.
       if(this.popupIcon != null) {
          this.popupIcon.setPosition(Assets.screenWidth - this.popupIcon.width - this.softRightButton.width, Assets.screenHeight - this.popupIcon.height);
          if(this.listMenu != null) {
             this.listMenu.verticalAlign = 32;
             this.listMenu.bottomY = Assets.screenHeight - this.popupIcon.height;
             this.listMenu.maxHeight = Assets.screenHeight - this.popupIcon.height - this.dayClock.height;
          }
       }

       // The day timers are rebuilt from the stored dayTimeLeft.
       this.rebindInput();
    }

     /**
      * Rebuilds the day timers from the last stored dayTimeLeft.
      */
     public final void onTick() {
       this.rebindInput();
    }

     /**
      * Drops the shared static state and the object pools, so a later GameScreen starts with none
      * of this one's grid, camera or pooled objects. After this, the static conversions and
      * findPath cannot run until a new screen is built.
      */
     public final void release() {
       super.release();
       clipRect      = null;
       cameraPos     = null;
       this.cameraTarget     = null;
       this.cameraStep = null;
       screenOrigin  = null;
       worldPoint    = null;
       screenPoint   = null;
       tiles         = null;
       PairList.clearPool();
       frameCounter  = 0;
         this.creatureList     = null;
       this.buildingList    = null;
       this.pipeList         = null;
       this.roadList       = null;
         this.plantList         = null;
       this.objectList     = null;
         this.visitorHistory      = null;
       this.earningsHistory    = null;
       this.trashList       = null;
       Marker.clearPool();
       this.pickupList       = null;
       Pickup.clearPool();
       this.backBuffer       = null;
       MapObject.clearPool();
       instance      = null;
       this.listMenu       = null;
       this.popupIcon        = null;
    }

    /**
     * Inverse of screenToWorld: it takes the offset from the camera, rotates by −45 degrees,
     * scales x by isoDiagonal and y by isoScale and adds the screen centre; the +0.5 makes later
     * int casts round non-negative values to the nearest pixel. With a 32×16 sprite, one map unit
     * in +x moves 16 pixels right and 8 up, the same per-tile step centerOn uses.
     */
    public static void worldToScreen(FloatPoint from, FloatPoint to) {
       double deltaX = from.x - cameraPos.x;
       double deltaY = from.y - cameraPos.y;
       to.x = (float)((deltaX * COS_MINUS_45 - deltaY * SIN_MINUS_45) * isoDiagonal);
       to.y = (float)((deltaY * COS_MINUS_45 + deltaX * SIN_MINUS_45) * isoScale);
       to.x += (float)Assets.centerX;
       to.y += (float)Assets.centerY;
       to.x += 0.5F;
       to.y += 0.5F;
    }

    /**
     * Raises tileHeight to the sprite's height when the sprite is taller; it never lowers it.
     */
    public static void updateMaxHeight(Sprite sprite) {
       int spriteTall;
       if((spriteTall = sprite.getHeight()) > tileHeight) {
          tileHeight = spriteTall;
       }

    }

    /**
     * Writes a tile's top-left drawing position to screenPoint, based on screenOffset: +x goes
     * isoHalfX right and isoHalfY up, and +y goes isoHalfX right and isoHalfY down. With halves of
     * 16 and 8, tile (2,1) lies 48 right and 8 up from tile (0,0).
     */
    public static void centerOn(int tileX, int tileY) {
       screenPoint.y = screenOffsetY + tileY * isoHalfY - tileX * isoHalfY;
       screenPoint.x = screenOffsetX + tileY * isoHalfX + tileX * isoHalfX;
    }

    /**
     * Same position, moved down by one sprite height to the sprite's bottom edge.
     */
    public static void alignBottom(int tileX, int tileY) {
       screenPoint.y = screenOffsetY + tileY * isoHalfY - tileX * isoHalfY + spriteHeight;
       screenPoint.x = screenOffsetX + tileY * isoHalfX + tileX * isoHalfX;
    }

    /**
     * Same position, moved by half a tile in each direction to the diamond's centre.
     */
    public static void alignCenter(int tileX, int tileY) {
       screenPoint.y = screenOffsetY + tileY * isoHalfY - tileX * isoHalfY + isoHalfY;
       screenPoint.x = screenOffsetX + tileY * isoHalfX + tileX * isoHalfX + isoHalfX;
    }

    /**
     * Keeps the camera within 0..mapWidth and 0..mapHeight, edges included, so a map corner can
     * sit at the screen centre.
     */
    private static void clampCamera() {
       if(cameraPos.x < 0.0F) {
          cameraPos.x = 0.0F;
       } else if(cameraPos.x > mapWidth) {
          cameraPos.x = mapWidth;
       }

       if(cameraPos.y < 0.0F) {
          cameraPos.y = 0.0F;
       } else if(cameraPos.y > mapHeight) {
          cameraPos.y = mapHeight;
       }

    }

    // Carves a random floor area, smooths it until stable, then borders it and places the entrance.
    private void buildMap() {
        // All cells start null and the interior is filled with floor, which leaves a null ring at
        // the border that later becomes AutoTile or EmptyNode.
        tiles = new MapObject[mapWidth][mapHeight];
        for(int tileX = 1; tileX < mapWidth - 1; ++tileX) {
         for(int tileY = 1; tileY < mapHeight - 1; ++tileY) {
            tiles[tileX][tileY] = new SpriteGroup(tileX, tileY);
         }
      }

       // Ten rounds cut size-5 patches into each of the four sides at random positions.
       for(int i = 0; i < 10; ++i) {
          clearPatch(1, Assets.randomInt(mapHeight), 5);
          clearPatch(mapWidth - 1, Assets.randomInt(mapHeight), 5);
          clearPatch(Assets.randomInt(mapWidth), 1, 5);
          clearPatch(Assets.randomInt(mapWidth), mapHeight - 1, 5);
       }

       // Every kind except 0 also gets a patch cut at the centre.
       if(missionState.kind != 0) {
          clearPatch(mapWidth / 2, mapHeight / 2, 5);
       }

       // The entrance area is 11 columns by 12 rows of forced floor. Taking x from 1 +
       // randomInt(mapWidth − 14) keeps its right edge at most mapWidth − 4; for mapWidth 22 the
       // area starts in columns 1..8.
       int entranceX = 1 + Assets.randomInt(mapWidth - 14);

       for(int tileY = 1; tileY <= 12; ++tileY) {
          for(int tileX = entranceX; tileX <= entranceX + 10; ++tileX) {
             if(tiles[tileX][tileY] == null) {
                tiles[tileX][tileY] = new SpriteGroup(tileX, tileY);
             }
          }
       }

       // The goal is placed three columns into that area, on row 1.
       entranceX += 3;
       boolean stable = false;
       int passes = 0;

       // Smoothing repeats until a full pass changes nothing, capped at 999 passes.
       while(!stable) {
        stable = true;
          if(++passes == 1000) {
           break;
        }

          // The scan skips the border ring, so every ±1 neighbour read stays in range; the +2 and
          // +3 reads are guarded by tx < mapWidth − 4 and ty < mapHeight − 4.
          for(int tx = 1; tx < mapWidth - 1; ++tx) {
            for(int ty = 1; ty < mapHeight - 1; ++ty) {
               // A one-cell gap between floor cells, whether horizontal or vertical, is filled.
               if(tiles[tx][ty] == null && tiles[tx - 1][ty] != null && tiles[tx + 1][ty] != null) {
                  tiles[tx][ty] = new SpriteGroup(tx, ty);
                  stable = false;
               }

               if(tiles[tx][ty] == null && tiles[tx][ty - 1] != null && tiles[tx][ty + 1] != null) {
                  tiles[tx][ty] = new SpriteGroup(tx, ty);
                  stable = false;
               }

               // A floor cell only one wide between gaps, horizontally or vertically, is widened
               // with a 3×3 block through ensureFloor.
               if(tiles[tx][ty] != null && tiles[tx - 1][ty] == null && tiles[tx + 1][ty] == null) {
                  ensureFloor(tx, ty);
                  stable = false;
               }

               if(tiles[tx][ty] != null && tiles[tx][ty - 1] == null && tiles[tx][ty + 1] == null) {
                  ensureFloor(tx, ty);
                  stable = false;
               }

               // A run of exactly two floor cells between gaps is widened the same way, around the
               // gap cell in front of it.
               if(tiles[tx][ty] == null && tx < mapWidth - 4 && tiles[tx + 1][ty] != null && tiles[tx + 2][ty] != null
                        && tiles[tx + 3][ty] == null) {
                  ensureFloor(tx, ty);
                  stable = false;
               }

               if(tiles[tx][ty] == null && ty < mapHeight - 4 && tiles[tx][ty + 1] != null && tiles[tx][ty + 2] != null
                        && tiles[tx][ty + 3] == null) {
                  ensureFloor(tx, ty);
                  stable = false;
               }

               // Floor cells that touch only at a corner are joined by filling the other two cells
               // of their 2×2 square, for both diagonals.
               if(tiles[tx][ty] != null && tiles[tx + 1][ty] == null && tiles[tx][ty + 1] == null && tiles[tx + 1][ty + 1] != null) {
                  tiles[tx + 1][ty] = new SpriteGroup(tx + 1, ty);
                  tiles[tx][ty + 1] = new SpriteGroup(tx, ty + 1);
                  stable = false;
               }

               if(tiles[tx][ty] == null && tiles[tx + 1][ty] != null && tiles[tx][ty + 1] != null && tiles[tx + 1][ty + 1] == null) {
                  tiles[tx][ty] = new SpriteGroup(tx, ty);
                  tiles[tx + 1][ty + 1] = new SpriteGroup(tx + 1, ty + 1);
                  stable = false;
               }

               // Each of these four rules finds a 2×2 square where only the far corner is floor
               // while floor also lies on the other side of the empty cell; clearPatch with size 1
               // then clears the area around the empty cell.
               if(tiles[tx][ty] == null && tiles[tx - 1][ty] == null && tiles[tx][ty + 1] == null && tiles[tx - 1][ty + 1] != null && (tiles[tx][ty - 1] != null || tiles[tx + 1][ty - 1] != null || tiles[tx + 1][ty] != null)) {
                  clearPatch(tx, ty, 1);
                  stable = false;
               }

               if(tiles[tx][ty] == null && tiles[tx + 1][ty] == null && tiles[tx][ty + 1] == null && tiles[tx + 1][ty + 1] != null && (tiles[tx - 1][ty] != null || tiles[tx - 1][ty - 1] != null || tiles[tx][ty - 1] != null)) {
                  clearPatch(tx, ty, 1);
                  stable = false;
               }

               if(tiles[tx][ty] == null && tiles[tx - 1][ty] == null && tiles[tx][ty - 1] == null && tiles[tx - 1][ty - 1] != null && (tiles[tx + 1][ty] != null || tiles[tx + 1][ty + 1] != null || tiles[tx][ty + 1] != null)) {
                  clearPatch(tx, ty, 1);
                  stable = false;
               }

               if(tiles[tx][ty] == null && tiles[tx][ty - 1] == null && tiles[tx + 1][ty] == null && tiles[tx + 1][ty - 1] != null && (tiles[tx - 1][ty] != null || tiles[tx - 1][ty + 1] != null || tiles[tx][ty + 1] != null)) {
                  clearPatch(tx, ty, 1);
                  stable = false;
               }
           }
        }
     }

       // Null cells with floor among their eight neighbours become AutoTile. Floor lies only
       // inside the border ring, so at this point every floor cell has floor or AutoTile on all
       // eight sides.
       for(int tileX = 0; tileX < mapWidth; ++tileX) {
          for(int tileY = 0; tileY < mapHeight; ++tileY) {
             if(tiles[tileX][tileY] == null) {
               boolean nearFloor = false;

               for(int nx = tileX - 1; nx <= tileX + 1 && !nearFloor; ++nx) {
                  for(int ny = tileY - 1; ny <= tileY + 1; ++ny) {
                     // instanceof SpriteGroup counts only floor and not the AutoTiles made earlier
                     // in this scan, so the ring is one cell thick.
                     if(nx >= 0 && nx < mapWidth && ny >= 0 && ny < mapHeight && tiles[nx][ny] instanceof SpriteGroup) {
                        nearFloor = true;
                        break;
                     }
                  }
               }

               if(nearFloor) {
                  tiles[tileX][tileY] = new AutoTile(tileX, tileY);
               }
            }
         }
      }

       Goal goal;
       (goal = new Goal()).placeAt(entranceX, 1);
   }

    // Fills distances outwards from the end tile, then walks from the start towards rising distances.
    public static PairList findPath(int startX, int startY, int endX, int endY) {
       // Both ends must be isEmpty; otherwise null is returned and no work is done.
       if(tiles[startX][startY].isEmpty() && tiles[endX][endY].isEmpty()) {
          // A new generation makes every older stamp count as unvisited.
          ++frameCounter;
          tiles[endX][endY].stamp    = frameCounter;
          // The end gets the top distance of 32767, and its open neighbours are stamped at 0 and
          // queued; distances then fall by one per step away from the end.
          tiles[endX][endY].distance = 32767;
          PairList path = PairList.obtain();
          int leftX = endX - 1;
          int rightX = endX + 1;
          int upY = endY - 1;
          int downY = endY + 1;
          int nextX = 0;
          int nextY = 0;
          if(leftX >= 0 && tiles[leftX][endY].isEmpty()) {
             tiles[leftX][endY].stamp = frameCounter;
             tiles[leftX][endY].distance = 0;
             path.addPair(leftX, endY);
          }

          if(rightX < mapWidth && tiles[rightX][endY].isEmpty()) {
             tiles[rightX][endY].stamp = frameCounter;
             tiles[rightX][endY].distance = 0;
             path.addPair(rightX, endY);
          }

          if(upY >= 0 && tiles[endX][upY].isEmpty()) {
             tiles[endX][upY].stamp = frameCounter;
             tiles[endX][upY].distance = 0;
             path.addPair(endX, upY);
          }

          if(downY < mapHeight && tiles[endX][downY].isEmpty()) {
             tiles[endX][downY].stamp = frameCounter;
             tiles[endX][downY].distance = 0;
             path.addPair(endX, downY);
          }

          // The fill stops when the queue is empty or the start has a non-zero distance, and gives
          // up with null after 4000 dequeues.
          int stepsLeft = 4000;

          while(path.head != null && (tiles[startX][startY].stamp != frameCounter || tiles[startX][startY].distance == 0)) {
             if(--stepsLeft == 0) {
                path.releaseAll();
                PairList.recycle(path);
                return null;
             }

             byte cellX = path.head.xPos;
             byte cellY = path.head.yPos;
             int westX = cellX - 1;
             int eastX = cellX + 1;
             int northY = cellY - 1;
             int southY = cellY + 1;
             // Neighbours that are off the map or not isEmpty are treated as blocked.
             MapObject west = westX >= 0 && tiles[westX][cellY].isEmpty() ? tiles[westX][cellY] : null;
             MapObject east = eastX < mapWidth && tiles[eastX][cellY].isEmpty() ? tiles[eastX][cellY] : null;
             MapObject north = northY >= 0 && tiles[cellX][northY].isEmpty() ? tiles[cellX][northY] : null;
             MapObject south = southY < mapHeight && tiles[cellX][southY].isEmpty() ? tiles[cellX][southY] : null;
             // best is the highest stamped neighbour distance. The cell takes best − 1 only if
             // that beats its own distance, and only then re-queues neighbours that are unvisited
             // or not already higher.
             short best = 0;
             if(west != null && west.stamp == frameCounter && west.distance > 0) {
                best = west.distance;
             }

             if(east != null && east.stamp == frameCounter && east.distance > best) {
                best = east.distance;
             }

             if(north != null && north.stamp == frameCounter && north.distance > best) {
                best = north.distance;
             }

             if(south != null && south.stamp == frameCounter && south.distance > best) {
                best = south.distance;
             }

             short next;
             // For example, a cell beside the end sees 32767 and becomes 32766, and its own
             // neighbours then become 32765.
             if(best != 0 && (next = (short)(best - 1)) > tiles[cellX][cellY].distance) {
                tiles[cellX][cellY].distance = next;
                if(west != null) {
                   if(west.stamp != frameCounter) {
                      west.stamp = frameCounter;
                      west.distance = 0;
                      path.addPair(westX, cellY);
                   } else if(west.distance <= next) {
                      path.addPair(westX, cellY);
                   }
                }

                if(east != null) {
                   if(east.stamp != frameCounter) {
                      east.stamp = frameCounter;
                      east.distance = 0;
                      path.addPair(eastX, cellY);
                   } else if(east.distance <= next) {
                      path.addPair(eastX, cellY);
                   }
                }

                if(north != null) {
                   if(north.stamp != frameCounter) {
                      north.stamp = frameCounter;
                      north.distance = 0;
                      path.addPair(cellX, northY);
                   } else if(north.distance <= next) {
                      path.addPair(cellX, northY);
                   }
                }

                if(south != null) {
                   if(south.stamp != frameCounter) {
                      south.stamp = frameCounter;
                      south.distance = 0;
                      path.addPair(cellX, southY);
                   } else if(south.distance <= next) {
                      path.addPair(cellX, southY);
                   }
                }
             }

             // The processed head is removed last, after its neighbours have been appended.
             path.removeHead();
          }

          // The queue is emptied and the same list is reused to hold the result path.
          path.releaseAll();
          int walkLeft = 2000;
          // The start is connected only if it carries this generation's stamp and a non-zero
          // distance; otherwise the list is recycled and null is returned.
          if(tiles[startX][startY].stamp == frameCounter && tiles[startX][startY].distance != 0) {
             int walkX = startX;
             int walkY = startY;
             path.addPair(walkX, walkY);
             // Walks uphill to the end one neighbour per step, starting from the start cell. When
             // the x gap is at least the y gap, west and east are checked first, so ties go to
             // horizontal moves; otherwise north and south come first. Comparisons are strict, so
             // among equal neighbours the first one checked wins; a start three steps away walks
             // 32764, 32765, 32766, 32767, which gives four path cells.
             if(Math.abs(startX - endX) >= Math.abs(startY - endY)) {
                while(walkX != endX || walkY != endY) {
                   // A walk longer than 2000 steps gives up with null.
                   if(--walkLeft == 0) {
                      path.releaseAll();
                      PairList.recycle(path);
                      return null;
                   }

                   short best = 0;
                   int westX = walkX - 1;
                   int eastX = walkX + 1;
                   int northY = walkY - 1;
                   int southY = walkY + 1;
                   MapObject west = tiles[westX][walkY];
                   MapObject east = tiles[eastX][walkY];
                   MapObject north = tiles[walkX][northY];
                   MapObject south = tiles[walkX][southY];
                   if(west.isEmpty() && west.stamp == frameCounter && west.distance > 0) {
                      best = west.distance;
                      nextX = westX;
                      nextY = walkY;
                   }

                   if(east.isEmpty() && east.stamp == frameCounter && east.distance > best) {
                      best = east.distance;
                      nextX = eastX;
                      nextY = walkY;
                   }

                   if(north.isEmpty() && north.stamp == frameCounter && north.distance > best) {
                      best = north.distance;
                      nextX = walkX;
                      nextY = northY;
                   }

                   if(south.isEmpty() && south.stamp == frameCounter && south.distance > best) {
                      nextX = walkX;
                      nextY = southY;
                   }

                   walkX = nextX;
                   walkY = nextY;
                   path.addPair(walkX, walkY);
                }

                return path;
             }

             while(walkX != endX || walkY != endY) {
                if(--walkLeft == 0) {
                   path.releaseAll();
                   PairList.recycle(path);
                   return null;
                }

                short best = 0;
                int westX = walkX - 1;
                int eastX = walkX + 1;
                int northY = walkY - 1;
                int southY = walkY + 1;
                MapObject west = tiles[westX][walkY];
                MapObject east = tiles[eastX][walkY];
                MapObject north = tiles[walkX][northY];
                MapObject south = tiles[walkX][southY];
                if(north.isEmpty() && north.stamp == frameCounter && north.distance > 0) {
                   best = north.distance;
                   nextX = walkX;
                   nextY = northY;
                }

                if(south.isEmpty() && south.stamp == frameCounter && south.distance > best) {
                   best = south.distance;
                   nextX = walkX;
                   nextY = southY;
                }

                if(west.isEmpty() && west.stamp == frameCounter && west.distance > best) {
                   best = west.distance;
                   nextX = westX;
                   nextY = walkY;
                }

                if(east.isEmpty() && east.stamp == frameCounter && east.distance > best) {
                   nextX = eastX;
                   nextY = walkY;
                }

                walkX = nextX;
                walkY = nextY;
                path.addPair(walkX, walkY);
             }

             return path;
          }

          PairList.recycle(path);
          return null;
       }

       return null;
    }

    /**
     * Recomputes popularity from scratch as the sum over active turrets, triggered pipes, reached
     * walls, creatures on special tiles and every plant, then shows it. It reads reach flags, so
     * it must run after rebuildReach.
     */
    private void rebuildPopularity() {
       this.popularity = 0;

       for(int i = this.buildingList.size() - 1; i >= 0; --i) {
          Turret turret;
          if((turret = (Turret)this.buildingList.elementAt(i)).active) {
             this.popularity += turret.getPopularity();
          }
       }

       for(int i = this.pipeList.size() - 1; i >= 0; --i) {
          PipeTile pipe;
          if((pipe = (PipeTile)this.pipeList.elementAt(i)).triggered) {
             this.popularity += pipe.getPopularity();
          }
       }

       for(int i = this.roadList.size() - 1; i >= 0; --i) {
          Wall wall;
          if((wall = (Wall)this.roadList.elementAt(i)).reached) {
             this.popularity += wall.getPopularity();
          }
       }

       for(int i = this.creatureList.size() - 1; i >= 0; --i) {
          Creature creature;
          if((creature = (Creature)this.creatureList.elementAt(i)).isOnSpecialTile()) {
             this.popularity += creature.getPopularity();
          }
       }

       for(int i = this.plantList.size() - 1; i >= 0; --i) {
          Gate plant = (Gate)this.plantList.elementAt(i);
          this.popularity += plant.getPopularity();
       }

       this.popularityDisplay.setValue(this.popularity);
    }

    /**
     * Returns the root object of the cell, so every cell of a multi-cell object gives the same
     * object; returns null outside the map or on a null cell.
     */
    public static MapObject getObjectAt(int tileX, int tileY) {
       return hasTile(tileX, tileY) ? tiles[tileX][tileY].getRoot()
               : null;
    }

     public final void onLeft() {
        this.shiftCursor(-1, 0);
    }

     public final void onRight() {
        this.shiftCursor(1, 0);
    }

     public final void onUpRepeat() {
        this.onUp();
    }

     public final void onUp() {
        this.shiftCursor(0, -1);
    }

     public final void onDown() {
        this.shiftCursor(0, 1);
    }

    /**
     * Per-frame step. When paused, only screenOffset is refreshed from the camera; otherwise it
     * also scrolls the camera, resets entities, applies dirty tiles, runs the 10-second economy
     * tick and the day end, and counts down the drop and sound timers.
     */
    public final void update() {
       if(this.paused) {
          // Projecting world (0,0) gives the left corner of tile (0,0); subtracting isoHalfY lifts
          // it to the top of that tile's bounding box, which every tile position is built on.
          screenOrigin.setPosition(0.0F, 0.0F);
          worldToScreen(screenOrigin, worldPoint);
          screenOffsetX = (int)worldPoint.x;
          screenOffsetY = (int)worldPoint.y - isoHalfY;
       } else {
          // One of the ten scroll steps from shiftCursor is applied per frame.
          if(this.scrollSteps != 0) {
             cameraPos.x += this.cameraStep.x;
             cameraPos.y += this.cameraStep.y;
             --this.scrollSteps;
             this.repaint();
          }

          screenOrigin.setPosition(0.0F, 0.0F);
          worldToScreen(screenOrigin, worldPoint);
          screenOffsetX = (int)worldPoint.x;
          screenOffsetY = (int)worldPoint.y - isoHalfY;
          --this.animTick;
          if(this.animTick < 0) {
             this.animTick = 10;
          }

          // Every entity in each list has reset() called once per frame.
          for(int i = this.visitorList.size() - 1; i >= 0; --i) {
             Worker worker = (Worker)this.visitorList.elementAt(i);
             worker.reset();
          }

          for(int i = this.keeperList.size() - 1; i >= 0; --i) {
             Worker worker = (Worker)this.keeperList.elementAt(i);
             worker.reset();
          }

          for(int i = this.cleanerList.size() - 1; i >= 0; --i) {
             Worker worker = (Worker)this.cleanerList.elementAt(i);
             worker.reset();
          }

          for(int i = this.greenKeeperList.size() - 1; i >= 0; --i) {
             Worker worker = (Worker)this.greenKeeperList.elementAt(i);
             worker.reset();
          }

          for(int i = this.creatureList.size() - 1; i >= 0; --i) {
             Creature creature = (Creature)this.creatureList.elementAt(i);
             creature.reset();
          }

          for(int i = this.objectList.size() - 1; i >= 0; --i) {
             MapObject object = (MapObject)this.objectList.elementAt(i);
             object.reset();
          }

          for(int i = this.buildingList.size() - 1; i >= 0; --i) {
             Turret turret = (Turret)this.buildingList.elementAt(i);
             turret.reset();
          }

          for(int i = this.pickupList.size() - 1; i >= 0; --i) {
             Pickup pickup = (Pickup)this.pickupList.elementAt(i);
             pickup.reset();
          }

          for(int i = this.plantList.size() - 1; i >= 0; --i) {
             Gate plant = (Gate)this.plantList.elementAt(i);
             plant.reset();
          }

          if(!this.dirtyTiles.isEmpty()) {
             boolean underCursor = false;

             // A dirty tile under the cursor in mode 0 triggers a cursor refresh after the queue
             // is flushed, without restarting the scroll.
             for(int i = this.dirtyTiles.size() - 1; i >= 0; --i) {
                MapObject tile = (MapObject)this.dirtyTiles.elementAt(i);
                if(mode == 0 && tile.gridX == this.cursorX && tile.gridY == this.cursorY) {
                   underCursor = true;
                }
                tile.fillCells();
             }

             this.dirtyTiles.removeAllElements();
             if(underCursor) {
                this.shiftCursor(0, 0, false);
             }
          }

          long now = System.currentTimeMillis();
          // The trash cap is twice the visitor count, and at least 10.
          int reserveLimit = Math.max(this.visitorList.size() * 2, 10);
          // Runs at most once per frame, even when several ticks are overdue; the next tick comes
          // 10 s later, clamped to the day end.
          if(now >= this.nextTickTime) {
             float previousMoney = this.money;
             // The value for money rises with popularity and falls with the entrance fee, capped at
             // 1.25. For example, a popularity of 500 gives 1 + 1 = 2, and at a fee of 1 that caps to
             // 1.25.
             this.valueForMoney = Math.min(Math.min(1.0F + this.popularity / 10000.0F * 20.0F, 20.0F) / this.entranceFee, 1.25F);
             // For example, 5 trash items with 2 visitors give a cap of 10 and a cleanliness of
             // 0.5.
             this.cleanliness = 1.0F - Math.min((float)this.trashList.size() / reserveLimit, 1.0F);
             // The greenery score is divided by 100 per new visitor of the last tick, or by 1 when
             // there were none. For example, fee 1, value for money 1.25 and no plants give 3750,
             // and with 50 new visitors that becomes 3750/5000 = 0.75.
             int scoreLimit = this.newVisitors != 0 ? this.newVisitors * 100 : 1;
             int score = (int)(3000.0F / this.entranceFee * this.valueForMoney);

             for(int i = this.plantList.size() - 1; i >= 0; --i) {
                score += ((Gate)this.plantList.elementAt(i)).remaining;
             }

             this.greenery = (float)score / scoreLimit;
             if(this.greenery > 1.0F) {
                this.greenery = 1.0F;
             }

             // 1 when no services were wanted today.
             float spawnRatio = 1.0F;
             if(this.servicesWanted != 0) {
                spawnRatio = (float)this.servicesFound / this.servicesWanted;
             }

             if(this.creatureList.isEmpty()) {
                this.healthRatio = 0.0F;
             } else {
                // healthRatio is the mean cooldown, with each cooldown capped at 3000; for
                // example, cooldowns of 1500 and 4000 give (1500 + 3000)/6000 = 0.75.
                int size = this.creatureList.size();
                int cooldownLimit = size * 3000;
                int cooldownSum = 0;

                for(int i = size - 1; i >= 0; --i) {
                   cooldownSum += Math.min(((Creature)this.creatureList.elementAt(i)).cooldown, 3000);
                }

                this.healthRatio = (float)cooldownSum / cooldownLimit;
             }

             if(this.zooOpen && !this.creatureList.isEmpty()) {
                // happiness is the mean of four ratios in 0..1, scaled by the value for money and
                // capped at 1. It stays 0 until the zoo is open and creatures exist.
                this.happiness = Math.min((this.healthRatio + this.cleanliness + this.greenery + spawnRatio) * 0.25F * this.valueForMoney, 1.0F);
             } else {
                this.happiness = 0.0F;
             }

             // For example, a popularity of 360 at a happiness of 0.5 gives 10 new visitors,
             // which adds 10 × entranceFee money.
             this.newVisitors = (int)(this.popularity / 18.0F * this.happiness);
             this.visitorsToday += this.newVisitors;
             this.money += this.newVisitors * this.entranceFee;

             for(int i = this.buildingList.size() - 1; i >= 0; --i) {
                Turret turret;
                if((turret = (Turret)this.buildingList.elementAt(i)).active) {
                   // Each active turret adds its income for every new visitor, on top of the fees.
                   this.money += this.newVisitors * turret.getIncome();
                }
             }

             this.moneyDisplay.setFloatValue(this.money);
             this.nextTickTime += 10000L;
             if(this.nextTickTime > this.dayEndTime) {
                this.nextTickTime = this.dayEndTime;
             }

             // The worker target is newVisitors/10 rounded, plus one whenever there is income, and
             // at most 60. Only one worker is added or removed per tick, so the count approaches
             // the target gradually.
             int workerTarget = (int)(0.5F + this.newVisitors * 0.1F);
             if(this.newVisitors != 0) {
                ++workerTarget;
             }

             if(workerTarget > 60) {
                workerTarget = 60;
             }

             int workerCount;
             // Below the target, a worker of a random kind is added off the map; above it, the
             // oldest worker at index 0 has fillCells called and is removed.
             if((workerCount = this.visitorList.size()) < workerTarget) {
                this.visitorList.addElement(new Worker((byte)Assets.randomInt(4)));
             } else if(workerCount > workerTarget) {
                Worker worker;
                (worker = (Worker)this.visitorList.elementAt(0)).fillCells();
                this.visitorList.removeElementAt(0);
             }

             // earnedToday gains only the net change from this tick.
             this.earnedToday += this.money - previousMoney;
          }

          // Day end: the next day starts with a 10 s gap before its first tick and lasts 180
          // s. Upkeep is then taken from money.
          if(now >= this.dayEndTime) {
             ++this.dayNumber;
             this.nextTickTime = now + 10000L;
             this.dayEndTime = now + 180000L;
             this.dayDisplay.setValue(this.dayNumber);

             // Upkeep: every turret and creature pays its own, and each worker list pays its size
             // times the upkeep of its first worker. clearFlags(0, 3) is also called on each
             // creature.
             for(int i = this.buildingList.size() - 1; i >= 0; --i) {
                Turret turret = (Turret)this.buildingList.elementAt(i);
                this.money -= turret.getUpkeep();
             }

             for(int i = this.creatureList.size() - 1; i >= 0; --i) {
                Creature creature = (Creature)this.creatureList.elementAt(i);
                this.money -= creature.getUpkeep();
                creature.clearFlags(0, 3);
             }

             if(!this.keeperList.isEmpty()) {
                Worker worker = (Worker)this.keeperList.elementAt(0);
                this.money -= this.keeperList.size() * worker.getUpkeep();
             }

             if(!this.cleanerList.isEmpty()) {
                Worker worker = (Worker)this.cleanerList.elementAt(0);
                this.money -= this.cleanerList.size() * worker.getUpkeep();
             }

             if(!this.greenKeeperList.isEmpty()) {
                Worker worker = (Worker)this.greenKeeperList.elementAt(0);
                this.money -= this.greenKeeperList.size() * worker.getUpkeep();
             }

             this.moneyDisplay.setFloatValue(this.money);

             // The histories shift left, so the newest day value is always in the last slot.
             for(int i = 0; i < this.visitorHistory.length - 1; ++i) {
                this.visitorHistory[i] = this.visitorHistory[i + 1];
             }

             this.visitorHistory[this.visitorHistory.length - 1] = this.visitorsToday;

             for(int i = 0; i < this.earningsHistory.length - 1; ++i) {
                this.earningsHistory[i] = this.earningsHistory[i + 1];
             }

             this.earningsHistory[this.earningsHistory.length - 1] = (int)this.earnedToday;
             // The debt warning applies only to missions whose kind is not 0. warningCountdown is
             // -1 when there is no debt and 3 when debt is first seen. It drops by one for each
             // day still in debt, and at 0 the final notice offers to leave (32). Paying off the
             // debt resets it to -1.
             if(this.missionState.kind != 0) {
                if(this.warningCountdown < 0) {
                   if(this.money < 0.0F) {
                      this.warningCountdown = 3;
                      Message[] actions = new Message[]{new Message((short)53, new Object[]{this, new Message((short)129)})};
                      Object[] args = new Object[]{LocaleStrings.getText(171), new Message((short)29, actions), Assets.getSprite(Assets.banker)};
                      Assets.postMessage(new Message((short)53, new Object[]{this, new Message((short)128, args)}));
                   } else {
                      this.missionState.evaluateAwards();
                   }
                } else if(this.warningCountdown > 0) {
                   if(this.money >= 0.0F) {
                      this.warningCountdown = -1;
                      Message[] actions = new Message[]{new Message((short)53, new Object[]{this, new Message((short)129)})};
                      Object[] args = new Object[]{LocaleStrings.getText(172), new Message((short)29, actions), Assets.getSprite(Assets.banker)};
                      Assets.postMessage(new Message((short)53, new Object[]{this, new Message((short)128, args)}));
                   } else {
                      --this.warningCountdown;
                      if(this.warningCountdown == 0) {
                         Message[] actions = new Message[]{
                                 new Message((short)53, new Object[]{this, new Message((short)129)}),
                                 new Message((short)53, new Object[]{this, new Message((short)32)})
                         };
                         Object[] args = new Object[]{LocaleStrings.getText(173), new Message((short)29, actions), Assets.getSprite(Assets.banker)};
                         Assets.postMessage(new Message((short)53, new Object[]{this, new Message((short)128, args)}));
                         Assets.instance.soundPlayer.playSound(4, true);
                      } else {
                         this.missionState.evaluateAwards();
                      }
                   }
                }
             }

             // The daily counters restart only after the histories and the warning have read them.
             this.visitorsToday = 0;
             this.earnedYesterday = this.earnedToday;
             this.earnedToday = 0.0F;
             this.servicesWanted = 0;
             this.servicesFound = 0;
             this.garbageComplaints = 0;
             this.vegetationComplaints = 0;
             this.friesShopComplaints  = 0;
             this.burgerShopComplaints = 0;
             this.iceCreamShopComplaints = 0;
             this.restroomComplaints = 0;
             this.feeComplaints = 0;
             this.scaredAnimalComplaints = 0;
             this.enclosureComplaints  = 0;
             this.hungryAnimalComplaints = 0;
          }

          // dayTimeLeft keeps the remaining time, so a pause or resize can restart the clock
          // from it.
          this.dayTimeLeft = (int)(this.dayEndTime - now);
          this.dayClock.setProgress(180 - this.dayTimeLeft / 1000, 180);
          --this.dropTimer;
          // Drops are attempted every 100..299 frames. A marker appears with a chance of
          // foodShopCount × 10 percent. Both drops need a random worker standing on an unflagged
          // Wall other than home.
          if(this.dropTimer < 0) {
             // No marker is dropped once trashList has reached reserveLimit.
             if(this.visitorList.size() != 0 && this.trashList.size() < reserveLimit) {
                int chance = this.foodShopCount * 10;
                if(Assets.randomInt(100) < chance) {
                   int index = Assets.randomInt(this.visitorList.size());
                   Worker worker = (Worker)this.visitorList.elementAt(index);
                   MapObject tile = tileAt(worker.gridX, worker.gridY);
                   if((worker.gridX != homeX || worker.gridY != homeY) && tile != null && tile instanceof Wall && !tile.isFlagged()) {
                      Marker marker;
                      (marker = Marker.obtain()).updateFrame();
                      marker.placeAt(worker.gridX, worker.gridY);
                      // A drop under the cursor in mode 0 refreshes the selection without moving
                      // the camera.
                      if(mode == 0 && marker.gridX == this.cursorX && marker.gridY == this.cursorY) {
                         this.shiftCursor(0, 0, false);
                      }
                   }
                }
             }

             // Pickups need a happiness of at least 0.25 and fewer pickups than visitors. The points
             // are (50..100) × happiness × entranceFee. For example, 80 at a happiness of 0.5 and
             // a fee of 2 gives 80.
             if(this.visitorList.size() != 0 && this.happiness >= 0.25F && this.pickupList.size() < this.visitorList.size()) {
                int index = Assets.randomInt(this.visitorList.size());
                Worker worker = (Worker)this.visitorList.elementAt(index);
                MapObject tile = tileAt(worker.gridX, worker.gridY);
                if((worker.gridX != homeX || worker.gridY != homeY) && tile != null && tile instanceof Wall && !tile.isFlagged()) {
                   Pickup pickup;
                   (pickup = Pickup.obtain()).points = (short)(int)((50 + Assets.randomInt(51)) * this.happiness * this.entranceFee);
                   pickup.placeAt(worker.gridX, worker.gridY);
                   if(mode == 0 && pickup.gridX == this.cursorX && pickup.gridY == this.cursorY) {
                      this.shiftCursor(0, 0, false);
                   }
                }
             }

             this.dropTimer = (short)(100 + Assets.randomInt(200));
          }

          // Ambient sounds wait 100..299 frames and are skipped while a voice plays. The sound id
          // is 8 + randomInt(5) when there are visitors, and 9 + randomInt(4) when there are none.
          --this.soundTimer;
          if(this.soundTimer < 0) {
             this.soundTimer = (short)(100 + Assets.randomInt(200));
             if(!Assets.instance.soundPlayer.isVoicePlaying()) {
                Assets.instance.soundPlayer.playSound((byte)(this.visitorList.size() != 0 ? 8 + Assets.randomInt(5) : 9 + Assets.randomInt(4)), false);
             }
          }
       }

    }

    /**
     * Fills the clip with the background colour, works out which tiles the padded clip can show,
     * draws them through paintTiles and then draws the cursor for the current mode. It raises
     * frameCounter, which also moves findPath's generation.
     */
    public final void paint(Graphics g) {
       ++frameCounter;
       clipRect.setBounds(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
       int left = clipRect.left;
       int top = clipRect.top;
       int right = clipRect.left + clipRect.width;
       int bottom = clipRect.top + clipRect.height;
       g.setColor(746914);
       g.fillRect(left, top, g.getClipWidth(), g.getClipHeight());
       // Because of the 45-degree rotation, each tile bound comes from a different padded clip
       // corner: top-left gives the lowest y, bottom-right the highest y, bottom-left the lowest x
       // and top-right the highest x.
       int paddedLeft = left - marginX;
       int paddedRight = right + marginX;
       int paddedBottom = bottom + tileHeight;
       screenOrigin.setPosition(paddedLeft, top);
       screenToWorld(screenOrigin, worldPoint);
       int minTileY = (int)worldPoint.y;
       screenOrigin.setPosition(paddedRight, paddedBottom);
       screenToWorld(screenOrigin, worldPoint);
       int maxTileY = (int)worldPoint.y;
       screenOrigin.setPosition(paddedLeft, paddedBottom);
       screenToWorld(screenOrigin, worldPoint);
       int minTileX = (int)worldPoint.x;
       screenOrigin.setPosition(paddedRight, top);
       screenToWorld(screenOrigin, worldPoint);
       int maxTileX = (int)worldPoint.x;
       // The bounds are then clamped to the map, so a view that reaches past the map gives a
       // partial or empty range.
       if(minTileX < 0) {
          minTileX = 0;
       }

       if(maxTileX > mapWidth - 1) {
          maxTileX = mapWidth - 1;
       }

       if(minTileY < 0) {
          minTileY = 0;
       }

       if(maxTileY > mapHeight - 1) {
          maxTileY = mapHeight - 1;
       }

       this.paintTiles(g, minTileX, maxTileX, minTileY, maxTileY, paddedRight);

       int screenY;
       int screenX;
       // The cursor position uses the same arithmetic as centerOn. In mode 0, frame 0 means no
       // selection and frame 5 a collectable; any other selection keeps the frame already set.
       if(mode == 0) {
          screenY = screenOffsetY + this.cursorY * isoHalfY - this.cursorX * isoHalfY;
          screenX = screenOffsetX + this.cursorY * isoHalfX + this.cursorX * isoHalfX;
          if(this.selectedObject == null) {
             this.cursorSprite.setFrame(0);
          } else if(this.selectedObject.isCollectable()) {
             this.cursorSprite.setFrame(5);
          }
       } else if(mode == 1) {
          // For a Wall with a path, each path cell is drawn with frame 0 if free or 1 if not, and
          // the final cursor is drawn with frame 3 on the path's tail.
          if(this.selectedObject instanceof Wall) {
             if(this.selectionPath == null) {
                screenY = screenOffsetY + this.cursorY * isoHalfY - this.cursorX * isoHalfY;
                screenX = screenOffsetX + this.cursorY * isoHalfX + this.cursorX * isoHalfX;
                this.cursorSprite.setFrame(tiles[this.cursorX][this.cursorY].isFree()?0:1);
             } else {
                for(Cell cell = this.selectionPath.head; cell != null; cell = cell.next) {
                   byte cellX = cell.xPos;
                   byte cellY = cell.yPos;
                   int cellScreenY = screenOffsetY + cellY * isoHalfY - cellX * isoHalfY;
                   int cellScreenX = screenOffsetX + cellY * isoHalfX + cellX * isoHalfX;
                   this.cursorSprite.setFrame(tiles[cellX][cellY].isFree()?0:1);
                   this.cursorSprite.setPosition(cellScreenX, cellScreenY);
                   this.cursorSprite.paint(g);
                }

                byte tailX = this.selectionPath.tail.xPos;
                byte tailY = this.selectionPath.tail.yPos;
                screenY = screenOffsetY + tailY * isoHalfY - tailX * isoHalfY;
                screenX = screenOffsetX + tailY * isoHalfX + tailX * isoHalfX;
                this.cursorSprite.setFrame(3);
             }
          } else if(this.selectedObject instanceof PipeTile) {
             // For pipes with an anchor, each rectangle cell is drawn as free or not, followed by
             // frame 3 at the cursor.
             if(this.selectStartX < 0) {
                screenY = screenOffsetY + this.cursorY * isoHalfY - this.cursorX * isoHalfY;
                screenX = screenOffsetX + this.cursorY * isoHalfX + this.cursorX * isoHalfX;
                this.cursorSprite.setFrame(tiles[this.cursorX][this.cursorY].isFree()?0:1);
             } else {
                int minX = Math.min(this.selectStartX, this.cursorX);
                int minY = Math.min(this.selectStartY, this.cursorY);
                int maxX = Math.max(this.selectStartX, this.cursorX);
                int maxY = Math.max(this.selectStartY, this.cursorY);

                for(int tileX = minX; tileX <= maxX; ++tileX) {
                   for(int tileY = minY; tileY <= maxY; ++tileY) {
                      int cellScreenY = screenOffsetY + tileY * isoHalfY - tileX * isoHalfY;
                      int cellScreenX = screenOffsetX + tileY * isoHalfX + tileX * isoHalfX;
                      this.cursorSprite.setFrame(tiles[tileX][tileY].isFree()?0:1);
                      this.cursorSprite.setPosition(cellScreenX, cellScreenY);
                      this.cursorSprite.paint(g);
                   }
                }

                screenY = screenOffsetY + this.cursorY * isoHalfY - this.cursorX * isoHalfY;
                screenX = screenOffsetX + this.cursorY * isoHalfX + this.cursorX * isoHalfX;
                this.cursorSprite.setFrame(3);
             }
          } else {
             // Other objects draw their clipped footprint cell by cell and return, so no separate
             // cursor is drawn.
             int endX = Math.min(this.cursorX + this.selectedObject.cellWidth, mapWidth);
             int endY = Math.min(this.cursorY + this.selectedObject.cellHeight, mapHeight);

             for(int tileY = this.cursorY; tileY < endY; ++tileY) {
                for(int tileX = this.cursorX; tileX < endX; ++tileX) {
                   int cellScreenY = screenOffsetY + tileY * isoHalfY - tileX * isoHalfY;
                   int cellScreenX = screenOffsetX + tileY * isoHalfX + tileX * isoHalfX;
                   this.cursorSprite.setFrame(tiles[tileX][tileY].isFree()?0:1);
                   this.cursorSprite.setPosition(cellScreenX, cellScreenY);
                   this.cursorSprite.paint(g);
                }
             }

             return;
          }
       } else if(mode == 2) {
          // In mode 2 a selected object's footprint is outlined, with frame 2 on the cursor's own
          // cell, and the method returns early.
          if(this.selectedObject != null) {
             int endX = this.selectedObject.gridX + this.selectedObject.cellWidth;
             int endY = this.selectedObject.gridY + this.selectedObject.cellHeight;

             for(int tileY = this.selectedObject.gridY; tileY < endY; ++tileY) {
                for(int tileX = this.selectedObject.gridX; tileX < endX; ++tileX) {
                   int cellScreenY = screenOffsetY + tileY * isoHalfY - tileX * isoHalfY;
                   int cellScreenX = screenOffsetX + tileY * isoHalfX + tileX * isoHalfX;
                   this.cursorSprite.setFrame(tileX == this.cursorX && tileY == this.cursorY?2:0);
                   this.cursorSprite.setPosition(cellScreenX, cellScreenY);
                   this.cursorSprite.paint(g);
                }
             }

             return;
          }

          screenY = screenOffsetY + this.cursorY * isoHalfY - this.cursorX * isoHalfY;
          screenX = screenOffsetX + this.cursorY * isoHalfX + this.cursorX * isoHalfX;
          this.cursorSprite.setFrame(0);
       } else if(mode == 3) {
          screenY = screenOffsetY + this.cursorY * isoHalfY - this.cursorX * isoHalfY;
          screenX = screenOffsetX + this.cursorY * isoHalfX + this.cursorX * isoHalfX;
          // Mode 3 shows frame 0 where canEnter allows the object and frame 1 elsewhere.
          this.cursorSprite.setFrame(tiles[this.cursorX][this.cursorY].canEnter(this.selectedObject)?0:1);
       } else if(mode == 4) {
          screenY = screenOffsetY + this.cursorY * isoHalfY - this.cursorX * isoHalfY;
          screenX = screenOffsetX + this.cursorY * isoHalfX + this.cursorX * isoHalfX;
          MapObject object;
          // Mode 4 uses frame 4 over a creature.
          if((object = getObjectAt(this.cursorX, this.cursorY)) instanceof Creature) {
             this.cursorSprite.setFrame(4);
          } else {
             this.cursorSprite.setFrame(0);
          }
       } else {
          // Any other mode draws no cursor.
          return;
       }

       this.cursorSprite.setPosition(screenX, screenY);
       this.cursorSprite.paint(g);
    }

    // Draws the visible tiles row by row, back to front, then flushes the sprite layer.
    private void paintTiles(Graphics g, int minTileX, int maxTileX, int minTileY, int maxTileY, int rightEdge) {
           // Drawing starts at tile (maxTileX, minTileY), the highest on screen in the range, and
           // each row walks x downward, moving isoHalfX left and isoHalfY down per tile.
           int rowY = screenOffsetY + minTileY * isoHalfY - maxTileX * isoHalfY;
           int rowX = screenOffsetX + minTileY * isoHalfX + maxTileX * isoHalfX;

           // originX is screenOffsetX reduced to within one half tile: with isoHalfX 16, 37 gives
           // 5 and −20 gives −4.
           if(screenOffsetX >= 0) {
              this.spriteLayer.originX = screenOffsetX - screenOffsetX / isoHalfX * isoHalfX;
           } else {
              this.spriteLayer.originX = screenOffsetX + Math.abs(screenOffsetX) / isoHalfX * isoHalfX;
           }

           this.spriteLayer.clearBuckets();

           int tileY = minTileY;
           while(tileY <= maxTileY) {
              int tileX = maxTileX;
              int tileScreenY = rowY;
              int tileScreenX = rowX;

              // Every cell in the range is painted, with spriteLayer passed to it.
              while(tileX >= minTileX) {
                 MapObject tile;
                 (tile = tiles[tileX][tileY]).paint(g, tileScreenX, tileScreenY, this.spriteLayer);
                 --tileX;
                 tileScreenY += isoHalfY;
                 tileScreenX -= isoHalfX;
              }

              // The next row starts one step down and to the right of the last one.
              rowY += isoHalfY;
              rowX += isoHalfX;
              ++tileY;
              // Once a row start passes the padded right edge, maxTileX drops by one and the start
              // moves half a tile back left and another half down, so the row starts at tile
              // (maxTileX, tileY), two half steps straight below the previous start.
              if(rowX > rightEdge) {
                 --maxTileX;
                 rowY += isoHalfY;
                 rowX -= isoHalfX;
              }
           }

           // The sprite layer paints once, after every tile has been visited.
           this.spriteLayer.paint(g);
    }

     /**
      * Queues a tile for fillCells in the next unpaused update; the contains check keeps each tile
      * in the queue at most once, using a linear search.
      */
     public final void markDirty(MapObject tile) {
        if(!this.dirtyTiles.contains(tile)) {
           this.dirtyTiles.addElement(tile);
        }

    }

}
