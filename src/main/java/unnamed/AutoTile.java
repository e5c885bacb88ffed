/*
 * Chooses the sprite of a map edge tile from the eight cells around it and draws it when it falls
 * inside the screen clip. onSelect reads each neighbour through GameScreen.getObjectAt and counts
 * it only when it is present, not an EmptyNode and not another AutoTile. It stores the chosen
 * sprite in the sprite field, which paint then draws. canStack lets AutoTiles stack only on other
 * AutoTiles.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Tile del mapa que escoge su sprite segun los tiles vecinos.
 */
public final class AutoTile extends MapObject {
   /** current sprite of the tile */
   public Sprite sprite = Assets.getSprite(Assets.mapBeachTop);

   public AutoTile() {
   }

   public AutoTile( int gridX, int gridY ) {
      super(gridX, gridY);
   }

   /**
    * Skips drawing when the tile's sprite-sized box at screenX, screenY misses
    * GameScreen.clipRect. Otherwise the sprite is moved to the given screen position before every
    * paint. imageLayer is not used.
    */
   public void paint( Graphics g, int screenX, int screenY, SpriteLayer imageLayer ) {
      if ( GameScreen.clipRect.intersectsRect( screenX, screenY, GameScreen.spriteWidth, GameScreen.spriteHeight ) ) {
         sprite.setPosition( screenX, screenY );
         sprite.paint( g );
      }
   }

   public void onSelect() {
      int gridX_minus_one = gridX - 1;
      int gridX_plus_one  = gridX + 1;
      int gridY_minus_one = gridY - 1;
      int gridY_plus_one  = gridY + 1;

      MapObject west  = GameScreen.getObjectAt( gridX_minus_one, gridY );
      MapObject east  = GameScreen.getObjectAt( gridX_plus_one, gridY );
      MapObject north = GameScreen.getObjectAt( gridX, gridY_minus_one );
      MapObject south = GameScreen.getObjectAt( gridX, gridY_plus_one );

      MapObject nw    = GameScreen.getObjectAt( gridX_minus_one, gridY_minus_one );
      MapObject ne    = GameScreen.getObjectAt( gridX_plus_one, gridY_minus_one );
      MapObject sw    = GameScreen.getObjectAt( gridX_minus_one, gridY_plus_one );
      MapObject se    = GameScreen.getObjectAt( gridX_plus_one, gridY_plus_one );

      // A side counts only for an object of another kind: a null cell, an EmptyNode or a
      // neighbouring AutoTile all leave the flag false, so adjacent AutoTiles never border each
      // other.
      boolean isWestTile = (west != null && (!(west instanceof EmptyNode)) && (!(west instanceof AutoTile)));
      boolean isEastTile = (east != null && (!(east instanceof EmptyNode)) && (!(east instanceof AutoTile)));
      boolean isNorthTile = (north != null && (!(north instanceof EmptyNode)) && (!(north instanceof AutoTile)));
      boolean isSouthTile = (south != null && (!(south instanceof EmptyNode)) && (!(south instanceof AutoTile)));

      boolean isNwTile = (nw != null && (!(nw instanceof EmptyNode)) && (!(nw instanceof AutoTile)));
      boolean isNeTile = (ne != null && (!(ne instanceof EmptyNode)) && (!(ne instanceof AutoTile)));
      boolean isSwTile = (sw != null && (!(sw instanceof EmptyNode)) && (!(sw instanceof AutoTile)));
      boolean isSeTile = (se != null && (!(se instanceof EmptyNode)) && (!(se instanceof AutoTile)));

      // Escoge el sprite segun los vecinos que son tiles de otro tipo:
      // primero los lados, luego las diagonales.
      if ( (!isWestTile) && (isEastTile) && (!isNorthTile) && (!isSouthTile) ) {
         // All four side flags must match exactly, so only one side or two adjacent sides are
         // chosen here. For example, east alone gives mapBeachLeft and east with south gives
         // mapBeachBottomRightInner, while west with east, or north with south, falls through to
         // the diagonals.
         sprite = Assets.getSprite( Assets.mapBeachLeft );
      }
      else if ( (isWestTile) && (!isEastTile) && (!isNorthTile) && (!isSouthTile) ) {
         sprite = Assets.getSprite( Assets.mapBeachRight );
      }
      else if ( (!isWestTile) && (!isEastTile) && (isNorthTile) && (!isSouthTile) ) {
         sprite = Assets.getSprite( Assets.mapBeachBottom );
      }
      else if ( (!isWestTile) && (!isEastTile) && (!isNorthTile) && (isSouthTile) ) {
         sprite = Assets.getSprite( Assets.mapBeachTop );
      }
      else if ( (!isWestTile) && (isEastTile) && (!isNorthTile) && (isSouthTile) ) {
         sprite = Assets.getSprite( Assets.mapBeachBottomRightInner );
      }
      else if ( (isWestTile) && (!isEastTile) && (!isNorthTile) && (isSouthTile) ) {
         sprite = Assets.getSprite( Assets.mapBeachBottomLeftInner );
      }
      else if ( (!isWestTile) && (isEastTile) && (isNorthTile) && (!isSouthTile) ) {
         sprite = Assets.getSprite( Assets.mapBeachTopRightInner );
      }
      else if ( (isWestTile) && (!isEastTile) && (isNorthTile) && (!isSouthTile) ) {
         sprite = Assets.getSprite( Assets.mapBeachTopLeftInner );
      }
      else if ( (isSwTile) ) {
         // Reached when the sides matched no case. Diagonals are checked in the order SW, SE, NW,
         // NE and the first one set wins, so a tile with both SW and NE set gets mapBeachTopRight.
         sprite = Assets.getSprite( Assets.mapBeachTopRight );
      }
      else if ( (isSeTile) ) {
         sprite = Assets.getSprite( Assets.mapBeachTopLeft );
      }
      else if ( (isNwTile) ) {
         sprite = Assets.getSprite( Assets.mapBeachBottomRight );
      }
      else if ( (isNeTile) ) {
         sprite = Assets.getSprite( Assets.mapBeachBottomLeft );
      }
      else {
         // With no side or diagonal neighbour of another kind, the tile falls back to mapBeachTop,
         // the same sprite the field starts with.
         sprite = Assets.getSprite( Assets.mapBeachTop );
      }
   }

   /**
    * True only for another AutoTile; a null obj is not an instance of anything, so it gives false.
    */
   public boolean canStack( MapObject obj ) {
      if ( obj instanceof AutoTile ) {
         return true;
      } else {
         return false;
      }
   }
}
