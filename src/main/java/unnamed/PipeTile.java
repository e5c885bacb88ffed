/*
 * Models a one-cell map tile of one of six kinds (0–5), each with its own sprite set, locale text
 * pair, price and popularity. onSelect reads same-kind neighbours into a bit mask and may give the
 * tile a link Region that points one cell outside a straight run; extendLinks later reads those
 * masks to place more links along runs between junctions. paint picks base pieces and edge frames
 * from mask and link. onDeselect sets triggered, which isSolid reports and which spreads between
 * same-kind neighbours. Objects attached through onAttach live in children, which exists only
 * while it is non-empty; placeAt and fillCells keep pipeList and objectList in step with the grid.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class PipeTile extends MapObject {

	/**
	 * Variant drawn when mask is 0, chosen once in the constructor; paintOverlay overwrites it
	 * with each piece it draws, so after that call it holds the kind's base index plus 3.
	 */
	public Sprite sprite;
	/**
	 * Kind 0..5 selects the sprite base, text ids, price, popularity and the tileSprites entry
	 * used by paint; any other value leaves sprite null and yields empty text, price 0 and
	 * popularity 0.
	 */
	public byte kind;

	/**
	 * Size is always 1x1 cell; the sprite index is the kind's base index plus randomInt(4), so
	 * kind 2 takes mapSwamp plus that offset and two tiles of one kind can differ in look.
	 */
	public PipeTile(byte type) {
		kind = type;
		cellWidth = 1;
		cellHeight = 1;
		switch (type) {
		case 0:
			sprite = Assets.getSprite(Assets.mapPolar + Assets.randomInt(4));
			break;
		case 1:
			sprite = Assets.getSprite(Assets.mapDesert + Assets.randomInt(4));
			break;
		case 2:
			sprite = Assets.getSprite(Assets.mapSwamp + Assets.randomInt(4));
			break;
		case 3:
			sprite = Assets.getSprite(Assets.mapPlainLands + Assets.randomInt(4));
			break;
		case 4:
			sprite = Assets.getSprite(Assets.mapMountain + Assets.randomInt(4));
			break;
		case 5:
			sprite = Assets.getSprite(Assets.mapJungle + Assets.randomInt(4));
			break;
		}
	}

	/**
	 * Static, so one value covers every tile at once; isEmpty is the only method here that reads
	 * it.
	 */
	public static boolean passable;

	public static void setPassable(boolean flag) {
		passable = flag;
	}

	public final boolean isSellable() {
		return true;
	}

	/**
	 * Name ids follow 39 + 2*kind and description ids follow 40 + 2*kind, so kind 3 gives name 45
	 * and description 46.
	 */
	public final String getName() {
		switch (kind) {
		case 0:
			return LocaleStrings.getText(39);
		case 1:
			return LocaleStrings.getText(41);
		case 2:
			return LocaleStrings.getText(43);
		case 3:
			return LocaleStrings.getText(45);
		case 4:
			return LocaleStrings.getText(47);
		case 5:
			return LocaleStrings.getText(49);
		}
		return "";
	}

	public final String getDescription() {
		switch (kind) {
		case 0:
			return LocaleStrings.getText(40);
		case 1:
			return LocaleStrings.getText(42);
		case 2:
			return LocaleStrings.getText(44);
		case 3:
			return LocaleStrings.getText(46);
		case 4:
			return LocaleStrings.getText(48);
		case 5:
			return LocaleStrings.getText(50);
		}
		return "";
	}

	/**
	 * Prices per kind; getValue derives the resale value from this, and an unknown kind yields 0.
	 */
	public final float getPrice() {
		switch (kind) {
		case 0:
			return 350.0f;
		case 1:
			return 150.0f;
		case 2:
			return 150.0f;
		case 3:
			return 100.0f;
		case 4:
			return 300.0f;
		case 5:
			return 200.0f;
		}
		return 0.0f;
	}

	public final int getPopularity() {
		switch (kind) {
		case 0:
			return 7;
		case 1:
			return 3;
		case 2:
			return 3;
		case 3:
			return 2;
		case 4:
			return 6;
		case 5:
			return 4;
		}
		return 0;
	}

	/**
	 * A lone tile (mask 0) is usable whenever tiles are passable; a tile joined to neighbours is
	 * usable only if it holds a link.
	 */
	public final boolean isEmpty() {
		if (passable) {
			if (mask != 0)
				return link != null;
			return true;
		}
		return false;
	}

	/**
	 * Resale is a quarter of the price: kind 0 at 350 gives 87.5, kind 3 at 100 gives 25.
	 */
	public final float getValue() {
		return getPrice() * 0.25f;
	}

	/**
	 * Builds a fresh tile of the same kind, so the sprite variant is re-rolled and mask, link,
	 * triggered and children start at their defaults instead of being copied.
	 */
	public final MapObject newInstance() {
		return new PipeTile(kind);
	}

	/**
	 * Only a Creature, only on a tile with no mask bits, and only while no creature is attached
	 * yet, so this check admits at most one creature per tile.
	 */
	public final boolean canEnter(MapObject object) {
		return object instanceof Creature && mask == 0 && countCreatures() == 0;
	}

	/**
	 * Returns the most recently attached child, or the tile itself when nothing is attached.
	 */
	public final MapObject getTop() {
		int last;
		if (children != null && !children.isEmpty()
				&& (last = children.size() - 1) >= 0)
			return (MapObject) children.elementAt(last);
		return this;
	}

	/**
	 * Scans from newest to oldest, so the creature attached last wins even if other objects were
	 * attached after it; null when there is none.
	 */
	public final Creature getTopCreature() {
		if (children != null && !children.isEmpty()) {
			for (int i = children.size() - 1; i >= 0; i--) {
				MapObject obj = (MapObject) children.elementAt(i);
				if (obj instanceof Creature)
					return (Creature) obj;
			}
		}
		return null;
	}

	/**
	 * Counts only Creature children; a null children list gives 0, which is what canEnter tests
	 * for.
	 */
	public final int countCreatures() {
		int count = 0;
		if (children != null) {
			for (int i = children.size() - 1; i >= 0; i--) {
				MapObject obj = (MapObject) children.elementAt(i);
				if (obj instanceof Creature)
					count++;
			}
		}
		return count;
	}

	/**
	 * Returns true at the first attached Creature whose isPredator is true; non-creatures are
	 * skipped.
	 */
	public final boolean hasPredator() {
		if (children != null) {
			for (int i = children.size() - 1; i >= 0; i--) {
				MapObject obj = (MapObject) children.elementAt(i);
				if (obj instanceof Creature && ((Creature) obj).isPredator())
					return true;
			}
		}
		return false;
	}

	/**
	 * Without a link the tile never overlaps; with one, the test is left to Region.matches.
	 */
	public final boolean overlaps(int x, int y, int width, int height) {
		return link != null && link.matches(x, y, width, height);
	}

	// marks the screen areas of the link icon and of the tile for redrawing
	public final void reset() {
		if (link != null) {
			// The icon is positioned only while the tile is untriggered, the same condition under
			// which paint draws it; the box is width by width, centred on the screen point of the
			// link's left/top cell.
			if (!triggered) {
				int width = GameScreen.instance.buildingIconSprite.getWidth();
				int half = width / 2;
				GameScreen.alignCenter(link.left, link.top);
				link.iconX = (short) ((int)GameScreen.screenPoint.x - half);
				link.iconY = (short) ((int)GameScreen.screenPoint.y - half);
				Assets.screenManager.addDirtyRect(link.iconX, link.iconY, width, width);
			}
			// link.dirty is kept equal to "has children", so the tile rectangle is queued only
			// when that state flips; paint reads the same flag to choose its bucket parameters.
			boolean empty = hasNoChildren();
			boolean changed = false;
			if (empty && link.dirty) {
				link.dirty = false;
				changed = true;
			} else if (!empty && !link.dirty) {
				link.dirty = true;
				changed = true;
			}
			if (changed) {
				// The rectangle covers the kind's tileSprites image with its bottom edge at the
				// point given by alignBottom, matching the area paint draws.
				GameScreen.alignBottom(gridX, gridY);
				Sprite tile = GameScreen.instance.tileSprites[kind];
				int tileX = (int)GameScreen.screenPoint.x;
				int tileY = (int)GameScreen.screenPoint.y - tile.getHeight();
				Assets.screenManager.addDirtyRect(tileX, tileY, tile.getWidth(), tile.getHeight());
			}
		}
	}

	/**
	 * Null whenever nothing is attached: onDetach returns the Vector to giveBackPool as soon as it
	 * empties and onFill drops it, and hasNoChildren relies on this.
	 */
	public Vector children;

	/**
	 * No duplicate check, so attaching the same object twice stores it twice, and each
	 * removeElement in onDetach removes only one occurrence.
	 */
	public final void onAttach(MapObject object) {
		if (children == null)
			children = takePool();
		children.addElement(object);
	}

	public final void onDetach(MapObject object) {
		if (children == null)
			return;
		children.removeElement(object);
		if (children.isEmpty()) {
			giveBackPool(children);
			children = null;
		}
	}

	public final boolean hasNoChildren() {
		return children == null;
	}

	public final void onFill() {
		if (children == null)
			return;
		// children is cleared before the loop, so if a child's fillCells detaches it from this
		// tile, onDetach finds null and returns without altering the list being walked.
		Vector list = children;
		children = null;
		for (int i = list.size() - 1; i >= 0; i--) {
			MapObject obj = (MapObject) list.elementAt(i);
			obj.fillCells();
		}
		// The emptied Vector goes back to giveBackPool, as in onDetach.
		list.removeAllElements();
		giveBackPool(list);
	}

	/**
	 * Only tiles of the same kind join; every neighbour test in onSelect, isMovable, extendLinks
	 * and onDeselect goes through this.
	 */
	public final boolean canStack(MapObject object) {
		return (object instanceof PipeTile)
				&& ((PipeTile) object).kind == kind;
	}

	/**
	 * Bits 0–3 flag same-kind west, east, north and south neighbours that are themselves on an
	 * edge; bits 4–7 flag the northwest, northeast, southeast and southwest corners whose three
	 * cells are not all the same kind. 0 means a lone tile or one deep inside an area.
	 */
	public byte mask;
	/**
	 * Region from this cell to one cell outside the pipe, set by onSelect or extendLinks; while
	 * non-null the tile is kept in objectList.
	 */
	public Region link;
	/**
	 * Set by onDeselect and cleared only by resetTriggered; isSolid returns it, and paint hides
	 * the link icon while it is set.
	 */
	public boolean triggered;

	/**
	 * Halves the given point and draws the kind's four base pieces around it, with sizes taken
	 * from the sprite held on entry. With a 20x10 sprite and input (100,60), the point is (50,30):
	 * top at (40,20), left at (30,25), right at (50,25), bottom at (40,30). An unknown kind leaves
	 * bias at 0.
	 */
	public final void paintOverlay(Graphics g, int x, int y) {
		x = x / 2;
		y = y / 2;

		int isoW = sprite.getWidth();
		int isoH = sprite.getHeight();
		int halfW = sprite.getWidth() / 2;
		int halfH = sprite.getHeight() / 2;

		int bias = 0;
		switch (kind) {
		case 0:
			bias = Assets.mapPolar;
			break;
		case 1:
			bias = Assets.mapDesert;
			break;
		case 2:
			bias = Assets.mapSwamp;
			break;
		case 3:
			bias = Assets.mapPlainLands;
			break;
		case 4:
			bias = Assets.mapMountain;
			break;
		case 5:
			bias = Assets.mapJungle;
			break;
		}

		// top
		sprite = Assets.getSprite(bias);
		sprite.setPosition(x - halfW, y - isoH);
		sprite.paint(g);

		// left
		sprite = Assets.getSprite(bias + 1);
		sprite.setPosition(x - isoW, y - halfH);
		sprite.paint(g);

		// right
		sprite = Assets.getSprite(bias + 2);
		sprite.setPosition(x, y - halfH);
		sprite.paint(g);

		// bottom
		sprite = Assets.getSprite(bias + 3);
		sprite.setPosition(x - halfW, y);
		sprite.paint(g);
	}

	/**
	 * Registers the tile in pipeList after the superclass places it; there is no duplicate check,
	 * and fillCells is the matching removal.
	 */
	public final void placeAt(int gridX, int gridY) {
		super.placeAt(gridX, gridY);
		GameScreen.instance.pipeList.addElement(this);
	}

	/**
	 * gridX and gridY are zeroed only after super.fillCells has run with the old position, and the
	 * tile also leaves objectList so a stale link is not kept listed.
	 */
	public final void fillCells() {
		super.fillCells();
		GameScreen.instance.pipeList.removeElement(this);
		GameScreen.instance.objectList.removeElement(this);
		gridX = 0;
		gridY = 0;
	}

	/**
	 * Rebuilds mask and link from the current grid; only edge tiles (isMovable) get bits or a
	 * link, while interior tiles are reset to mask 0 with no link.
	 */
	public final void onSelect() {
		if (isMovable()) {
			mask = 0;

			int x1 = gridX - 1;
			int x2 = gridX + 1;
			int y1 = gridY - 1;
			int y2 = gridY + 1;

			MapObject left = GameScreen.tileAt(x1, gridY);
			MapObject right = GameScreen.tileAt(x2, gridY);
			MapObject up = GameScreen.tileAt(gridX, y1);
			MapObject down = GameScreen.tileAt(gridX, y2);

			// A side bit needs a same-kind neighbour that is itself on an edge, so a neighbour
			// deep inside the area does not count as a joined side.
			boolean west = (left != null && left.canStack(this) && left
					.isMovable());
			boolean east = (right != null && right.canStack(this) && right
					.isMovable());
			boolean north = (up != null && up.canStack(this) && up.isMovable());
			boolean south = (down != null && down.canStack(this) && down
					.isMovable());

			// Example: movable same-kind neighbours to the west and north give 1 | 4 = 5 before
			// any corner bits are added.
			if (west)
				mask = (byte) (mask | (byte) (1 << 0));
			if (east)
				mask = (byte) (mask | (byte) (1 << 1));
			if (north)
				mask = (byte) (mask | (byte) (1 << 2));
			if (south)
				mask = (byte) (mask | (byte) (1 << 3));

			// Links are made only on straight runs, and only on every third column (horizontal
			// run) or row (vertical run), such as 0, 3, 6. A horizontal tile at (6,4) with pipe
			// above and none below links to (6,5).
			int linx = -1, liny = -1;
			if (west && east && !north && !south) {
				if (gridX % 3 == 0) {
					// the link points at the vertical neighbour outside the pipe
					if (up.canStack(this) && !down.canStack(this)) {
						linx = gridX;
						liny = gridY + 1;
					}
					else if (!up.canStack(this) && down.canStack(this)) {
						linx = gridX;
						liny = gridY - 1;
					}
				}
			} else if (north && south && !west && !east) {
				if (gridY % 3 == 0) {
					// the link points at the horizontal neighbour outside the pipe
					if (left.canStack(this) && !right.canStack(this)) {
						linx = gridX + 1;
						liny = gridY;
					}
					else if (!left.canStack(this) && right.canStack(this)) {
						linx = gridX - 1;
						liny = gridY;
					}
				}
			}

			// An existing link is reused with only right and bottom rewritten, keeping its
			// left/top and other fields; with no target the link is dropped.
			if (linx != -1)
				if (link != null) {
					link.right = (short) linx;
					link.bottom = (short) liny;
				} else
					link = new Region(gridX, gridY, linx, liny);
			else if (link != null)
				link = null;

			// northwest corner is not all pipe
			if (!(GameScreen.tiles[gridX - 1][gridY].canStack(this)
					&& GameScreen.tiles[gridX - 1][gridY - 1].canStack(this) && GameScreen.tiles[gridX][gridY - 1]
					.canStack(this)))
				mask = (byte) (mask | (byte) (1 << 4));

			// northeast corner is not all pipe
			if (!(GameScreen.tiles[gridX][gridY - 1].canStack(this)
					&& GameScreen.tiles[gridX + 1][gridY - 1].canStack(this) && GameScreen.tiles[gridX + 1][gridY]
					.canStack(this)))
				mask = (byte) (mask | (byte) (1 << 5));

			// southeast corner is not all pipe
			if (!(GameScreen.tiles[gridX + 1][gridY].canStack(this)
					&& GameScreen.tiles[gridX + 1][gridY + 1].canStack(this) && GameScreen.tiles[gridX][gridY + 1]
					.canStack(this)))
				mask = (byte) (mask | (byte) (1 << 6));

			// southwest corner is not all pipe
			if (!(GameScreen.tiles[gridX][gridY + 1].canStack(this)
					&& GameScreen.tiles[gridX - 1][gridY + 1].canStack(this) && GameScreen.tiles[gridX - 1][gridY]
					.canStack(this)))
				mask = (byte) (mask | (byte) (1 << 7));
		} else {
			mask = 0;
			link = null;
		}

		// objectList membership follows link: added once, guarded by contains, while a link
		// exists, and removed otherwise.
		if (link != null) {
			if (!GameScreen.instance.objectList.contains(this)) {
				GameScreen.instance.objectList.addElement(this);
			}
		} else {
			GameScreen.instance.objectList.removeElement(this);
		}
	}

	/**
	 * Scans the 3x3 block including the tile itself and returns true at the first cell that is
	 * null or of another kind; false only when all nine cells are the same kind.
	 */
	public final boolean isMovable() {
		for (int i = gridY - 1; i <= gridY + 1; i++)
			for (int j = gridX - 1; j <= gridX + 1; j++) {
				MapObject p = GameScreen.tileAt(j, i);
				if (p == null || !p.canStack(this))
					return true;
			}

		return false;
	}

	/**
	 * Reads mask and link as left by onSelect on this and other tiles, so onSelect has to run over
	 * the area first. Only tiles with both a horizontal and a vertical side bit act, working first
	 * eastward along the row and then southward down the column.
	 */
	public final void extendLinks() {
		boolean west = (byte) ((mask >>> (byte) 0) & (byte) 1) == (byte) 1;
		boolean east = (byte) ((mask >>> (byte) 1) & (byte) 1) == (byte) 1;
		boolean north = (byte) ((mask >>> (byte) 2) & (byte) 1) == (byte) 1;
		boolean south = (byte) ((mask >>> (byte) 3) & (byte) 1) == (byte) 1;

		if ((west || east) && (north || south)) {

			MapObject nearby;
			PipeTile junction = null;

			boolean free = true;
			// The walk stops at the map edge or the first cell of another kind, leaving junction
			// null; meeting a tile that already has a link marks the run as not free, so no link
			// is added.
			for (int i = gridX + 1; i < GameScreen.mapWidth
					&& (nearby = GameScreen.tiles[i][gridY]).canStack(this); i++) {
				PipeTile pt = (PipeTile) nearby;
				if (pt.link == null) {
					boolean ptWest = (byte) ((pt.mask >>> (byte) 0) & (byte) 1) == 1;
					boolean ptEast = (byte) ((pt.mask >>> (byte) 1) & (byte) 1) == 1;
					boolean ptNorth = (byte) ((pt.mask >>> (byte) 2) & (byte) 1) == 1;
					boolean ptSouth = (byte) ((pt.mask >>> (byte) 3) & (byte) 1) == 1;
					if ((ptWest || ptEast) && (ptNorth || ptSouth)) {
						junction = pt;
						break;
					}
				} else {
					free = false;
					break;
				}
			}

			// Example: from (2,5) with (7,5) as an unlinked junction, columns 3..6 are checked and
			// the first cell with pipe above but not below gets a link to the cell under it, or
			// the reverse; only one link is added per run.
			if (free && junction != null) {
				for (int i = gridX + 1; i < junction.gridX; i++) {
					MapObject obj = GameScreen.tiles[i][gridY - 1];
					MapObject obj2 = GameScreen.tiles[i][gridY + 1];
					if (obj.canStack(this) && !obj2.canStack(this)) {
						PipeTile pt = (PipeTile) GameScreen.tiles[i][gridY];
						pt.link = new Region(pt.gridX, pt.gridY, pt.gridX,
								pt.gridY + 1);
						// Added without a contains check, unlike onSelect.
						GameScreen.instance.objectList.addElement(pt);
						break;
					} else if (!obj.canStack(this) && obj2.canStack(this)) {
						PipeTile pt = (PipeTile) GameScreen.tiles[i][gridY];
						pt.link = new Region(pt.gridX, pt.gridY, pt.gridX,
								pt.gridY - 1);
						GameScreen.instance.objectList.addElement(pt);
						break;
					}
				}
			}

			junction = null;
			free = true;
			for (int i = gridY + 1; i < GameScreen.mapHeight
					&& (nearby = GameScreen.tiles[gridX][i]).canStack(this); i++) {
				PipeTile pt = (PipeTile) nearby;
				if (pt.link == null) {
					boolean ptWest = (byte) ((pt.mask >>> (byte) 0) & (byte) 1) == 1;
					boolean ptEast = (byte) ((pt.mask >>> (byte) 1) & (byte) 1) == 1;
					boolean ptNorth = (byte) ((pt.mask >>> (byte) 2) & (byte) 1) == 1;
					boolean ptSouth = (byte) ((pt.mask >>> (byte) 3) & (byte) 1) == 1;
					if ((ptWest || ptEast) && (ptNorth || ptSouth)) {
						junction = pt;
						break;
					}
				} else {
					free = false;
					break;
				}
			}

			// Same as the row pass but down the column, testing the cells to the left and right;
			// the method returns once a link is placed.
			if (free && junction != null) {
				for (int i = gridY + 1; i < junction.gridY; i++) {
					MapObject obj = GameScreen.tiles[gridX - 1][i];
					MapObject obj2 = GameScreen.tiles[gridX + 1][i];
					if (obj.canStack(this) && !obj2.canStack(this)) {
						PipeTile pt = (PipeTile) GameScreen.tiles[gridX][i];
						pt.link = new Region(pt.gridX, pt.gridY, pt.gridX + 1,
								pt.gridY);
						GameScreen.instance.objectList.addElement(pt);
						return;
					} else if (!obj.canStack(this) && obj2.canStack(this)) {
						PipeTile pt = (PipeTile) GameScreen.tiles[gridX][i];
						pt.link = new Region(pt.gridX, pt.gridY, pt.gridX - 1,
								pt.gridY);
						GameScreen.instance.objectList.addElement(pt);
						return;
					}
				}
			}

		}
	}

	public final void onDeselect() {
		// The link is shown only when its target cell is a solid Wall, and that also triggers this
		// tile.
		if (link != null) {
			MapObject nearby = GameScreen.tileAt(link.right, link.bottom);
			if (nearby != null && nearby instanceof Wall && nearby.isSolid()) {
				link.visible = true;
				triggered = true;
			} else
				link.visible = false;
		}

		// Each side is checked in turn; a same-kind neighbour that is solid (triggered) triggers
		// this tile, so triggering spreads to neighbours whose onDeselect runs after it.
		MapObject obj = GameScreen.tileAt(gridX - 1, gridY);
		if (obj != null && obj.canStack(this) && obj.isSolid()) {
			triggered = true;
			return;
		}

		obj = GameScreen.tileAt(gridX + 1, gridY);
		if (obj != null && obj.canStack(this) && obj.isSolid()) {
			triggered = true;
			return;
		}

		obj = GameScreen.tileAt(gridX, gridY - 1);
		if (obj != null && obj.canStack(this) && obj.isSolid()) {
			triggered = true;
			return;
		}

		obj = GameScreen.tileAt(gridX, gridY + 1);
		if (obj != null && obj.canStack(this) && obj.isSolid()) {
			triggered = true;
		}
	}

	public final boolean canWalkOn(MapObject object) {
		if (object instanceof Creature) {
			// creatures only fit on a tile with no pipe neighbours
			if (mask != 0)
				return false;
			return true;
		} else if (object instanceof Worker) {
			// this kind of worker fits on a lone tile or on a linked pipe tile
			Worker w = (Worker) object;
			if (w.kind == 4) {
				if (mask != 0)
					return link != null;
				return true;
			}
		}

		// Every other worker kind and every other object type is refused.
		return false;
	}

	/**
	 * The only place triggered is cleared; onDeselect never clears it.
	 */
	public final void resetTriggered() {
		triggered = false;
	}

	public final boolean isSolid() {
		return triggered;
	}

	/**
	 * A lone tile draws its variant sprite clipped to one sprite cell. Otherwise the clip uses the
	 * kind's tileSprites image, bottom-aligned to the cell: with spriteHeight 32 and an image 48
	 * high, y is py - 16.
	 */
	public final void paint(Graphics g, int px, int py, SpriteLayer layer) {
		if (mask == 0) {
			if (GameScreen.clipRect
					.intersectsRect(px, py, GameScreen.spriteWidth, GameScreen.spriteHeight)) {
				sprite.setPosition(px, py);
				sprite.paint(g);
			}
		} else {
			Sprite s = GameScreen.instance.tileSprites[kind];
			int x = px;
			int y = py + GameScreen.spriteHeight - s.getHeight();
			if (GameScreen.clipRect.intersectsRect(x, y, s.getWidth(),
					s.getHeight())) {
				sprite.setPosition(px, py);
				sprite.paint(g);

				// bucket parameters for the pieces of the tile base
				int c1 = py + GameScreen.isoHalfY;
				// c2 is 0 without a link, 1 with a clean link, and 2 with a dirty one; in that
				// last case c1 moves back from py + isoHalfY to py. Both go unchanged to every
				// addSpriteToBucket call below.
				int c2 = 0;
				if (link == null)
					c2 = 0;
				else
					if (link.dirty) {
						c2 = 2;
						c1 = c1 - GameScreen.isoHalfY;
					} else
						c2 = 1;

				// Every corner combination except all four clear draws edge pieces. The pieces sit
				// at up to four x positions isoHalfX apart, with a top row at py and a lower row
				// at py + isoHalfY, and the right half mirrors the left-half frames.
				boolean nw = ((mask >>> 4) & 1) == 1;
				boolean ne = ((mask >>> 5) & 1) == 1;
				boolean se = ((mask >>> 6) & 1) == 1;
				boolean sw = ((mask >>> 7) & 1) == 1;

				Sprite pipeSprite = GameScreen.instance.grassFade;
				int x1 = px;
				int x2 = x1 + GameScreen.isoHalfX;
				int x3 = x2 + GameScreen.isoHalfX;
				int x4 = x3 + GameScreen.isoHalfX;
				int y1 = py;
				int y2 = py + GameScreen.isoHalfY;

				// pipe
				if (nw && ne && se && sw) {
					pipeSprite.setFrame(3);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x1, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(4);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x2, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(4);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x3, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(3);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x4, y1);
					pipeSprite.paint(g);

					// south side
					pipeSprite.setFrame(6);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x1, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(7);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x2, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(7);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x3, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(6);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x4, y2);
					pipeSprite.paint(g);
				} else if (!nw && ne && se && sw) {
					pipeSprite.setFrame(5);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x2, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(4);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x3, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(3);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x4, y1);
					pipeSprite.paint(g);

					// south side
					pipeSprite.setFrame(8);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x2, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(7);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x3, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(6);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x4, y2);
					pipeSprite.paint(g);
				} else if (nw && !ne && se && sw) {
					pipeSprite.setFrame(0);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x1, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(1);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x2, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(1);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x3, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(0);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x4, y1);
					pipeSprite.paint(g);

					// south side
					pipeSprite.setFrame(6);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x1, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(7);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x2, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(7);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x3, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(6);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x4, y2);
					pipeSprite.paint(g);
				} else if (nw && ne && !se && sw) {
					pipeSprite.setFrame(3);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x1, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(4);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x2, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(5);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x3, y1);
					pipeSprite.paint(g);

					// south side
					pipeSprite.setFrame(6);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x1, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(7);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x2, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(8);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x3, y2);
					pipeSprite.paint(g);
				} else if (nw && ne && se && !sw) {
					pipeSprite.setFrame(3);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x1, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(4);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x2, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(4);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x3, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(3);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x4, y1);
					pipeSprite.paint(g);

					// south side
					pipeSprite.setFrame(9);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x1, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(10);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x2, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(10);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x3, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(9);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x4, y2);
					pipeSprite.paint(g);
				} else if (!nw && ne && se && !sw) {
					// When the link is visible, the two-corner cases switch to frames 12–22 in
					// place of the plain edge frames.
					if (link == null || !link.visible) {
						pipeSprite.setFrame(5);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x2, y1);
						pipeSprite.paint(g);

						pipeSprite.setFrame(4);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x3, y1);
						pipeSprite.paint(g);

						pipeSprite.setFrame(3);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x4, y1);
						pipeSprite.paint(g);

						// south side
						pipeSprite.setFrame(10);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x3, y2);
						pipeSprite.paint(g);

						pipeSprite.setFrame(9);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x4, y2);
						pipeSprite.paint(g);
					} else {
						pipeSprite.setFrame(17);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x2, y1);
						pipeSprite.paint(g);

						pipeSprite.setFrame(16);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x3, y1);
						pipeSprite.paint(g);

						pipeSprite.setFrame(15);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x4, y1);
						pipeSprite.paint(g);

						// south side
						pipeSprite.setFrame(22);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x3, y2);
						pipeSprite.paint(g);

						pipeSprite.setFrame(21);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x4, y2);
						pipeSprite.paint(g);
					}
				} else if (!nw && !ne && se && sw) {
					if (link == null || !link.visible) {
						pipeSprite.setFrame(1);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x3, y1);
						pipeSprite.paint(g);

						pipeSprite.setFrame(0);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x4, y1);
						pipeSprite.paint(g);

						// south side
						pipeSprite.setFrame(8);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x2, y2);
						pipeSprite.paint(g);

						pipeSprite.setFrame(7);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x3, y2);
						pipeSprite.paint(g);

						pipeSprite.setFrame(6);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x4, y2);
						pipeSprite.paint(g);
					} else {
						pipeSprite.setFrame(13);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x3, y1);
						pipeSprite.paint(g);

						pipeSprite.setFrame(12);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x4, y1);
						pipeSprite.paint(g);

						// south side
						pipeSprite.setFrame(20);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x2, y2);
						pipeSprite.paint(g);

						pipeSprite.setFrame(19);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x3, y2);
						pipeSprite.paint(g);

						pipeSprite.setFrame(18);
						pipeSprite.setTransform(Sprite.TRANS_MIRROR);
						pipeSprite.setPosition(x4, y2);
						pipeSprite.paint(g);
					}
				} else if (nw && !ne && !se && sw) {
					if (link == null || !link.visible) {
						pipeSprite.setFrame(0);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x1, y1);
						pipeSprite.paint(g);

						pipeSprite.setFrame(1);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x2, y1);
						pipeSprite.paint(g);

						// south side
						pipeSprite.setFrame(6);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x1, y2);
						pipeSprite.paint(g);

						pipeSprite.setFrame(7);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x2, y2);
						pipeSprite.paint(g);

						pipeSprite.setFrame(8);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x3, y2);
						pipeSprite.paint(g);
					} else {
						// link in here
						pipeSprite.setFrame(12);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x1, y1);
						pipeSprite.paint(g);

						pipeSprite.setFrame(13);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x2, y1);
						pipeSprite.paint(g);

						// south side
						pipeSprite.setFrame(18);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x1, y2);
						pipeSprite.paint(g);

						pipeSprite.setFrame(19);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x2, y2);
						pipeSprite.paint(g);

						pipeSprite.setFrame(20);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x3, y2);
						pipeSprite.paint(g);
					}
				} else if (nw && ne && !se && !sw) {

					if (link == null || !link.visible) {
						pipeSprite.setFrame(3);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x1, y1);
						pipeSprite.paint(g);

						pipeSprite.setFrame(4);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x2, y1);
						pipeSprite.paint(g);

						pipeSprite.setFrame(5);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x3, y1);
						pipeSprite.paint(g);

						pipeSprite.setFrame(9);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x1, y2);
						pipeSprite.paint(g);

						pipeSprite.setFrame(10);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x2, y2);
						pipeSprite.paint(g);
					} else {
						pipeSprite.setFrame(15);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x1, y1);
						pipeSprite.paint(g);

						pipeSprite.setFrame(16);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x2, y1);
						pipeSprite.paint(g);

						pipeSprite.setFrame(17);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x3, y1);
						pipeSprite.paint(g);

						// south side
						pipeSprite.setFrame(21);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x1, y2);
						pipeSprite.paint(g);

						pipeSprite.setFrame(22);
						pipeSprite.setTransform(Sprite.TRANS_NONE);
						pipeSprite.setPosition(x2, y2);
						pipeSprite.paint(g);
					}
				} else if (nw && !ne && !se && !sw) {

					pipeSprite.setFrame(0);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x1, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(1);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x2, y1);
					pipeSprite.paint(g);

					// south side
					pipeSprite.setFrame(9);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x1, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(10);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x2, y2);
					pipeSprite.paint(g);
				} else if (!nw && ne && !se && !sw) {
					pipeSprite.setFrame(5);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x2, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(5);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x3, y1);
					pipeSprite.paint(g);
				} else if (!nw && !ne && se && !sw) {
					pipeSprite.setFrame(1);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x3, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(0);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x4, y1);
					pipeSprite.paint(g);

					// south side
					pipeSprite.setFrame(10);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x3, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(9);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x4, y2);
					pipeSprite.paint(g);
				} else if (!nw && !ne && !se && sw) {
					pipeSprite.setFrame(8);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x2, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(8);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x3, y2);
					pipeSprite.paint(g);

				} else if (!nw && ne && !se && sw) {
					pipeSprite.setFrame(5);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x2, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(5);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x3, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(8);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x2, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(8);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x3, y2);
					pipeSprite.paint(g);

				} else if (nw && !ne && se && !sw) {
					pipeSprite.setFrame(0);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x1, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(1);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x2, y1);
					pipeSprite.paint(g);

					// south side
					pipeSprite.setFrame(9);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x1, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(10);
					pipeSprite.setTransform(Sprite.TRANS_NONE);
					pipeSprite.setPosition(x2, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(1);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x3, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(0);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x4, y1);
					pipeSprite.paint(g);

					pipeSprite.setFrame(10);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x3, y2);
					pipeSprite.paint(g);

					pipeSprite.setFrame(9);
					pipeSprite.setTransform(Sprite.TRANS_MIRROR);
					pipeSprite.setPosition(x4, y2);
					pipeSprite.paint(g);
				}

				// connect adjacent pipes
				boolean west = ((mask >>> (byte) 0) & (byte) 1) == (byte) 1;
				boolean east = ((mask >>> (byte) 1) & (byte) 1) == (byte) 1;
				boolean north = ((mask >>> (byte) 2) & (byte) 1) == (byte) 1;
				boolean south = ((mask >>> (byte) 3) & (byte) 1) == (byte) 1;

				if (!west && !east && !north && !south) {
					layer.addSpriteToBucket(s, px, y, c1, c2, Sprite.TRANS_NONE, x1);
					layer.addSpriteToBucket(s, px, y, c1, c2, Sprite.TRANS_MIRROR, x3);
					layer.addSpriteToBucket(s, px, y, c1, c2, Sprite.TRANS_MIRROR, x1);
					layer.addSpriteToBucket(s, px, y, c1, c2, Sprite.TRANS_NONE, x3);
				} else {
					if (north)
						layer.addSpriteToBucket(s, px, y, c1, c2, Sprite.TRANS_NONE, x1);
					if (east)
						layer.addSpriteToBucket(s, px, y, c1, c2, Sprite.TRANS_MIRROR, x3);
					if (west)
						layer.addSpriteToBucket(s, px, y, c1, c2, Sprite.TRANS_MIRROR, x1);
					if (south)
						layer.addSpriteToBucket(s, px, y, c1, c2, Sprite.TRANS_NONE, x3);
				}

				// The icon uses iconX and iconY as last computed by reset, depth 32767, and frame
				// 0 while animTick is below 5, otherwise frame 1.
				if (!triggered && link != null) {
					layer.addSprite(GameScreen.instance.buildingIconSprite,
						link.iconX, link.iconY, 32767,
						GameScreen.instance.animTick < 5 ? 0 : 1, 0);
				}
			}
		}

		// Children are updated newest first after the tile, on the same layer, even when the tile
		// itself was clipped out.
		if (children != null) {
			for (int i = children.size() - 1; i >= 0; i--) {
				final MapObject obj = (MapObject) children.elementAt(i);
				obj.update(layer);
			}
		}
	}
}
