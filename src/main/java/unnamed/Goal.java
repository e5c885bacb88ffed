/*
 * A map entrance that covers four by one cells. It sets the home cell one step in from its origin
 * and adds itself to the sprite layer at most once per frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Goal extends MapObject {

    public Sprite sprite;

    public Goal() {
        sprite = Assets.getSprite(Assets.mapZooEntrance);
        cellWidth = 4;
        cellHeight = 1;
        GameScreen.updateMaxHeight(sprite);
    }

    public final void placeAt(int x, int y) {
        super.placeAt(x, y);
        // Home is (x+1, y+1), and Wall.onDeselect treats a road on this cell as reached.
        GameScreen.homeX = (short)(x + 1);
        GameScreen.homeY = (short)(y + 1);
    }

    public final boolean overlaps(int x1, int y1, int x2, int y2) {
        // Returns true only for the step from (gridX+1, gridY) down to the cell below it, so only
        // a road on the home cell connects to the entrance.
        return x1 == gridX + 1 && y1 == gridY && x2 == gridX + 1 && y2 == gridY + 1;
    }

    public final void paint(Graphics g, int sX, int sY, SpriteLayer layer) {
        // offsetX holds the frame this was last painted in, so further calls in the same frame are
        // skipped.
        if (offsetX != GameScreen.frameCounter) {
            GameScreen.alignBottom(gridX, gridY);
            int x = (int)GameScreen.screenPoint.x;
            int y = (int)GameScreen.screenPoint.y - sprite.getHeight();

            if (GameScreen.clipRect.intersectsRect(x, y, sprite.getWidth(), sprite.getHeight())) {
                layer.addMovingSprite(sprite, x, y, (int)GameScreen.screenPoint.y - GameScreen.isoHalfY, 0, 0, 1);
            }

            offsetX = GameScreen.frameCounter;
        }
    }

}
