/*
 * Lays out a button sprite, a selection icon and a text label as one focusable row that posts its
 * action when fired unless disabled. The icon starts hidden, and setActive shows or hides it;
 * setState changes the button frame, the label colour and the disabled flag. onShow registers the
 * three parts with the screen manager and makes this row their parent. Every size or position
 * change runs layoutParts to reposition them.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class LabelledSpriteRow extends Component {
    public Button sprite;
    public TextLabel label;
    public ImageSprite icon;
    public int align = 17;
    public boolean disabled;
    
    /** constructor */
    public LabelledSpriteRow( Sprite spr, int frame, Sprite icon, String label, Message action ) {
        sprite = new Button( spr, frame );
        this.label = new TextLabel( label );
        this.label.alignment = 20;
        this.icon = new ImageSprite( icon );
        this.icon.setVisible( false );
        // The initial size puts icon and label side by side, as tall as the taller of the two.
        width = this.icon.width + this.label.width;
        height = Math.max( this.icon.height, this.label.height );
        focused = true;
        this.action = action;
    }
    
    /** constructor */
    public LabelledSpriteRow( Sprite spr, int frame, Sprite icon, String label, Message action, int align ) {
        this( spr, frame, icon, label, action );
        this.align = align;
    }
    
    public final void onShow() {
        Assets.screenManager.addWidget( icon );
        Assets.screenManager.addWidget( sprite );
        Assets.screenManager.addWidget( label );
        icon.parent = this;
        sprite.parent = this;
        label.parent = this;
    }
    
    public final void onHide() {
        Assets.screenManager.removeWidget( icon );
        Assets.screenManager.removeWidget( sprite );
        Assets.screenManager.removeWidget( label );
    }
    
    public final void setVisible( boolean value ) {
        super.setVisible( value );
        sprite.setVisible( value );
        label.setVisible( value );
        icon.setVisible( value );
    }
    
    public final void setWidth( int newWidth ) {
        repaint();
        width = newWidth;
        // The label gets whatever width the icon leaves, and its new height can change the row's
        // height.
        label.setWidth( width - icon.width );
        height = Math.max( icon.height, label.height );
        repaint();
        layoutParts();
    }
    
    public final void setPosition( int x, int y ) {
        super.setPosition( x, y );
        layoutParts();
    }
    
    /** repositions children */
    private void layoutParts() {
        int x2 = x;
        // center icon and label horizontally
        if( ( align & 1 ) != 0 ) {
            x2 = x + width / 2 - ( icon.width + label.width ) / 2;
        }
        icon.setPosition( x2, y + height / 2 - icon.height / 2 );
        // The button sprite is aligned to the icon after the icon moves, so it follows the icon's
        // new place.
        sprite.alignTo( icon );
        label.setPosition( x2 + icon.width, y + height / 2 - label.height / 2 );
    }
    
    /** toggles whether or not this component is selected */
    public final void setActive( boolean value ) {
        icon.setVisible( value );
    }
    
    /** sets state of this row. */
    public final void setState( boolean disable, int frame, int lineColor ) {
        sprite.setFrameAndTransform( frame, 0 );
        label.setColor( lineColor );
        disabled = disable;
    }
    
    /** posts row message if button is enabled */
    public final void fire() {
        if( !disabled ) {
            Assets.postMessage( action );
        }
    }
    
    public final void release() {
        sprite = null;
        label = null;
        icon = null;
    }
}
