/*
 * A button that switches between an off look and an on look, and posts the message matching its
 * new state each time it is fired.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteToggle extends Button {
    public int onFrame;
    public int onTransform;
    public Message onAction;
    public boolean on;
    
    public SpriteToggle( Sprite spr, int off, int offTransform, int on, int onTransform, Message offAction, Message onAction, boolean onState ) {
        super( spr, off, offTransform );
        
        onFrame = on;
        this.onTransform = onTransform;
        action = offAction;
        this.onAction = onAction;
        this.on = onState;
    }
    
    /**
     * The sprite's frame, transform and position are set anew before each paint, choosing the on
     * or off pair from the current state.
     */
    public final void paint( Graphics g ) {
        Sprite spr;
        int r;
        if( on ) {
            sprite.setFrame( onFrame );
            spr = sprite;
            r = onTransform;
        } else {
            sprite.setFrame( frame );
            spr = sprite;
            r = transform;
        }
        spr.setTransform( r );
        sprite.setPosition( x, y );
        sprite.paint( g );
    }
    
    public final void fire() {
        // State flips first, so switching from off to on posts onAction and switching back posts
        // action.
        on = !on;
        Assets.postMessage(( on ) ? onAction : action);
        repaint();
    }
    
    public final void release() {
        super.release();
        onAction = null;
    }
}
