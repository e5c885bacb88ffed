/*
 * Draws a white line chart of an int series over a black rectangle. Values are scaled so the
 * lowest maps to the bottom edge and the highest to the top, with points spaced evenly across the
 * width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GraphView extends Component {
    public int[] values;
    
    // constructor
    public GraphView( int width, int height, int[] values ) {
        this.width = width;
        this.height = height;
        this.values = values;
    }
    
    public final void setWidth( int newWidth ) {
        repaint();
        width = newWidth;
        repaint();
    }
    
    public final void paint( Graphics g ) {
        if( width == 0 || height == 0 ) {
            // don't paint if dimensions are invalid
            return;
        }
        
        // first record old clip rect
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();
        g.clipRect( x, y, width, height );
        
        // fill widget with black
        g.setColor( 0 );
        g.fillRect( x, y, width, height );
        
        // determine the high/low numbers
        int lowest = 0;
        int highest = 0;
        for( int i = 0; i < values.length; i++ ) {
            if( values[ i ] < lowest ) {
                lowest = values[ i ];
            }
            if( values[ i ] > highest ) {
                highest = values[ i ];
            }
        }
        float range = highest - lowest;
        if( range != 0 ) {
            int y2 = y + height;
            // Each point advances width / length pixels: width 100 with 10 values puts points at
            // x, x+10, up to x+90.
            float ratio = (float)width / (float)values.length;
            float x1 = (float)x;
            // A value is placed at the bottom minus its share of the range times the height; with
            // range 10 and height 20, value 5 lands 10 pixels above the bottom.
            float y1 = (float)( y2 - ( ( values[ 0 ] - lowest ) / range ) * (float)height );
            float x2 = x1 + ratio;
            float y3 = 0;
            
            g.setColor( 16777215 );
            for( int i = 1; i < values.length; i++ ) {
                y3 = (float)( y2 - ( ( values[ i ] - lowest ) / range ) * (float)height );
                g.drawLine( (int)x1, (int)y1, (int)x2, (int)y3 );
                x1 = x2;
                y1 = y3;
                x2 = x2 + ratio;
            }
        }
        
        // restore old clip rect
        g.setClip( oldClipX, oldClipY, oldClipWidth, oldClipHeight );
    }
}
