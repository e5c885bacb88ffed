/*
 * A shop panel that steps through a fixed list of six PipeTile items with left and right. It shows
 * the name, price, popularity, description and a preview of the current item. index selects the
 * item, updateLabels refreshes the labels and the preview from it, and fire or cancel posts a
 * message back to GameScreen.instance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Panel que muestra la informacion de los objetos
 * de la tienda.
 */
public final class ShopInfoPanel extends Menu {
   public TextLabel nameLabel;
   public TextLabel priceLabel;
   public TextLabel descLabel;
   public MapObject[] items;
   public int index;

   public ShopInfoPanel() {
      this.setTitle( LocaleStrings.getText( 145 ) );

      // Build the array of items for the user to choose from.
      items = new MapObject[] {
         new PipeTile( (byte) 3 ),
         new PipeTile( (byte) 2 ),
         new PipeTile( (byte) 1 ),
         new PipeTile( (byte) 5 ),
         new PipeTile( (byte) 4 ),
         new PipeTile( (byte) 0 )
      };

      nameLabel = new TextLabel( "" );
      priceLabel = new TextLabel( "" );
      priceLabel.alignment = 20;

      descLabel = new TextLabel( "" );

      this.addChild( nameLabel );
      this.addChild( GameScreen.instance.backBuffer ); /* reuse the image buffer */
      this.addChild( priceLabel );
      this.addChild( descLabel );

      // index is still 0 here, so the panel opens on the first item.
      updateLabels();
   }

   public void onShow() {
      updateLabels();
      super.onShow();
   }

   public void onLeft() {
      if ( index > 0 ) {
         index--;
         updateLabels();
         layout();
      }
   }

   public void onLeftRepeat() {
      this.onLeft();
   }

   public void onRight() {
      // index stays within 0 to items.length - 1, and at either end the key does nothing. layout
      // runs after each text change.
      if ( index < items.length - 1 ) {
         index++;
         updateLabels();
         layout();
      }
   }

   public void onRightRepeat() {
      this.onRight();
   }

   /**
    * Let the user choose the item by pressing fire.
    */
   public void fire() {
      // The chosen item goes inside a nested message 103, wrapped in message 53 addressed to
      // GameScreen.instance. cancel uses the same wrapper with 106 and no item.
      MapObject selectedObject = items[index];
      Assets.postMessage( new Message( (short) 53,
                                       new Object[]{ GameScreen.instance,
                                                     new Message( (short) 103, selectedObject ) } ) );
   }

   public void cancel() {
      Assets.postMessage( new Message( (short) 53,
                                       new Object[]{ GameScreen.instance, new Message( (short) 106 ) } ) );
   }

   /**
    * Shows a few details for the item in the
    * description labels and draws its preview.
    */
   private void updateLabels() {
      MapObject item = items[index];
      // The price line shows getPrice() as the price.
      String label = LocaleStrings.getText( 125 ) + ": $" + item.getPrice() + "\n" +
         LocaleStrings.getText( 126 ) + ": " + item.getPopularity();
      nameLabel.setText( item.getName() );
      priceLabel.setText( label );
      descLabel.setText( "\n" + item.getDescription() );

      // The preview is drawn into GameScreen's shared back buffer. The buffer is first filled
      // black over its full size so that no earlier drawing shows, then the item paints itself
      // given the buffer's width and height.
      Graphics g = GameScreen.instance.backBuffer.getGraphics();
      g.setColor( 0x000000 );
      g.fillRect( 0, 0, GameScreen.instance.backBuffer.width, GameScreen.instance.backBuffer.height );
      item.paintOverlay( g, GameScreen.instance.backBuffer.width, GameScreen.instance.backBuffer.height );
   }

   public void updateArrows() {
      super.updateArrows();
      // An arrow shows only where a further item exists: the left arrow is hidden at index 0 and
      // the right arrow on the last item.
      leftArrow.setVisible( index > 0 );
      rightArrow.setVisible( index < items.length - 1 );
   }

   public void release() {
      super.release();
      nameLabel = null;
      priceLabel = null;
      descLabel = null;
      items = null;
   }
}
