/*
 * A collectable map object drawn with the shared coin sprite and reused through the freePickups
 * pool. obtain yields a pooled or new instance; placeAt puts it on a cell, attaches it to a Wall
 * tile there, adds it to pickupList and starts a 1500-count timer. Each reset advances the
 * animation, redraws and counts down, passing the pickup to markDirty once the timer reaches zero;
 * fillCells detaches it, drops it from the list and returns it to the pool.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

public final class Pickup extends MapObject {

    public static Vector freePickups = new Vector(10, 10);

    /**
     * 32 entries that hold each sprite frame for four entries, rising 0 to 4 and back down to 1,
     * so the wrap back to 0 continues the cycle smoothly.
     */
    public static byte[] frames =
        {0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 4, 4, 3, 3, 3, 3, 2, 2, 2, 2, 1, 1, 1, 1};

    public short points;
    public short timeLeft;
    public short screenX;
    public short screenY;
    public byte frame;

    public Pickup() {
        // -1 marks an unplaced pickup; fillCells checks it.
        gridX = -1;
        gridY = -1;
    }

    public final void update(SpriteLayer layer) {
        GameScreen.alignCenter(gridX, gridY);
        Sprite pickupSprite = GameScreen.instance.coinSprite;
        // The sprite is centred horizontally on the cell's point with its bottom edge resting on
        // it.
        screenX = (short) ((int)GameScreen.screenPoint.x - pickupSprite.getWidth() / 2);
        screenY =
            (short) ((int)GameScreen.screenPoint.y - pickupSprite.getHeight());
        if (GameScreen.clipRect.intersectsRect(screenX, screenY, pickupSprite
            .getWidth(), pickupSprite.getHeight())) {
            layer.addSprite(pickupSprite,
                screenX, screenY,
                screenY + pickupSprite.getHeight(), frames[frame], 0);
        }
    }

    public static void clearPool() {
        freePickups.removeAllElements();
    }

    public final String getName() {
        return LocaleStrings.getText(128);
    }

    public final boolean isCollectable() {
        return true;
    }

    public final void reset() {
        frame++;
        if (frame == frames.length) {
            frame = 0;
        }
        updatePosition();
        timeLeft--;
        if (timeLeft <= 0) {
            GameScreen.instance.markDirty(this);
        }
    }

    public final void placeAt(int x, int y) {
        gridX = (byte) x;
        gridY = (byte) y;
        linkToCell();
        GameScreen.instance.pickupList.addElement(this);
        updatePosition();
        timeLeft = 1500;
        // A random start frame keeps separate pickups out of phase.
        frame = (byte) Assets.randomInt(frames.length);
    }

    public final void fillCells() {
        // Skips unplaced pickups, so a repeated call cannot add the same object to the pool twice.
        if (gridX >= 0 && gridY >= 0) {
            updatePosition();
            unlinkFromCell();
            GameScreen.instance.pickupList.removeElement(this);
            recycle(this);
            gridX = -1;
            gridY = -1;
        }
    }

    private void updatePosition() {
        Sprite pickupSprite = GameScreen.instance.coinSprite;
        // Dirty rects go in at the old position and again at the new one, so both areas are
        // redrawn.
        Assets.screenManager.addDirtyRect(screenX, screenY, pickupSprite
            .getWidth(), pickupSprite.getHeight());
        GameScreen.alignCenter(gridX, gridY);
        screenX = (short) ((int)GameScreen.screenPoint.x - pickupSprite.getWidth() / 2);
        screenY =
            (short) ((int)GameScreen.screenPoint.y - pickupSprite.getHeight());
        Assets.screenManager.addDirtyRect(screenX, screenY, pickupSprite
            .getWidth(), pickupSprite.getHeight());
    }

    private void linkToCell() {
        MapObject obj = GameScreen.tileAt(gridX, gridY);
        if (obj instanceof Wall) {
            obj.onAttach(this);
        }
    }

    private void unlinkFromCell() {
        MapObject obj = GameScreen.tiles[gridX][gridY];
        obj.onDetach(this);
    }

    public static Pickup obtain() {
        Pickup pickup = null;
        if (freePickups.isEmpty()) {
            pickup = new Pickup();
        } else {
            int last = freePickups.size() - 1;
            pickup = (Pickup) freePickups.elementAt(last);
            freePickups.removeElementAt(last);
        }
        return pickup;
    }

    private static void recycle(Pickup pickup) {
        freePickups.addElement(pickup);
    }
}
