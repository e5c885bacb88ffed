/*
 * Simulates one person walking the tile map. Each tick, reset() runs a state machine: the person
 * is placed on the home tile, picks a goal by kind, follows a route tile by tile, and then works,
 * pauses or attaches at the goal. Kind 5 goes to trash markers, kind 6 to plants, kind 4 to
 * creatures or roads, and other kinds wander, visit creatures or seek service buildings. update()
 * only queues the sprite and bubble into a SpriteLayer, while updateScreenPos, refreshBubble and
 * fillCells add dirty rectangles so old and new screen areas get repainted. Route searches briefly
 * switch static passability flags on Wall, SpriteGroup, Gate and PipeTile, which every worker
 * shares, and switch them back once the search is done.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Represents a person walking the map, handling movement, animation,
 * speech bubbles, and various duties depending on kind.
 */
public final class Worker extends MapObject {
    // Kind values: 0 = man (general worker), 1 = woman, 2/3 = child, 4 = animal keeper, 5 = cleaner, 6 = green keeper
    public byte kind;

    // Sprite and animation frame data
    public Sprite sprite;
    /**
     * One row per animation sequence, chosen by frameRow: 0 while deciding, 1 or 2 while walking
     * depending on facing, 3 while working or pausing. Entries are sprite frame numbers, and each
     * is repeated so it stays on screen for several ticks.
     */
    public byte[][] frames;
    /**
     * frameIndex is a position inside frames[frameRow], not a sprite frame number; update() looks
     * up frames[frameRow][frameIndex] to get the frame to draw.
     */
    public byte frameRow, frameIndex;
    /**
     * Grows by speed * frameRates[kind] each tick, and its integer part becomes frameIndex. For
     * example, kind 0 at speed 0.035 gains 0.7 per tick, so its 9-entry walk row wraps after 13
     * ticks.
     */
    public float frameTime;

    // Facing direction: 0 = left, 1 = right, 2 = up, 3 = down
    public byte facing;

    // Behavior state:
    // 0 = not yet placed
    // 1 = idle/wandering
    // 2 = moving toward target
    // 3 = performing task at goal
    // 4 = pausing beside a creature
    // 5 = attached to a turret
    public byte state;

    // Movement and targeting
    public FloatPoint position;          // Current world position
    /**
     * Always the centre of a tile (cell + 0.5). In state 2 the worker counts as arrived once both
     * axes are within 0.1 of it.
     */
    public FloatPoint target;            // Destination of movement
    /**
     * head is the next tile to step onto. tail is the last tile, which kinds 5 and 6 compare with
     * the goal's cell to notice that the goal has moved.
     */
    public PairList route;               // Current path if any
    /**
     * Decides what happens on arrival. For service trips this is the building, while the route
     * ends at the tile returned by findTarget.
     */
    public MapObject goal;               // Objective to complete

    // Rendering
    public short screenX, screenY;
    /**
     * Not half the height: the constructor sets it to a per-kind fraction (0.86 to 0.9) of the
     * sprite height. It lifts the sprite so that point sits on the world position, and screenY +
     * halfHeight serves as the draw depth.
     */
    public short halfWidth, halfHeight;

    // Timers and counters
    public short timer;                  // General-purpose delay counter
    /**
     * Keepers count how many free creatures they have picked. Once the count reaches the creature
     * count, one trip goes to a random road instead and the count restarts at 0.
     */
    public byte scanCount;               // Counter for creature scanning (keepers)
    /**
     * speed eases toward targetSpeed by 0.005 per tick in state 2 and also scales the animation
     * rate.
     */
    public float speed, targetSpeed;     // Current and desired movement speed

    /**
     * Set by wander() when all four directions are blocked, and cleared only by placement in state
     * 0. While it is set, every tick passes this worker to markDirty.
     */
    public boolean stuck;                // Set when no neighbouring tile is passable

    // Speech bubble state
    public byte bubble;                  // Bubble ID to show (-1 = none)
    /**
     * Ticks left before the bubble clears. showBubble sets 200, and 0 means the bubble never times
     * out.
     */
    public short bubbleTimer;

    // Static reuse and config data
    public static Vector neighbours = new Vector(4);
    /**
     * Round-robin cursors shared by all workers. Each search advances one cursor, so successive
     * cleaners, green keepers or keepers look at different markers, plants or creatures.
     */
    public static short markerIndex, plantIndex, creatureIndex;

    /**
     * Constructs a new Worker of given type and initializes its sprite,
     * position, size, speed, and animation frames.
     *
     * @param type Worker type (becomes `kind`)
     */
    public Worker(byte type) {
        kind = type;
        // Cell -1,-1 means off the map; state 0 keeps the worker off the map until the home tile
        // can take it.
        gridX = -1;
        gridY = -1;

        // Gives position the value (-0.5, -0.5) until placeAt moves it to a real tile centre.
        position = new FloatPoint(gridX + 0.5f, gridY + 0.5f);
        target = new FloatPoint(position.x, position.y);
        state = 0;
        // Random placement delay of at least 5 ticks, counted down in state 0.
        timer = (short)(5 + Assets.randomInt(20));

        // Picks sprite, animation table and feet offset per kind. Kinds 2 and 3 share typeFrames2.
        switch (kind) {
            case 0:
                sprite = Assets.getSprite(Assets.man);
                frames = typeFrames0;
                halfHeight = (short)(sprite.getHeight() * 0.88f);
                break;
            case 1:
                sprite = Assets.getSprite(Assets.woman);
                frames = typeFrames1;
                halfHeight = (short)(sprite.getHeight() * 0.87f);
                break;
            case 2:
                sprite = Assets.getSprite(Assets.child);
                frames = typeFrames2;
                halfHeight = (short)(sprite.getHeight() * 0.9f);
                break;
            case 3:
                // Kind 3 randomly picks one of two consecutive sprite ids starting at
                // Assets.child2.
                sprite = Assets.getSprite(Assets.child2 + Assets.randomInt(2));
                frames = typeFrames2;
                halfHeight = (short)(sprite.getHeight() * 0.9f);
                break;
            case 4:
                sprite = Assets.getSprite(Assets.animalKeeper);
                frames = typeFrames4;
                halfHeight = (short)(sprite.getHeight() * 0.86f);
                break;
            case 5:
                sprite = Assets.getSprite(Assets.cleaner);
                frames = typeFrames5;
                halfHeight = (short)(sprite.getHeight() * 0.86f);
                break;
            case 6:
                sprite = Assets.getSprite(Assets.greenKeeper);
                frames = typeFrames6;
                halfHeight = (short)(sprite.getHeight() * 0.86f);
                break;
        }

        // halfWidth really is half the width, and it centres the sprite horizontally on the world
        // point.
        halfWidth = (short)(sprite.getWidth() / 2);
        randomizeSpeed();
        // Starting at the target speed means the first walk has no ramp-up phase.
        speed = targetSpeed;
        // Hands the chosen sprite to GameScreen.updateMaxHeight.
        GameScreen.updateMaxHeight(sprite);
    }

