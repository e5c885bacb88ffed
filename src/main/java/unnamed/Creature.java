package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A creature that moves around the tile map, with appearance and
 * behaviour chosen by its type.
 */
public final class Creature extends MapObject {

    /** Shared scratch list used when calculating neighbor tiles. */
    public static Vector neighbors = new Vector(4);

    //----------------------------------------------------------------------
    // Animation frame sequences for each creature type
    //----------------------------------------------------------------------

    public static final byte[][] snowLeopardFrames = {
        {0,0,0,0,0,0,0,0,0, 1,1,1, 2,2,2, 3,3,3, 2,2,2, 1,1,1},
        {0,0,0, 1,1,1, 0,0,0, 1,1,1},
        {13,13,13, 14,14,14, 15,15,15},
        {4,4,4, 5,5,5, 6,6,6},
        {7,7,7, 8,8,8, 9,9,9},
        {10,10,10, 11,11,11, 12,12,12, 11,11,11}
    };

    /**
     * Each table holds six frame groups: 0 to 2 for rest, 3 and 4 for walking and 5 for the stay
     * at the goal. Each value is repeated three times to hold a frame for three animation steps.
     */
    public static final byte[][] penguinFrames = {
        {0,0,0,0,0,0,0,0,0, 1,1,1, 2,2,2, 3,3,3, 2,2,2, 1,1,1, 2,2,2, 3,3,3, 2,2,2, 1,1,1},
        {0,0,0, 1,1,1, 2,2,2, 3,3,3, 2,2,2, 1,1,1, 2,2,2, 3,3,3, 2,2,2, 1,1,1},
        {4,4,4, 4,4,4, 4,4,4, 5,5,5, 6,6,6, 5,5,5},
        {7,7,7, 8,8,8, 9,9,9},
        {10,10,10, 11,11,11, 12,12,12},
        {13,13,13, 14,14,14, 15,15,15, 14,14,14, 13,13,13}
    };

    public static final byte[][] polarBearFrames = {
        {0,0,0,0,0,0,0,0,0, 1,1,1, 2,2,2, 3,3,3, 2,2,2, 1,1,1},
        {0,0,0, 1,1,1, 0,0,0, 1,1,1},
        {13,13,13, 14,14,14, 15,15,15},
        {4,4,4, 5,5,5, 6,6,6},
        {7,7,7, 8,8,8, 9,9,9},
        {10,10,10, 11,11,11, 12,12,12, 11,11,11, 12,12,12, 11,11,11}
    };

    public static final byte[][] sealFrames = {
        {0,0,0,0,0,0,0,0,0, 1,1,1, 2,2,2, 3,3,3, 2,2,2, 1,1,1},
        {0,0,0, 1,1,1, 0,0,0, 1,1,1},
        {13,13,13, 14,14,14, 15,15,15, 14,14,14},
        {4,4,4, 5,5,5, 6,6,6},
        {7,7,7, 8,8,8, 9,9,9},
        {10,10,10, 11,11,11, 12,12,12, 11,11,11}
    };

    public static final byte[][] lionFrames = {
        {0,0,0,0,0,0,0,0,0, 1,1,1, 2,2,2, 3,3,3, 2,2,2, 1,1,1, 2,2,2, 3,3,3, 2,2,2, 1,1,1},
        {4,4,4, 4,4,4, 4,4,4, 5,5,5, 5,5,5},
        {6,6,6, 6,6,6, 6,6,6, 7,7,7, 8,8,8, 9,9,9, 8,8,8, 9,9,9, 8,8,8, 7,7,7},
        {10,10,10, 11,11,11, 12,12,12},
        {13,13,13, 14,14,14, 15,15,15},
        {16,16,16, 17,17,17, 18,18,18, 17,17,17, 18,18,18, 17,17,17}
    };

    public static final byte[][] elephantFrames = {
        {0,0,0,0,0,0,0,0,0, 1,1,1, 2,2,2, 3,3,3, 2,2,2, 1,1,1},
        {0,0,0, 1,1,1, 2,2,2, 1,1,1},
        {13,13,13, 14,14,14, 15,15,15, 14,14,14},
        {4,4,4, 5,5,5, 6,6,6},
        {7,7,7, 8,8,8, 9,9,9},
        {10,10,10, 11,11,11, 12,12,12, 11,11,11}
    };

    public static final byte[][] giraffeFrames = {
        {0,0,0, 1,1,1, 2,2,2, 1,1,1},
        {0,0,0, 1,1,1, 2,2,2, 1,1,1},
        {12,12,12, 13,13,13, 14,14,14, 13,13,13},
        {3,3,3, 4,4,4, 5,5,5},
        {6,6,6, 7,7,7, 8,8,8},
        {9,9,9, 9,9,9, 10,10,10, 11,11,11, 10,10,10}
    };

    public static final byte[][] rhinocerosFrames = {
        {0,0,0,0,0,0, 1,1,1, 2,2,2, 3,3,3, 2,2,2, 1,1,1},
        {0,0,0, 1,1,1, 0,0,0, 1,1,1},
        {13,13,13, 14,14,14, 15,15,15, 14,14,14},
        {4,4,4, 5,5,5, 6,6,6},
        {7,7,7, 8,8,8, 9,9,9},
        {10,10,10, 11,11,11, 12,12,12, 11,11,11}
    };

    public static final byte[][] camelFrames = {
        {0,0,0, 1,1,1, 2,2,2, 1,1,1},
        {0,0,0, 1,1,1, 2,2,2, 1,1,1},
        {12,12,12, 13,13,13, 14,14,14, 13,13,13},
        {3,3,3, 4,4,4, 5,5,5},
        {6,6,6, 7,7,7, 8,8,8},
        {9,9,9, 9,9,9, 10,10,10, 11,11,11, 10,10,10}
    };

    public static final byte[][] gorillaFrames = {
        {0,0,0,0,0,0, 1,1,1, 2,2,2, 3,3,3, 2,2,2, 3,3,3, 2,2,2, 1,1,1},
        {0,0,0, 1,1,1, 0,0,0, 1,1,1},
        {13,13,13, 14,14,14, 15,15,15, 14,14,14},
        {4,4,4, 5,5,5, 6,6,6},
        {7,7,7, 8,8,8, 9,9,9},
        {10,10,10, 11,11,11, 12,12,12, 11,11,11}
    };

    public static final byte[][] grizzlyBearFrames = {
        {0,0,0,0,0,0,0,0,0, 1,1,1, 2,2,2, 3,3,3, 2,2,2, 1,1,1},
        {0,0,0, 1,1,1, 0,0,0, 1,1,1},
        {13,13,13, 14,14,14, 15,15,15, 14,14,14},
        {4,4,4, 5,5,5, 6,6,6},
        {7,7,7, 8,8,8, 9,9,9},
        {10,10,10, 11,11,11, 12,12,12, 11,11,11}
    };

    public static final byte[][] crocodileFrames = {
        {0,0,0,0,0,0,0,0,0, 1,1,1, 2,2,2, 1,1,1, 2,2,2, 1,1,1},
        {0,0,0,0,0,0, 1,1,1, 2,2,2, 1,1,1, 2,2,2, 1,1,1},
        {12,12,12, 13,13,13, 14,14,14, 13,13,13},
        {3,3,3, 4,4,4, 5,5,5},
        {6,6,6, 7,7,7, 8,8,8},
        {9,9,9, 10,10,10, 11,11,11, 10,10,10, 9,9,9}
    };

