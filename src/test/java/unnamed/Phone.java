package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

/**
 * Test helper: starts the real MIDlet in MicroEmulator's Headless mode in this JVM and presses
 * keys through the game canvas's own keyPressed and keyReleased.
 */
public final class Phone
{
   /**
    * Negative key codes for the arrows, fire and the two soft keys, kept apart from Canvas's
    * positive KEY_NUM codes.
    */
   public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

   public static void start() throws Exception
   {
      start("memory");
   }

   /** rms "file" keeps the record stores under user.home, so a later start in this JVM sees them. */
   public static void start(String rms) throws Exception
   {
      start(rms, new String[0]);
   }

   /** extra: more MicroEmulator options, such as --propertiesjad with a descriptor file. */
   public static void start(String rms, String[] extra) throws Exception
   {
      // Cleared so the wait below sees the new MIDlet's screen manager and not the one from the
      // last start.
      Assets.screenManager = null;
      // A resizable 240x320 screen; the tap positions in the tests rely on Assets.centerX and
      // centerY for this size.
      String[] args = {"--usesystemclassloader", "--rms", rms, "--resizableDevice", "240", "320"};
      String[] all = new String[args.length + extra.length + 1];
      System.arraycopy(args, 0, all, 0, args.length);
      System.arraycopy(extra, 0, all, args.length, extra.length);
      // The MIDlet class goes last, after all the options.
      all[all.length - 1] = "de.dordalix.at2.AnimalTycoon2";
      Headless.main(all);
      // Waits up to 10 s (400 x 25 ms) and returns even if no manager appears, so the next call
      // fails instead.
      for (int i = 0; i < 400 && Assets.screenManager == null; i++)
      {
         Thread.sleep(25);
      }
   }

   /** Presses and releases a key, then lets the game loop handle it. */
   public static void press(int key) throws Exception
   {
      Assets.instance.keyPressed(key);
      Assets.instance.keyReleased(key);
      settle();
   }

   /** Touches the screen at one point and lifts the stylus there. */
   public static void tap(int x, int y) throws Exception
   {
      Assets.instance.pointerPressed(x, y);
      Assets.instance.pointerReleased(x, y);
      settle();
   }

   /** Waits until the game loop has drained its queue and drawn a frame. */
   public static void settle() throws Exception
   {
      // Waits at most 4 s for the queue to empty, then 120 ms more for the frame that handles the
      // last event.
      for (int i = 0; i < 400 && !Assets.eventQueue.isEmpty(); i++)
      {
         Thread.sleep(10);
      }
      Thread.sleep(120);
   }

   /** The first shown widget of the given class, waiting up to ten seconds for it. */
   public static Object await(Class type) throws Exception
   {
      // 400 tries 25 ms apart, which makes about ten seconds.
      for (int i = 0; i < 400; i++)
      {
         Object found = find(type);
         if (found != null)
         {
            // Settles before returning so the widget has been drawn once.
            settle();
            return found;
         }
         Thread.sleep(25);
      }
      throw new AssertionError(type.getName() + " not shown; shown: " + shown());
   }

   public static Object find(Class type)
   {
      synchronized (Assets.eventQueue)
      {
         Vector widgets = Assets.screenManager.widgets;
         for (int i = 0; i < widgets.size(); i++)
         {
            if (type.isInstance(widgets.elementAt(i)))
            {
               return widgets.elementAt(i);
            }
         }
      }
      return null;
   }

   public static String shown()
   {
      StringBuffer names = new StringBuffer();
      synchronized (Assets.eventQueue)
      {
         Vector widgets = Assets.screenManager.widgets;
         for (int i = 0; i < widgets.size(); i++)
         {
            names.append(widgets.elementAt(i).getClass().getName()).append(' ');
         }
      }
      return names.toString();
   }

   public static boolean hasStore(String name)
   {
      String[] names = RecordStore.listRecordStores();
      // listRecordStores returns null when there are no stores at all.
      for (int i = 0; names != null && i < names.length; i++)
      {
         if (names[i].equals(name))
         {
            return true;
         }
      }
      return false;
   }

   /** Splash cards, then the language list, the sound prompt (yes) and the intro, to the main menu. */
   public static MainMenu2 toMainMenu() throws Exception
   {
      await(Screen.class);
      press(FIRE);
      press(FIRE);
      // Waits up to 10 s for either the options screen or the title, because the options screen
      // does not always show.
      for (int i = 0; i < 400 && find(OptionsScreen.class) == null && find(MainMenu.class) == null; i++)
      {
         Thread.sleep(25);
      }
      if (find(OptionsScreen.class) != null)
      {
         press(FIRE);
      }
      await(MainMenu.class);
      return fromTitle();
   }

   /** From the title screen (play and quit) through the intro to the main menu. */
   public static MainMenu2 fromTitle() throws Exception
   {
      // SOFT_LEFT is play on the title screen.
      press(SOFT_LEFT);
      await(Screen.class);
      press(FIRE);
      return (MainMenu2) await(MainMenu2.class);
   }
}
