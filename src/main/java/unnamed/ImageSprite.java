/*
 * Shows one of three sources inside its own bounds: an Image, a raw ARGB pixel array, or the
 * current frame of a Sprite. paint saves the caller's clip, narrows it to the component, then
 * draws the image or pixels if either is set and the sprite otherwise, and restores the clip at
 * the end. Frame and transform are kept here and pushed onto the sprite only at paint time, which
 * lets several instances share one Sprite. update steps the frame only while animating is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Widget that shows an image, raw pixels or frames of a sprite.
 */
public final class ImageSprite extends Component
{
    public Image image;
    public Sprite sprite;
    public Graphics graphics;
    public int frame;
	public int transform;
    public int[] pixels;
    public short offsetX, offsetY;
    public boolean animating = false;

    public ImageSprite( Image s )
    {
        super();
        image = s;
        width = s.getWidth();
        height = s.getHeight();
    }

    public ImageSprite( Sprite s )
    {
        // Unlike the three-argument constructor, this path leaves the sprite's own frame and
        // transform untouched; paint sets them anyway.
        this(s, 0, 0, s.getWidth(), s.getHeight());
    }

    public ImageSprite( Sprite s, int f, int t )
    {
        super();
        sprite = s;
        sprite.setFrame(f);
		sprite.setTransform(t);
        frame = f;
		transform = t;
        width = s.getWidth();
        height = s.getHeight();
    }

    public ImageSprite( Sprite s, int f, int t, int imageWidth, int imageHeight )
	{
        super();
        sprite = s;
        frame = f;
		transform = t;
        width = imageWidth;
        height = imageHeight;
    }

	/**
	 * Image.createImage(w, h) yields a mutable image, so getGraphics works on the result.
	 */
	public static ImageSprite createBlank(int w, int h)
	{
		Image img = Image.createImage(w, h);
		return new ImageSprite(img);
	}
    
	/**
	 * Lazily caches the Graphics of the image; it needs an image-backed instance.
	 */
	public final Graphics getGraphics()
	{
        if (graphics == null)
        {
            graphics = image.getGraphics();
        }
		return graphics;
	}

    public final void setFrameSequence( int[] sequence )
    {
        if (sprite != null)
        {
            sprite.setFrameSequence(sequence);
        }
    }
    
    /**
     * A sprite wins over an image; with neither set the width is 0.
     */
    public final int measureWidth() {
        if (sprite != null)
        {
            return sprite.getWidth();
         } else
        if (image != null)
        {
            return image.getWidth();
        }
        return 0;
    }

    /**
     * Wraps at the sequence length, e.g. with 4 frames 3 becomes 4 and then resets to 0.
     */
    private void advanceFrame()
    {
        frame++;
        if (frame == frameCount())
        {
            frame = 0;
        }
        repaint();
    }

    public final void setWidth(int w)
    {
        // repaint both the old and the new area
        repaint();
        width = w;
        repaint();
    }    
    
    public final void setHeight(int h)
    {
        // repaint both the old and the new area
        repaint();
        height = h;
        repaint();
    }

    // painting is clipped to the component's bounds
    public final void paint(Graphics g)
    {
        // Saved so the final setClip restores the caller's clip after clipRect narrows it.
        int px = g.getClipX();
        int py = g.getClipY();
        int pw = g.getClipWidth(), ph = g.getClipHeight();
        g.clipRect(x, y, width, height);
        if (image != null || pixels != null) // paint just the image
        {
            if (offsetX != 0 || offsetY != 0)
            {
                // A nonzero offset shifts the image up and left so the pixel at (offsetX, offsetY)
                // lands on the component's corner.
                g.drawImage(image, x - offsetX, y - offsetY, 0);
            } else if (pixels == null)
            {
                g.drawImage(image, x, y, 0);
            } else
            {
                // Rows are read with a stride of width, so pixels must hold at least width*height
                // values; alpha is honoured.
                g.drawRGB(pixels, 0, width, x, y, width, height, true);
            }
        } else
        if (sprite != null) // paint a frame from the associated sprite
        {
			sprite.setFrame(frame);
            sprite.setTransform(transform);
            // tile the sprite when its size differs from the component's
            int sw = sprite.getWidth();
            int sh = sprite.getHeight();
            if (sw != width || sh != height)
            {
                // Snaps the first tile to the sprite grid at or before the clip edge, e.g. x=10,
                // clipX=45, sw=16 gives 10+(35/16)*16=42.
                int sx = x + ((g.getClipX() - x) / sw) * sw;
                int sy = y + ((g.getClipY() - y) / sh) * sh;
                int ex = g.getClipX() + g.getClipWidth();
                int ey = g.getClipY() + g.getClipHeight();
                // Tiles run to the clip's far edge; the last ones are cut off by the clip.
                for (int i = sy; i < ey; i += sh)
                {
                    for (int j = sx; j < ex; j += sw)
                    {
                        sprite.setPosition(j, i);
                        sprite.paint(g);
                    }
                }
            } else
            {
                sprite.setPosition(x, y);
                sprite.paint(g);
            }
        }
        g.setClip(px, py, pw, ph);
    }

    public final void update()
    {
        if (animating && sprite != null)
        {
            advanceFrame();
        }
    }
    
    /**
     * Without a sprite the count is 1, so a wrap would always return to frame 0.
     */
    private int frameCount()
    {
        if (sprite != null)
        {
            return sprite.getFrameSequenceLength();
        }
        return 1;
    }

    public final void release()
    {
        super.release();
        image = null;
        sprite = null;
        graphics = null;
        pixels = null;
    }
}