    public static final byte[][] bengalTigerFrames = {
        {3,3,3, 3,3,3, 3,3,3, 0,0,0, 1,1,1, 2,2,2, 1,1,1, 2,2,2},
        {3,3,3, 0,0,0, 3,3,3, 0,0,0, 1,1,1},
        {13,13,13, 14,14,14, 15,15,15, 14,14,14},
        {4,4,4, 5,5,5, 6,6,6},
        {7,7,7, 8,8,8, 9,9,9},
        {10,10,10, 11,11,11, 12,12,12, 11,11,11}
    };

    public static final byte[][] zebraFrames = {
        {0,0,0,0,0,0,0,0,0, 1,1,1, 2,2,2, 3,3,3, 2,2,2, 1,1,1},
        {0,0,0, 3,3,3, 0,0,0, 3,3,3},
        {13,13,13, 14,14,14, 15,15,15, 14,14,14},
        {4,4,4, 5,5,5, 6,6,6},
        {7,7,7, 8,8,8, 9,9,9},
        {10,10,10, 11,11,11, 12,12,12, 11,11,11}
    };

    public static final byte[][] jaguarFrames = {
        {0,0,0,0,0,0,0,0,0, 1,1,1, 2,2,2, 3,3,3, 2,2,2, 1,1,1},
        {0,0,0,0,0,0, 1,1,1, 2,2,2, 1,1,1},
        {13,13,13, 14,14,14, 15,15,15, 14,14,14},
        {4,4,4, 5,5,5, 6,6,6},
        {7,7,7, 8,8,8, 9,9,9},
        {10,10,10, 11,11,11, 12,12,12, 11,11,11}
    };

    public static final byte[][] pandaFrames = {
        {0,0,0,0,0,0,0,0,0, 1,1,1, 2,2,2, 1,1,1},
        {0,0,0, 1,1,1, 2,2,2, 1,1,1},
        {9,9,9, 10,10,10, 11,11,11, 10,10,10},
        {3,3,3, 4,4,4, 5,5,5},
        {6,6,6, 7,7,7, 8,8,8},
        {12,12,12, 13,13,13, 14,14,14, 13,13,13}
    };

    public static final byte[][] kangarooFrames = {
        {0,0,0, 1,1,1, 2,2,2},
        {0,0,0, 1,1,1, 2,2,2},
        {12,12,12, 13,13,13, 14,14,14, 13,13,13},
        {3,3,3, 4,4,4, 5,5,5},
        {6,6,6, 7,7,7, 8,8,8},
        {9,9,9, 10,10,10, 11,11,11, 10,10,10}
    };

    public static final byte[][] gazelleFrames = {
        {0,0,0,0,0,0,0,0,0, 1,1,1, 2,2,2, 1,1,1},
        {0,0,0,0,0,0,0,0,0, 1,1,1, 2,2,2, 1,1,1},
        {12,12,12, 13,13,13, 14,14,14, 13,13,13},
        {3,3,3, 4,4,4, 5,5,5},
        {6,6,6, 7,7,7, 8,8,8},
        {9,9,9, 10,10,10, 11,11,11, 10,10,10}
    };

    public static final byte[][] flamingoFrames = {
        {0,0,0,0,0,0,0,0,0,0,0,0, 1,1,1, 2,2,2, 1,1,1, 2,2,2, 1,1,1},
        {0,0,0,0,0,0,0,0,0,0,0,0, 1,1,1, 2,2,2, 1,1,1, 2,2,2, 1,1,1},
        {12,12,12, 13,13,13, 14,14,14, 13,13,13},
        {3,3,3, 4,4,4, 5,5,5},
        {6,6,6, 7,7,7, 8,8,8},
        {9,9,9, 10,10,10, 11,11,11, 10,10,10, 9,9,9}
    };

    public static final byte[][] horseFrames = {
        {0,0,0,0,0,0,1,1,1, 2,2,2, 1,1,1},
        {0,0,0, 1,1,1, 0,0,0, 1,1,1},
        {12,12,12, 13,13,13, 14,14,14, 13,13,13},
        {3,3,3, 4,4,4, 5,5,5},
        {6,6,6, 7,7,7, 8,8,8},
        {9,9,9, 9,9,9, 10,10,10, 11,11,11, 10,10,10}
    };

    /**
     * Speeds are in map cells per update and indexed by type 0 to 19. A value near 1 would let a
     * creature skip cells in one update.
     */
    public static final float[] baseSpeeds = {
        0.05f, 0.04f, 0.035f, 0.025f, 0.05f, 0.035f, 0.04f, 0.04f,
        0.04f, 0.04f, 0.04f, 0.05f, 0.05f, 0.05f, 0.06f, 0.03f,
        0.05f, 0.06f, 0.06f, 0.05f
    };

    /**
     * Each rate is the reciprocal of the base speed at the same index, for example 1 / 0.035 =
     * 28.571428. A change to one table needs the matching change in the other.
     */
    public static final float[] animRates = {
        20f, 25f, 28.571428f, 40f, 20f, 28.571428f, 25f, 25f,
        25f, 25f, 25f, 20f, 20f, 20f, 16.666668f, 33.333336f,
        20f, 16.666668f, 16.666668f, 20f
    };

    //----------------------------------------------------------------------
    // Instance state
    //----------------------------------------------------------------------

    /** Animation frame groups for this creature's type. */
    public byte[][] frames;
    /** Current animation frame group index. */
    public byte frame;
    /** Current frame index within the animation sub-sequence. */
    public byte frameIndex;
    /** Facing direction: 0=left, 1=right, 2=up, 3=down. */
    public byte facing;
    /** Fractional frame timer for smooth animation. */
    public float frameTime;
    /** Display sprite for this creature. */
    public Sprite sprite;
    /** Continuous position in map space. */
    public FloatPoint position;
    /** Target position the creature is moving toward. */
    public FloatPoint target;
    /** Creature type identifier (0-19). */
    public byte type;
    /** Current screen pixel X. */
    public short screenX;
    /** Current screen pixel Y. */
    public short screenY;
    /** Half-width of the sprite in pixels (for centering). */
    public short halfWidth;
    /** Distance in pixels from the sprite's top edge to its anchor point. */
    public short spriteHeight;
    /** State: 0=despawned, 1=choosing next action, 2=walking, 3=resting, 4=at goal. */
    public byte state;
    /** Countdown timer used across multiple states. */
    public short stateTimer;
    /** Current movement speed in map units per update. */
    public float speed;
    /** Desired cruising speed the creature is accelerating toward. */
    public float targetSpeed;
    /** Path to the goal slot, or null. */
    public PairList path;
    /** Slot the creature is heading for, or null. */
    public ItemSlot goal;
    /** Countdown until the ready bubble may be shown; runs faster while a bubble is shown. */
    public short cooldown;
    /** Bubble frame shown above the creature, or -1 for none. */
    public byte bubbleType;
    /** Frames until next bubble re-evaluation. */
    public short bubbleTimer;
    /**
     * Bits recording which bubble counters this creature has already incremented.
     * Bit 0: nearby counter.
     * Bit 1: unreachable counter.
     * Bit 2: ready counter.
     */
    public byte flags;

