/*
 * Checks the more-games page across two starts that run in name order. The first writes an entries
 * text file into the directory the test classes load from, and a descriptor temp file passed with
 * --propertiesjad, then steps through the page and its links. The second starts with neither file
 * and expects no more-games row. Both files are deleted in the finally block, so a failed first
 * test still leaves the second start without them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// A distributor's descriptor turns the page on and its text file, found on the class path, names
// the entries; the test writes both, the second start goes without them.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MoreGamesTest
{
   /**
    * Writes the text as UTF-8, replacing any content the file already had.
    */
   static void write(File file, String text) throws Exception
   {
      FileOutputStream out = new FileOutputStream(file);
      out.write(text.getBytes("UTF-8"));
      out.close();
   }

   /**
    * Returns the label of the first LabelledSpriteRow in the main list; the loop has no bound, so
    * a list without such a row ends in ArrayIndexOutOfBoundsException.
    */
   static String firstRow(MainMenu2 menu)
   {
      for (int i = 0; ; i++)
      {
         if (menu.mainList.children.elementAt(i) instanceof LabelledSpriteRow)
         {
            return ((LabelledSpriteRow) menu.mainList.children.elementAt(i)).label.text;
         }
      }
   }

   @Test
   public void a_withTheDescriptorThePageStepsThroughItsEntriesAndShowsTheirLinks() throws Exception
   {
      // This directory is on the class path, which is where the game looks for the entries file.
      File classes = new File(MoreGamesTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
      File entries = new File(classes, "gmg_app_description.txt");
      write(entries, "MoreGames-App1: http://games.example/one\nTEXT_ID_MORE_GAMES_APP1_TEXT: First game\n"
         + "MoreGames-App2: http://games.example/two\nTEXT_ID_MORE_GAMES_APP2_TEXT: Second game\n");
      File jad = File.createTempFile("distributor", ".jad");
      write(jad, "MoreGames-Enabled: true\nMoreGames-Dinamic: false\n");
      try
      {
         // Passes the descriptor to MicroEmulator as its properties descriptor, with the record
         // stores kept in memory.
         Phone.start("memory", new String[] {"--propertiesjad", jad.getAbsolutePath()});
         MainMenu2 menu = Phone.toMainMenu();
         assertEquals(LocaleStrings.getText(2), firstRow(menu));
         Phone.press(Phone.FIRE);
         PurchaseScreen page = (PurchaseScreen) Phone.await(PurchaseScreen.class);
         assertEquals("First game", page.itemLabel.text);
         // RIGHT steps to the next entry and wraps from the second back to the first; LEFT wraps
         // the other way.
         Phone.press(Phone.RIGHT);
         page = (PurchaseScreen) Phone.await(PurchaseScreen.class);
         assertEquals("Second game", page.itemLabel.text);
         Phone.press(Phone.RIGHT);
         page = (PurchaseScreen) Phone.await(PurchaseScreen.class);
         assertEquals("First game", page.itemLabel.text);
         Phone.press(Phone.LEFT);
         page = (PurchaseScreen) Phone.await(PurchaseScreen.class);
         assertEquals("Second game", page.itemLabel.text);

         // FIRE on the second entry opens a screen titled with text 286, followed by that entry's
         // address without its scheme.
         Phone.press(Phone.FIRE);
         HomeScreen link = (HomeScreen) Phone.await(HomeScreen.class);
         assertEquals(LocaleStrings.getText(286) + " games.example/two", link.title.text);
         // Back steps out one level at a time: link, page, main menu, then the quit prompt, where
         // SOFT_LEFT confirms.
         Phone.press(Phone.SOFT_RIGHT);
         assertNotNull(Phone.await(PurchaseScreen.class));
         Phone.press(Phone.SOFT_RIGHT);
         Phone.await(MainMenu2.class);
         Phone.press(Phone.SOFT_RIGHT);
         Phone.await(HomeScreen.class);
         Phone.press(Phone.SOFT_LEFT);
         // Gives the stopping MIDlet time to finish before the files are removed and the next
         // start begins.
         Thread.sleep(500);
      }
      finally
      {
         entries.delete();
         jad.delete();
      }
   }

   @Test
   public void b_withoutItThereIsNoMoreGamesRow() throws Exception
   {
      Phone.start();
      MainMenu2 menu = Phone.toMainMenu();
      // Without the descriptor the flag stays false, and the first labelled row has a different
      // text.
      assertFalse(Assets.moreGamesEnabled);
      assertTrue(!LocaleStrings.getText(2).equals(firstRow(menu)));
   }
}
