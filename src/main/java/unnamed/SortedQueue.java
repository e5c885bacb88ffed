/*
 * Singly linked list of SpriteNodes chained through parent. insertSorted keeps it ordered by
 * right, then bottom. poll takes from the front, and appendAll splices another queue onto the end.
 */
package unnamed;

public final class SortedQueue
{
   public SpriteNode head;
   public SpriteNode tail;
   
   /**
    * Returns a new node when empty; tail is left unchanged when the last node is taken.
    */
   public final SpriteNode poll()
   {
      SpriteNode node = null;
      if (head == null)
         node = new SpriteNode();
      else
      {
         node = head;
         head = head.parent;
         node.parent = null;
      }
      return node;
   }
   
    /**
     * Moves every node of q onto the end without re-sorting, and leaves q empty.
     */
    public final void appendAll(SortedQueue q)
   {
      if (q.head == null)
         return;
      if (head == null)
         head = q.head;
      else
         tail.parent = q.head;
      tail = q.tail;
      
      q.head = null;
      q.tail = null;
   }
   
   public final void insertSorted(SpriteNode node)
   {
      if (head == null)
      {
         head = node;
         tail = head;
         return;
      }
      
      // Ties on both keys go after the existing nodes, so equal nodes keep their insertion order.
      if (node.right < head.right ||
         node.right == head.right && node.bottom < head.bottom)
      {
         node.parent = head;
         head = node;
         return;
      }
      
      // The tail shortcut requires a strictly greater right, and equal values fall through to the
      // scan.
      if (node.right > tail.right)
      {
         tail.parent = node;
         tail = node;
         return;
      }
      
      SpriteNode prev = head;
      SpriteNode curr = head.parent;
      while (curr != null)
      {
         if (node.right < curr.right ||
            node.right == curr.right && node.bottom < curr.bottom)
         {
            prev.parent = node;
            node.parent = curr;
            return;
         }
         prev = curr;
         curr = curr.parent;
      }
      
      tail.parent = node;
      tail = node;
   }
}
