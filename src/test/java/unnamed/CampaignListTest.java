/*
 * Checks, from a fresh start, that the campaign list offers nine levels with only the first
 * enabled, and that SOFT_RIGHT from that list returns to the main menu inside the same
 * LevelSelect.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CampaignListTest
{
   @Test
   public void onlyTheFirstCampaignIsOpenForANewPlayerAndBackReturnsOneLevel() throws Exception
   {
      Phone.start();
      Phone.toMainMenu();
      Phone.press(Phone.FIRE);
      LevelSelect select = (LevelSelect) Phone.await(LevelSelect.class);
      // DOWN then FIRE in the LevelSelect's first menu opens the level list.
      Phone.press(Phone.DOWN);
      Phone.press(Phone.FIRE);
      assertTrue(Assets.screenManager.widgets.contains(select.levelMenu));
      assertEquals(9, select.levelItems.length);
      assertFalse(select.levelItems[0].disabled);
      for (int i = 1; i < 9; i++)
      {
         assertTrue(select.levelItems[i].disabled);
      }
      Phone.press(Phone.SOFT_RIGHT);
      assertTrue(Assets.screenManager.widgets.contains(select.mainMenu));
   }
}