    /**
     * Constructs a creature of the given type.
     *
     * @param creatureType the type index (0-19)
     */
    public Creature(byte creatureType) {
        type = creatureType;
        position = new FloatPoint();
        target = new FloatPoint(position.x, position.y);

        state = 1;
        stateTimer = (short)(5 + Assets.randomInt(20));

        // A new creature must count down 6000 updates, fewer while a bubble is shown, before the
        // ready bubble can appear.
        cooldown = 6000;
        flags = 0;

        switch (creatureType) {
            case 0:  sprite = Assets.getSprite(Assets.snowLeopard); frames = snowLeopardFrames;    spriteHeight = (short)(sprite.getHeight() * 0.77f); break;
            case 1:  sprite = Assets.getSprite(Assets.penguin);     frames = penguinFrames;    spriteHeight = (short)(sprite.getHeight() * 0.89f); break;
            case 2:  sprite = Assets.getSprite(Assets.polarBear);   frames = polarBearFrames;  spriteHeight = (short)(sprite.getHeight() * 0.7f); break;
            case 3:  sprite = Assets.getSprite(Assets.seal);        frames = sealFrames;     spriteHeight = (short)(sprite.getHeight() * 0.75f); break;
            case 4:  sprite = Assets.getSprite(Assets.lion);        frames = lionFrames;   spriteHeight = (short)(sprite.getHeight() * 0.76f); break;
            case 5:  sprite = Assets.getSprite(Assets.elephant);    frames = elephantFrames;    spriteHeight = (short)(sprite.getHeight() * 0.7f); break;
            case 6:  sprite = Assets.getSprite(Assets.giraffe);     frames = giraffeFrames;    spriteHeight = (short)(sprite.getHeight() * 0.87f); break;
            case 7:  sprite = Assets.getSprite(Assets.rhinoceros);  frames = rhinocerosFrames;    spriteHeight = (short)(sprite.getHeight() * 0.77f); break;
            case 8:  sprite = Assets.getSprite(Assets.camel);       frames = camelFrames;    spriteHeight = (short)(sprite.getHeight() * 0.8f); break;
            case 9:  sprite = Assets.getSprite(Assets.gorilla);     frames = gorillaFrames;    spriteHeight = (short)(sprite.getHeight() * 0.74f); break;
            case 10: sprite = Assets.getSprite(Assets.grizzlyBear); frames = grizzlyBearFrames;  spriteHeight = (short)(sprite.getHeight() * 0.74f); break;
            case 11: sprite = Assets.getSprite(Assets.crocodile);   frames = crocodileFrames;    spriteHeight = (short)(sprite.getHeight() * 0.7f); break;
            case 12: sprite = Assets.getSprite(Assets.bengalTiger); frames = bengalTigerFrames;    spriteHeight = (short)(sprite.getHeight() * 0.73f); break;
            case 13: sprite = Assets.getSprite(Assets.zebra);       frames = zebraFrames;    spriteHeight = (short)(sprite.getHeight() * 0.8f); break;
            case 14: sprite = Assets.getSprite(Assets.jaguar);      frames = jaguarFrames;   spriteHeight = (short)(sprite.getHeight() * 0.7f); break;
            case 15: sprite = Assets.getSprite(Assets.panda);       frames = pandaFrames;   spriteHeight = (short)(sprite.getHeight() * 0.64f); break;
            case 16: sprite = Assets.getSprite(Assets.kangaroo);    frames = kangarooFrames;   spriteHeight = (short)(sprite.getHeight() * 0.84f); break;
            case 17: sprite = Assets.getSprite(Assets.gazelle);     frames = gazelleFrames;   spriteHeight = (short)(sprite.getHeight() * 0.83f); break;
            case 18: sprite = Assets.getSprite(Assets.flamingo);    frames = flamingoFrames;   spriteHeight = (short)(sprite.getHeight() * 0.81f); break;
            case 19: sprite = Assets.getSprite(Assets.horse);       frames = horseFrames;    spriteHeight = (short)(sprite.getHeight() * 0.8f); break;
        }

        // halfWidth and spriteHeight together place the anchor, the map position, at the sprite's
        // horizontal centre and a per-type fraction of its height. For example, a 100 px tall
        // sprite with factor 0.77 gets a 77 px anchor.
        halfWidth = (short)(sprite.getWidth() / 2);
        pickSpeed();
        // The creature starts at its cruising speed rather than accelerating from zero.
        speed = targetSpeed;

        GameScreen.updateMaxHeight(sprite);
    }

    //----------------------------------------------------------------------
    // Flag helpers
    //----------------------------------------------------------------------

    /**
     * Sets a flag bit at the given index.
     *
     * @param bit the bit index (0-7)
     */
    private void setFlag(int bit) {
        flags |= (1 << bit);
    }

    /**
     * Clears a flag bit at the given index.
     *
     * @param bit the bit index (0-7)
     */
    private void clearFlag(int bit) {
        flags &= ~(1 << bit);
    }

    /**
     * Tests a flag bit at the given index.
     *
     * @param bit the bit index (0-7)
     * @return true if the bit is set
     */
    private boolean hasFlag(int bit) {
        return ((flags >>> bit) & 0x1) != 0;
    }

    /**
     * Clears a range of consecutive flag bits.
     *
     * @param startBit the first bit index
     * @param count    the number of bits to clear
     */
    public final void clearFlags(int startBit, int count) {
        // The loop uses the same shift as setFlag(), so a bit index of 8 or more has no effect on
        // the byte.
        for (int i = startBit; i < startBit + count; i++) {
            clearFlag(i);
        }
    }

    //----------------------------------------------------------------------
    // Static attribute catalogs (indexed by creature type)
    //----------------------------------------------------------------------

    /**
     * Returns the localized display name for this creature type.
     *
     * @return the creature name string
     */
    public final String getName() {
        switch (type) {
            case 0:  return LocaleStrings.getText(51);
            case 1:  return LocaleStrings.getText(53);
            case 2:  return LocaleStrings.getText(55);
            case 3:  return LocaleStrings.getText(57);
            case 4:  return LocaleStrings.getText(59);
            case 5:  return LocaleStrings.getText(61);
            case 6:  return LocaleStrings.getText(63);
            case 7:  return LocaleStrings.getText(65);
            case 8:  return LocaleStrings.getText(67);
            case 9:  return LocaleStrings.getText(69);
            case 10: return LocaleStrings.getText(71);
            case 11: return LocaleStrings.getText(73);
            case 12: return LocaleStrings.getText(75);
            case 13: return LocaleStrings.getText(77);
            case 14: return LocaleStrings.getText(79);
            case 15: return LocaleStrings.getText(81);
            case 16: return LocaleStrings.getText(83);
            case 17: return LocaleStrings.getText(85);
            case 18: return LocaleStrings.getText(87);
            case 19: return LocaleStrings.getText(89);
            default: return "";
        }
    }

