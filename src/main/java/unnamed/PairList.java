/*
 * A FIFO list of byte coordinate pairs that recycles both lists and cells: obtain and recycle take
 * from and return to a static pool of lists, and every list shares one static free chain of cells
 * starting at freeHead. addPair appends at tail, removeHead returns the front cell to that chain,
 * and releaseAll splices the whole list onto it at once.
 */
package unnamed;

import java.util.Vector;

public final class PairList {

    public static Vector pool = new Vector(10, 10);
    public static Cell freeHead;

    public Cell head;
    public Cell tail;

    public static void clearPool() {
        pool.removeAllElements();
        freeHead = null;
    }

    public static PairList obtain() {
        PairList list = null;
        if (pool.isEmpty()) {
            list = new PairList();
        } else {
            int last = pool.size() - 1;
            list = (PairList) pool.elementAt(last);
            pool.removeElementAt(last);
        }
        return list;
    }

    public static void recycle(PairList list) {
        if (list != null) {
            list.releaseAll();
            pool.addElement(list);
        }
    }

    private static Cell newNode(byte x, byte y) {
        Cell cell = null;
        if (freeHead == null) {
            cell = new Cell();
        } else {
            cell = freeHead;
            freeHead = freeHead.next;
            cell.next = null;
        }
        cell.xPos = x;
        cell.yPos = y;
        return cell;
    }

    private static void freeNode(Cell cell) {
        if (freeHead == null) {
            freeHead = cell;
            freeHead.next = null;
        } else {
            cell.next = freeHead;
            freeHead = cell;
        }
    }

    public final void addPair(int x, int y) {
        if (head == null) {
            // Coordinates are narrowed to bytes, so 200 is stored as -56.
            head = newNode((byte) x, (byte) y);
            tail = head;
        } else {
            tail.next = newNode((byte) x, (byte) y);
            tail = tail.next;
        }
    }

    public final void removeHead() {
        if (head != null) {
            if (tail == head) {
                // Removing the only cell also clears tail, so the next addPair starts again at
                // head.
                tail = null;
            }
            Cell temp = head.next;
            freeNode(head);
            head = temp;
        }
    }

    public final void releaseAll() {
        if (head != null) {
            // Constant time: the tail links to the old free chain and head becomes its new front.
            tail.next = freeHead;
            freeHead = head;
            head = null;
            tail = null;
        }
    }

}
