package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Lista de los componentes visibles de la interfaz.
 *
 * Repinta solo las areas marcadas como sucias (addDirtyRect()) y
 * entrega los eventos touch al componente que fue presionado.
 */
public final class UiManager {
   /** Primary component list. */
   public Vector widgets;

   /** Rectangles that must be redrawn in the next paint(). */
   public Vector dirtyRects;

   /** Pool of free rects. */
   public Vector freeRects;

   /** true if the last paint() had dirty rectangles. */
   public boolean dirty;

   public Component softLeftHandler;

   public Component fireHandler;

   /** Colision detectada con touch events. */
   public Component hitWidget;

   public Component softRightHandler;

   public Component leftHandler;

   public Component rightHandler;

   public Component upHandler;

   public Component downHandler;

   /** Screen bounds used to clip the dirty rectangles. */
   public int clipX;

   /** Screen bounds used to clip the dirty rectangles. */
   public int clipY;

   /** Screen bounds used to clip the dirty rectangles. */
   public int clipWidth;

   /** Screen bounds used to clip the dirty rectangles. */
   public int clipHeight;

   public UiManager() {
      // Vector order is the z-order: later elements are painted over earlier ones and get pointer
      // events first.
      widgets = new Vector( 50, 10 );
      dirtyRects = new Vector( 50 );
      freeRects = new Vector( 50, 10 );
   }

   /**
    * Sets the position and dimensions of the whole clip area.
    * This is used when adding new dirty rectangles.
    */
   public void setBounds( int x, int y, int w, int h ) {
      clipX = x;
      clipY = y;
      clipWidth = w;
      clipHeight = h;
   }

   /**
    * Appends a (screen-positioned) visible widget and
    * calls the onShow() method. If the widget is null or
    * exists, does nothing.
    */
   public void addWidget( Component widget ) {
      // If the widget is already in the list, onShow is not called a second time.
      if ( null == widget || widgets.contains( widget ) ) {
         return;
      } else {
         widgets.addElement( widget );
         widget.onShow();
         addDirtyRect( widget.x, widget.y, widget.width, widget.height );
      }
   }

   /**
    * Append widget at the end of the widget list. Does NOT check for duplicates.
    *
    * @see #addWidget(Component)
    * @param widget component to append
    */
   public void appendWidget( Component widget ) {
      // A duplicate here gets painted twice and receives onShow again.
      if ( null != widget ) {
         widgets.addElement( widget );
         widget.onShow();
         addDirtyRect( widget.x, widget.y, widget.width, widget.height );
      }
   }

   /**
    * Dettaches and cleans the widget from the screen. If the
    * widget does not exist (or is null) it does nothing.
    */
   public void removeWidget( Component widget ) {
      if ( null == widget || !widgets.contains( widget ) ) {
         return;
      }

      // The old area is marked dirty before removal so the spot is repainted without the widget.
      addDirtyRect( widget.x, widget.y, widget.width, widget.height );
      widgets.removeElement( widget );
      widget.onHide();
   }

   /**
    * Removes the widget without checking whether it is in the list.
    */
   public void forceRemoveWidget( Component widget ) {
      if ( widget != null ) {
         addDirtyRect( widget.x, widget.y, widget.width, widget.height );
         widgets.removeElement( widget );
         widget.onHide();
      }
   }

   /**
    * Put newComp just before oldComp.
    */
   public void insertWidget( Component oldComp, Component newComp ) {
      // If oldComp is not in the list, newComp is neither added nor shown.
      int i = widgets.indexOf( oldComp );
      if ( i != -1 ) {
         widgets.insertElementAt( newComp, i );
         newComp.onShow();
         this.addDirtyRect( newComp.x, newComp.y, newComp.width, newComp.height );
      }
   }

   /**
    * Brings the component to the top of the widget stack.
    */
   public void moveToTop( Component widget ) {
      if ( null != widget && widgets.contains( widget ) ) {
         // Removing and re-adding runs onHide and then onShow on the widget.
         removeWidget( widget );
         addWidget( widget );
      }
   }

