/*
 * Shows a status menu: an entrance-fee stepper, a text block of daily figures, two history graphs
 * and the mission kind, added as children in that order. refreshStats copies the current fee into
 * the stepper and rewrites the figures, both at construction and on every onShow. A fee change
 * reaches GameScreen.instance in two hops: the stepper's action targets this menu with a type-121
 * message, and handleMessage re-posts it with the stepper's value. Left and right keys go to the
 * selected child, and cancel posts a type-120 message to the game screen.
 */
package unnamed;

public final class StatusScreen extends Menu {
    public TextLabel info;
    public TextLabel title2;
    public Stepper budgetField;
    public GraphView historyGraphA;
    public GraphView historyGraphB;
    
    
    public StatusScreen() {
        setTitle( LocaleStrings.getText( 119 ) );
        
        // create game status menu
        title2 = new TextLabel( LocaleStrings.getText( 130 ) );
        budgetField = new Stepper( 
            Assets.getSprite( Assets.plusMinusIcons ), 
            1, 
            0, 
            Assets.getSprite( Assets.menuIconHighlight ), 
            1, 
            20, 
            (int)GameScreen.instance.entranceFee, 
            "$",
            null
        );
        // The action is addressed to this screen, not to the game screen, so that handleMessage
        // can attach the current value before forwarding it.
        budgetField.action = new Message( (short)53, new Object[] { this, new Message( (short)121 ) } );
        info = new TextLabel( "" );
        info.alignment = 20;
        
        // Graph width 10 is a placeholder; the menu later sets the real width through setWidth.
        historyGraphA = new GraphView(
            10, 
        Assets.scaleSize( 13 ) * 2,
        GameScreen.instance.visitorHistory
        );
        historyGraphB = new GraphView(
            10, 
        Assets.scaleSize( 13 ) * 2,
        GameScreen.instance.earningsHistory
        );
        
        addChild( title2 );
        addChild( budgetField );
        addChild( new Divider( Assets.scaleSize( 13 ) / 2 ) );
        addChild( info );
        addChild( new Divider( Assets.scaleSize( 13 ) / 2 ) );
        addChild( new TextLabel( LocaleStrings.getText( 164 ) ) );
        addChild( historyGraphA );
        addChild( new Divider( Assets.scaleSize( 13 ) / 2 ) );
        addChild( new TextLabel( LocaleStrings.getText( 165 ) ) );
        addChild( historyGraphB );
        addChild( new Divider( Assets.scaleSize( 13 ) / 2 ) );
        addChild( new TextLabel( LocaleStrings.getText( 166 ) ) );
        addChild( new TextLabel( GameScreen.instance.missionState.getKindDescription() ) );
        
        refreshStats();
    }
    
    public final void onShow() {
        // refreshStats runs before the superclass onShow, so the figures and the fee are current
        // by the time the rest of the show logic runs.
        refreshStats();
        super.onShow();
        
    }
    
    public final void onLeft() {
        // selectedIndex must index an existing child; elementAt throws otherwise.
        Component widget = (Component)children.elementAt( selectedIndex );
        
        // Only forward event to widget if it is visible and intersects viewport
        if( widget.visible && Rect.rectsIntersect( x, y, width, height, widget.x, widget.y, widget.width, widget.height ) ) {
            widget.onLeft();
        }
    }
    
    public final void onRight() {
        Component widget = (Component)children.elementAt( selectedIndex );
        
        // Only forward event to widget if it is visible and intersects viewport
        if( widget.visible && Rect.rectsIntersect( x, y, width, height, widget.x, widget.y, widget.width, widget.height ) ) {
            widget.onRight();
        }
    }
    
    public final void cancel() {
        // cancel sends only a type-120 message to the game screen, and nothing is posted to this
        // menu.
        Assets.postMessage( new Message( (short)53, new Object[] { GameScreen.instance, new Message( (short)120 ) } ) );
    }
    
    private void refreshStats() {
        budgetField.setValue( (int)GameScreen.instance.entranceFee );
        // Happiness is a fraction shown as a truncated percent, so 0.756 gives 75%. Yesterday's
        // earnings that truncate to 0 show as -.
        String value = LocaleStrings.getText( 167 )
        + ": " 
        + (int)(GameScreen.instance.happiness * 100)
        + "%\n"
        + LocaleStrings.getText( 168 )
        + ": "
        + GameScreen.instance.visitorsToday
        + "\n"
        + LocaleStrings.getText( 169 )
        + ": $"
        + (int)GameScreen.instance.earnedToday
        + "\n"
        + LocaleStrings.getText( 170 )
        + ": $"
        + ( (int)GameScreen.instance.earnedYesterday == 0 ? "-" : String.valueOf( ( (int)GameScreen.instance.earnedYesterday ) ) );
        info.setText( value );
    }
    
    public final void handleMessage( Message msg ) {
        switch( msg.type ) {
            // The value is read from budgetField when the message is handled, and is boxed as an
            // Integer for the game screen.
            case 121: {
                Assets.postMessage( 
                    new Message( 
                        (short)53, 
                        new Object[] { GameScreen.instance, new Message( (short)121, new Integer( budgetField.value ) ) } 
                    ) 
                );
            }
            break;
            
            default: {
                super.handleMessage( msg );
            }
        }
    }
    
    public final void release() {
        super.release();
        title2 = null;
    }
}
