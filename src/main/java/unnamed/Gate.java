/*
 * A placeable map object of seven kinds (0 to 6), each with its own sprite, price, popularity,
 * name and a counter that starts at a per-kind maximum. Each reset call lowers the counter by one,
 * and crossing one of two thresholds switches the drawn frame level from 0 to 1 to 2 and marks the
 * sprite's last screen area dirty. update converts the grid cell to a screen position each frame,
 * and reset uses that position for its dirty rectangle. placeAt and fillCells attach and detach
 * the object from its grid tile and GameScreen's plant list, and must be called as a pair.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Gate extends MapObject {

    /**
     * Kind 0 to 6, chosen in the constructor and read by every per-kind switch.
     */
    public byte kind;
    public byte level;
    /**
     * Counts down from maxValue by one per reset call and stops at 0.
     */
    public short remaining;
    public short maxValue;
    public short midThreshold;
    public short lowThreshold;
    public short halfWidth;
    public short posX;
    public short posY;
    /**
     * Vertical offset from the sprite's top to the point that sits on the cell's center. For
     * example, a 100 px tall sprite of kind 0 gives 92.
     */
    public short anchorY;
    public Sprite sprite;

    /**
     * Static, so one value is shared by every instance. isEmpty returns it for all of them.
     */
    public static boolean passable;

    public Gate(byte treeType) {
        kind = treeType;
        level = 0;

        switch (treeType) {
            case 0:
                sprite = Assets.getSprite(Assets.tree);
                maxValue = 4800;
                midThreshold = 3200;
                lowThreshold = 1600;
                cellHeight = 1;
                cellWidth = 1;
                anchorY = (short)((float) sprite.getHeight() * 0.92f);
                break;

            case 1:
                sprite = Assets.getSprite(Assets.plant);
                maxValue = 2400;
                midThreshold = 1600;
                lowThreshold = 800;
                cellHeight = 1;
                cellWidth = 1;
                anchorY = (short)((float) sprite.getHeight() * 0.90f);
                break;

            case 2:
                sprite = Assets.getSprite(Assets.palm);
                maxValue = 4800;
                midThreshold = 3200;
                lowThreshold = 1600;
                cellHeight = 1;
                cellWidth = 1;
                anchorY = (short)((float) sprite.getHeight() * 0.90f);
                break;
            case 3:
                sprite = Assets.getSprite(Assets.palm2);
                maxValue = 2400;
                midThreshold = 1600;
                lowThreshold = 800;
                cellHeight = 1;
                cellWidth = 1;
                anchorY = (short)((float) sprite.getHeight() * 0.89f);
                break;
            case 4:
                sprite = Assets.getSprite(Assets.plant2);
                maxValue = 2400;
                midThreshold = 1600;
                lowThreshold = 800;
                cellHeight = 1;
                cellWidth = 1;
                anchorY = (short)((float) sprite.getHeight() * 0.66f);
                break;

            case 5:
                sprite = Assets.getSprite(Assets.plantAnimal);
                maxValue = 4800;
                midThreshold = 3200;
                lowThreshold = 1600;
                cellHeight = 1;
                cellWidth = 1;
                anchorY = (short)((float) sprite.getHeight() * 0.77f);
                break;

            case 6:
                sprite = Assets.getSprite(Assets.flower);
                maxValue = 3000;
                midThreshold = 2000;
                lowThreshold = 1000;
                cellHeight = 1;
                cellWidth = 1;
                anchorY = (short)((float) sprite.getHeight() * 0.86f);
                break;
        }

        // The counter starts full, so level 0 matches it. halfWidth assumes the switch above
        // assigned a sprite.
        remaining = maxValue;
        halfWidth = (short)(sprite.getWidth() / 2);
        GameScreen.updateMaxHeight(sprite);
    }

    public static void setPassable(boolean state) {
        passable = state;
    }

    public boolean isSellable() {
        return true;
    }

    public boolean isEmpty() {
        return passable;
    }

    /**
     * Kind k maps to text id 97 + 2k (kind 3 gives 103), and getDescription uses the next id. An
     * unknown kind gives an empty string.
     */
    public String getName() {
        switch (kind) {
            case 0: return LocaleStrings.getText(97);
            case 1: return LocaleStrings.getText(99);
            case 2: return LocaleStrings.getText(101);
            case 3: return LocaleStrings.getText(103);
            case 4: return LocaleStrings.getText(105);
            case 5: return LocaleStrings.getText(107);
            case 6: return LocaleStrings.getText(109);
        }
        return "";
    }

    public String getDescription() {
        switch (kind) {
            case 0: return LocaleStrings.getText(98);
            case 1: return LocaleStrings.getText(100);
            case 2: return LocaleStrings.getText(102);
            case 3: return LocaleStrings.getText(104);
            case 4: return LocaleStrings.getText(106);
            case 5: return LocaleStrings.getText(108);
            case 6: return LocaleStrings.getText(110);
        }
        return "";
    }

    /**
     * An unknown kind costs 0. getPopularity below likewise returns 0 for it.
     */
    public float getPrice() {
        switch (kind) {
            case 0: return 500.0f;
            case 1: return 250.0f;
            case 2: return 500.0f;
            case 3: return 300.0f;
            case 4: return 200.0f;
            case 5: return 1000.0f;
            case 6: return 350.0f;
        }
        return 0.0f;
    }

    public int getPopularity() {
        switch (kind) {
            case 0: return 2;
            case 1: return 1;
            case 2: return 2;
            case 3: return 1;
            case 4: return 1;
            case 5: return 5;
            case 6: return 1;
        }
        return 0;
    }

    /**
     * The copy is built from kind alone, so it starts with a full counter and level 0.
     */
    public MapObject newInstance() {
        return new Gate(kind);
    }

    public boolean isFree() {
        return false;
    }

    /**
     * Reports the kind's maximum, not the current remaining amount.
     */
    public int getVegetation() {
        return maxValue;
    }

    /**
     * Coordinates are narrowed to byte, so values above 127 wrap. The tile is notified before the
     * object joins the plant list.
     */
    public void placeAt(int col, int row) {
        gridX = (byte)col;
        gridY = (byte)row;
        attachToGrid();
        GameScreen.instance.plantList.addElement(this);
    }

    public void fillCells() {
        // The tile must be found while gridX and gridY still hold the placed cell, which is why
        // they are zeroed only afterwards.
        detachFromGrid();
        GameScreen instance = GameScreen.instance;

        instance.plantList.removeElement(this);
        gridX = 0;
        gridY = 0;
    }

    /**
     * Only a Worker whose kind is 6 can walk on it.
     */
    public boolean canWalkOn(MapObject obj) {
        return obj instanceof Worker && ((Worker)obj).kind == 6;
    }

    public void reset() {
        // Worked example for kind 0 (4800, 3200, 1600): after 1600 calls remaining is 3200, which
        // is not below midThreshold, so the level stays 0. Call 1601 gives 3199 and level 1, and
        // call 3201 gives 1599 and level 2.
        if (remaining > 0) {
            remaining--;
        }

        // Pick the sprite frame from the remaining amount; redraw only when it changes
        if (remaining < lowThreshold) {
            if (level == 2) {
                return;
            }
            level = 2;
        } else if (remaining < midThreshold) {
            if (level == 1) {
                return;
            }
            level = 1;
        } else {
            if (level == 0) {
                return;
            }
            level = 0;
        }

        // posX and posY come from the latest update call, so the dirty area is wherever the sprite
        // was last drawn.
        Assets.screenManager.addDirtyRect(posX, posY, sprite.getWidth(), sprite.getHeight());
    }

    public void update(SpriteLayer layer) {
        GameScreen.alignCenter(gridX, gridY);
        // Subtracting halfWidth centers the sprite horizontally on the cell, and subtracting
        // anchorY puts its anchor point on the cell's y.
        posX = (short)((int)GameScreen.screenPoint.x - halfWidth);
        posY = (short)((int)GameScreen.screenPoint.y - anchorY);

        // Only sprites overlapping the current clip rectangle are queued. The cell's screen y and
        // the current level are passed along with the position.
        if (GameScreen.clipRect.intersectsRect(posX, posY, sprite.getWidth(), sprite.getHeight())) {
            layer.addSprite(sprite, posX, posY, (int)GameScreen.screenPoint.y, level, 0);
        }
    }

    public void paintOverlay(Graphics g, int cx, int cy) {
        // Always shows frame 0 and centers it in a cx by cy area whose corner is at 0,0.
        sprite.setFrame(0);
        sprite.setPosition(cx / 2 - sprite.getWidth() / 2, cy / 2 - sprite.getHeight() / 2);
        sprite.paint(g);
    }

    public boolean canStack(MapObject other) {
        // Any Gate qualifies, whatever its kind.
        return other instanceof Gate;
    }

    private void attachToGrid() {
        MapObject tile = GameScreen.tiles[gridX][gridY];
        tile.onAttach(this);
    }

    private void detachFromGrid() {
        MapObject tile = GameScreen.tiles[gridX][gridY];
        tile.onDetach(this);
    }
}
