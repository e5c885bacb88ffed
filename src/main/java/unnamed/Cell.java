/*
 * Byte grid coordinates with a next link that chains cells into a list.
 */
package unnamed;

public final class Cell
{
   public byte xPos;
   public byte yPos;
   public Cell next;
}
