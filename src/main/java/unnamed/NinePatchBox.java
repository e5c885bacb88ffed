/*
 * Draws a framed box from one nine-piece border sprite: four fixed corners and four stretched
 * edges surround a center stretched to fill the interior. x, y, width and height describe the
 * interior only, and layoutPieces lays the corners and edges just outside it. Every position or
 * size change reruns layoutPieces. onShow and onHide add the pieces to Assets.screenManager and
 * take them away again, and an optional extra sprite sits on the bottom edge.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

/**
 * Used to draw bordered rectangles with a scalable interior.
 */
public final class NinePatchBox extends Component {
   public ImageSprite topLeft;
   public ImageSprite topRight;
   public ImageSprite bottomLeft;
   public ImageSprite bottomRight;

   public ImageSprite leftEdge;
   public ImageSprite rightEdge;
   public ImageSprite topEdge;
   public ImageSprite bottomEdge;

   public ImageSprite center;
   public ImageSprite extra;

   public NinePatchBox() {
      this( Assets.getSprite( Assets.borderTile ) );
   }

   /**
    * Piece indexes run clockwise: 0 top-left, 1 top edge, 2 top-right, 3 right edge, 4
    * bottom-right, 5 bottom edge, 6 bottom-left and 7 left edge, with 8 the center. The interior
    * starts at one piece's size; horizontal edges take the interior width and vertical edges take
    * its height.
    */
   private NinePatchBox( Sprite box ) {
      width = box.getWidth();
      height = box.getHeight();
      topLeft = new ImageSprite( box, 0, 0 );
      topRight = new ImageSprite( box, 2, 0 );
      bottomRight = new ImageSprite( box, 4, 0 );
      bottomLeft = new ImageSprite( box, 6, 0 );
      topEdge = new ImageSprite( box, 1, 0, width, box.getHeight() );
      bottomEdge = new ImageSprite( box, 5, 0, width, box.getHeight() );
      leftEdge = new ImageSprite( box, 7, 0, box.getWidth(), height );
      rightEdge = new ImageSprite( box, 3, 0, box.getWidth(), height );
      center = new ImageSprite( box, 8, 0, width, height );
   }

   public NinePatchBox( Sprite box, Sprite extraSprite ) {
      this( box );
      extra = new ImageSprite( extraSprite );
   }

   /**
    * insertWidget places each piece just before this box, so the box must already be in the widget
    * list or nothing is added. The list ends up as center, corners, edges, extra, then the box.
    * Because paint goes in list order, the center is drawn first and lies under the rest.
    */
   public void onShow() {
      Assets.screenManager.insertWidget( this, center );
      Assets.screenManager.insertWidget( this, topLeft );
      Assets.screenManager.insertWidget( this, topRight );
      Assets.screenManager.insertWidget( this, bottomLeft );
      Assets.screenManager.insertWidget( this, bottomRight );
      Assets.screenManager.insertWidget( this, leftEdge );
      Assets.screenManager.insertWidget( this, rightEdge );
      Assets.screenManager.insertWidget( this, topEdge );
      Assets.screenManager.insertWidget( this, bottomEdge );
      if ( extra != null )
         Assets.screenManager.insertWidget( this, extra );
   }

   public void onHide() {
      Assets.screenManager.removeWidget( center );
      Assets.screenManager.removeWidget( topLeft );
      Assets.screenManager.removeWidget( topRight );
      Assets.screenManager.removeWidget( bottomLeft );
      Assets.screenManager.removeWidget( bottomRight );
      Assets.screenManager.removeWidget( leftEdge );
      Assets.screenManager.removeWidget( rightEdge );
      Assets.screenManager.removeWidget( topEdge );
      Assets.screenManager.removeWidget( bottomEdge );
      if ( extra != null )
         Assets.screenManager.removeWidget( extra );
   }

   public void setPosition( int posX, int posY ) {
      super.setPosition( posX, posY );
      layoutPieces();
   }

   public void setWidth( int newWidth ) {
      this.width = newWidth;
      layoutPieces();
   }

   public void setHeight( int newHeight ) {
      this.height = newHeight;
      layoutPieces();
   }

   /**
    * Width of the border strip outside the interior, taken from the top-left piece.
    */
   public int getCornerWidth() {
      return topLeft.width;
   }

   private void layoutPieces() {
      // Example: with x 10, y 20 and a top-left piece 8 by 8, that corner sits at 2, 12. The
      // top-right corner for width 100 sits at 110, 12.
      topLeft.setPosition( x - topLeft.width, y - topLeft.height );
      topRight.setPosition( x + width, y - topRight.height );

      bottomLeft.setPosition( x - bottomLeft.width, y + height );
      bottomRight.setPosition( x + width, y + height );

      topEdge.setPosition( x, y - topEdge.height );
      bottomEdge.setPosition( x, y + height );
      leftEdge.setPosition( x - leftEdge.width, y );
      rightEdge.setPosition( x + width, y );
      center.setPosition( x, y );

      center.setWidth( width );
      center.setHeight( height );

      topEdge.setWidth( width );
      bottomEdge.setWidth( width );

      leftEdge.setHeight( height );
      rightEdge.setHeight( height );
      if ( extra != null ) {
         // Placed three quarters of the way along the bottom edge, with the integer division done
         // first: width 100 gives x + 75, and width 10 gives x + 6.
         extra.setPosition( bottomEdge.x + width / 4 * 3, bottomEdge.y );
      }
   }

   /**
    * The pieces are nulled here, so the box must not be laid out, shown or hidden after release.
    */
   public void release() {
      super.release();
      topLeft = null;
      topRight = null;
      bottomLeft = null;
      bottomRight = null;
      leftEdge = null;
      rightEdge = null;
      topEdge = null;
      bottomEdge = null;
      center = null;
      extra = null;
   }
}
