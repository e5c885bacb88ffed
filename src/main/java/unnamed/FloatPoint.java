/*
 * Holds a mutable pair of float coordinates that start at the origin unless given and can be
 * overwritten together through setPosition.
 */
package unnamed;

public final class FloatPoint {
    public float x;
    public float y;
    
    public FloatPoint() {
        x = 0;
        y = 0;
    }
    
    public FloatPoint( float x2, float y2 ) {
        x = x2;
        y = y2;
    }
    
    public final void setPosition( float x2, float y2 ) {
        x = x2;
        y = y2;
    }
}
