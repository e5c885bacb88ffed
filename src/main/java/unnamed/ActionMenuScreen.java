/*
 * Builds a menu with a header, an optional picture of a map object and a body text, and turns
 * confirm or cancel into a batch of posted messages. The picture is drawn into
 * GameScreen.instance's shared back buffer, and that buffer is then added as a child. fire and
 * cancel each post, in one Assets.postMessages call, a type-111 message followed by every stored
 * action, each wrapped in a type-53 message addressed to GameScreen.instance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ActionMenuScreen extends Menu {
    public TextLabel title3;
    public Message[] primaryItems;
    public Message[] secondaryItems;
    
    public ActionMenuScreen( String header, MapObject object, String text, Message[] actions, Message[] cancelActions ) {
        // set the title
        setTitle( header );
        title3 = new TextLabel( text );
        primaryItems = actions;
        secondaryItems = cancelActions;
        if( object != null ) {
            // The buffer is cleared to black first, so whatever it held before does not show
            // around the object's overlay.
            Graphics g = GameScreen.instance.backBuffer.getGraphics();
            
            g.setColor( 0 );
            g.fillRect( 0, 0, GameScreen.instance.backBuffer.width, GameScreen.instance.backBuffer.height );
            object.paintOverlay( g, GameScreen.instance.backBuffer.width, GameScreen.instance.backBuffer.height );
            addChild( GameScreen.instance.backBuffer );
        }
        addChild( title3 );
    }
    
    public final void fire() {
        // There is one slot for the leading 111 message plus one per action: two actions give an
        // array of three, and null actions give one.
        int num = 1;
        num += ( primaryItems != null ) ? primaryItems.length : 0;
        int index = 0;
        Message[] msg = new Message[ num ];
        
        msg[ index++ ] = new Message( (short)53, new Object[] { GameScreen.instance, new Message( (short)111 ) } );
        if( primaryItems != null ) {
            for( int i = 0; i < primaryItems.length; i++ ) {
                msg[ index++ ] = new Message( (short)53, new Object[] { GameScreen.instance, primaryItems[ i ] } );
            }
        }
        Assets.postMessages( msg );
    }
    
    public final void cancel() {
        int num = 1;
        num += ( secondaryItems != null ) ? secondaryItems.length : 0;
        int index = 0;
        Message[] msg = new Message[ num ];
        
        msg[ index++ ] = new Message( (short)53, new Object[] { GameScreen.instance, new Message( (short)111 ) } );
        if( secondaryItems != null ) {
            for( int i = 0; i < secondaryItems.length; i++ ) {
                msg[ index++ ] = new Message( (short)53, new Object[] { GameScreen.instance, secondaryItems[ i ] } );
            }
        }
        Assets.postMessages( msg );
    }
    
    public final void release() {
        super.release();
        title3 = null;
        primaryItems = null;
        secondaryItems = null;
    }
}
