/*
 * A one-cell road piece. It chooses a road sprite from which neighbours connect to it, keeps a
 * list of objects standing on it, and tracks whether it links to the home cell. onSelect sets the
 * sprite, onDeselect marks the piece as reached, and clearReached resets that mark. placeAt and
 * fillCells add the piece to GameScreen's roadList and remove it. The static passable flag is
 * shared by every Wall and is what isEmpty returns.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Wall extends MapObject {

    public Sprite sprite;
    /**
     * Objects attached to this cell. The list is borrowed from MapObject's pool on the first
     * attach and returned once it is empty; null means nothing is attached.
     */
    public Vector children;
    /**
     * Set by onDeselect and cleared only by clearReached; isSolid returns it.
     */
    public boolean reached;
    public static boolean passable;


    public Wall() {
        sprite = Assets.getSprite(Assets.mapRoadLeftRight);
    }

    public final void paint(Graphics g, int x, int y, SpriteLayer layer) {
        if (GameScreen.clipRect.intersectsRect(x, y, GameScreen.spriteWidth, GameScreen.spriteHeight)) {
            sprite.setPosition(x, y);
            sprite.paint(g);
        }

        if (children != null) {
            // Walking backwards keeps the indices valid if an update removes its own entry.
            for (int i = children.size() - 1;  i >= 0;  --i) {
                ((MapObject)children.elementAt(i)).update(layer);
            }
        }
    }

    public final void paintOverlay(Graphics g, int w, int h) {
        sprite.setPosition(w / 2 - sprite.getWidth() / 2, h / 2 - sprite.getHeight() / 2);
        sprite.paint(g);
    }

    public final String getName() {
        return LocaleStrings.getText(29);
    }

    public final String getDescription() {
        return LocaleStrings.getText(34);
    }

    public final MapObject newInstance() {
        return new Wall();
    }

    public final boolean canWalkOn(MapObject obj) {
        // Only Workers may walk on a road.
        if (obj instanceof Worker) return true;
        else return false;
    }

    public final boolean isSellable() { return true; }

    public final float getPrice() { return 100; }
    public final int getPopularity() { return 1; }

    public final void onSelect() {
        int left = gridX-1;
        int right = gridX+1;
        int up = gridY-1;
        int down = gridY+1;

        MapObject neighbor;
        // A side connects when the neighbour stacks with this road or its overlaps accepts the
        // step into this cell. For a Goal, overlaps only accepts the step from (goal.gridX + 1,
        // goal.gridY) downward, so only the road on the home cell links up to it.
        boolean l = ((neighbor = GameScreen.tileAt(left,gridY)) != null) && (neighbor.canStack(this)  || neighbor.overlaps(left,gridY,gridX,gridY));
        boolean r = ((neighbor = GameScreen.tileAt(right,gridY)) != null) && (neighbor.canStack(this) || neighbor.overlaps(right,gridY,gridX,gridY));
        boolean u = ((neighbor = GameScreen.tileAt(gridX,up)) != null) && (neighbor.canStack(this) || neighbor.overlaps(gridX,up,gridX,gridY));
        boolean d = ((neighbor = GameScreen.tileAt(gridX,down)) != null) && (neighbor.canStack(this) || neighbor.overlaps(gridX,down,gridX,gridY));


        // Four connected sides give the centre piece, three give a T piece, and two at a right
        // angle give a corner.
        if (l && r && u && d) {
            sprite = Assets.getSprite(Assets.mapRoadCenter);
        }
        else if (l && r && u && !d) {
            sprite = Assets.getSprite(Assets.mapRoadLeftRightUp);
        }
        else if (l && r && !u && d) {
            sprite = Assets.getSprite(Assets.mapRoadLeftRightDown);
        }
        else if (l && !r && u && d) {
            sprite = Assets.getSprite(Assets.mapRoadLeftUpDown);
        }
        else if (!l && r && u && d) {
            sprite = Assets.getSprite(Assets.mapRoadRightUpDown);
        }
        else if (!l && r && u && !d) {
            sprite = Assets.getSprite(Assets.mapRoadRightUp);
        }
        else if (l && !r && u && !d) {
            sprite = Assets.getSprite(Assets.mapRoadLeftUp);
        }
        else if (!l && r && !u && d) {
            sprite = Assets.getSprite(Assets.mapRoadRightDown);
        }
        else if (l && !r && !u && d) {
            sprite = Assets.getSprite(Assets.mapRoadLeftDown);
        }
        else if (u || d) {
            sprite = Assets.getSprite(Assets.mapRoadUpDown);
        }
        else if (l || r) {
            sprite = Assets.getSprite(Assets.mapRoadLeftRight);
        }
    }

    public final void onDeselect() {
        MapObject obj;

        // The piece is reached when it sits on the home cell or when a side neighbour stacks with
        // it and is solid. The method only ever sets true, so reachability spreads one cell per
        // pass over the roads after clearReached has reset them.
        if (gridX == GameScreen.homeX && gridY == GameScreen.homeY) {
            reached = true;
        }
        else if ((obj = GameScreen.tileAt(gridX - 1, gridY)) != null
                && obj.canStack(this)
                && obj.isSolid()
                ) {
            reached = true;
        }
        else if ((obj = GameScreen.tileAt(gridX + 1, gridY)) != null
                && obj.canStack(this)
                && obj.isSolid()
                ) {
            reached = true;
        }
        else if ((obj = GameScreen.tileAt(gridX, gridY - 1)) != null
                && obj.canStack(this)
                && obj.isSolid()
                ) {
            reached = true;
        }
        else if ((obj = GameScreen.tileAt(gridX, gridY + 1)) != null
                && obj.canStack(this)
                && obj.isSolid()
                ) {
            reached = true;
        }
    }

    public final void clearReached() {
        reached = false;
    }

    public final boolean isSolid() {
        return reached;
    }

    public final void placeAt(int x, int y) {
        super.placeAt(x, y);
        // Registers the road in roadList; fillCells removes it again.
        GameScreen.instance.roadList.addElement(this);
    }

    public final void fillCells() {
        super.fillCells();
        GameScreen.instance.roadList.removeElement(this);
    }

    public static void setPassable(boolean flag) {
        passable = flag;
    }

    public final boolean isEmpty() {
        // Gives the same answer for every Wall, as set through setPassable.
        return passable;
    }

    public final boolean canStack(MapObject obj) {
        return obj instanceof Wall;
    }

    public final void onAttach(MapObject obj) {
        if (children == null) {
            children = MapObject.takePool();
        }
        children.addElement(obj);
    }

    public final void onDetach(MapObject obj) {
        if (children == null) return;
        children.removeElement(obj);

        if (children.isEmpty()) {
            MapObject.giveBackPool(children);
            children = null;
        }
    }

    public final boolean canPlace() {
        // Nothing may be placed here while any object is attached.
        if (children == null) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns true if any attached object is visible.
     */
    public final boolean isFlagged() {
        if (children != null) {
            // Returns true when any child is collectable, checking from the last child backwards.
            for (int i = children.size() - 1; i >= 0; --i) {
                MapObject child = (MapObject)children.elementAt(i);
                if (child.isCollectable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first attached object that can be collected, or null if there is none.
     */
    public final MapObject getCollectable() {
        if (children != null) {
            // Searches in attach order, so the earliest attached collectable object is returned.
            for (int i = 0, count = children.size();  i < count;  ++i) {
                MapObject child = (MapObject)children.elementAt(i);
                if (child.isCollectable()) {
                    return child;
                }
            }
        }
        return null;
    }

    public final void onFill() {
        if (children == null) {
            return;
        }
        Vector temp = children;

        // Detach the list first, then release every attached object and return the list to the pool.
        children = null;
        int count = temp.size();
        for (int i = count - 1;  i >= 0;  --i) {
            MapObject child = (MapObject)temp.elementAt(i);
            child.fillCells();
        }
        // The list is emptied before it goes back to the pool.
        temp.removeAllElements();
        MapObject.giveBackPool(temp);
    }
}
