/*
 * Draws one frame of a Sprite as a clickable Component and can animate it. paint copies frame,
 * transform and x,y onto the sprite just before drawing, so any earlier sprite state does not
 * matter. setAnimState picks an animation and resets its counter, then each update call moves the
 * button one pixel or toggles its visibility.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Button extends Component {

    public int frame;
    public int transform;

    public Sprite sprite;

    // 1 and 2 shake horizontally, 3 blinks
    public int animState=0;
    /**
     * Counts steps in the current shake direction, or counts down to the next blink toggle.
     */
    public int animCounter=0;
    /**
     * -1 moves left and 1 moves right on each update.
     */
    public int animDirection=0;

    public Button(Sprite sprite,int frame)
    {
        this.sprite = sprite;
        this.frame = frame;
        // The size comes from the sprite, so layout code can read width and height right after
        // construction.
        width = sprite.getWidth();
        height = sprite.getHeight();
    }

    public Button(Sprite sprite,int frame,int transform)
    {
        this(sprite,frame);
        this.transform=transform;
    }

    public final void setFrameAndTransform(int frame, int transform)
    {
        this.frame=frame;
        this.transform=transform;
        repaint();
    }
    
    public final void setAnimState(byte animState)
    {
        this.animState = animState;
        animCounter = 0;
        switch(this.animState)
        {
            case 1:
            animDirection = -1;
            break;
            case 2:
            animDirection = 1;
            break;
            case 3:
            animCounter = 5;
            break;
        }
    }

    public void paint(Graphics g)
    {
        sprite.setFrame(frame);
        sprite.setTransform(transform);
        sprite.setPosition(x,y);
        sprite.paint(g);
    }

    public final void update()
    {
        switch(animState)
        {
            case 1:
            case 2:
                // In state 1 at x=10 the button goes 9, 8, 7, flips direction, then 8, 9, 10, and
                // repeats, so it swings between x-3 and x; state 2 swings between x and x+3.
                if(animDirection<0)
                {
                    setPosition(x-1,y);
                    animCounter++;
                    if(animCounter==3)
                    {
                        animDirection=1;
                        animCounter=0;
                    }
                }
                else
                {
                    setPosition(x+1,y);
                    animCounter++;
                    if(animCounter==3)
                    {
                        animDirection=-1;
                        animCounter=0;
                    }
                }
            break;
            
            case 3:
            // Starting from 5, visibility flips on every fifth update.
            animCounter--;
            if(animCounter<=0)
            {
                animCounter=5;
                setVisible(!visible);
            }
            break;
        }
    }

    public void release()
    {
        sprite = null;
    }
}
