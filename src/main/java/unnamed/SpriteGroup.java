/*
 * Ground tile that draws a randomly chosen grass image and keeps a list of the map objects on it.
 * The list is borrowed from MapObject's pool on the first attach and returned when the last object
 * leaves or the tile is filled. paint draws the grass when it is inside GameScreen.clipRect and
 * then updates every child into the sprite layer. The free, empty and placeable checks all depend
 * on those children.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

// Ground tile with a randomly chosen image and a list of the objects on it.

public final class SpriteGroup extends MapObject
{
    public Sprite sprite;
    public Vector children;

    /**
     * Shared by every tile, so setPassable changes how isEmpty answers for all of them.
     */
    public static boolean passable;

    public SpriteGroup(int x, int y)
    {
        super(x, y);

        // A first roll of 3 is rolled again, so grass frame 3 is used only when both rolls give 3.
        int randomIndex = Assets.randomInt(4);
        if (randomIndex == 3)
        {
            randomIndex = Assets.randomInt(4);
        }

        sprite = Assets.getSprite(Assets.mapGrass + randomIndex);
    }

    /**
     * {@inheritDoc}
     */
    public final void paint(Graphics g, int x, int y, SpriteLayer layer)
    {
        if (GameScreen.clipRect.intersectsRect(x, y,
                GameScreen.spriteWidth, GameScreen.spriteHeight))
        {
            sprite.setPosition(x, y);
            sprite.paint(g);
        }

        // Children are updated into the layer even when the ground image is clipped away.
        if (children != null)
        {
            for (int i = children.size() - 1; i >= 0; --i)
            {
                ((MapObject)children.elementAt(i)).update(layer);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public final boolean isFree()
    {
        if (children != null)
        {
            for (int i = children.size() - 1; i >= 0; --i)
            {
                if (!((MapObject)children.elementAt(i)).isFree())
                {
                    return false;
                }
            }
        }

        return true;
    }

    public static void setPassable(boolean flag)
    {
        passable = flag;
    }

    /**
     * {@inheritDoc}
     */
    public final boolean isEmpty()
    {
        // With passable false the answer is false. With passable true, any child whose isEmpty is
        // false makes the answer false too.
        if (passable && children != null)
        {
            for (int i = children.size() - 1; i >= 0; i--)
            {
                if (((MapObject)children.elementAt(i)).isEmpty() != passable)
                {
                    return passable != passable;
                }
            }
        }

        return passable;
    }

    /**
     * {@inheritDoc}
     */
    public final void onAttach(MapObject object)
    {
        if (children == null)
        {
            // Borrowed on the first attach; onDetach gives it back once the last child leaves.
            children = MapObject.takePool();
        }

        children.addElement(object);
    }

    /**
     * {@inheritDoc}
     */
    public final void onDetach(MapObject object)
    {
        if (children == null)
        {
            return;
        }

        children.removeElement(object);

        if (children.isEmpty())
        {
            MapObject.giveBackPool(children);
            children = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    public final boolean canPlace()
    {
        return children == null;
    }

    /**
     * {@inheritDoc}
     */
    public final void onFill()
    {
        if (children == null)
        {
            return;
        }

        Vector tmp = children;

        // children is cleared before the loop, so a child's fillCells that calls back into
        // onDetach finds null and returns at once, instead of changing the vector being walked.
        children = null;

        for (int i = tmp.size() - 1; i >= 0; --i)
        {
            ((MapObject)tmp.elementAt(i)).fillCells();
        }

        tmp.removeAllElements();
        MapObject.giveBackPool(tmp);
    }

    /**
     * {@inheritDoc}
     */
    public final MapObject getRoot()
    {
        if (children != null && !children.isEmpty())
        {
            int index = children.size() - 1;
            if (index >= 0)
            {
                // The last attached child stands for the tile; with no children, the tile itself
                // does.
                return (MapObject)children.elementAt(index);
            }
        }

        return this;
    }

    /**
     * {@inheritDoc}
     */
    public final boolean canWalkOn(MapObject object)
    {
        if (object instanceof Worker)
        {
            Worker worker = ((Worker)object);
            // Only workers of kind 6 may walk on it.
            if (worker.kind == 6)
            {
                return true;
            }
        }

        return  false;
    }
}
