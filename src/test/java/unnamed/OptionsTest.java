/*
 * Opens the options from the main menu, turns music off and steps the volume down once. It then
 * backs out and reads record 1 of the configuration store field by field: a byte, the music flag
 * and the volume.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class OptionsTest
{
   @Test
   public void anOptionChangeIsAppliedAndSaved() throws Exception
   {
      Phone.start();
      MainMenu2 menu = Phone.toMainMenu();
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      Phone.await(LabeledItem.class);
      // music off
      Phone.press(Phone.FIRE);
      assertFalse(Assets.instance.musicOn);
      // the volume stepper steps down by 5
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      // A single step reaching 45 means the volume starts at 50 on a fresh start.
      assertEquals(45, Assets.instance.soundPlayer.volume);
      // back saves and returns to the main list
      Phone.press(Phone.SOFT_RIGHT);
      assertNotNull(Phone.find(Menu.class));
      RecordStore store = RecordStore.openRecordStore("at2conf", false);
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
      // The reads must follow the order in which the fields are stored: the byte 0 comes first,
      // then the flag, then the int.
      assertEquals(0, in.readByte());
      assertFalse(in.readBoolean());
      assertEquals(45, in.readInt());
   }
}