    /**
     * Returns localized name text based on worker kind.
     */
    public final String getName() {
        // Only the hireable kinds 4, 5 and 6 have a name; every other kind gets an empty string.
        // Text ids pair up with getDescription as 91/92, 93/94 and 95/96.
        switch (kind) {
            case 4: return LocaleStrings.getText(91);
            case 5: return LocaleStrings.getText(93);
            case 6: return LocaleStrings.getText(95);
            default: return "";
        }
    }

    /**
     * Returns localized label text based on worker kind.
     */
    public final String getDescription() {
        switch (kind) {
            case 4: return LocaleStrings.getText(92);
            case 5: return LocaleStrings.getText(94);
            case 6: return LocaleStrings.getText(96);
            default: return "";
        }
    }

    /**
     * Gets weight cost associated with this worker type.
     */
    public final float getPrice() {
        // Fixed hiring price for kinds 4 to 6; every other kind returns 0.
        switch (kind) {
            case 4: return 3000f;
            case 5: return 2000f;
            case 6: return 2500f;
            default: return 0f;
        }
    }

    /**
     * Returns the daily salary of the worker kind.
     */
    public final float getUpkeep() {
        // Fixed running cost per hireable kind; every other kind returns 0.
        switch (kind) {
            case 4: return 50f;
            case 5: return 20f;
            case 6: return 15f;
            default: return 0f;
        }
    }

    /**
     * Returns current stored count of this worker type.
     */
    public final int getStockCount() {
        // Counts the GameScreen list that recruit() and release() change for this kind, so this
        // instance works as a template for its kind.
        switch (kind) {
            case 4: return GameScreen.instance.keeperList.size();
            case 5: return GameScreen.instance.cleanerList.size();
            case 6: return GameScreen.instance.greenKeeperList.size();
            default: return 0;
        }
    }

    /**
     * Adds a new worker to the appropriate list based on current kind.
     */
    public final void recruit() {
        // This instance is not added to any list. A new Worker of the same kind is appended
        // instead, and it starts in state 0, so it appears on the home tile after its delay.
        Vector list = null;
        Worker worker = null;

        switch (kind) {
            case 4:
                list = GameScreen.instance.keeperList;
                worker = new Worker(kind);
                break;
            case 5:
                list = GameScreen.instance.cleanerList;
                worker = new Worker(kind);
                break;
            case 6:
                list = GameScreen.instance.greenKeeperList;
                worker = new Worker(kind);
                break;
        }

        // For kinds 0 to 3 both values stay null and nothing is added.
        if (list != null && worker != null) {
            list.addElement(worker);
        }
    }

    /**
     * Removes a worker from the corresponding list and disposes its state.
     */
    public final void release() {
        // Removes the oldest hire (index 0) of this kind. fillCells runs first so its tile, route
        // and turret link are let go before the reference is dropped.
        Vector list = null;

        switch (kind) {
            case 4: list = GameScreen.instance.keeperList; break;
            case 5: list = GameScreen.instance.cleanerList; break;
            case 6: list = GameScreen.instance.greenKeeperList; break;
        }

        // An empty list removes nothing.
        if (!list.isEmpty()) {
            Worker w = (Worker)list.elementAt(0);
            w.fillCells();
            list.removeElementAt(0);
        }
    }

    /**
     * Draws the worker, and its speech bubble if one is shown, into the sprite layer.
     */
    public final void update(SpriteLayer layer) {
        // Position the worker on screen
        GameScreen.worldToScreen(position, GameScreen.screenOrigin);
        // Recomputes the screen position the same way as updateScreenPos, but adds no dirty
        // rectangles.
        screenX = (short)((int)GameScreen.screenOrigin.x - halfWidth);
        screenY = (short)((int)GameScreen.screenOrigin.y - halfHeight);

        // Draw only if in viewport
        if (GameScreen.clipRect.intersectsRect(screenX, screenY, sprite.getWidth(), sprite.getHeight())) {
            if (state == 5) {
                // If on a turret, conditionally render with sliding mask
                Turret t = (Turret)goal;
                // State 5 means goal is a Turret. Type 3 turrets draw the worker normally. Others
                // call addSlidingSprite with the turret's cell and size, and use screenY rather
                // than the feet line as the depth value.
                if (t.type == 3) {
                    layer.addSprite(sprite, screenX, screenY,
                            screenY + halfHeight,
                            frames[frameRow][frameIndex],
                            (facing == 0 || facing == 2) ? 0 : Sprite.TRANS_MIRROR);
                } else {
                    layer.addSlidingSprite(sprite, screenX, screenY,
                            screenY,
                            frames[frameRow][frameIndex],
                            (facing == 0 || facing == 2) ? 0 : Sprite.TRANS_MIRROR,
                            t.gridX, t.gridY, t.cellWidth, t.cellHeight);
                }
            } else {
                layer.addSprite(sprite, screenX, screenY,
                        screenY + halfHeight,
                        frames[frameRow][frameIndex],
                        (facing == 0 || facing == 2) ? 0 : Sprite.TRANS_MIRROR);
            }
        }

        // Draw bubble if active and not sitting on turret
        if (bubble >= 0 && state != 5) {
            // The bubble's left edge sits at the sprite's centre and its bottom at the sprite's
            // top. refreshBubble dirties the same rectangle.
            int bw = GameScreen.instance.emoticonSprite.getWidth();
            int bh = GameScreen.instance.emoticonSprite.getHeight();
            int bx = screenX + halfWidth;
            int by = screenY - bh;

            if (GameScreen.clipRect.intersectsRect(bx, by, bw, bh)) {
                // The bubble id is used directly as the emoticon frame, and it shares the worker's
                // depth value.
                layer.addSprite(GameScreen.instance.emoticonSprite, bx, by, screenY + halfHeight, bubble, Sprite.TRANS_NONE);
            }
        }
    }

