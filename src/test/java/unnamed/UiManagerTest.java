/*
 * Tests UiManager on a 240×320 area. It checks that dirty rectangles are clipped, merged and
 * dropped when empty, and that a pointer press is routed to a widget. Before each test the manager
 * and a new event queue are installed in Assets, which receives the messages the widgets post.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class UiManagerTest
{
   UiManager manager;

   @Before
   public void setUp()
   {
      manager = new UiManager();
      manager.setBounds(0, 0, 240, 320);
      // The pointer tests read the posted messages from Assets.eventQueue, so this manager and the
      // empty queue must be set before each test.
      Assets.screenManager = manager;
      Assets.eventQueue = new Vector();
   }

   @Test
   public void dirtyRectanglesAreClippedMergedAndEmptyOnesDropped()
   {
      // (-10,-10,30,30) is clipped to 0..20. The next rectangle covers 10..30, and the merged
      // result spans 0..30, which is 30×30. The rectangle at x = 300 lies past the width of 240,
      // and the zero-width one is empty, so both are dropped, leaving one rectangle.
      manager.addDirtyRect(-10, -10, 30, 30);
      manager.addDirtyRect(10, 10, 20, 20);
      manager.addDirtyRect(300, 0, 10, 10);
      manager.addDirtyRect(50, 50, 0, 10);
      assertEquals(1, manager.dirtyRects.size());
      Rect r = (Rect) manager.dirtyRects.elementAt(0);
      assertEquals(0, r.left);
      assertEquals(0, r.top);
      assertEquals(30, r.width);
      assertEquals(30, r.height);
   }

   @Test
   public void aPressGoesToTheTopmostWidgetThatTakesItAndItsReleasePostsOnRelease()
   {
      Component below = box(0, 0, 100, 100);
      below.onPress = new Message((short) 7);
      Component above = box(50, 50, 100, 100);
      manager.addWidget(below);
      manager.addWidget(above);
      // the widget on top takes no press, so it goes on to the one below
      manager.pointerPressed(60, 60);
      assertSame(below, manager.hitWidget);
      assertSame(below.onPress, Assets.eventQueue.elementAt(0));
      // Once the top widget has an onRelease message, it takes the press itself, and the release
      // posts that message.
      above.onRelease = new Message((short) 12);
      manager.pointerPressed(60, 60);
      assertSame(above, manager.hitWidget);
      manager.pointerReleased(60, 60);
      assertSame(above.onRelease, Assets.eventQueue.lastElement());
      // A release ends the press, so no widget stays hit afterwards.
      assertEquals(null, manager.hitWidget);
   }

   private static Component box(int x, int y, int w, int h)
   {
      Component c = new Component();
      c.x = x;
      c.y = y;
      c.width = w;
      c.height = h;
      return c;
   }
}
