/*
 * Paints a rectangle filled with a linear colour gradient from startColor to endColor. It draws
 * one line per pixel row when vertical is 0 and one line per column otherwise. Colours are stepped
 * in 16.16 fixed point, and the caller's clip is narrowed for the fill and restored after it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GradientRect extends Component {
    public int startColor;
    public int endColor;
    public byte vertical;
    
    public GradientRect( int x, int y, int width, int height, int startColor, int endColor, byte vertical ) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.startColor = startColor;
        this.endColor = endColor;
        this.vertical = vertical;
    }
    
    /**
     * repaint is called once with the old width and once with the new one.
     */
    public final void setWidth( int newWidth ) {
        repaint();
        width = newWidth;
        repaint();
    }
    
    public final void setHeight( int newHeight ) {
        repaint();
        height = newHeight;
        repaint();
    }
    
    public final void paint( Graphics g ) {
        if( width == 0 || height == 0 ) {
            // don't fill rect if either dimension is 0
            return;
        }
        // first record old clip rect
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();
        // clipRect intersects with the current clip, so lines running past the rectangle are cut
        // off.
        g.clipRect( x, y, width, height );
        
        // get gradient delta
        g.setColor( startColor );
        // Setting each colour and reading its components splits it into red, green and blue,
        // shifted left 16 bits to keep a fraction.
        int redStart = g.getRedComponent() << 16;
        int greenStart = g.getGreenComponent() << 16;
        int blueStart = g.getBlueComponent() << 16;
        g.setColor( endColor );
        int redEnd = g.getRedComponent() << 16;
        int greenEnd = g.getGreenComponent() << 16;
        int blueEnd = g.getBlueComponent() << 16;
        int steps = ( vertical == 0 ) ? height : width;
        // Integer division truncates: red 0 to 255 over 100 rows gives 16711680 / 100 = 167116 per
        // row, so the last row reaches 99 * 167116 >> 16 = 252, not 255.
        int redDelta = ( redEnd - redStart ) / steps;
        int greenDelta = ( greenEnd - greenStart ) / steps;
        int blueDelta = ( blueEnd - blueStart ) / steps;
        
        // fill gradient using fixed point arithmetic
        int rr = redStart;
        int gr = greenStart;
        int br = blueStart;
        if( vertical == 0 ) {
            // fill each horizonal line with gradient color
            int x2 = x;
            int x3 = x + width;
            for( int yy = y; yy < ( y + height ); yy++ ) {
                g.setColor( rr >> 16, gr >> 16, br >> 16 );
                g.drawLine( x2, yy, x3, yy );
                rr += redDelta;
                gr += greenDelta;
                br += blueDelta;
            }
        } else {
            // fill each vertical line with gradient color
            int y2 = y;
            int y3 = y + height;
            for( int xx = x; xx < ( x + width ); xx++ ) {
                g.setColor( rr >> 16, gr >> 16, br >> 16 );
                g.drawLine( xx, y2, xx, y3 );
                rr += redDelta;
                gr += greenDelta;
                br += blueDelta;
            }
        }
        
        // restore old clip rect
        g.setClip( oldClipX, oldClipY, oldClipWidth, oldClipHeight );
    }
}
