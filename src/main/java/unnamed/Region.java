/*
 * Stores a rectangle's four edges as shorts, plus visibility, icon position and dirty flags.
 * matches compares all four edges exactly. The constructor casts to short, so ints outside the
 * short range wrap.
 */
package unnamed;

public final class Region
{
   public short left;
   public short top;
   public short right;
   public short bottom;
   public boolean visible;
   public short iconX;
   public short iconY;
   public boolean dirty;
   
   public Region(int l, int t, int r, int b)
   {
      left = (short)l;
      top = (short)t;
      right = (short)r;
      bottom = (short)b;
   }
   
   public final boolean matches(int l, int t, int r, int b)
   {
      return (left == l && top == t && right == r && bottom == b);
   }
}
