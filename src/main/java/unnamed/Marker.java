package unnamed;

import java.util.Vector;

/**
 * Map marker drawn with a random frame of the trash sprite.
 * Instances are recycled through a pool.
 */
public final class Marker extends MapObject
{
	/**
	 * Free list for obtain/recycle; markers go back here only from fillCells, once they leave the
	 * map.
	 */
	public static Vector freeMarkers = new Vector(10, 10);
	
	public byte frame;
	
	public Marker()
	{
        // -1 in both grid fields means "not on the map"; fillCells relies on this to ignore
        // unplaced markers.
        gridY = -1;
		gridX = -1;
        frame = (byte)Assets.randomInt(GameScreen.instance.trashSprite.getRawFrameCount());
	}
	
	public static void clearPool()
	{
		freeMarkers.removeAllElements();
	}
	
    // picks a new random frame of the trash sprite
	public final void updateFrame()
	{
        frame = (byte)Assets.randomInt(GameScreen.instance.trashSprite.getRawFrameCount());
	}
    
	public final void update(SpriteLayer layer)
	{
        // Repaint the old cell before drawing at the cursor, so the previous frame's sprite is
        // erased.
        GameScreen.alignCenter(gridX, gridY);
		int mw = GameScreen.instance.trashSprite.getWidth();
		int mh = GameScreen.instance.trashSprite.getHeight();
		// The sprite is centred on the cursor; the cursor's y is also passed as the depth key for
		// the layer.
		int x = (int)GameScreen.screenPoint.x - (mw / 2);
		int y = (int)GameScreen.screenPoint.y - (mh / 2);
		if (GameScreen.clipRect.intersectsRect(x, y, mw, mh))
        {
            layer.addSprite(GameScreen.instance.trashSprite, x, y,
	                 	(int)GameScreen.screenPoint.y,
						frame, 0);
        }
	}

    public final String getName() { return LocaleStrings.getText(129); }

	/**
	 * Place the marker on the map at the given tile coordinates.
	 * @param x tile column to place at
	 * @param y tile row to place at
	 */
	public final void placeAt(int x, int y)
	{
		// Coordinates are narrowed to byte, so tile indices above 127 would wrap.
		gridX = (byte)x;
		gridY = (byte)y;
        // Attach first, then register in trashList; fillCells undoes these in reverse order.
        attachToHolder();
		GameScreen.instance.trashList.addElement(this);
        // centerOn moves the cursor to the tile, so the dirty rect below covers the marker's cell.
        GameScreen.centerOn(gridX, gridY);
        Assets.screenManager.addDirtyRect((int)GameScreen.screenPoint.x, (int)GameScreen.screenPoint.y,
                          GameScreen.spriteWidth, GameScreen.spriteHeight);
	}

	public final void fillCells()
	{
		// Guards against removing a marker twice; placing sets the coordinates and removal resets
		// them to -1.
		if (gridX >= 0 && gridY >= 0)
		{
            detachFromTile();
            GameScreen.instance.trashList.removeElement(this);
            
			GameScreen.centerOn(gridX, gridY);
            Assets.screenManager.addDirtyRect((int)GameScreen.screenPoint.x, (int)GameScreen.screenPoint.y,
                              GameScreen.spriteWidth, GameScreen.spriteHeight);
                                   
    		gridX = -1;
            gridY = -1;
            // Recycled only after the grid is reset, so obtain always hands out an unplaced
            // marker.
            recycle(this);
        }
	}
    
    private void attachToHolder()
    {
        MapObject holder;
        // Only Wall tiles are told about the marker; on other tiles nothing holds it.
        if ((holder = GameScreen.tileAt(gridX, gridY)) instanceof Wall) // tile can hold something
        {
            holder.onAttach(this);
        }
    }
    
    private void detachFromTile()
    {
        // Unlike attach, this calls onDetach on any tile type, and the tile must exist at the
        // stored coordinates.
        GameScreen.tiles[gridX][gridY].onDetach(this);
    }
    
    public final boolean isCollectable()
	{
		return true;
	}
    
    public final boolean canStack(MapObject o)
    {
        return o instanceof Marker; // only stacks on another marker
    }


	public static Marker obtain()
	{
		Marker obj;
		// Reuses the most recently recycled marker; a reused one keeps its old frame until
		// updateFrame is called.
		if (freeMarkers.isEmpty())
		{
			obj = new Marker();
		} else
		{
			int topId = freeMarkers.size() - 1;
			obj = (Marker)freeMarkers.elementAt(topId);
			freeMarkers.removeElementAt(topId);
		}
		return obj;
	}
	
	private static void recycle(Marker obj)
	{
		freeMarkers.addElement(obj);
	}
}