   /**
    * Clears the scene graph of all components.
    */
   public void clear() {
      // Release children
      for ( int i = 0; i < widgets.size(); i++ ) {
         Component widget = (Component) widgets.elementAt( i );
         widget.release();
      }

      widgets.removeAllElements();

      dirtyRects.removeAllElements();
      freeRects.removeAllElements();

      softLeftHandler = null;
      fireHandler = null;
      softRightHandler = null;
      leftHandler = null;
      rightHandler = null;
      upHandler = null;
      downHandler = null;
      hitWidget = null;

      // After clearing, the whole clip area is marked dirty so the next paint redraws the full
      // screen.
      addDirtyRect( clipX, clipY, clipWidth, clipHeight );
   }

   //
   //    FRAME UPDATE
   //

   /**
    * Calls layout() on every component in the list.
    */
   public void tickAll() {
      for ( int i = 0; i < widgets.size(); i++ ) {
         Component widget = (Component) widgets.elementAt( i );
         widget.layout();
      }
   }

   public void flushAll() {
      for ( int i = 0; i < widgets.size(); i++ ) {
         widgets.elementAt( i );
      }
   }

   /**
    * Calls onTick() on every component in the list.
    */
   public void refreshAll() {
      for ( int i = 0; i < widgets.size(); i++ ) {
         Component widget = (Component) widgets.elementAt( i );
         widget.onTick();
      }
   }

   /**
    * Adds a new dirty rectangle to be processed in the paint() pass.
    * Empty rectangles and those outside the clip bounds are ignored.
    */
   public void addDirtyRect( int x, int y, int w, int h ) {
      // Zero-size or negative-size rectangles are dropped before taking a Rect from the pool.
      if ( w <= 0 || h <= 0 ) {
         return;
      }

      // If the rectangle doesn't appear on screen, just dont bother.
      if ( !Rect.rectsIntersect( x, y, w, h, clipX, clipY, clipWidth, clipHeight ) ) {
         return;
      }

      Rect r = allocRect();
      r.setBounds( x, y, w, h );
      r.clipTo( clipX, clipY, clipWidth, clipHeight );

      // Search for an intersecting rect. If found, just union this with
      // the existing one and forget about adding a new one.
      for ( int i = dirtyRects.size() - 1; i >= 0; i-- ) {
         Rect dirtyRect = (Rect) dirtyRects.elementAt( i );
         if ( dirtyRect.intersects( r ) ) {
            dirtyRect.union( r );
            freeRect( r );
            return;
         }
      }
      dirtyRects.addElement( r );
   }

   //
   // FRAME RENDERING
   //

   /**
    * Calls update() on every component in the list.
    */
   public void layoutAll() {
      for ( int i = 0; i < widgets.size(); i++ ) {
         Component widget = (Component) widgets.elementAt( i );
         widget.update();
      }
   }

