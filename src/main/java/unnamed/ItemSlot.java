/*
 * Pooled marker placed on a map cell and drawn there with the shared food sprite. obtain pops a
 * slot from freeSlots or makes a new one. placeAt sets the cell, attaches the slot to a PipeTile
 * found there and marks the area dirty. fillCells detaches it, marks the area again and may return
 * it to the pool.
 */
package unnamed;

import java.util.Vector;

// Pooled marker drawn at a map cell.

public final class ItemSlot extends MapObject
{
    /**
     * Used as a stack: obtain takes from the end and recycle appends to the end.
     */
    public static Vector freeSlots = new Vector(10, 10);

    public byte drawMode;

    public ItemSlot()
    {
        gridX = 0;
        gridY = 0;

        drawMode = 0;
    }

    /**
     * {@inheritDoc}
     */
    public final void update(SpriteLayer layer)
    {
        GameScreen.alignCenter(gridX, gridY);

        int fenceWidth = GameScreen.instance.foodSprite.getWidth();
        int fenceHeight = GameScreen.instance.foodSprite.getHeight();

        int x = (int)GameScreen.screenPoint.x - fenceWidth / 2;
        int y = (int)GameScreen.screenPoint.y - fenceHeight / 2;

        if (GameScreen.clipRect.intersectsRect(x, y, fenceWidth, fenceHeight))
        {
            layer.addSprite(GameScreen.instance.foodSprite, x, y,
                    (int)GameScreen.screenPoint.y, drawMode, 0);
        }
    }

    public final void placeAt(int x, int y)
    {
        // The coordinates are cast to byte, so values above 127 wrap, e.g. 130 becomes -126.
        gridX = (byte)x;
        gridY = (byte)y;

        // Attaches this slot to the tile at its cell.
        updateCell();

        GameScreen.centerOn(gridX, gridY);
        Assets.screenManager.addDirtyRect((int)GameScreen.screenPoint.x, (int)GameScreen.screenPoint.y,
                GameScreen.spriteWidth, GameScreen.spriteHeight);
    }

    /**
     * {@inheritDoc}
     */
    public final void fillCells()
    {
        notifyCell();

        GameScreen.centerOn(gridX, gridY);
        Assets.screenManager.addDirtyRect((int)GameScreen.screenPoint.x, (int)GameScreen.screenPoint.y,
                GameScreen.spriteWidth, GameScreen.spriteHeight);

        // Only a slot with both coordinates non-zero is reset to 0,0 and returned to freeSlots.
        // Otherwise it stays out of the pool.
        if (gridX != 0 && gridY != 0)
        {
            gridX = 0;
            gridY = 0;

            recycle(this);
        }
    }

    private void updateCell()
    {
        MapObject object;
        // Only a PipeTile is told about the slot; on any other tile nothing is attached.
        if ((object = GameScreen.tileAt(gridX, gridY)) instanceof PipeTile)
        {
            object.onAttach(this);
        }
    }

    private void notifyCell()
    {
        GameScreen.tiles[gridX][gridY].onDetach(this);
    }

    /**
     * {@inheritDoc}
     */
    public final boolean canStack(MapObject object)
    {
        return object instanceof ItemSlot;
    }

    public static ItemSlot obtain()
    {
        ItemSlot slot = null;

        if (freeSlots.isEmpty())
        {
            slot = new ItemSlot();
        }
        else
        {
            int last = freeSlots.size() - 1;

            slot = (ItemSlot)freeSlots.elementAt(last);
            freeSlots.removeElementAt(last);
        }

        return slot;
    }

    private static void recycle(ItemSlot slot)
    {
        freeSlots.addElement(slot);
    }
}
