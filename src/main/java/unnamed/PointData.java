/*
 * Holds a float position, a byte type code and an optional owning map object.
 */
package unnamed;

// Miscellaneous point data.
public final class PointData
{
    public float x, y;
    public byte type;
    public MapObject owner;

    public PointData(float x, float y, byte type)
    {
        this.x = x;
        this.y = y;
        this.type = type;
    }
}
