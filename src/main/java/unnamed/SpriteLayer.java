/*
 * A depth-sorted sprite list split into vertical screen columns, each isoHalfX pixels wide,
 * starting at originX. Callers add a sprite to every column it covers, and each column keeps its
 * own sorted queue. paint then draws one column at a time with the clip narrowed to that column,
 * so the draw order can differ from column to column. Nodes are taken from a shared pool when
 * sprites are added, and clearBuckets hands them back.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteLayer {

    public SortedQueue[] buckets;
    public SortedQueue pool = new SortedQueue();
    public int originX;

    public final void resize(int width) {
        clearBuckets();
        // The buckets are drained into the pool first, then rebuilt only when the column count
        // changes.
        if (buckets == null || buckets.length != width) {
            buckets = new SortedQueue[width];
            for (int i = 0;  i < buckets.length;  ++i) {
                buckets[i] = new SortedQueue();
            }
        }
    }

    public final void clearBuckets() {
        if (buckets != null) {
            for (int i = 0;  i < buckets.length;  ++i) {
                pool.appendAll(buckets[i]);
            }
        }
    }

    public final void addSprite(Sprite sprite, int x, int y, int sort, int frame, int transform) {
        // Finds the columns from the sprite's left edge to its last pixel. With originX 0,
        // isoHalfX 16, x 20 and width 30, left = 1 and right = 49 / 16 = 3, so buckets 1 to 3 each
        // get a node.
        int left = (x - originX) / GameScreen.isoHalfX;
        int w = sprite.getWidth();
        int right = (x - 1 + w - originX) / GameScreen.isoHalfX;
        SpriteNode node;
        for (int i = left;  i <= right;  ++i) {
            if (i >= 0 && i < buckets.length) {
                node = pool.poll();
                node.sprite = sprite;
                // The node fields are used as plain slots: left and top hold the draw position,
                // right the sort key, alignX and alignY the frame and transform, and bottom the
                // depth, or Short.MIN_VALUE when no depth is given.
                node.left = (short)x;
                node.top = (short)y;
                node.right = (short)sort;
                node.alignX = (byte)frame;
                node.alignY = (byte)transform;
                node.bottom = Short.MIN_VALUE;
                buckets[i].insertSorted(node);
            }
        }
    }

    public final void addSpriteToBucket(Sprite sprite, int x, int y, int sort, int frame, int transform, int posX) {
        // Uses a single column, chosen from posX rather than from the sprite's width.
        int i = (posX - originX) / GameScreen.isoHalfX;
        if (i >= 0 && i < buckets.length) {
            SpriteNode node = pool.poll();
            node.sprite = sprite;
            node.left = (short)x;
            node.top = (short)y;
            node.right = (short)sort;
            node.alignX = (byte)frame;
            node.alignY = (byte)transform;
            node.bottom = Short.MIN_VALUE;
            buckets[i].insertSorted(node);
        }
    }

    public final void addMovingSprite(Sprite sprite, int x, int y, int sort, int frame, int transform, int velocityY) {
        int left = (x - originX) / GameScreen.isoHalfX;
        int w = sprite.getWidth();
        int right = (x - 1 + w - originX) / GameScreen.isoHalfX;
        SpriteNode node;
        // The sort key changes from column to column: velocityY drops by one each step, and the
        // key moves by isoHalfY with the sign of the new value. With velocityY 1 and isoHalfY 8,
        // the keys run s, s, s - 8, s - 16.
        for (int i = left;  i <= right;  ++i, --velocityY,
            sort += (velocityY > 0 ? GameScreen.isoHalfY : (velocityY < 0 ? -GameScreen.isoHalfY : 0))
        ) {
            if (i >= 0 && i < buckets.length) {
                node = pool.poll();
                node.sprite = sprite;
                node.left = (short)x;
                node.top = (short)y;
                node.right = (short)sort;
                node.alignX = (byte)frame;
                node.alignY = (byte)transform;
                node.bottom = Short.MIN_VALUE;
                buckets[i].insertSorted(node);
            }
        }
    }

    public final void addSlidingSprite(
        Sprite sprite, int x, int y, int depth, int frame, int transform, int tileX, int tileY, int spanX,
        int spanY
    ) {
        // The screen x of the start and end tiles gives the column range. The key starts half a
        // tile below the start tile's screen y.
        GameScreen.centerOn(tileX, tileY);
        int startX = (int)GameScreen.screenPoint.x;
        int sort = (int)GameScreen.screenPoint.y + GameScreen.isoHalfY;

        GameScreen.centerOn(tileX + spanX, tileY + spanY);
        int endX = (int)GameScreen.screenPoint.x;

        SpriteNode node;
        int left = (startX - originX) / GameScreen.isoHalfX;
        // The end column is taken one pixel before endX, so a range that ends on a column edge
        // does not include the next column.
        int bucketEnd = (endX - 1 - originX) / GameScreen.isoHalfX;

        int bucketX = originX + left * GameScreen.isoHalfX;
        int right = bucketX + GameScreen.isoHalfX;

        int spriteRight = x + sprite.getWidth();
        for (int i = left;  i <= bucketEnd;  ++i, --spanY,
            sort += (spanY > 0 ? GameScreen.isoHalfY : (spanY < 0 ? -GameScreen.isoHalfY : 0)),
            bucketX = right, right += GameScreen.isoHalfX
        ) {
            // Also skips columns that the sprite's pixels from x to x + width do not reach;
            // touching edges still count as reaching.
            if (i >= 0 && i < buckets.length && overlaps(bucketX, right, x, spriteRight)) {
                node = pool.poll();
                node.sprite = sprite;
                node.left = (short)x;
                node.top = (short)y;
                node.right = (short)sort;
                node.alignX = (byte)frame;
                node.alignY = (byte)transform;
                node.bottom = (short)depth;
                buckets[i].insertSorted(node);
            }
        }
    }

    /**
     * A closed-interval test: for a bucket spanning 16 to 32 and a sprite starting at 32, it
     * returns true.
     */
    private static boolean overlaps(int x, int right, int left, int _x2) {
        return _x2 >= x && left <= right;
    }

    public final void paint(Graphics g) {
        // The original clip is saved so it can be restored after each column and after any
        // exception.
        final int ox = g.getClipX();
        final int oy = g.getClipY();
        final int ow = g.getClipWidth();
        final int oh = g.getClipHeight();

        SpriteNode n;
        int x = originX;
        try {
            for (int i = 0;  i < buckets.length;  ++i) {
                if (buckets[i].head != null && GameScreen.clipRect.intersectsRect(x, 0, GameScreen.isoHalfX, Assets.screenHeight)) {
                    g.clipRect(x, oy, GameScreen.isoHalfX, oh);
                    // Each node sets frame, transform and position on its Sprite before painting,
                    // because the same Sprite object can appear in many nodes.
                    for (n = buckets[i].head; n != null; n = n.parent) {
                        n.sprite.setFrame(n.alignX);
                        n.sprite.setTransform(n.alignY);
                        n.sprite.setPosition(n.left, n.top);
                        n.sprite.paint(g);
                    }
                    g.setClip(ox, oy, ow, oh);
                }
                x += GameScreen.isoHalfX;
            }
        }
        catch (Exception e) {
            g.setClip(ox, oy, ow, oh);
        }
    }
}