    /**
     * Draws the first frame centered in an area of the given size.
     */
    public final void paintOverlay(Graphics g, int screenX, int screenY) {
        // The two arguments act as the size of the area: half of each, minus half the sprite size,
        // centres frame 0. This sets frame, transform and position on the sprite object itself.
        sprite.setFrame(0);
        sprite.setTransform(Sprite.TRANS_NONE);
        sprite.setPosition(screenX / 2 - sprite.getWidth() / 2, screenY / 2 - sprite.getHeight() / 2);
        sprite.paint(g);
    }

    /**
     * Runs one tick of the state machine: placement, choosing a goal by kind,
     * walking along the route, working at the goal, and animation.
     */
    public final void reset() {
        // One simulation tick. The switch advances the behaviour state, then the block after it
        // animates, times out the bubble and refreshes the screen position for every placed
        // worker.
        switch (state) {
            case 0: // Waiting for placement
                timer--;
                if (timer <= 0) {
                    // Placement needs the home tile to be both walkable and placeable; otherwise a
                    // new random delay is drawn and the attempt repeats.
                    if (GameScreen.tiles[GameScreen.homeX][GameScreen.homeY].canWalkOn(this)
                            && GameScreen.tiles[GameScreen.homeX][GameScreen.homeY].canPlace()) {
                        placeAt(GameScreen.homeX, GameScreen.homeY);
                        // A fresh placement clears any earlier stuck flag, so the per-tick
                        // markDirty only resumes if the tile is unwalkable.
                        stuck = false;
                        state = 1;
                    } else {
                        timer = (short)(5 + Assets.randomInt(20));
                    }
                }
                break;

            case 1: // Idle / wandering
                byte v;
                int i;
                float fA;
                float fB;
                // Row 0 is the standing pose while a new goal is chosen.
                frameRow = 0;

                if (kind == 5) { // Cleaner
                    if (GameScreen.instance.trashList.size() != 0) {
                        i = GameScreen.instance.trashList.size();
                        markerIndex++;
                        // The cursor wraps, which also covers a list that shrank since the last
                        // search. For example, with 3 markers and markerIndex 2, the next search
                        // uses 0.
                        if (markerIndex >= i) markerIndex = 0;
                        Marker m = (Marker)GameScreen.instance.trashList.elementAt(markerIndex);
                        // Roads are passable only while the route is searched and is turned
                        // off again on every path, whether or not a route was found.
                        Wall.setPassable(true);
                        route = GameScreen.findPath(gridX, gridY, m.gridX, m.gridY);
                        if (route != null) {
                            // The first waypoint is the centre of the route's head tile.
                            // faceTarget then sets facing and walk row toward it.
                            target.x = route.head.xPos + 0.5f;
                            target.y = route.head.yPos + 0.5f;
                            randomizeSpeed();
                            faceTarget();
                            goal = m;
                            state = 2;
                        } else wander();
                        Wall.setPassable(false);
                    } else wander();
                } else if (kind == 6) { // Green keeper
                    if (GameScreen.instance.plantList.size() != 0) {
                        Gate en = null;
                        i = GameScreen.instance.plantList.size();
                        plantIndex++;
                        if (plantIndex >= i) plantIndex = 0;
                        Gate eA = (Gate)GameScreen.instance.plantList.elementAt(plantIndex);
                        // With a single plant, help starts only below midThreshold. With several
                        // plants, any plant below maxValue qualifies.
                        if (i == 1) {
                            // Example: with maxValue 100 and midThreshold 50, a plant at 70 gets
                            // help only when other plants exist, while one at 40 qualifies either
                            // way.
                            if (eA.remaining < eA.midThreshold) en = eA;
                        } else {
                            if (eA.remaining < eA.maxValue) en = eA;
                        }
                        if (en != null) {
                            Wall.setPassable(true);
                            // Sprite groups and plants are made passable for the route search and reset
                            // right after it on both outcomes.
                            SpriteGroup.setPassable(true);
                            Gate.setPassable(true);
                            // The route ends on the plant's own cell, which is why Gate tiles must
                            // be passable during the search.
                            route = GameScreen.findPath(gridX, gridY, en.gridX, en.gridY);
                            if (route != null) {
                                target.x = route.head.xPos + 0.5f;
                                target.y = route.head.yPos + 0.5f;
                                randomizeSpeed();
                                faceTarget();
                                goal = en;
                                state = 2;
                            } else wander();
                            Wall.setPassable(false);
                            SpriteGroup.setPassable(false);
                            Gate.setPassable(false);
                        } else wander();
                    } else wander();
                } else if (kind == 4) { // Animal keeper
                    if (GameScreen.instance.creatureList.size() != 0) {
                        MapObject obj = null;
                        i = GameScreen.instance.creatureList.size();
                        // While scanCount is below the creature count, the next creature in
                        // round-robin order is checked. A creature off the map or already holding
                        // a goal gives no target and leaves scanCount unchanged.
                        if (scanCount < i) {
                            creatureIndex++;
                            if (creatureIndex >= i) creatureIndex = 0;
                            Creature cr = (Creature)GameScreen.instance.creatureList.elementAt(creatureIndex);
                            if (cr.gridX >= 0 && cr.gridY >= 0 && cr.goal == null) {
                                obj = cr;
                                scanCount++;
                            }
                        } else {
                            // After the scan quota is used, one trip heads to a random road. If
                            // there are no roads, obj stays null and the worker wanders.
                            if (GameScreen.instance.roadList.size() != 0) {
                                obj = (MapObject)GameScreen.instance.roadList.elementAt(
                                        Assets.randomInt(GameScreen.instance.roadList.size()));
                            }
                            scanCount = 0;
                        }
                        if (obj != null) {
                            Wall.setPassable(true);
                            // Pipe tiles are passable only during the keeper's route search.
                            PipeTile.setPassable(true);
                            // The route is to the creature's current cell. If the creature leaves
                            // the map on the way, case 2 drops the trip.
                            route = GameScreen.findPath(gridX, gridY, obj.gridX, obj.gridY);
                            if (route != null) {
                                target.x = route.head.xPos + 0.5f;
                                target.y = route.head.yPos + 0.5f;
                                randomizeSpeed();
                                faceTarget();
                                goal = obj;
                                state = 2;
                            } else wander();
                            Wall.setPassable(false);
                            PipeTile.setPassable(false);
                        } else wander();
                    } else wander();
                } else {
                    // Human workers: random task selection
                    i = Assets.randomInt(3);
                    if (i == 0) {
                        wander();
                        // wander() has already set a walk, so any complaint bubble shows while
                        // moving. Thresholds: cleanliness below 0.5 gives bubble 9, greenery below
                        // 0.75 gives 10, and valueForMoney at or below 0.6 gives 12, and
                        // showBubble counts each of these.
                        v = (byte)Assets.randomInt(3);
                        if (v == 0) {
                            if (GameScreen.instance.cleanliness < 0.5f) showBubble(9);
                        } else if (v == 1) {
                            if (GameScreen.instance.greenery < 0.75f) showBubble(10);
                        } else {
                            if (GameScreen.instance.valueForMoney <= 0.6f) showBubble(12);
                        }
                    } else if (i == 1) {
                        if (!GameScreen.instance.creatureList.isEmpty()) {
                            Creature cr = (Creature)GameScreen.instance.creatureList.elementAt(
                                    Assets.randomInt(GameScreen.instance.creatureList.size()));
                            // The route leads to the object returned by findNearbyObject, but goal
                            // is the creature, so on arrival the worker pauses in state 4 beside
                            // it.
                            MapObject tgt = cr.findNearbyObject();
                            if (tgt != null) {
                                Wall.setPassable(true);
                                route = GameScreen.findPath(gridX, gridY, tgt.gridX, tgt.gridY);
                                if (route != null) {
                                    target.x = route.head.xPos + 0.5f;
                                    target.y = route.head.yPos + 0.5f;
                                    randomizeSpeed();
                                    faceTarget();
                                    goal = cr;
                                    state = 2;
                                } else wander();
                                Wall.setPassable(false);
                            } else wander();
                        } else wander();
                    } else if (i == 2) {
                        // wishList must be non-empty and hold Byte values. A negative entry sends
                        // the worker to a random building instead of a matched service.
                        v = ((Byte)GameScreen.instance.wishList.elementAt(Assets.randomInt(GameScreen.instance.wishList.size()))).byteValue();
                        if (v >= 0) {
                            // servicesWanted grows on every non-negative wish; servicesFound grows
                            // only when a route to a matching building is found.
                            GameScreen.instance.servicesWanted++;
                            if (!GameScreen.instance.buildingList.isEmpty()) {
                                int idx = Assets.randomInt(GameScreen.instance.buildingList.size());
                                i = GameScreen.instance.buildingList.size();
                                Turret building = null;
                                MapObject tgt = null;
                                // The loop walks backwards from a random start index with
                                // wraparound. It checks every building at most once and stops at
                                // the first one of matching type that accepts and has a target.
                                while (i > 0) {
                                    building = (Turret)GameScreen.instance.buildingList.elementAt(idx);
                                    if (building.type == v && building.canAccept(this)) {
                                        tgt = building.findTarget(this);
                                        if (tgt != null) break;
                                    }
                                    i--;
                                    idx--;
                                    // Example: 4 buildings and random start 1 give the visit order
                                    // 1, 0, 3, 2, after which i reaches 0 and the loop ends.
                                    if (idx < 0) idx = GameScreen.instance.buildingList.size() - 1;
                                }
                                // If no building matched, tgt stays null and the worker complains
                                // about this service type and wanders.
                                if (tgt != null) {
                                    Wall.setPassable(true);
                                    route = GameScreen.findPath(gridX, gridY, tgt.gridX, tgt.gridY);
                                    if (route != null) {
                                        target.x = route.head.xPos + 0.5f;
                                        target.y = route.head.yPos + 0.5f;
                                        randomizeSpeed();
                                        faceTarget();
                                        goal = building;
                                        GameScreen.instance.servicesFound++;
                                        state = 2;
                                    } else {
                                        // A failed service search shows the service bubble every
                                        // time. The branch with no buildings at all shows it only
                                        // when no bubble is up.
                                        showCodeBubble(v);
                                        wander();
                                    }
                                    Wall.setPassable(false);
                                } else {
                                    showCodeBubble(v);
                                    wander();
                                }
                            } else {
                                if (bubble < 0) showCodeBubble(v);
                                wander();
                            }
                        } else {
                            if (!GameScreen.instance.buildingList.isEmpty()) {
                                Turret trt = (Turret)GameScreen.instance.buildingList.elementAt(
                                        Assets.randomInt(GameScreen.instance.buildingList.size()));
                                MapObject tgt = null;
                                if (trt.canAccept(this)) tgt = trt.findTarget(this);
                                // A random building is visited only if it accepts the worker and
                                // its target shares neither row nor column with the worker;
                                // otherwise the worker wanders.
                                if (tgt == null || (tgt.gridX == gridX || tgt.gridY == gridY)) {
                                    wander();
                                } else {
                                    Wall.setPassable(true);
                                    route = GameScreen.findPath(gridX, gridY, tgt.gridX, tgt.gridY);
                                    if (route != null) {
                                        target.x = route.head.xPos + 0.5f;
                                        target.y = route.head.yPos + 0.5f;
                                        randomizeSpeed();
                                        faceTarget();
                                        goal = trt;
                                        state = 2;
                                    } else wander();
                                    Wall.setPassable(false);
                                }
                            } else wander();
                        }
                    }
                }
                break;

            case 2: // Moving toward goal
                // The worker leaves its cell's occupancy at the start of the step, and claimTile
                // at the end attaches it to whatever cell it then stands on.
                releaseTile();
                timer--;
                // While walking, timer is reused to roll a new target speed every 100 or more
                // ticks, so pace varies along long routes.
                if (timer <= 0) {
                    randomizeSpeed();
                    timer = (short)(100 + Assets.randomInt(100));
                }

                // Smooth transition to target speed
                if (speed < targetSpeed) {
                    speed += 0.005f;
                    if (speed > targetSpeed) speed = targetSpeed;
                } else if (speed > targetSpeed) {
                    speed -= 0.005f;
                    if (speed < targetSpeed) speed = targetSpeed;
                }

                // Movement on X and Y axes
                if (position.x < target.x) {
                    position.x += speed;
                    if (position.x > target.x) position.x = target.x;
                } else if (position.x > target.x) {
                    position.x -= speed;
                    if (position.x < target.x) position.x = target.x;
                }
                if (position.y < target.y) {
                    position.y += speed;
                    if (position.y > target.y) position.y = target.y;
                } else if (position.y > target.y) {
                    position.y -= speed;
                    if (position.y < target.y) position.y = target.y;
                }

                byte lX = gridX, lY = gridY;
                // Truncation gives the cell: a position of 3.7 lies in cell 3. lX and lY keep the
                // previous cell for the junction check below.
                gridX = (byte)position.x;
                gridY = (byte)position.y;

                // Drop the route if the goal has moved or left the map
                if (kind == 5) {
                    if (route != null && (goal.gridX != route.tail.xPos || goal.gridY != route.tail.yPos)) {
                        route.releaseAll();
                        PairList.recycle(route);
                        route = null;
                        goal = null;
                    }
                } else if (kind == 6) {
                    if (route != null && (goal.gridX != route.tail.xPos || goal.gridY != route.tail.yPos)) {
                        route.releaseAll();
                        PairList.recycle(route);
                        route = null;
                        goal = null;
                    }
                } else if (kind == 4) {
                    // Keepers drop the trip only when the creature goal has left the map (gridX
                    // below 0); road goals are never dropped here.
                    if (route != null && goal instanceof Creature) {
                        Creature c = (Creature)goal;
                        if (c.gridX < 0) {
                            route.releaseAll();
                            PairList.recycle(route);
                            route = null;
                            goal = null;
                        }
                    }
                } else {
                    if (route != null) {
                        // Visitors drop the trip when a creature or building goal has been taken
                        // off the map.
                        if ((goal instanceof Creature && ((Creature)goal).gridX < 0) ||
                            (goal instanceof Turret && ((Turret)goal).gridX < 0)) {
                            route.releaseAll();
                            PairList.recycle(route);
                            route = null;
                            goal = null;
                        }
                    }
                }

                // If following a route
                if (route != null) {
                    fA = Math.abs(target.x - position.x);
                    fB = Math.abs(target.y - position.y);
                    // A waypoint counts as reached within 0.1 on both axes, which absorbs speed
                    // steps that do not land exactly on the centre.
                    if (fA <= 0.1f && fB <= 0.1f) {
                        route.removeHead();
                        if (route.head != null) {
                            // Each next tile is checked again when it is reached. If it has become
                            // unwalkable, the whole trip is abandoned and the worker goes straight
                            // back to idle.
                            if (GameScreen.tiles[route.head.xPos][route.head.yPos].canWalkOn(this)) {
                                target.x = route.head.xPos + 0.5f;
                                target.y = route.head.yPos + 0.5f;
                                faceTarget();
                            } else {
                                route.releaseAll();
                                PairList.recycle(route);
                                route = null;
                                goal = null;
                                state = 1;
                            }
                        } else {
                            // removeHead left the list empty, so only the list itself is recycled.
                            PairList.recycle(route);
                            route = null;

                            if (kind == 5) {
                                frameRow = 3;
                                frameIndex = 0;
                                frameTime = 0.0f;
                                // Cleaners play the row-3 work animation for 50 or more ticks,
                                // then case 3 finishes the marker.
                                timer = (short)(50 + Assets.randomInt(50));
                                state = 3;
                            } else if (kind == 6) {
                                frameRow = 3;
                                frameIndex = 0;
                                frameTime = 0.0f;
                                // Green keepers have no timer: case 3 keeps working until the
                                // plant's remaining value is no longer below maxValue.
                                state = 3;
                            } else if (kind == 4) {
                                if (goal instanceof Creature) {
                                    Creature c = (Creature)goal;
                                    // The keeper drops an ItemSlot on its own cell only if the
                                    // creature is still on the map, has no goal and can walk that
                                    // cell. Setting c.goal makes later scans skip this creature.
                                    if (c.gridX >= 0 && c.gridY >= 0 && c.goal == null) {
                                        if (GameScreen.tiles[gridX][gridY].canWalkOn(c)) {
                                            ItemSlot is = ItemSlot.obtain();
                                            is.drawMode = c.randomFrame();
                                            is.placeAt(gridX, gridY);
                                            c.goal = is;
                                        }
                                    }
                                }
                                goal = null;
                                state = 1;
                            } else if (goal instanceof Creature) {
                                Creature c = (Creature)goal;
                                // The bubble is 4 or 5 depending on hasNoBubble. The worker turns
                                // left or right toward the creature, then pauses 200 or more ticks
                                // in state 4 with the row-3 animation.
                                showBubble(c.hasNoBubble() ? 4 : 5);
                                facing = (c.position.x >= position.x) ? (byte)1 : (byte)0;
                                goal = null;
                                timer = (short)(200 + Assets.randomInt(200));
                                frameRow = 3;
                                frameIndex = 0;
                                frameTime = 0.0f;
                                state = 4;
                            } else if (goal instanceof Turret) {
                                Turret trt = (Turret)goal;
                                // Acceptance is checked again on arrival, because the building may
                                // have changed while the worker walked. If it now refuses, the
                                // worker returns to idle.
                                if (trt.canAccept(this)) {
                                    trt.onAttach(this);
                                    clearBubble();
                                    state = 5;
                                } else {
                                    goal = null;
                                    frameRow = 0;
                                    frameIndex = 0;
                                    frameTime = 0.0f;
                                    state = 1;
                                }
                            }
                        }
                    }
                } else {
                    // No route - sometimes recenter on a crowded tile, stop once arrived
                    if ((gridX != lX || gridY != lY) && isCrowded(gridX, gridY)) {
                        // Entering a cell with three or four walkable neighbours cuts a straight
                        // wander short half of the time. The target becomes that cell's centre, so
                        // the worker stops at the junction and can choose a new direction.
                        if (Assets.randomInt(2) != 0) {
                            target.x = gridX + 0.5f;
                            target.y = gridY + 0.5f;
                        }
                    }
                    fA = Math.abs(target.x - position.x);
                    fB = Math.abs(target.y - position.y);
                    // Without a route, reaching the target ends the walk and the next tick picks a
                    // new activity.
                    if (fA <= 0.1f && fB <= 0.1f) state = 1;
                }

                // Attaches the worker to the cell it now occupies, if that cell is walkable for
                // it.
                claimTile();
                break;

            case 3: // Performing task at location
                if (kind == 5) {
                    timer--;
                    if (timer <= 0) {
                        // The marker is passed to markDirty only if it is still on the cleaner's
                        // cell; either way the cleaner returns to idle.
                        if (goal.gridX == gridX && goal.gridY == gridY) {
                            GameScreen.instance.markDirty(goal);
                        }
                        goal = null;
                        state = 1;
                    }
                } else if (kind == 6) {
                    Gate en = (Gate)goal;
                    if (en.remaining < en.maxValue) {
                        // Adds 20 per tick. Example: with maxValue 100, remaining 85 becomes 105,
                        // and the next tick ends the task.
                        en.remaining += 20;
                    } else {
                        state = 1;
                        goal = null;
                    }
                }
                break;

            case 4: // Pausing beside a creature
                timer--;
                // After the pause the worker picks a new activity; the bubble set on arrival keeps
                // its own timer.
                if (timer <= 0) state = 1;
                break;
        }

        // Graphics/animation update
        if (state != 0) {
            // An unwalkable cell or the stuck flag passes the worker to markDirty on every tick
            // until the condition ends.
            if (!GameScreen.tiles[gridX][gridY].canWalkOn(this) || stuck) {
                GameScreen.instance.markDirty(this);
            }
            // Animation runs even when not moving, at the last speed. Example: kind 2 at speed
            // 0.03 gains 0.75 per tick, so its 9-entry walk row lasts 12 ticks.
            frameTime += speed * frameRates[kind];
            frameIndex = (byte)frameTime;
            // The index is checked against the current row's length because faceTarget or an
            // arrival can switch to a shorter row mid-cycle.
            if (frameIndex >= frames[frameRow].length) {
                frameIndex = 0;
                frameTime = 0.0f;
            }

            // Bubble timeout
            if (bubble >= 0 && bubbleTimer > 0) {
                bubbleTimer--;
                if (bubbleTimer == 0) clearBubble();
            }

            updateScreenPos();
        }
    }