    /**
     * Returns the multi-line description text for this creature type:
     * a description, a heading and a comma-separated list of entries.
     *
     * @return the formatted label string
     */
    public final String getDescription() {
        switch (type) {
            case 0:  return LocaleStrings.getText(52).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(39)).concat(", ").concat(LocaleStrings.getText(47));
            case 1:  return LocaleStrings.getText(54).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(39));
            case 2:  return LocaleStrings.getText(56).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(39));
            case 3:  return LocaleStrings.getText(58).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(39)).concat(", ").concat(LocaleStrings.getText(45)).concat(", ").concat(LocaleStrings.getText(49));
            case 4:  return LocaleStrings.getText(60).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(41)).concat(", ").concat(LocaleStrings.getText(45)).concat(", ").concat(LocaleStrings.getText(47)).concat(", ").concat(LocaleStrings.getText(49));
            case 5:  return LocaleStrings.getText(62).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(41)).concat(", ").concat(LocaleStrings.getText(45));
            case 6:  return LocaleStrings.getText(64).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(41)).concat(", ").concat(LocaleStrings.getText(45)).concat(", ").concat(LocaleStrings.getText(49));
            case 7:  return LocaleStrings.getText(66).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(41)).concat(", ").concat(LocaleStrings.getText(45)).concat(", ").concat(LocaleStrings.getText(49));
            case 8:  return LocaleStrings.getText(68).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(41)).concat(", ").concat(LocaleStrings.getText(45));
            case 9:  return LocaleStrings.getText(70).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(45)).concat(", ").concat(LocaleStrings.getText(47)).concat(", ").concat(LocaleStrings.getText(49));
            case 10: return LocaleStrings.getText(72).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(45)).concat(", ").concat(LocaleStrings.getText(47)).concat(", ").concat(LocaleStrings.getText(49));
            case 11: return LocaleStrings.getText(74).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(43)).concat(", ").concat(LocaleStrings.getText(49));
            case 12: return LocaleStrings.getText(76).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(43)).concat(", ").concat(LocaleStrings.getText(45)).concat(", ").concat(LocaleStrings.getText(47)).concat(", ").concat(LocaleStrings.getText(49));
            case 13: return LocaleStrings.getText(78).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(41)).concat(", ").concat(LocaleStrings.getText(45)).concat(", ").concat(LocaleStrings.getText(47));
            case 14: return LocaleStrings.getText(80).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(41)).concat(", ").concat(LocaleStrings.getText(43)).concat(", ").concat(LocaleStrings.getText(45)).concat(", ").concat(LocaleStrings.getText(47)).concat(", ").concat(LocaleStrings.getText(49));
            case 15: return LocaleStrings.getText(82).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(45)).concat(", ").concat(LocaleStrings.getText(49));
            case 16: return LocaleStrings.getText(84).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(41)).concat(", ").concat(LocaleStrings.getText(45));
            case 17: return LocaleStrings.getText(86).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(41)).concat(", ").concat(LocaleStrings.getText(45)).concat(", ").concat(LocaleStrings.getText(47));
            case 18: return LocaleStrings.getText(88).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(43)).concat(", ").concat(LocaleStrings.getText(45)).concat(", ").concat(LocaleStrings.getText(49));
            case 19: return LocaleStrings.getText(90).concat("\n\n").concat(LocaleStrings.getText(180)).concat(":\n").concat(LocaleStrings.getText(41)).concat(", ").concat(LocaleStrings.getText(43)).concat(", ").concat(LocaleStrings.getText(45)).concat(", ").concat(LocaleStrings.getText(47)).concat(", ").concat(LocaleStrings.getText(49));
            default: return "";
        }
    }

    /**
     * Returns the per-type price.
     *
     * @return the price
     */
    public final float getPrice() {
        switch (type) {
            case 0:  return 20000f;
            case 1:  return 6000f;
            case 2:  return 15000f;
            case 3:  return 9000f;
            case 4:  return 8000f;
            case 5:  return 12000f;
            case 6:  return 17000f;
            case 7:  return 22000f;
            case 8:  return 14000f;
            case 9:  return 13000f;
            case 10: return 10000f;
            case 11: return 11000f;
            case 12: return 23000f;
            case 13: return 7000f;
            case 14: return 18000f;
            case 15: return 12000f;
            case 16: return 19000f;
            case 17: return 11000f;
            case 18: return 9000f;
            case 19: return 5000f;
            default: return 0f;
        }
    }

    /**
     * Returns the per-type popularity.
     *
     * @return the popularity (multiples of 10 from 50 to 230)
     */
    public final int getPopularity() {
        switch (type) {
            case 0:  return 200;
            case 1:  return 60;
            case 2:  return 150;
            case 3:  return 90;
            case 4:  return 80;
            case 5:  return 120;
            case 6:  return 170;
            case 7:  return 220;
            case 8:  return 140;
            case 9:  return 130;
            case 10: return 100;
            case 11: return 110;
            case 12: return 230;
            case 13: return 70;
            case 14: return 180;
            case 15: return 110;
            case 16: return 190;
            case 17: return 110;
            case 18: return 90;
            // 10 * 5 = 50 is the lowest level in the table.
            case 19: return 10 * 5;
            default: return 0;
        }
    }

    /**
     * Returns the per-type daily upkeep.
     *
     * @return the upkeep
     */
    public final float getUpkeep() {
        switch (type) {
            case 0:  return 60f;
            case 1:  return 30f;
            case 2:  return 30f;
            case 3:  return 30f;
            case 4:  return 20f;
            case 5:  return 40f;
            case 6:  return 20f;
            case 7:  return 30f;
            case 8:  return 30f;
            case 9:  return 20f;
            case 10: return 10f;
            case 11: return 40f;
            case 12: return 60f;
            case 13: return 10f;
            case 14: return 40f;
            case 15: return 30f;
            case 16: return 30f;
            case 17: return 10f;
            case 18: return 10f;
            case 19: return 10f;
            default: return 0f;
        }
    }

    //----------------------------------------------------------------------
    // Targeting and behavior queries
    //----------------------------------------------------------------------

    /**
     * Tests whether the tile the creature stands on suits its type.
     *
     * @return true if the tile here is accepted
     */
    private boolean isInSuitableEnclosure() {
        PipeTile building = getTileHere();
        if (building == null) {
            return false;
        }
        return suits(building);
    }

    /**
     * Tests whether a tile's kind is accepted by this creature type.
     *
     * @param building the tile to test
     * @return true if this creature type accepts the tile's kind
     */
    private boolean suits(PipeTile building) {
        switch (type) {
            case 0:  return building.kind == 0 || building.kind == 4;
            case 1:  return building.kind == 0;
            case 2:  return building.kind == 0;
            case 3:  return building.kind == 0 || building.kind == 3 || building.kind == 5;
            case 4:  return building.kind == 1 || building.kind == 3 || building.kind == 4 || building.kind == 5;
            case 5:  return building.kind == 1 || building.kind == 3;
            case 6:  return building.kind == 1 || building.kind == 3 || building.kind == 5;
            case 7:  return building.kind == 1 || building.kind == 3 || building.kind == 5;
            case 8:  return building.kind == 1 || building.kind == 3;
            case 9:  return building.kind == 3 || building.kind == 4 || building.kind == 5;
            case 10: return building.kind == 3 || building.kind == 4 || building.kind == 5;
            case 11: return building.kind == 2 || building.kind == 5;
            case 12: return building.kind == 2 || building.kind == 3 || building.kind == 4 || building.kind == 5;
            case 13: return building.kind == 1 || building.kind == 3 || building.kind == 4;
            case 14: return building.kind == 1 || building.kind == 2 || building.kind == 3 || building.kind == 4 || building.kind == 5;
            case 15: return building.kind == 3 || building.kind == 5;
            case 16: return building.kind == 1 || building.kind == 3;
            case 17: return building.kind == 1 || building.kind == 3 || building.kind == 4;
            case 18: return building.kind == 2 || building.kind == 3 || building.kind == 5;
            case 19: return building.kind == 1 || building.kind == 2 || building.kind == 3 || building.kind == 4 || building.kind == 5;
            default: return false;
        }
    }

    /**
     * Tests whether any tile within two cells holds a predator.
     * Always false for predators.
     *
     * @return true if such a tile is nearby
     */
    private boolean isScared() {
        // The scan covers a 5x5 square centred on the creature. getObjectAt() is used, so cells
        // off the edge are tolerated.
        if (isPredator()) {
            return false;
        }
        for (int row = gridY - 2; row <= gridY + 2; row++) {
            for (int col = gridX - 2; col <= gridX + 2; col++) {
                MapObject obj = GameScreen.getObjectAt(col, row);
                if (obj instanceof PipeTile) {
                    PipeTile building = (PipeTile) obj;
                    if (building.hasPredator()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns one of a few per-type values, chosen at random.
     *
     * @return the chosen value
     */
    public final byte randomFrame() {
        switch (type) {
            case 0:  return (byte)(Assets.randomInt(2) == 0 ? 8 : 9);
            case 1:  return (byte)(Assets.randomInt(2) == 0 ? 10 : 11);
            // For types 2, 5 and 6, one of four values is picked with equal odds using two coin
            // flips.
            case 2:  return (byte)(Assets.randomInt(2) == 0 ? (Assets.randomInt(2) == 0 ? 8 : 9) : (Assets.randomInt(2) == 0 ? 10 : 11));
            case 3:  return (byte)(Assets.randomInt(2) == 0 ? 10 : 11);
            case 4:  return (byte)(Assets.randomInt(2) == 0 ? 8 : 9);
            case 5:  return (byte)(Assets.randomInt(2) == 0 ? (Assets.randomInt(2) == 0 ? 0 : 1) : (Assets.randomInt(2) == 0 ? 4 : 5));
            case 6:  return (byte)(Assets.randomInt(2) == 0 ? (Assets.randomInt(2) == 0 ? 0 : 1) : (Assets.randomInt(2) == 0 ? 4 : 5));
            case 7:  return (byte)(Assets.randomInt(2) == 0 ? 4 : 5);
            case 8:  return (byte)(Assets.randomInt(2) == 0 ? 4 : 5);
            case 9:  return (byte)(Assets.randomInt(2) == 0 ? 0 : 1);
            case 10: return (byte)(Assets.randomInt(2) == 0 ? 8 : 9);
            case 11: return (byte)(Assets.randomInt(2) == 0 ? 8 : 9);
            case 12: return (byte)(Assets.randomInt(2) == 0 ? 8 : 9);
            case 13: return (byte)(Assets.randomInt(2) == 0 ? 4 : 5);
            case 14: return (byte)(Assets.randomInt(2) == 0 ? 8 : 9);
            case 15: return (byte)(Assets.randomInt(2) == 0 ? 4 : 5);
            case 16: return (byte)(Assets.randomInt(2) == 0 ? 4 : 7);
            case 17: return (byte)(Assets.randomInt(2) == 0 ? 4 : 5);
            case 18: return (byte)(Assets.randomInt(2) == 0 ? 2 : 3);
            case 19: return (byte)(Assets.randomInt(2) == 0 ? 4 : 5);
            default: return 0;
        }
    }

    /**
     * Returns whether this creature type is a predator.
     *
     * @return true if the creature is a predator
     */
    public final boolean isPredator() {
        switch (type) {
            case 0:  return true;
            case 1:  return false;
            case 2:  return true;
            case 3:  return false;
            case 4:  return true;
            case 5:  return false;
            case 6:  return false;
            case 7:  return false;
            case 8:  return false;
            case 9:  return false;
            case 10: return true;
            case 11: return true;
            case 12: return true;
            case 13: return false;
            case 14: return true;
            case 15: return false;
            case 16: return false;
            case 17: return false;
            case 18: return false;
            case 19: return false;
            default: return false;
        }
    }

    /**
     * Creates a new Creature of the same type as this one.
     *
     * @return a fresh creature instance
     */
    public final MapObject newInstance() {
        return new Creature(type);
    }

    //----------------------------------------------------------------------
    // Drawing
    //----------------------------------------------------------------------

    /**
     * Returns the PipeTile at the creature's current grid position.
     *
     * @return the tile, or null if none exists or the creature is despawned
     */
    public final PipeTile getTileHere() {
        if (state != 0) {
            MapObject tile = GameScreen.getObjectAt(gridX, gridY);
            if (tile instanceof PipeTile) {
                return (PipeTile) tile;
            }
        }
        return null;
    }

    /**
     * Queues the sprite and, if one is shown, the bubble for drawing
     * when they lie inside the viewport.
     *
     * @param queue the render queue
     */
    public final void update(SpriteLayer queue) {
        GameScreen.worldToScreen(position, GameScreen.screenOrigin);
        screenX = (short)((int) GameScreen.screenOrigin.x - halfWidth);
        screenY = (short)((int) GameScreen.screenOrigin.y - spriteHeight);

        if (GameScreen.clipRect.intersectsRect(screenX, screenY, sprite.getWidth(), sprite.getHeight())) {
            // Transform 2 is mirroring on the horizontal axis and applies when the creature faces
            // right or down. The draw depth is the anchor row, the sprite's bottom reference
            // point.
            queue.addSprite(sprite, screenX, screenY, screenY + spriteHeight, frames[frame][frameIndex], facing != 0 && facing != 2 ? 2 : 0);
        }

        if (bubbleType >= 0) {
            int bubbleWidth = GameScreen.instance.emoticonSprite.getWidth();
            int bubbleHeight = GameScreen.instance.emoticonSprite.getHeight();
            int bubbleX = screenX + halfWidth;
            // The bubble's left edge starts at the sprite's horizontal centre, and its bottom edge
            // sits on the sprite's top edge.
            int bubbleY = screenY - bubbleHeight;

            if (GameScreen.clipRect.intersectsRect(bubbleX, bubbleY, bubbleWidth, bubbleHeight)) {
                queue.addSprite(GameScreen.instance.emoticonSprite, bubbleX, bubbleY, screenY + spriteHeight, bubbleType, 0);
            }
        }
    }

    /**
     * Paints frame 0 of the sprite centered in an area of the given size.
     *
     * @param g the graphics context
     * @param x the width of the area
     * @param y the height of the area
     */
    public final void paintOverlay(Graphics g, int x, int y) {
        sprite.setFrame(0);
        sprite.setTransform(0);
        sprite.setPosition(x / 2 - sprite.getWidth() / 2, y / 2 - sprite.getHeight() / 2);
        sprite.paint(g);
    }

    //----------------------------------------------------------------------
    // State machine logic
    //----------------------------------------------------------------------

    /**
     * Per-frame update: advances the state machine, moves the creature
     * toward its target position, and updates animation.
     */
    public final void reset() {
        // A despawned creature retries every 5 to 24 updates to spawn on the first building that
        // accepts it, can be placed and is a valid target kind. The timer is re-armed whether or
        // not a spawn succeeds.
        if (state == 0) {
            stateTimer--;
            if (stateTimer <= 0) {
                for (int i = 0; i < GameScreen.instance.pipeList.size(); i++) {
                    PipeTile b = (PipeTile) GameScreen.instance.pipeList.elementAt(i);
                    if (b.canWalkOn(this) && b.canPlace() && suits(b)) {
                        placeAt(b.gridX, b.gridY);
                        state = 1;
                        break;
                    }
                }
                stateTimer = (short)(5 + Assets.randomInt(20));
            }
        } else if (state == 1) {
            if (isInAnimalMode()) {
                if (isOnSpecialTile()) {
                    rest();
                } else {
                    wander();
                }
            } else {
                // PipeTile.setPassable(true) is scoped to the findPath() call and reset afterwards
                // on both branches. Keep any new early exit inside that pair.
                if (goal != null) {
                    PipeTile.setPassable(true);
                    path = GameScreen.findPath(gridX, gridY, goal.gridX, goal.gridY);
                    if (path != null) {
                        target.x = path.head.xPos + 0.5f;
                        target.y = path.head.yPos + 0.5f;
                        pickSpeed();
                        updateFacing();
                        state = 2;
                    } else {
                        GameScreen.instance.markDirty(goal);
                        goal = null;
                        wander();
                    }
                    PipeTile.setPassable(false);
                } else {
                    // Outside modes 3 and 4 with no goal, the creature wanders on a roll of 21 to
                    // 99 and may rest only on a roll of 0 to 20. So it rests in at most 21% of
                    // these cases, and only on a single-source tile.
                    int roll = Assets.randomInt(100);
                    if (roll > 20) {
                        wander();
                    } else if (isOnSpecialTile()) {
                        rest();
                    } else {
                        wander();
                    }
                }
            }
        } else if (state == 2) {
            // Occupancy is released before moving and reclaimed by occupyTile() after the grid
            // cell is recomputed. This keeps the tile registration in step with the cell the
            // creature ends up in.
            leaveTile();

            stateTimer--;
            if (stateTimer <= 0) {
                pickSpeed();
                stateTimer = (short)(100 + Assets.randomInt(100));
            }

            // Speed eases toward targetSpeed by 0.005 per update, clamped so it never overshoots.
            // For example, moving from 0.02 to 0.035 takes three updates.
            if (speed < targetSpeed) {
                speed += 0.005f;
                if (speed > targetSpeed) {
                    speed = targetSpeed;
                }
            } else if (speed > targetSpeed) {
                speed -= 0.005f;
                if (speed < targetSpeed) {
                    speed = targetSpeed;
                }
            }

            // Each axis steps by the full speed on its own, so diagonal moves are faster than
            // straight ones. Every step is clamped at the target so the creature never passes it.
            if (position.x < target.x) {
                position.x += speed;
                if (position.x > target.x) {
                    position.x = target.x;
                }
            } else if (position.x > target.x) {
                position.x -= speed;
                if (position.x < target.x) {
                    position.x = target.x;
                }
            }

            if (position.y < target.y) {
                position.y += speed;
                if (position.y > target.y) {
                    position.y = target.y;
                }
            } else if (position.y > target.y) {
                position.y -= speed;
                if (position.y < target.y) {
                    position.y = target.y;
                }
            }

            byte oldGridX = gridX;
            byte oldGridY = gridY;
            // The grid cell is the integer part of the position. Positions are kept at zero or
            // above on the map, so truncation acts like floor.
            gridX = (byte)(int) position.x;
            gridY = (byte)(int) position.y;

            // If the goal slot has moved since the path was found, the path no longer ends at the
            // goal. Both are dropped, and the creature walks on to the current target as an
            // ordinary wanderer.
            if (path != null && goal != null && (goal.gridX != path.tail.xPos || goal.gridY != path.tail.yPos)) {
                path.releaseAll();
                PairList.recycle(path);
                path = null;
                goal = null;
            }

            // Once the creature is within 0.1 of the waypoint centre on both axes, it advances to
            // the next node. A blocked next node abandons the route and returns the goal slot. An
            // empty path means the goal is reached, and state 4 plays frame group 5 for one to
            // four full cycles.
            if (path != null) {
                float dx = Math.abs(target.x - position.x);
                float dy = Math.abs(target.y - position.y);

                if (dx <= 0.1f && dy <= 0.1f) {
                    path.removeHead();
                    if (path.head != null) {
                        if (GameScreen.tiles[path.head.xPos][path.head.yPos].canWalkOn(this)) {
                            target.x = path.head.xPos + 0.5f;
                            target.y = path.head.yPos + 0.5f;
                            updateFacing();
                        } else {
                            path.releaseAll();
                            PairList.recycle(path);
                            path = null;
                            GameScreen.instance.markDirty(goal);
                            goal = null;
                            state = 1;
                        }
                    } else {
                        PairList.recycle(path);
                        path = null;
                        cooldown = 6000;
                        updateBubble();
                        frame = 5;
                        frameIndex = 0;
                        frameTime = 0.0f;
                        speed = baseSpeeds[type];
                        // The stay at the goal lasts a whole number of passes through frame group
                        // 5. For example, a 12-entry group with a random value of 2 gives 12 * 3 =
                        // 36 updates.
                        stateTimer = (short)(frames[frame].length * (1 + Assets.randomInt(4)));
                        state = 4;
                    }
                }

                // In mode 3 or 4 a creature following a path stops at the centre of its current
                // cell, and the path is dropped without returning the goal slot.
                if (isInAnimalMode()) {
                    target.x = gridX + 0.5f;
                    target.y = gridY + 0.5f;
                    if (path != null) {
                        path.releaseAll();
                        PairList.recycle(path);
                        path = null;
                    }
                    updateFacing();
                }
            } else {
                // The target is only retargeted on the update where the creature enters a new
                // cell. On a junction there is a 50% chance it stops at that cell's centre rather
                // than running to the end of the corridor.
                if ((gridX != oldGridX || gridY != oldGridY)
                    && isJunction(gridX, gridY)
                    && Assets.randomInt(2) != 0) {
                    target.x = gridX + 0.5f;
                    target.y = gridY + 0.5f;
                }

                if (isInAnimalMode() && isOnSpecialTile()) {
                    target.x = gridX + 0.5f;
                    target.y = gridY + 0.5f;
                }

                float dx = Math.abs(target.x - position.x);
                float dy = Math.abs(target.y - position.y);
                // The arrival tolerance here, 0.01, is tighter than the 0.1 used for path
                // waypoints. Movement clamps to the target, so it is still reached exactly.
                if (dx <= 0.01f && dy <= 0.01f) {
                    state = 1;
                }
            }

            occupyTile();
        } else if (state == 3) {
            // When a goal is pending outside modes 3 and 4, the rest ends at once so the next
            // update can plan a path.
            if (goal != null && !isInAnimalMode()) {
                stateTimer = 0;
            }
            stateTimer--;
            if (stateTimer <= 0) {
                state = 1;
            }
        } else if (state == 4) {
            stateTimer--;
            if (stateTimer <= 0) {
                GameScreen.instance.markDirty(goal);
                goal = null;
                state = 1;
            }
        }

        if (state != 0) {
            bubbleTimer--;
            if (bubbleTimer <= 0) {
                updateBubble();
            }

            refreshScreenPos();

            // While a bubble is shown, the cooldown counts down ten times as fast and is clamped
            // at 0. The ready bubble in updateBubble() requires exactly 0.
            if (cooldown > 0) {
                if (bubbleType < 0) {
                    cooldown--;
                } else {
                    cooldown -= 10;
                    if (cooldown < 0) {
                        cooldown = 0;
                    }
                }
            }

            // A creature whose tile no longer accepts it is reported to the screen on every update
            // until it moves.
            if (!GameScreen.tiles[gridX][gridY].canWalkOn(this)) {
                GameScreen.instance.markDirty(this);
            }

            // The animation advances in proportion to distance moved. For each type, baseSpeeds
            // times animRates is about 1, for example 0.05 * 20 = 1, so a creature at full speed
            // steps one table entry per update.
            frameTime += speed * animRates[type];
            frameIndex = (byte) frameTime;
            // frameIndex is a byte cast from a float. The wrap test relies on each frame table
            // having far fewer than 128 entries.
            if (frameIndex >= frames[frame].length) {
                frameIndex = 0;
                frameTime = 0.0f;
            }
        }
    }

    //----------------------------------------------------------------------
    // AI and movement logic
    //----------------------------------------------------------------------

    /**
     * Scans in four cardinal directions for open paths. If one or more
     * open paths are found, one is chosen at random. Otherwise the
     * creature rests.
     */
    private void wander() {
        MapObject left = scanDirection(-1, 0);
        MapObject right = scanDirection(1, 0);
        MapObject up = scanDirection(0, -1);
        MapObject down = scanDirection(0, 1);

        if (left != null || right != null || up != null || down != null) {
            neighbors.removeAllElements();

            if (left != null) {
                neighbors.addElement(left);
            }
            if (right != null) {
                neighbors.addElement(right);
            }
            if (up != null) {
                neighbors.addElement(up);
            }
            if (down != null) {
                neighbors.addElement(down);
            }

            if (neighbors.size() != 0) {
                MapObject chosen = (MapObject) neighbors.elementAt(Assets.randomInt(neighbors.size()));
                target.x = chosen.gridX + 0.5f;
                target.y = chosen.gridY + 0.5f;
                if (chosen == left) {
                    facing = 0;
                } else if (chosen == right) {
                    facing = 1;
                } else if (chosen == up) {
                    facing = 2;
                } else {
                    facing = 3;
                }
                frame = (facing == 0 || facing == 3) ? (byte) 3 : (byte) 4;
                frameTime = 0;
                frameIndex = 0;
                state = 2;
                return;
            }
        }
        rest();
    }

    /**
     * Updates the facing direction and animation frame based on
     * the current target position.
     */
    private void updateFacing() {
        byte targetGridX = (byte) target.x;
        byte targetGridY = (byte) target.y;
        // When the target lies in the creature's own cell, facing follows the larger axis offset.
        // On an exact tie the facing is left unchanged.
        if (gridX == targetGridX && gridY == targetGridY) {
            float dx = Math.abs(target.x - position.x);
            float dy = Math.abs(target.y - position.y);
            if (dy > dx) {
                facing = (target.y >= position.y) ? (byte) 3 : (byte) 2;
            } else if (dy < dx) {
                facing = (target.x >= position.x) ? (byte) 1 : (byte) 0;
            }
        } else if (gridY == targetGridY) {
            if (targetGridX > gridX) {
                facing = 1;
            } else if (targetGridX < gridX) {
                facing = 0;
            }
        } else if (gridX == targetGridX) {
            if (targetGridY > gridY) {
                facing = 3;
            } else if (targetGridY < gridY) {
                facing = 2;
            }
        }
        // Facing left or down uses frame group 3 and facing right or up uses group 4. In
        // update(SpriteLayer), right and down are mirrored.
        frame = (facing == 0 || facing == 3) ? (byte) 3 : (byte) 4;
    }

    /**
     * Sets the creature to rest state: shows one of the first three frame
     * groups for 100 to 199 updates.
     */
    private void rest() {
        // Frame groups 0, 1 and 2 are the rest poses. Groups 3 and 4 are walking, as set by
        // updateFacing() and wander(), and group 5 is the stay at the goal. Each type's table
        // therefore needs at least six groups.
        frame = (byte)(0 + Assets.randomInt(3));
        frameIndex = 0;
        state = 3;
        stateTimer = (short)(100 + Assets.randomInt(100));
    }

    /**
     * Selects the cruising speed: the full base speed for type 16, when a
     * goal is set or bubble 3 is shown; otherwise 30% to 99% of it.
     */
    private void pickSpeed() {
        // For example, a type 0 creature with base 0.05 and a random value of 20 gets (30 + 20) *
        // 0.01 * 0.05 = 0.025.
        targetSpeed = (type == 16 || goal != null || bubbleType == 3) ? baseSpeeds[type] : ((30 + Assets.randomInt(70)) * 0.01f * baseSpeeds[type]);
    }

    /**
     * Scans in a direction while the tiles accept this creature.
     *
     * @param dx the X direction
     * @param dy the Y direction
     * @return the last accepting tile, or null
     */
    private MapObject scanDirection(int dx, int dy) {
        // The scan stops at the first missing or rejecting cell. The result is the far end of the
        // open run, or null if the first neighbour already rejects the creature.
        int cx = gridX + dx;
        int cy = gridY + dy;
        MapObject last = null;

        MapObject tile;
        while ((tile = GameScreen.getObjectAt(cx, cy)) != null && tile.canWalkOn(this)) {
            last = tile;
            cx += dx;
            cy += dy;
        }

        return last;
    }

    /**
     * Tests whether a tile is a junction with 3 or more open neighbors.
     *
     * @param x the grid X
     * @param y the grid Y
     * @return true if this tile is a junction
     */
    private boolean isJunction(int x, int y) {
        MapObject tile = GameScreen.getObjectAt(x, y);
        if (tile == null || !tile.canWalkOn(this)) {
            return false;
        }

        int lx = x - 1;
        int rx = x + 1;
        int dy = y + 1;
        int uy = y - 1;

        MapObject left = GameScreen.getObjectAt(lx, y);
        MapObject right = GameScreen.getObjectAt(rx, y);
        MapObject down = GameScreen.getObjectAt(x, dy);
        MapObject up = GameScreen.getObjectAt(x, uy);

        int count = 0;
        if (left != null && left.canWalkOn(this)) {
            count++;
        }
        if (right != null && right.canWalkOn(this)) {
            count++;
        }
        if (down != null && down.canWalkOn(this)) {
            count++;
        }
        if (up != null && up.canWalkOn(this)) {
            count++;
        }

        // A tile counts as a junction only with three or four accepting neighbours. Straight runs
        // and corners give two.
        return count > 2;
    }

    /**
     * Picks at random one of the solid walls lying two cells beyond the
     * farthest reachable tile in each direction.
     *
     * @return such a wall, or null
     */
    public final MapObject findNearbyObject() {
        if (state == 0) {
            return null;
        }

        neighbors.removeAllElements();
        MapObject left = scanDirection(-1, 0);
        MapObject right = scanDirection(1, 0);
        MapObject up = scanDirection(0, -1);
        MapObject down = scanDirection(0, 1);

        MapObject wall;
        // The walls looked up are two cells past each run's far end. This indexes the tile array
        // directly with no bounds check, so each open run must end at least two cells inside the
        // map.
        if (left != null && (wall = GameScreen.tiles[left.gridX - 2][left.gridY]) instanceof Wall && wall.isSolid()) {
            neighbors.addElement(wall);
        }
        if (right != null && (wall = GameScreen.tiles[right.gridX + 2][right.gridY]) instanceof Wall && wall.isSolid()) {
            neighbors.addElement(wall);
        }
        if (up != null && (wall = GameScreen.tiles[up.gridX][up.gridY - 2]) instanceof Wall && wall.isSolid()) {
            neighbors.addElement(wall);
        }
        if (down != null && (wall = GameScreen.tiles[down.gridX][down.gridY + 2]) instanceof Wall && wall.isSolid()) {
            neighbors.addElement(wall);
        }

        if (neighbors.size() != 0) {
            return (MapObject) neighbors.elementAt(Assets.randomInt(neighbors.size()));
        }
        return null;
    }

    /**
     * Tests whether the creature is standing on a tile with exactly one source.
     *
     * @return true if on a single-source tile
     */
    public boolean isOnSpecialTile() {
        MapObject obj = GameScreen.getObjectAt(gridX, gridY);
        if (obj instanceof PipeTile) {
            PipeTile building = (PipeTile) obj;
            return building.countCreatures() == 1;
        }
        return false;
    }

    /**
     * Tests whether the game mode is 3 or 4, placing or selling animals.
     *
     * @return true if the mode is 3 or 4
     */
    private static boolean isInAnimalMode() {
        return GameScreen.mode == 4 || GameScreen.mode == 3;
    }

    //----------------------------------------------------------------------
    // Placement and removal helpers
    //----------------------------------------------------------------------

    /**
     * Places the creature at the specified grid position; a negative
     * coordinate leaves it despawned.
     *
     * @param x the grid X position
     * @param y the grid Y position
     */
    public final void placeAt(int x, int y) {
        gridX = (byte) x;
        gridY = (byte) y;
        bubbleTimer = 0;
        bubbleType = -1;
        // A negative coordinate still records the creature in the creature list, in state 0, so it
        // will try to spawn later.
        if (gridX < 0 || gridY < 0) {
            state = 0;
        } else {
            position.x = gridX + 0.5f;
            position.y = gridY + 0.5f;
            target.setPosition(position.x, position.y);
            occupyTile();
            refreshScreenPos();
        }
        // contains() keeps the creature from being added to the list twice when it is placed
        // again.
        if (!GameScreen.instance.creatureList.contains(this)) {
            GameScreen.instance.creatureList.addElement(this);
        }
    }

    /**
     * Puts the creature into the despawned state, releasing
     * any path and goal slot references.
     */
    public final void fillCells() {
        // A despawned creature has gridX and gridY of -1, so leaving the tile is skipped to avoid
        // indexing the tile array at -1.
        if (gridX >= 0 && gridY >= 0) {
            leaveTile();
        }
        if (path != null) {
            // Unlike the other places that drop a path, this recycles without releaseAll(); the
            // goal slot is refilled with fillCells() instead of being handed back through
            // returnSlot().
            PairList.recycle(path);
            path = null;
        }
        if (goal != null) {
            goal.fillCells();
            goal = null;
        }
        state = 0;
        stateTimer = (short)(5 + Assets.randomInt(20));
        gridX = -1;
        gridY = -1;
        // The sprite area and any bubble shown are marked dirty before the bubble is cleared.
        Assets.screenManager.addDirtyRect(screenX, screenY, sprite.getWidth(), sprite.getHeight());
        if (bubbleType >= 0) {
            markBubbleDirty();
        }
        bubbleType = -1;
        bubbleTimer = 0;
    }

    /**
     * Recalculates screen coordinates from the current position
     * and marks the old and new areas as dirty.
     */
    private void refreshScreenPos() {
        // Both the old and the new rectangles are dirtied so the previous image is erased and the
        // new one drawn.
        Assets.screenManager.addDirtyRect(screenX, screenY, sprite.getWidth(), sprite.getHeight());
        if (bubbleType >= 0) {
            markBubbleDirty();
        }

        GameScreen.worldToScreen(position, GameScreen.screenOrigin);
        screenX = (short)((int) GameScreen.screenOrigin.x - halfWidth);
        screenY = (short)((int) GameScreen.screenOrigin.y - spriteHeight);

        Assets.screenManager.addDirtyRect(screenX, screenY, sprite.getWidth(), sprite.getHeight());
        if (bubbleType >= 0) {
            markBubbleDirty();
        }
    }

    /** Marks the bubble area above the sprite as dirty. */
    private void markBubbleDirty() {
        int bubbleWidth = GameScreen.instance.emoticonSprite.getWidth();
        int bubbleHeight = GameScreen.instance.emoticonSprite.getHeight();
        int bubbleX = screenX + halfWidth;
        int bubbleY = screenY - bubbleHeight;
        Assets.screenManager.addDirtyRect(bubbleX, bubbleY, bubbleWidth, bubbleHeight);
    }

    //----------------------------------------------------------------------
    // Bubble management and tile occupation
    //----------------------------------------------------------------------

    private void showBubble(int bubbleNum) {
        bubbleType = (byte) bubbleNum;
        bubbleTimer = 100;
        markBubbleDirty();
    }

    private void hideBubble() {
        bubbleType = -1;
        bubbleTimer = 100;
        markBubbleDirty();
    }

    /**
     * Chooses the bubble to show and counts the first occurrence of each kind.
     */
    private void updateBubble() {
        // Priority is a predator nearby (bubble 3), then an unacceptable current tile (bubble
        // 0), then readiness (1 or 2). Each of the three screen counters is incremented at most
        // once per creature until its flag is cleared.
        if (isScared()) {
            showBubble(3);
            if (!hasFlag(0)) {
                GameScreen.instance.scaredAnimalComplaints++;
                setFlag(0);
            }
        } else if (!isInSuitableEnclosure()) {
            showBubble(0);
            if (!hasFlag(1)) {
                GameScreen.instance.enclosureComplaints++;
                setFlag(1);
            }
        } else {
            // The ready bubble waits for a cooldown of exactly 0. Until then any bubble is hidden,
            // and the timer is reset to 100 so the check happens again.
            if (cooldown == 0) {
                showBubble(isPredator() ? 2 : 1);
                if (!hasFlag(2)) {
                    GameScreen.instance.hungryAnimalComplaints++;
                    setFlag(2);
                }
            } else {
                hideBubble();
            }
        }
    }

    /**
     * Returns true if the creature currently has no bubble displayed.
     *
     * @return true if bubbleType is negative
     */
    public final boolean hasNoBubble() {
        return bubbleType < 0;
    }

    /**
     * Tests whether the creature is spawned and its current tile is solid.
     *
     * @return true if the tile is solid
     */
    public final boolean isSolid() {
        // Short-circuiting on state avoids indexing the tile array with the -1 coordinates of a
        // despawned creature.
        return state != 0 && GameScreen.tiles[gridX][gridY].isSolid();
    }

    /** Marks the current tile as occupied by this creature. */
    private void occupyTile() {
        // The creature attaches only to a tile that accepts it. On a rejecting tile it stays
        // unattached, and update() reports it through registerCreature().
        if (GameScreen.tiles[gridX][gridY].canWalkOn(this)) {
            GameScreen.tiles[gridX][gridY].onAttach(this);
        }
    }

    /** Releases the creature's occupancy of its current tile. */
    private void leaveTile() {
        // The creature must be on the map. Callers skip this when gridX or gridY is -1.
        GameScreen.tiles[gridX][gridY].onDetach(this);
    }
}