   /**
    * Merges the overlapping dirty rectangles, then repaints, clipped to
    * each rectangle, every visible component that intersects it.
    */
   public void paint( Graphics g ) {
      boolean finished = false;
      // Each union restarts the scan, because the grown rect may now touch rects already checked.
      // The loop ends when one full pass makes no merge.
      while ( !finished ) {
         // If unioning happens at least once, that means we need to make
         // one more pass at checking for intersections. When finished becomes
         // true, we are done.
         finished = true;
         int drCount = dirtyRects.size();

         for ( int i = 0; i < drCount; i++ ) {
            Rect ri = (Rect) dirtyRects.elementAt( i );
            for ( int j = i + 1; j < drCount; j++ ) {
               // If there is an intersection, union the intersecting
               // dirty rect into this one.
               Rect rj = (Rect) dirtyRects.elementAt( j );
               if ( ri.intersects( rj ) ) {
                  ri.union( rj );
                  dirtyRects.removeElement( rj );
                  freeRect( rj );
                  finished = false;
                  break;
               }
            }
            if ( !finished ) {
               break;
            }
         }
      }

      int drCount = dirtyRects.size();
      // dirty records whether this frame repainted anything, before the list is emptied.
      dirty = (drCount != 0);

      for ( int i = 0; i < drCount; i++ ) {
         Rect dr = (Rect) dirtyRects.elementAt( i );

         // For each dirty rectangle, repaint all components
         // that intersect it.
         int compCount = widgets.size();
         for ( int j = 0; j < compCount; j++ ) {
            Component comp = (Component) widgets.elementAt( j );

            if ( !comp.visible ) {
               continue;
            }

            // use a common rect for the intersection result
            Component.tmpBounds.setBounds( dr.left, dr.top, dr.width, dr.height );

            comp.fillBounds( Component.tmpBounds );

            // only paint if the resulting area is not empty and intersects the dirty rect
            if ( Component.tmpBounds.width > 0 && Component.tmpBounds.height > 0 && dr.intersects( Component.tmpBounds ) ) {
               g.setClip( Component.tmpBounds.left, Component.tmpBounds.top, Component.tmpBounds.width, Component.tmpBounds.height );
               comp.paint( g );
            }
         }

         // Each painted rect goes back to the pool; the list is emptied after the loop.
         freeRect( dr );
      }
      dirtyRects.removeAllElements();
   }

   //
   //    MANAGING EVENTS
   //

   /**
    * Delivers a pointer pressed event to the top-most component.
    */
   public void pointerPressed( int x, int y ) {
      // The scan runs from top to bottom; the first component whose onPointerPress returns true
      // takes the press, and the ones below never see it.
      for ( int i = widgets.size() - 1; i >= 0; i-- ) {
         Component comp = (Component) widgets.elementAt( i );

         if ( null == comp.parent ) {
            if ( !comp.visible ) {
               continue;
            } else {
               if ( Rect.contains( comp.x, comp.y, comp.width, comp.height, x, y ) ) {
                  if ( comp.onPointerPress( x, y ) ) {
                     hitWidget = comp;
                     break;
                  }
               }
            }
         } else {
            if ( !comp.visible || !comp.parent.visible ) {
               continue;
            } else {
               // A child is hit only where the point lies inside both its parent and itself.
               if ( Rect.contains( comp.parent.x, comp.parent.y, comp.parent.width, comp.parent.height, x, y ) ) {
                  if ( Rect.contains( comp.x, comp.y, comp.width, comp.height, x, y ) ) {
                     // the component took the press so we break the loop, otherwise
                     // the loop goes on with the components below
                     if ( comp.onPointerPress( x, y ) ) {
                        hitWidget = comp;
                        break;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Entrega el evento pointerReleased al Component en el cual hubo
    * un evento previo de <code>pointerPressed()</code>, de otro modo
    * no hace nada.
    */
   public void pointerReleased( int x, int y ) {
      // hitWidget is cleared after each release, so drags after a release reach nobody until a new
      // press.
      if ( null != hitWidget ) {
         hitWidget.onPointerRelease( x, y );
      }

      hitWidget = null;
   }

   /**
    * pointerDragged: evento touch con deslizamiento del stylus.
    */
   public void pointerDragged( int x, int y ) {
      if ( null != hitWidget ) {
         hitWidget.onPointerDrag( x, y );
      }
   }

   //
   // RECT MEMORY POOL
   //

   /**
    * Returns a reference to the next free rect available, or
    * allocates a new one.
    */
   private Rect allocRect() {
      Rect r = null;
      if ( freeRects.isEmpty() ) {
         r = new Rect();
      } else {
         int i = freeRects.size() - 1;
         r = (Rect) freeRects.elementAt( i );
         freeRects.removeElementAt( i );
      }
      return r;
   }

   /**
    * Adds a used rect back to freeRects.
    */
   private void freeRect( Rect r ) {
      freeRects.addElement( r );
   }
}