    /**
     * Places the worker on the tile at the target grid location.
     */
    public final void placeAt(int x, int y) {
        // Coordinates are cast to byte. For a negative cell only the bubble is reset, and no tile
        // or position is touched.
        gridX = (byte)x;
        gridY = (byte)y;
        if (gridX >= 0 && gridY >= 0) {
            position.x = gridX + 0.5f;
            position.y = gridY + 0.5f;
            // Setting target to the position means nothing moves until a goal or wander sets a new
            // target.
            target.setPosition(position.x, position.y);
            claimTile();
            updateScreenPos();
        }
        bubble = -1;
        bubbleTimer = 0;
    }

    /**
     * Resets the worker's tile and state, taking it off the map and freeing routes.
     */
    public final void fillCells() {
        // gridX and gridY index the tile array, so the tile is only let go while the worker is on
        // the map.
        if (gridX >= 0 && gridY >= 0) {
            releaseTile();
        }

        if (route != null) {
            PairList.recycle(route);
            route = null;
        }

        // Covers a worker attached to a building in state 5 and one still walking to a building,
        // so the turret's onDetach runs in both cases.
        if (goal != null && goal instanceof Turret) {
            Turret t = (Turret)goal;
            t.onDetach(this);
        }

        goal = null;
        // Back in state 0 the worker reappears on the home tile after a new delay, if it is still
        // being ticked.
        state = 0;
        timer = (short)(5 + Assets.randomInt(20));
        gridX = -1;
        gridY = -1;

        // Mark removed region in UI
        Assets.screenManager.addDirtyRect(screenX, screenY, sprite.getWidth(), sprite.getHeight());
        if (bubble >= 0) refreshBubble();
        bubble = -1;
        bubbleTimer = 0;
    }

