/*
 * Paints a filled rectangle with an optional outline, either square or with rounded corners of
 * cornerRadius, clipped to the component's bounds. A negative colour turns that part off, so the
 * constructor's border of -1 draws no outline until setPosition2 supplies both colours and
 * repaints.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ColorBox extends Component {

    public int fillColor;
    public int borderColor;
    public int cornerRadius;
    /**
     * Number of nested one-pixel outlines drawn when cornerRadius is 0; the rounded branch draws a
     * single outline and ignores it.
     */
    public byte borderWidth = 1;

    public ColorBox(int x, int y, int width, int height, int fillColor) {
        super.x = x;
        super.y = y;
        super.width = width;
        super.height = height;
        this.fillColor = fillColor;
        borderColor = -1;
        cornerRadius = 0;
    }

    public final void setPosition2(int fillColor, int borderColor) {
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        repaint();
    }

    public final void setWidth(int width) {
        // Repainting before and after the size change covers both the old and the new area, so a
        // shrink leaves no stale pixels.
        repaint();
        super.width = width;
        repaint();
    }

    public final void setHeight(int height) {
        repaint();
        super.height = height;
        repaint();
    }

    public final void paint(Graphics g) {
        int prevX = g.getClipX();
        int prevY = g.getClipY();
        int prevWidth = g.getClipWidth();
        int prevHeight = g.getClipHeight();
        // clipRect intersects with the current clip, so drawing stays inside both; the saved clip
        // is put back at the end for whatever paints next.
        g.clipRect(x, y, width, height);
        if (cornerRadius == 0) {
            if (fillColor >= 0) {
                g.setColor(fillColor);
                g.fillRect(x, y, width, height);
            }
            if (borderColor >= 0) {
                g.setColor(borderColor);
                for (int i = 0; i < borderWidth; i++) {
                    // Outline i is inset by i on each side, and drawRect covers width + 1 pixels,
                    // hence the -1: width 10 with i = 1 gives 7, spanning x+1 to x+8.
                    g.drawRect(x + i, y + i,
                        width - (i << 1) - 1,
                        height - (i << 1) - 1);
                }
            }
        } else {
            if (fillColor >= 0) {
                g.setColor(fillColor);
                g.fillRoundRect(x, y, width, height,
                    cornerRadius, cornerRadius);
            }
            if (borderColor >= 0) {
                g.setColor(borderColor);
                g.drawRoundRect(x, y, width - 1, height - 1,
                    cornerRadius, cornerRadius);
            }
        }
        g.setClip(prevX, prevY, prevWidth, prevHeight);
    }

}
