/*
 * Base for every interface element. It keeps a bounding box, a parent link and the messages it
 * posts through Assets.postMessage. Screen changes go through repaint, which narrows the box to
 * each ancestor's bounds before handing it to Assets.screenManager as a dirty rectangle. Most
 * input hooks do nothing by default. The exceptions are fire, activate and cancel, which post
 * action, and the pointer press and release handlers, so subclasses override only the hooks they
 * use.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Base class of all interface elements.

public class Component
{
    /**
     * These are the same coordinate space as the parent's, since repaint clips these values
     * directly against each ancestor's x, y, width and height.
     */
    public int x, y, width, height;

    public Component parent;

    /**
     * A non-null onRelease alone is enough to make a press count as handled, even though nothing
     * is posted until the release.
     */
    public Message onPress, onRelease;
    public Message action;

    public boolean focused;
    public boolean visible = true;

    /**
     * Shared scratch rectangle reused by every repaint call instead of allocating one each time.
     */
    public static Rect tmpBounds = new Rect();

    /**
     * When visible, both the old and the new area are marked dirty, so the element is erased where
     * it was and drawn where it goes. Hidden elements just move.
     */
    public void setPosition(int x, int y)
    {
        if (visible)
        {
            repaint();

            this.x = x;
            this.y = y;

            repaint();
        }
        else
        {
            this.x = x;
            this.y = y;
        }
    }

    public final void center()
    {
        setPosition(Assets.centerX - width / 2, Assets.centerY - height / 2);
    }

    public final void alignTo(Component component)
    {
        setPosition(component.centerX() - width / 2, component.centerY() - height / 2);
    }

    public final int centerX()
    {
        return x + width / 2;
    }

    public final int centerY()
    {
        return y + height / 2;
    }

    public final void translate(int x, int y)
    {
        setPosition(this.x + x ,this.y + y);
    }

    public void setWidth(int width)
    {
    }

    public void paint(Graphics g)
    {
    }

    public void update()
    {
    }

    /**
     * Repaints only on an actual change, and the dirty area is the same either way, so both
     * showing and hiding redraw the box.
     */
    public void setVisible(boolean flag)
    {
        if (visible != flag)
        {
            visible = flag;

            repaint();
        }
    }

    // Marks the component's area, clipped to its parents, as dirty.
    public final void repaint()
    {
        if (parent == null)
        {
            Assets.screenManager.addDirtyRect(x, y, width, height);
        }
        else
        {
            tmpBounds.left = x;
            tmpBounds.top = y;
            tmpBounds.width = width;
            tmpBounds.height = height;

            parent.fillBounds(tmpBounds);
            Assets.screenManager.addDirtyRect(tmpBounds.left, tmpBounds.top, tmpBounds.width, tmpBounds.height);
        }
    }

    /**
     * Narrows rect by calling clipTo with this element's box and then with each ancestor's box,
     * until one has no parent.
     */
    public final void fillBounds(Rect rect)
    {
        rect.clipTo(x, y, width, height);
        if (parent != null)
        {
            parent.fillBounds(rect);
        }
    }

    public void handleMessage(Message message)
    {
    }

    public void setActive(boolean active)
    {
        // Doesn't do anything by default.
    }

    public void fire()
    {
        Assets.postMessage(action);
    }

    public void activate()
    {
        Assets.postMessage(action);
    }

    public void cancel()
    {
        Assets.postMessage(action);
    }

    public void onLeft()
    {
        // Does nothing by default.
    }

    public void onLeftRepeat()
    {
        // Does nothing by default.
    }

    public void onRight()
    {
        // Does nothing by default.
    }

    public void onRightRepeat()
    {
        // Does nothing by default.
    }

    public void onShow()
    {
        // Does nothing by default.
    }

    public void onHide()
    {
        // Does nothing by default.
    }

    public void release()
    {
        action = null;
        onPress = null;
        onRelease = null;

        parent = null;
    }

    /**
     * Returns true when the element takes the press. With onPress set it posts it. With only
     * onRelease set it posts nothing yet but still claims the press so the later release comes
     * here.
     */
    public boolean onPointerPress(int x, int y)
    {
        // Uses default handler if one has been set.

        if (onPress != null)
        {
            Assets.postMessage(onPress);
            return true;
        }

        if (onRelease != null)
        {
            // Captures the drag operation if no handler is set.

            return true;
        }

        return false;
    }

    public void onPointerRelease(int x, int y)
    {
        // A release posts onRelease.
        Assets.postMessage(onRelease);
    }

    public void onPointerDrag(int x, int y)
    {
    }

    public void onDown()
    {
    }

    public void onDownRepeat()
    {
    }

    public void layout()
    {
    }

    public void onUpRepeat()
    {
    }

    public void onUp()
    {
    }

    public void onTick()
    {
    }
}