    /**
     * Updates on-screen position and marks screen region dirty.
     */
    private void updateScreenPos() {
        // The old rectangle is dirtied before the position changes and the new one after, so both
        // the vacated and the newly covered areas get repainted, with the bubble handled the same
        // way.
        Assets.screenManager.addDirtyRect(screenX, screenY, sprite.getWidth(), sprite.getHeight());
        if (bubble >= 0) refreshBubble();

        GameScreen.worldToScreen(position, GameScreen.screenOrigin);
        screenX = (short)((int)GameScreen.screenOrigin.x - halfWidth);
        screenY = (short)((int)GameScreen.screenOrigin.y - halfHeight);

        Assets.screenManager.addDirtyRect(screenX, screenY, sprite.getWidth(), sprite.getHeight());
        if (bubble >= 0) refreshBubble();
    }

    /**
     * Marks the speech bubble area for redraw.
     */
    private void refreshBubble() {
        int w = GameScreen.instance.emoticonSprite.getWidth();
        int h = GameScreen.instance.emoticonSprite.getHeight();
        // Must match the rectangle update() uses for the bubble, or parts of it would be left on
        // screen.
        int x = screenX + halfWidth;
        int y = screenY - h;
        Assets.screenManager.addDirtyRect(x, y, w, h);
    }

