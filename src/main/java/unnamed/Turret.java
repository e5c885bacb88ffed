/*
 * Models a placeable shop or rest room on the map grid, with the type byte choosing the sprite,
 * footprint, costs and behaviour. placeAt registers the turret in GameScreen.instance.buildingList
 * and builds door regions in slots, plus standing spots for types 0 to 2; fillCells undoes that.
 * Workers join occupants through onAttach, are advanced or released on each reset call, and leave
 * through onDetach or onFill. onDeselect sets the active flag from walls at the doors, and
 * findTarget and isSolid read that flag. paint draws the building, the rest room doors, and
 * blinking icons for slots not marked visible.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Turret extends MapObject
{
	public byte type;
	public Sprite sprite;
	public Vector slots;
	public PointData[] spots;
	public Vector occupants;
	public boolean active;

	/**
	 * Types 0 to 2 take a 2 by 2 footprint and type 3 takes a 3 by 2 one.
	 */
	public Turret(byte type)
	{
		switch (this.type = type)
		{
			case 0: // french fries
				sprite = Assets.getSprite(Assets.mapFrenchFriesShop);
				cellWidth = 2;
				cellHeight = 2;
				break;

			case 1: // burger bar
				sprite = Assets.getSprite(Assets.mapBurgerStore);
				cellWidth = 2;
				cellHeight = 2;
				break;

			case 2: // ice cream
				sprite = Assets.getSprite(Assets.mapIceCreamShop);
				cellWidth = 2;
				cellHeight = 2;
				break;

			case 3: // rest room
				sprite = Assets.getSprite(Assets.mapRestroom);
				cellWidth = 3;
				cellHeight = 2;
				break;
		}

		GameScreen.updateMaxHeight(sprite);
	}

	public final boolean isSellable()
	{
		return true;
	}

	public final String getName()
	{
		// The case order differs from the constructor's, but each case still maps one type to its
		// own text id.
		switch (type)
		{
			case 0:
				return LocaleStrings.getText(31);

			case 2:
				return LocaleStrings.getText(30);

			case 1:
				return LocaleStrings.getText(32);

			case 3:
				return LocaleStrings.getText(33);
		}

		return "";
	}

	public final String getDescription()
	{
		switch (type)
		{
			case 0:
				return LocaleStrings.getText(36);

			case 2:
				return LocaleStrings.getText(35);

			case 1:
				return LocaleStrings.getText(37);

			case 3:
				return LocaleStrings.getText(38);
		}

		return "";
	}

	/**
	 * Example: a burger bar (type 1) costs 8000, has popularity 80, income 2.5 and upkeep 250,
	 * while a rest room (type 3) costs 2000.
	 */
	public final float getPrice()
	{
		switch (type)
		{
			case 0:
				return 5500.0f;

			case 2:
				return 2500.0f;

			case 1:
				return 8000.0f;

			case 3:
				return 2000.0f;
		}

		return 0.0f;
	}

	public final int getPopularity()
	{
		switch (type)
		{
			case 0:
				return 50;

			case 2:
				return 40;

			case 1:
				return 80;

			case 3:
				return 20;
		}

		return 0;
	}

	public final float getIncome()
	{
		switch (type)
		{
			case 0:
				return 1.5f;

			case 2:
				return 1.0f;

			case 1:
				return 2.5f;

			case 3:
				return 0.5f;
		}

		return 0.0f;
	}

	public final float getUpkeep()
	{
		switch (type)
		{
			case 0:
				return 150.0f;

			case 2:
				return 100.0f;

			case 1:
				return 250.0f;

			case 3:
				return 50.0f;
		}

		return 0.0f;
	}

	/**
	 * Returns true as soon as any door region matches the queried rectangle; slots is only set by
	 * placeAt.
	 */
	public final boolean overlaps(int x, int y, int width, int height)
	{
		Region comp;

		for (int i = 0; i < slots.size(); i++)
		{
			comp = (Region)slots.elementAt(i);

			if (comp.matches(x, y, width, height))
				return true;
		}

		return false;
	}

	public final MapObject newInstance()
	{
		return new Turret(type);
	}

	public final void placeAt(int targetX, int targetY)
	{
		super.placeAt(targetX, targetY);

		GameScreen.instance.buildingList.addElement(this);

		// slots is taken from a shared pool and handed back in fillCells.
		slots = takePool();

		switch (type)
		{
			case 0:
				// Each door Region is one cell wide; its right, bottom cell (here gridX + 1, gridY
				// + 2) is the cell that findTarget and onDeselect look up.
				slots.addElement(new Region(gridX + 1, gridY + 1, gridX + 1, gridY + 2));

				spots = new PointData[2];
				// Spot coordinates are fractional grid positions for a worker to stand on; the
				// byte is copied into the worker's facing in onAttach.
				spots[0] = new PointData(gridX + 0.2002237F, gridY + 0.2751678F, (byte)1);
				spots[1] = new PointData(gridX + 0.1756152F, gridY + 0.85011184F, (byte)1);

				// Only types 0 to 2 count toward foodShopCount; fillCells decrements under the same
				// rule so the count stays balanced.
				GameScreen.instance.foodShopCount ++;

				break;

			case 2:
				slots.addElement(new Region(gridX + 1, gridY + 1, gridX + 1, gridY + 2));

				spots = new PointData[4];
				spots[0] = new PointData(gridX + 0.6498881F, gridY + 0.5503356F, (byte)2);
				spots[1] = new PointData(gridX + 0.25055927F, gridY + 0.52572703F, (byte)2);
				spots[2] = new PointData(gridX + 0.1756152F, gridY + 1.0F + 0.2002237F, (byte)1);
				spots[3] = new PointData(gridX + 0.1756152F, gridY + 1.0F + 0.7002237F, (byte)1);

				GameScreen.instance.foodShopCount ++;

				break;

			case 1:
				slots.addElement(new Region(gridX, gridY + 1, gridX, gridY + 2));

				spots = new PointData[2];
				spots[0] = new PointData(gridX + 1.0F + 0.2997763F, gridY + 1.0F + 0.72483224F, (byte)2);
				spots[1] = new PointData(gridX + 1.0F + 0.7751678F, gridY + 1.0F + 0.72483224F, (byte)2);

				GameScreen.instance.foodShopCount ++;

				break;

			case 3:
				// The rest room has two doors: slot 0 for workers on layer 0 and slot 1 for any
				// other layer, the same choice that reset and findTarget make.
				slots.addElement(new Region(gridX + 1, gridY + 1, gridX + 1, gridY + 2));
				slots.addElement(new Region(gridX + 2, gridY + 1, gridX + 2, gridY + 2));

				break;
		}

		slots.trimToSize();
	}

	public final void fillCells()
	{
		super.fillCells();

		giveBackPool(slots);

		GameScreen.instance.buildingList.removeElement(this);

		if (type != 3)
			GameScreen.instance.foodShopCount --;

		// Grid coordinates are set to -1 only after the base fillCells has run with the old ones.
		gridX = -1;
		gridY = -1;
	}

	public final void onAttach(MapObject object)
	{
		if (object instanceof Worker)
		{
			Worker worker = (Worker)object;

			if (type <= 2)
			{
				// Food shop visit: the timer starts at 200 to 299, and reset counts it down until
				// it goes negative.
				worker.timer = (short)(200 + Assets.randomInt(100));
				worker.frameRow = 4;
				worker.frameIndex = 0;
				worker.frameTime = 0.0f;

				// Example with 4 spots, first 1, and spots 1 and 0 taken: both are skipped, total
				// falls to 2, and index drops below 0, so the search restarts at spot 3 and takes
				// it if free. total caps how many occupied spots are stepped over.
				int total = spots.length;
				int first = Assets.randomInt(total);
				int index;

				// walk down from a random spot to a free one, wrapping to the last spot
				search:
				while (true)
				{
					index = first;

					while (total > 0 && spots[index].owner != null)
					{
						total --;

						if (--index < 0)
						{
							first = spots.length - 1;

							continue search;
						}
					}

					break;
				}

				spots[index].owner = object;
					
				worker.position.setPosition(spots[index].x, spots[index].y);
				worker.facing = (byte)spots[index].type;
			}
			else if (type == 3)
			{
				// Rest room visit: the timer counts up from 0 in reset and drives the walk-in,
				// wait and walk-out phases at speed 0.05.
				worker.timer = 0;
				worker.frameRow = 2;
				worker.facing = 2;
				worker.frameIndex = 0;
				worker.frameTime = 0.0f;
				worker.speed = 0.05f;
			}

			// occupants is taken from the pool on the first arrival and handed back once it
			// empties.
			if (occupants == null)
				occupants = takePool();

			occupants.addElement(object);
		}
	}

	public final void onDetach(MapObject object)
	{
		if (occupants == null)
			return;

		occupants.removeElement(object);

		if (occupants.isEmpty())
		{
			giveBackPool(occupants);
			occupants = null;
		}

		if (spots != null)
		{
			for (int i = 0; i < spots.length; i++)
			{
				if (spots[i].owner == object)
				{
					spots[i].owner = null;

					break;
				}
			}
		}

		// For the rest room, the door flags are cleared and the building's screen area is marked
		// dirty, so the doors redraw with frame 0.
		if (type == 3 && slots != null)
		{
			for (int i = 0; i < slots.size(); i++)
				((Region)slots.elementAt(i)).dirty = false;

			GameScreen.alignBottom(gridX, gridY + 1);
			Assets.screenManager.addDirtyRect((int)GameScreen.screenPoint.x, (int)GameScreen.screenPoint.y - sprite.getHeight(), sprite.getWidth(), sprite.getHeight());
		}
	}

	public final void onFill()
	{
		if (occupants == null)
			return;

		// The field is nulled before the loop, so any onDetach on this turret during
		// entry.fillCells returns at its null check instead of changing the list being walked.
		Vector requeue = occupants;

		occupants = null;

		for (int i = requeue.size() - 1; i >= 0; i--)
		{
			MapObject entry = (MapObject)requeue.elementAt(i);

			entry.fillCells();
		}

		requeue.removeAllElements();
		giveBackPool(requeue);

		if (spots != null)
		{
			for (int i = 0; i < spots.length; i++)
				spots[i].owner = null;
		}
	}

	public final void reset()
	{
		Worker worker;
		boolean changed;

		if (type <= 2)
		{
			if (occupants != null)
			{
				Worker copy;

				for (int o = 0; o < occupants.size(); o++)
				{
					worker = (Worker)occupants.elementAt(o);

					copy = worker;

					copy.timer --;

					// When the countdown goes negative, the worker is put back at its cell centre
					// with state 1 and no goal, and its spot is freed.
					if (copy.timer < 0)
					{
						copy.position.setPosition(copy.gridX + 0.5f, copy.gridY + 0.5f);
						copy.timer = 0;
						copy.state = 1;
						copy.goal = null;
						occupants.removeElementAt(o);

						for (int i = 0; i < spots.length; i++)
						{
							if (spots[i].owner == worker)
							{
								spots[i].owner = null;

								break;
							}
						}

						// o steps back because removeElementAt shifted the next worker into index
						// o.
						o --;
					}
				}

				if (occupants.isEmpty())
				{
					giveBackPool(occupants);
					occupants = null;
				}
			}
		}
		else if (type == 3 && occupants != null)
		{
			int o;
			Region portion;

			// Door flags are rebuilt on every call, so a door shows frame 1 only while some worker
			// is moving through it.
			for (o = 0; o < slots.size(); o++)
				((Region)slots.elementAt(o)).dirty = false;

			changed = false;

			for (o = 0; o < occupants.size(); o++)
			{
				worker = (Worker)occupants.elementAt(o);

				portion = (Region)slots.elementAt(worker.getLayer() == 0 ? 0 : 1);

				// With the timer starting at 0, calls 1 to 9 move the worker up 9 × 0.05 = 0.45.
				// At 10 it releases its tile, and calls 11 to 199 change nothing and skip the
				// changed flag. At 200 it reclaims the tile and turns, calls 201 to 209 move it
				// back down 0.45, and from 210 it leaves.
				worker.timer ++;

				// walk in, wait inside, then walk back out
				if (worker.timer < 10)
				{
					worker.position.y -= worker.speed;
					portion.dirty = true;
				}
				else if (worker.timer == 10)
				{
					worker.releaseTile();
				}
				else if (worker.timer >= 200)
				{
					if (worker.timer == 200)
					{
						worker.claimTile();
						worker.frameRow = 1;
						worker.facing = 3;
						portion.dirty = true;
					}
					else if (worker.timer < 210)
					{
						worker.position.y += worker.speed;
						portion.dirty = true;
					}
					else
					{
						worker.position.setPosition(worker.gridX + 0.5f, worker.gridY + 0.5f);
						worker.timer = 0;
						worker.state = 1;
						worker.goal = null;
						occupants.removeElementAt(o);

						o --;
					}
				}
				else
					continue;

				changed = true;
			}

			if (changed)
			{
				// One dirty rectangle over the whole sprite covers every moved worker and door.
				GameScreen.alignBottom(gridX, gridY + 1);
				Assets.screenManager.addDirtyRect((int)GameScreen.screenPoint.x, (int)GameScreen.screenPoint.y - sprite.getHeight(), sprite.getWidth(), sprite.getHeight());
			}

			if (occupants.isEmpty())
			{
				giveBackPool(occupants);
				occupants = null;
			}
		}

		// While inactive, the slot marker for each hidden slot is placed centred on the slot's
		// screen point, cached in iconX and iconY for paint.
		if (!active)
		{
			// Icon positions are recomputed on each reset, so paint can cull them against clipRect
			// without recalculating.
			int totalSize = GameScreen.instance.buildingIconSprite.getWidth();
			int totalHalf = totalSize / 2;

			Region comp;

			for (int s = 0; s < slots.size(); s++)
			{
				comp = (Region)slots.elementAt(s);

				if (!comp.visible)
				{
					GameScreen.alignBottom(comp.left, comp.top);

					comp.iconX = (short)((int)GameScreen.screenPoint.x - totalHalf);
					comp.iconY = (short)((int)GameScreen.screenPoint.y - totalHalf);

					Assets.screenManager.addDirtyRect(comp.iconX, comp.iconY, totalSize, totalSize);
				}
			}
		}
	}

	public final boolean canAccept(MapObject object)
	{
		Worker list;
		int margin;

		if (type <= 2)
		{
			// Food shops accept workers until every spot has an occupant.
			if (occupants == null || (occupants != null && occupants.size() < spots.length))
				return true;

			return false;
		}
		else
		{
			if (occupants == null)
				return true;

			// The rest room takes at most one worker per layer value, matching its one door per
			// layer.
			list = (Worker)object;

			for (int i = occupants.size() - 1; i >= 0; i--)
			{
				margin = ((Worker)occupants.elementAt(i)).getLayer();

				if (list.getLayer() == margin)
					return false;
			}

			return true;
		}
	}

	public final MapObject findTarget(MapObject object)
	{
		// An inactive turret offers no target.
		if (!active)
			return null;

		Region portion;

		if (type <= 2)
		{
			if (occupants != null && occupants.size() == spots.length)
				return null;

			if (object instanceof Worker && ((Region)slots.elementAt(0)).visible)
			{
				portion = (Region)slots.elementAt(0);

				// The target is whatever object sits at the door's right, bottom cell, and only
				// while that door is visible.
				return GameScreen.getObjectAt(portion.right, portion.bottom);
			}
		}
		else if (type == 3)
		{
			if (object instanceof Worker)
			{
				Worker worker = (Worker)object;

				portion = (Region)slots.elementAt((worker.getLayer() == 0) ? 0 : 1);

				if (portion.visible)
					return GameScreen.getObjectAt(portion.right, portion.bottom);
			}
		}

		return null;
	}

	public final void paint(Graphics graphics, int x, int y, SpriteLayer layer)
	{
		// offsetX holds the frame counter of the last paint, so the body runs once per frame value
		// even if paint is called several times in that frame.
		if (offsetX != GameScreen.frameCounter)
		{
			GameScreen.centerOn(gridX, gridY);

			int dx = (int)GameScreen.screenPoint.x;
			// dy puts the sprite's bottom edge cellHeight + 1 half-tile heights below the centred
			// point; for a 2-high footprint that is 3 × isoHalfY.
			int dy = (int)GameScreen.screenPoint.y + GameScreen.isoHalfY + (cellHeight * GameScreen.isoHalfY) - sprite.getHeight();

			if (GameScreen.clipRect.intersectsRect(dx, dy, sprite.getWidth(), sprite.getHeight()))
				layer.addMovingSprite(sprite, dx, dy, (int)GameScreen.screenPoint.y + GameScreen.isoHalfY, 0, 0, cellHeight);

			if (type == 3)
			{
				Region portion;

				for (int i = 0; i < slots.size(); i++)
				{
					portion = (Region)slots.elementAt(i);

					GameScreen.alignBottom(portion.left, portion.top);

					dx = (int)GameScreen.screenPoint.x;
					dy = (int)GameScreen.screenPoint.y + GameScreen.isoHalfY - GameScreen.instance.doorSprite.getHeight();

					// Door frame 1 is drawn while the door's dirty flag is set, and frame 0
					// otherwise.
					if (GameScreen.clipRect.intersectsRect(dx, dy, GameScreen.instance.doorSprite.getWidth(), GameScreen.instance.doorSprite.getHeight()))
						layer.addSprite(GameScreen.instance.doorSprite, dx, dy, (int)GameScreen.screenPoint.y, portion.dirty ? 1 : 0, 0);
				}
			}

			if (!active)
			{
				int width = GameScreen.instance.buildingIconSprite.getWidth();

				Region comp;

				for (int i = 0; i < slots.size(); i++)
				{
					comp = (Region)slots.elementAt(i);

					if (comp.visible || !GameScreen.clipRect.intersectsRect(comp.iconX, comp.iconY, width, width))
						continue;

					// The icon alternates between frames 0 and 1 with animTick, and passes 32767
					// where other calls pass a screen y.
					layer.addSprite(GameScreen.instance.buildingIconSprite, comp.iconX, comp.iconY, 32767, (GameScreen.instance.animTick < 5) ? 0 : 1, 0);
				}
			}

			offsetX = GameScreen.frameCounter;
		}
	}

	public final void paintOverlay(Graphics graphics, int cx, int cy)
	{
		// Centres the sprite on the point cx / 2, cy / 2.
		sprite.setPosition(cx / 2 - sprite.getWidth() / 2, cy / 2 - sprite.getHeight() / 2);
		sprite.paint(graphics);	
	}

	public final void onDeselect()
	{
		Region comp;
		MapObject blocker;

		for (int i = 0; i < slots.size(); i++)
		{
			comp = (Region)slots.elementAt(i);

			// A slot counts as visible only if a Wall occupies its right, bottom cell. active
			// becomes true when any such wall is solid, and only clearReached sets it back to
			// false.
			comp.visible = false;

			if ((blocker = GameScreen.getObjectAt(comp.right, comp.bottom)) instanceof Wall)
			{
				comp.visible = true;

				if (blocker.isSolid())
					active = true;
			}
		}
	}

	public final boolean isSolid()
	{
		return active;
	}

	public final void clearReached()
	{
		active = false;
	}
}
