/*
 * Defines the base map object: a grid position and cell size, default answers for every query that
 * subclasses override, and grid bookkeeping plus a shared Vector pool. placeAt writes the object
 * into each tile it covers in GameScreen.tiles. fillCells replaces those tiles with fresh
 * SpriteGroup cells and then calls the onFill hook. takePool and giveBackPool recycle Vectors
 * through one static pool.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** base class for objects placed on the map grid */
public class MapObject {
    /** position */
    public byte gridX;
    public byte gridY;
    
    /** dimensions */
    public byte cellWidth = 1;
    public byte cellHeight = 1;
    
    public short offsetX;
    public short offsetY;

    /** path search: frame stamp of the last flood and the distance it gave this tile */
    public short stamp;
    public short distance;
    
    /** recycled vectors */
    public static Vector pool = new Vector( 10, 10 );
    
    public MapObject() {
    }
    
    public static void clearPool() {
        pool.removeAllElements();
    }
    
    public MapObject( int gx, int gy ) {
        gridX = (byte)gx;
        gridY = (byte)gy;
    }
    
    public void paint( Graphics g, int cx, int cy, SpriteLayer layer ) { }

    public void update( SpriteLayer layer ) { }
    
    public void paintOverlay( Graphics g, int width, int height ) { }

    public void reset() { }
    
    public String getName() { return ""; }
    
    public String getDescription() { return ""; }
    
    public float getPrice() { return 0; }
    
    /**
     * Value defaults to a quarter of the price, so subclasses overriding getPrice change it too.
     */
    public float getValue() { return getPrice() * 0.25f; }
    
    public float getIncome() { return 0; }
    
    public float getUpkeep() { return 0; }
    
    public int getPopularity() { return 0; }
    
    public int getVegetation() { return 0; }
    
    public void onSelect() { }
    
    public void onDeselect() { }
    
    /**
     * Every yes/no query here answers false by default; canPlace is the only one answering true.
     */
    public boolean isSolid() { return false; }
    
    public boolean canStack( MapObject o ) { return false; }

    public boolean canEnter( MapObject o ) { return false; }
    
    public boolean isFree() { return false; }
    
    public boolean canWalkOn( MapObject o ) { return false; }
    
    public boolean isMovable() { return false; }
    
    public boolean collidesWith( MapObject o ) { return false; }
    
    public boolean overlaps( int x, int y, int w, int h ) { return false; }
    
    public boolean isSellable() { return false; }
    
    public boolean isCollectable() { return false; }
    
    public boolean isFlagged() { return false; }
    
    public MapObject getCollectable() { return null; }
    
    public MapObject newInstance() { return null; }

    public MapObject getRoot() { return this; }
    
    public boolean isEmpty() { return false; }
    
    /**
     * Position is stored as bytes, so only -128..127 survives, while the tile loop uses the int
     * arguments. A 2 by 1 object placed at (3, 4) fills tiles[3][4] and tiles[4][4].
     */
    public void placeAt( int x, int y ) {
        gridX = (byte)x;
        gridY = (byte)y;
        
        // fill all tiles used by the object
        int endX = x + cellWidth;
        int endY = y + cellHeight;
        for( int yy = y; yy < endY; yy++ ) {
            for( int xx = x; xx < endX; xx++ ) {
                GameScreen.tiles[ xx ][ yy ] = this;
            }
        }
    }
    
    /**
     * Unlike placeAt, this works from the stored gridX and gridY and gives each covered tile its
     * own new SpriteGroup rather than this object.
     */
    public void fillCells() {
        // replace all tiles used by the object
        int endX = gridX + cellWidth;
        int endY = gridY + cellHeight;
        for( int yy = gridY; yy < endY; yy++ ) {
            for( int xx = gridX; xx < endX; xx++ ) {
                GameScreen.tiles[ xx ][ yy ] = new SpriteGroup( xx, yy );
            }
        }
        onFill();
    }
    
    public void onAttach( MapObject o ) { }
    
    public void onDetach( MapObject o ) { }
    
    public void onFill() { }
    
    public boolean canPlace() { return true; }

    public void clearReached() { }
    
    /**
     * Reuses the most recently returned Vector, or makes a new one when the pool is empty.
     */
    public static Vector takePool() {
        Vector v = null;
        if( pool.isEmpty() ) {
            v = new Vector(2,2);
        } else {
            int i = pool.size() - 1;
            v = (Vector)pool.elementAt( i );
            pool.removeElementAt( i );
        }
        return v;
    }
    
    /**
     * The Vector is emptied before pooling, so callers must stop using it once it is given back; a
     * later takePool may hand it out again.
     */
    public static void giveBackPool( Vector v ) {
        v.removeAllElements();
        pool.addElement( v );
    }
}
