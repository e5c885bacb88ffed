package unnamed;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StartAgainTest
{
   @Test
   public void aSecondStartSkipsTheLanguageList() throws Exception
   {
      System.setProperty("user.home", java.nio.file.Files.createTempDirectory("phone").toString());
      Phone.start("file");
      Phone.toMainMenu();
      Phone.press(Phone.SOFT_RIGHT);
      Phone.await(HomeScreen.class);
      Phone.press(Phone.SOFT_LEFT);
      Thread.sleep(500);
      Phone.start("file");
      Phone.await(Screen.class);
      Phone.press(Phone.FIRE);
      Phone.press(Phone.FIRE);
      Phone.await(MainMenu.class);
      assertNull(Phone.find(OptionsScreen.class));
   }
}