    /**
     * Sets and displays a speech bubble with the given ID.
     */
    private void showBubble(int id) {
        // Replaces any current bubble and restarts a 200-tick timeout. Ids 9, 10, 6, 7, 8, 11 and
        // 12 each increase one complaint counter; ids 4 and 5 increase none.
        bubble = (byte)id;
        bubbleTimer = 200;
        refreshBubble();

        if (bubble == 9) GameScreen.instance.garbageComplaints++;
        else if (bubble == 10) GameScreen.instance.vegetationComplaints++;
        else if (bubble == 6) GameScreen.instance.friesShopComplaints++;
        else if (bubble == 7) GameScreen.instance.burgerShopComplaints++;
        else if (bubble == 8) GameScreen.instance.iceCreamShopComplaints++;
        else if (bubble == 11) GameScreen.instance.restroomComplaints++;
        else if (bubble == 5) {} // no counter for this bubble
        else if (bubble == 12) GameScreen.instance.feeComplaints++;
    }

    /**
     * Hides the current speech bubble.
     */
    private void clearBubble() {
        // Dirties the bubble area after hiding it; refreshBubble depends only on the worker's
        // screen position, not on the bubble value.
        bubble = -1;
        refreshBubble();
    }

    /**
     * Decides bubble icon for a worker based on type being serviced.
     */
    private void showCodeBubble(int t) {
        // Service types 0, 1 and 2 map to bubbles 6, 7 and 8, and any other type maps to 11. For
        // example, type 3 shows bubble 11 and adds a restroom complaint.
        showBubble(t == 0 ? 6 : t == 1 ? 7 : t == 2 ? 8 : 11);
    }

