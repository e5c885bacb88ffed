/*
 * Plain data holder: a sprite, its parent node, short bounds and one alignment byte per axis.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class SpriteNode
{
    public SpriteNode parent;
    public Sprite sprite;
    public short left, top, right, bottom;
    public byte alignX;
    public byte alignY;

    public SpriteNode() { }
}