    /**
     * Picks a random direction and heads for the farthest passable tile along it.
     */
    private void wander() {
        // Each direction yields the farthest walkable cell in a straight line, or null if the
        // adjacent cell is blocked. One non-null result is chosen at random.
        MapObject l = findNeighbour(-1, 0);
        MapObject r = findNeighbour(1, 0);
        MapObject u = findNeighbour(0, -1);
        MapObject d = findNeighbour(0, 1);

        // All four blocked: state is left unchanged, so an idle worker retries next tick, and
        // stuck stays set until the next placement.
        if (l == null && r == null && u == null && d == null) {
            stuck = true;
        } else {
            neighbours.removeAllElements();
            if (l != null) neighbours.addElement(l);
            if (r != null) neighbours.addElement(r);
            if (u != null) neighbours.addElement(u);
            if (d != null) neighbours.addElement(d);

            // No route is set, so state 2 walks straight to this cell's centre, and the junction
            // check may stop the walk earlier.
            MapObject n = (MapObject)neighbours.elementAt(Assets.randomInt(neighbours.size()));
            target.x = n.gridX + 0.5f;
            target.y = n.gridY + 0.5f;
            faceTarget();
            state = 2;
        }
    }

    /**
     * Updates facing direction based on current movement target.
     */
    private void faceTarget() {
        byte tx = (byte)target.x;
        byte ty = (byte)target.y;

        // Target in the own cell: facing follows the larger axis offset. Equal offsets keep the
        // previous facing.
        if (gridX == tx && gridY == ty) {
            // Same tile: face along the larger offset
            float fX = Math.abs(target.x - position.x);
            float fY = Math.abs(target.y - position.y);
            if (fY > fX) facing = (target.y >= position.y) ? (byte)3 : (byte)2;
            else if (fY < fX) facing = (target.x >= position.x) ? (byte)1 : (byte)0;
        } else {
            // Target in another cell changes facing only if it shares the row or column; a
            // diagonal target keeps the old facing.
            if (gridY == ty) {
                if (tx > gridX) facing = 1;
                else if (tx < gridX) facing = 0;
            } else if (gridX == tx) {
                if (ty > gridY) facing = 3;
                else if (ty < gridY) facing = 2;
            }
        }
        // Left and down use row 1, right and up use row 2. Together with mirroring for 1 and 3 in
        // update(), this gives left as row 1 plain, down as row 1 mirrored, up as row 2 plain and
        // right as row 2 mirrored.
        frameRow = (facing == 0 || facing == 3) ? (byte)1 : (byte)2;
    }

    /**
     * Randomizes target movement speed to simulate different walking tempos.
     */
    private void randomizeSpeed() {
        // The base 30 plus a random amount is scaled to a fraction and then by the kind's factor.
        // For example, if randomInt returns 40, kind 0 gets 70 * 0.01 * 0.05 = 0.035 tiles per
        // tick.
        targetSpeed = (30 + Assets.randomInt(71)) * 0.01f * speedFactors[kind];
    }

    /**
     * Finds neighbor object in a given direction if reachable by this worker.
     */
    private MapObject findNeighbour(int ox, int oy) {
        int nx = gridX + ox;
        int ny = gridY + oy;
        MapObject n = null;
        MapObject tmp = GameScreen.getObjectAt(nx, ny);

        // Walks outward while cells exist and are walkable. Example: if the cells 1 and 2 steps
        // east are walkable and the third is not, the cell 2 steps east is returned.
        while (tmp != null && tmp.canWalkOn(this)) {
            n = tmp;
            nx += ox;
            ny += oy;
            tmp = GameScreen.getObjectAt(nx, ny);
        }
        return n;
    }

    /**
     * Checks if a passable tile has more than two passable neighbors.
     */
    private boolean isCrowded(int px, int py) {
        MapObject c = GameScreen.getObjectAt(px, py);

        // The centre cell must itself be walkable; a junction needs more than two of its four
        // neighbours to be walkable, meaning three or four ways.
        if (c == null || !c.canWalkOn(this)) return false;

        int c0 = 0;
        MapObject l = GameScreen.getObjectAt(px - 1, py);
        MapObject r = GameScreen.getObjectAt(px + 1, py);
        MapObject d = GameScreen.getObjectAt(px, py + 1);
        MapObject u = GameScreen.getObjectAt(px, py - 1);

        if (l != null && l.canWalkOn(this)) c0++;
        if (r != null && r.canWalkOn(this)) c0++;
        if (d != null && d.canWalkOn(this)) c0++;
        if (u != null && u.canWalkOn(this)) c0++;

        return c0 > 2;
    }

    // Animation tables for each kind
    public static final byte[][] typeFrames0 = { { 0, 0, 0 }, { 1, 1, 1, 2, 2, 2, 3, 3, 3 }, { 4, 4, 4, 5, 5, 5, 6, 6, 6 }, { 0, 0, 0 }, { 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 9, 9, 9, 8, 8, 8 } };
    public static final byte[][] typeFrames1 = { { 0, 0, 0 }, { 1, 1, 1, 2, 2, 2, 3, 3, 3 }, { 4, 4, 4, 5, 5, 5, 6, 6, 6 }, { 0, 0, 0 }, { 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 9, 9, 9, 8, 8, 8 } };
    public static final byte[][] typeFrames2 = { { 0, 0, 0 }, { 1, 1, 1, 2, 2, 2, 3, 3, 3 }, { 4, 4, 4, 5, 5, 5, 6, 6, 6 }, { 0, 0, 0 }, { 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 9, 9, 9, 8, 8, 8 } };
    /**
     * Keeper tables have three rows; reset() only sets row 3 for cleaners, green keepers and
     * visitors, so keepers use rows 0 to 2.
     */
    public static final byte[][] typeFrames4 = { { 0, 0, 0 }, { 1, 1, 1, 2, 2, 2, 1, 1, 1, 3, 3, 3 }, { 4, 4, 4, 5, 5, 5, 6, 6, 6, 5, 5, 5 } };
    /**
     * The cleaner's row 3 is the 27-entry work sequence shown while state 3 counts down.
     */
    public static final byte[][] typeFrames5 = { { 0, 0, 0 }, { 1, 1, 1, 2, 2, 2, 1, 1, 1, 3, 3, 3 }, { 4, 4, 4, 5, 5, 5, 6, 6, 6, 5, 5, 5 }, { 7, 7, 7, 8, 8, 8, 7, 7, 7, 9, 9, 9, 10, 10, 10, 11, 11, 11, 10, 10, 10, 9, 9, 9, 7, 7, 7 } };
    public static final byte[][] typeFrames6 = { { 0, 0, 0 }, { 1, 1, 1, 2, 2, 2, 1, 1, 1, 3, 3, 3 }, { 4, 4, 4, 5, 5, 5, 6, 6, 6, 5, 5, 5 }, { 0, 0, 0, 7, 7, 7, 8, 8, 8, 7, 7, 7 } };

    /**
     * Both tables are indexed by kind: children (2 and 3) move slower but animate faster.
     */
    public static final float[] speedFactors = { 0.05f, 0.05f, 0.04f, 0.04f, 0.05f, 0.05f, 0.05f };
    public static final float[] frameRates   = { 20.0f, 20.0f, 25.0f, 25.0f, 20.0f, 20.0f, 20.0f };

    /**
     * Returns 1 for kinds 1 and 3, otherwise 0.
     */
    public final byte getLayer() {
        // Kinds 1 and 3 report layer 1, every other kind layer 0.
        return (kind == 1 || kind == 3) ? (byte)1 : (byte)0;
    }

    /**
     * Claims the tile this worker is occupying, if allowed.
     */
    public final void claimTile() {
        // A worker standing on an unwalkable cell is not attached to it, while releaseTile
        // detaches unconditionally.
        if (GameScreen.tiles[gridX][gridY].canWalkOn(this))
            GameScreen.tiles[gridX][gridY].onAttach(this);
    }

    /**
     * Releases the tile this worker had occupied.
     */
    public final void releaseTile() {
        // Needs a cell on the map, since gridX and gridY index the tile array; fillCells checks
        // this before calling, and case 2 only runs for placed workers.
        GameScreen.tiles[gridX][gridY].onDetach(this);
    }

    /**
     * Always true for workers.
     */
    public final boolean isFree() {
        return true;
    }

    public final boolean isEmpty() {
        return true;
    }
}
