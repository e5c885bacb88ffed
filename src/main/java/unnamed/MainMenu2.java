/*
 * Builds the title screen's whole menu tree once, then swaps which menu is on screen in response
 * to messages. Rows carry either plain messages or 53 wrappers pairing this component with an
 * inner message. handleMessage acts on those inner types by removing menus from
 * Assets.screenManager and adding the chosen one at its end; the help and volume cases return
 * earlier. savedGames holds {FlagSet, MissionState} arrays, drives the load and delete menus, and
 * is updated when a save record is deleted. layout places the header, footer and soft keys and
 * clips each menu to one rectangle chosen by orientation.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

public final class MainMenu2 extends Component
{
   public Menu mainList;
   public Menu savedGamesMenu;
   public Menu soundMenu;
   public Menu levelMenu;
   public Menu detailMenu;
   public Menu infoMenu;
   public Button soundButton;
   public Button vibeButton;
   public ListMenu helpPanel;
   public Menu textMenu;
   public Stepper volumeStepper;
   public ImageSprite background = new ImageSprite(Assets.getSprite(Assets.backgroundTile), 0, 0, Assets.screenWidth, Assets.screenHeight);
   public ImageSprite header = new ImageSprite(Assets.getSprite(Assets.titleFont));
   public ImageSprite footer = new ImageSprite(Assets.getSprite(Assets.menuGorilla));
   public LabelledSpriteRow loadRow;
   public LabelledSpriteRow firstRow;
   public LabelledSpriteRow secondRow;
   public Vector savedGames;
   
   public MainMenu2()
   {
      // Footer animation order: frame 0 is held for six steps at the start, and later runs last
      // three steps each.
      final int[] seq = {
         0, 0, 0, 0, 0, 0,
         1, 1, 1,
         2, 2, 2,
         3, 3, 3,
         2, 2, 2,
         3, 3, 3,
         2, 2, 2,
         1, 1, 1,
         0, 0, 0,
         1, 1, 1,
         0, 0, 0,
         1, 1, 1
      };
		footer.setFrameSequence(seq);
		footer.animating = true;
      
      Sprite items = Assets.getSprite(Assets.menuIcons);
      Sprite highlight = Assets.getSprite(Assets.menuIconHighlight);
      
      // Each element is an Object[] with the FlagSet at 0 and the MissionState at 1, as read by
      // the loop below and by case 56.
      savedGames = Assets.listSavedUsers();
      
      //----------- MAIN MENU
      //---
      mainList = new Menu();
      mainList.setTitle(LocaleStrings.getText(21));
      
      // This row exists only when the feature is enabled and has at least one entry, and it posts
      // 38 unwrapped.
      if (Assets.moreGamesEnabled && Assets.moreGamesEntries.size() != 0)
         mainList.addChild(new LabelledSpriteRow(items, 7, highlight,
            LocaleStrings.getText(2),
            new Message((short) 38), 20));
      
      // New game posts 46 with "default" directly, not through this component.
      mainList.addChild(new LabelledSpriteRow(items, 8, highlight,
         LocaleStrings.getText(4),
         new Message((short) 46, "default"), 20));
      
      // The load row is kept in a field so case 56 can remove it once the last save is deleted.
      if (savedGames.size() != 0)
      {
         loadRow = new LabelledSpriteRow(items, 10, highlight,
            LocaleStrings.getText(3),
            new Message((short) 53,
               new Object[] {this, new Message((short) 52)}), 20);
         mainList.addChild(loadRow);
      }
      
      mainList.addChild(new LabelledSpriteRow(items, 9, highlight,
         LocaleStrings.getText(5),
         new Message((short) 53,
            new Object[] {this, new Message((short) 42)}), 20));
      
      mainList.addChild(new LabelledSpriteRow(items, 5, highlight,
         LocaleStrings.getText(6),
         new Message((short) 53,
            new Object[] {this, new Message((short) 47)}), 20));
      
      // The help text joins four localized strings, and its action returns to the main list
      // through 32.
      helpPanel = new ListMenu(
         LocaleStrings.getText(27) + "\n" + LocaleStrings.getText(28)
         + "\n\n" +
         LocaleStrings.getText(25) + "\n" + LocaleStrings.getText(26),
         LocaleStrings.getText(6), new NinePatchBox(), 1);
      helpPanel.action = new Message((short) 53,
         new Object[] {this, new Message((short) 32)});
      
      mainList.addChild(new LabelledSpriteRow(items, 4, highlight,
         LocaleStrings.getText(7),
         new Message((short) 53,
            new Object[] {this, new Message((short) 45)}), 20));
      
      textMenu = new Menu();
      textMenu.setTitle(LocaleStrings.getText(7));
      textMenu.addChild(new TextLabel(LocaleStrings.getText(20)));
      // Both the action and the command of the text page return to the main list.
      textMenu.action = new Message((short) 53,
         new Object[] {this, new Message((short) 32)});
      textMenu.command = new Message((short) 53,
         new Object[] {this, new Message((short) 32)});
      
      mainList.addChild(new LabelledSpriteRow(items, 2, highlight,
         LocaleStrings.getText(8),
         new Message((short) 33), 20));
      
      // The menu's command posts the same 33 as the last row.
      mainList.command = new Message((short) 33);
      
      //----------- SAVED GAMES MENU
      //---
      if (savedGames.size() != 0)
      {
         savedGamesMenu = new Menu();
         savedGamesMenu.setTitle(LocaleStrings.getText(3));
         
         // One row per save, each wrapping 59 with that save's own token array, so the detail menu
         // knows which save was picked.
         for (int i = 0; i < savedGames.size(); i++)
         {
            Object[] tokens = (Object[])savedGames.elementAt(i);
            MissionState ms = (MissionState)tokens[1];
            savedGamesMenu.addChild(new LabelledSpriteRow(items, 0, highlight,
               ms.getKindName(),
               new Message((short) 53,
                  new Object[] {this, new Message((short) 59, tokens)}),
               20));
         }
         
         savedGamesMenu.command = new Message((short) 53,
            new Object[] {this, new Message((short) 32)});
      }
      
      //----------- SOUND OPTIONS MENU
      //---
      soundMenu = new Menu();
      soundMenu.setTitle(LocaleStrings.getText(5));
      soundMenu.addChild(new LabeledItem(items, 2, 1, highlight, LocaleStrings.getText(9),
            new Message((short) 36, new Boolean(false)),
            new Message((short) 36, new Boolean(true)),
            Assets.instance.musicOn, 20));
      // The stepper starts at the player's current volume, and stepSize 5 moves it in steps of 5
      // within 0..100.
      volumeStepper = new Stepper(Assets.getSprite(Assets.plusMinusIcons), 1, 0,
         Assets.getSprite(Assets.menuIconHighlight), 0, 100, Assets.instance.soundPlayer.volume,
         LocaleStrings.getText(10), null);
      volumeStepper.action = new Message((short) 53,
         new Object[] {this, new Message((short) 50)});
      volumeStepper.stepSize = 5;
      soundMenu.addChild(volumeStepper);
      soundMenu.addChild(new LabelledSpriteRow(items, 6, highlight,
         LocaleStrings.getText(11),
         new Message((short) 53,
            new Object[] {this, new Message((short) 44)}), 20));
      // The command carries two messages: 51 first, then a wrapped 32 that returns this component
      // to the main list.
      soundMenu.command = new Message((short) 29,
            new Message[] {
               new Message((short) 51),
               new Message((short) 53,
                  new Object[] {this, new Message((short) 32)})
         });
      
      //----------- SOUND DETAIL MENU
      //---
      levelMenu = new Menu();
      levelMenu.setTitle(LocaleStrings.getText(11));
      // Each level row pairs 31 with its own byte (0, 2, 4, 5 or 6) and an unwrapped 32.
      levelMenu.addChild(new LabelledSpriteRow(items, 0, highlight,
            LocaleStrings.getText(12),
            new Message((short) 29,
               new Message[] {
                  new Message((short) 31, new Byte((byte) 0)),
                  new Message((short) 32)
               }), 20));
      levelMenu.addChild(new LabelledSpriteRow(items, 0, highlight,
            LocaleStrings.getText(14),
            new Message((short) 29,
               new Message[] {
                  new Message((short) 31, new Byte((byte) 2)),
                  new Message((short) 32)
               }), 20));
      levelMenu.addChild(new LabelledSpriteRow(items, 0, highlight,
            LocaleStrings.getText(16),
            new Message((short) 29,
               new Message[] {
                  new Message((short) 31, new Byte((byte) 4)),
                  new Message((short) 32)
               }), 20));
      levelMenu.addChild(new LabelledSpriteRow(items, 0, highlight,
            LocaleStrings.getText(17),
            new Message((short) 29,
               new Message[] {
                  new Message((short) 31, new Byte((byte) 5)),
                  new Message((short) 32)
               }), 20));
      levelMenu.addChild(new LabelledSpriteRow(items, 0, highlight,
            LocaleStrings.getText(18),
            new Message((short) 29,
               new Message[] {
                  new Message((short) 31, new Byte((byte) 6)),
                  new Message((short) 32)
               }), 20));
      // Backing out wraps 42, which removes levelMenu and shows soundMenu again.
      levelMenu.command = new Message((short) 53,
         new Object[] {this, new Message((short) 42)});
      
      //----------- LOADED GAME MENU
      //---
      detailMenu = new Menu();
      // The title and both row actions are set per save in case 59; the actions are null until
      // then.
      detailMenu.setTitle("");
      firstRow = new LabelledSpriteRow(items, 0, highlight,
         LocaleStrings.getText(148), null, 20);
      secondRow = new LabelledSpriteRow(items, 2, highlight,
         LocaleStrings.getText(149), null, 20);
      detailMenu.addChild(firstRow);
      detailMenu.addChild(secondRow);
      detailMenu.command = new Message((short) 53,
         new Object[] {this, new Message((short) 52)});
      
      //----------- DELETE GAME MENU
      //---
      infoMenu = new Menu();
      // Delete confirmation page, whose action and command are set by case 54.
      infoMenu.setTitle(LocaleStrings.getText(150));
      infoMenu.addChild(new TextLabel(LocaleStrings.getText(151)));
      soundButton = new Button(Assets.getSprite(Assets.softKeys), 0);
      vibeButton = new Button(Assets.getSprite(Assets.softKeys), 2);
      soundButton.onPress = new Message((short) 7);
      vibeButton.onPress = new Message((short) 8);
   }
   
   /**
    * Only the main list is shown at first; every other menu is added by handleMessage.
    */
   public final void onShow()
   {
      Assets.screenManager.addWidget(background);
      Assets.screenManager.addWidget(header);
      Assets.screenManager.addWidget(footer);
      Assets.screenManager.addWidget(mainList);
      
      Assets.screenManager.addWidget(soundButton);
      Assets.screenManager.addWidget(vibeButton);
   }
   
   public final void handleMessage(Message msg)
   {
      // Each case that breaks sets show, which is added at the end.
      Menu show;
      switch (msg.type)
      {
         case 47:
         {
            // Returns early because helpPanel needs layout after being added.
            Assets.screenManager.removeWidget(mainList);
            Assets.screenManager.addWidget(helpPanel);
            helpPanel.layout();
            return;
         }
         case 42:
         {
            // 42 arrives from the main list and from levelMenu's command, so both are removed.
            Assets.screenManager.removeWidget(mainList);
            Assets.screenManager.removeWidget(levelMenu);
            show = soundMenu;
            break;
         }
         case 44:
         {
            Assets.screenManager.removeWidget(soundMenu);
            show = levelMenu;
            break;
         }
         case 50:
         {
            // Passes the stepper's current value on as a new, unwrapped 50.
            Object data = new Integer(volumeStepper.value);
            Assets.postMessage(new Message((short) 50, data));
            return;
         }
         case 52:
         {
            // 52 comes from the load row and from detailMenu's command, so both are removed.
            Assets.screenManager.removeWidget(mainList);
            Assets.screenManager.removeWidget(detailMenu);
            show = savedGamesMenu;
            break;
         }
         case 59:
         {
            // 59 comes from a save row or from infoMenu's command. It points the first row at 48
            // with the save's tokens and the second at the delete page.
            Assets.screenManager.removeWidget(savedGamesMenu);
            Assets.screenManager.removeWidget(infoMenu);
            Object[] tokens = (Object[])msg.data;
            MissionState state = (MissionState)tokens[1];
            detailMenu.setTitle(state.getKindName());
            firstRow.action = new Message((short) 48, tokens);
            secondRow.action = new Message((short) 53,
               new Object[] {this, new Message((short) 54, tokens)});
            show = detailMenu;
            break;
         }
         case 54:
         {
            Assets.screenManager.removeWidget(detailMenu);
            // Confirming deletes through 56, and backing out returns to this save's detail menu
            // through 59.
            infoMenu.action = new Message((short) 53,
               new Object[] {this, new Message((short) 56, msg.data)});
            infoMenu.command = new Message((short) 53,
               new Object[] {this, new Message((short) 59, msg.data)});
            show = infoMenu;
            break;
         }
         case 56:
         {
            Object[] tokens = (Object[])msg.data;
            FlagSet session = (FlagSet)tokens[0];
            MissionState store = (MissionState)tokens[1];
            // This name matches the record that LoadScreen opens for the same save.
            String name = "s_" + String.valueOf(session.id) + "_" + String.valueOf(store.kind);
            Assets.deleteRecord(name);

            // Object[] uses identity equality, so the same array instance stored in savedGames is
            // what gets removed.
            savedGames.removeElement(tokens);
            if (savedGames.isEmpty())
            {
               // With no saves left, the load row goes away, but savedGamesMenu keeps its stale
               // rows and stays non-null.
               mainList.removeChild(loadRow);
               Assets.screenManager.removeWidget(infoMenu);
               show = mainList;
            }
            else
            {
               // Rows are rebuilt from the remaining saves, so each row's token array stays
               // matched.
               savedGamesMenu.removeAllChildren();
               Sprite items = Assets.getSprite(Assets.menuIcons);
               Sprite highlight = Assets.getSprite(Assets.menuIconHighlight);
               for (int i = 0; i < savedGames.size(); i++)
               {
                  tokens = (Object[])savedGames.elementAt(i);
                  MissionState ms = (MissionState)tokens[1];
                  savedGamesMenu.addChild(new LabelledSpriteRow(items, 0, highlight,
                     ms.getKindName(),
                     new Message((short) 53,
                        new Object[] {this, new Message((short) 59, tokens)}),
                     20));
               }
               Assets.screenManager.removeWidget(infoMenu);
               show = savedGamesMenu;
            }
            break;
         }
         case 32:
         {
            // 32 removes every menu that can route back here before showing the main list.
            Assets.screenManager.removeWidget(savedGamesMenu);
            Assets.screenManager.removeWidget(helpPanel);
            Assets.screenManager.removeWidget(textMenu);
            Assets.screenManager.removeWidget(soundMenu);
            show = mainList;
            break;
         }
         case 45:
         {
            Assets.screenManager.removeWidget(mainList);
            show = textMenu;
            break;
         }
         default:
            return;
      }
      Assets.screenManager.addWidget(show);
   }
   
   public final void layout()
   {
      final int full = Assets.screenWidth;
      
      background.setWidth(full);
		background.setHeight(Assets.screenHeight);
      
      soundButton.setPosition(0, Assets.screenHeight - soundButton.height);
      vibeButton.setPosition(Assets.screenWidth - vibeButton.width,
         Assets.screenHeight - vibeButton.height);
      
      int rx;
      int ry;
      int rw;
      int rh;

      //----------- HEADER LAYOUT
      //---
      if (Assets.orientation == 0)
      {
         header.setPosition(0, 0);
         // Centers the footer in the space right of the header and vertically on the header's
         // middle.
         footer.setPosition(
            header.width + (Assets.screenWidth - header.width) / 2 - footer.width / 2,
            header.height / 2 - footer.height / 2);
         rx = 0;
         ry = 0;
         rw = header.height;
         rh = Assets.screenHeight - soundButton.height;
         
         // Every menu gets the same clip, and savedGamesMenu is skipped only when no saves existed
         // at construction.
         mainList.setClip(-1, -1, rw, rh);
         if (savedGamesMenu != null)
            savedGamesMenu.setClip(-1, -1, rw, rh);
         soundMenu.setClip(-1, -1, rw, rh);
         levelMenu.setClip(-1, -1, rw, rh);
         detailMenu.setClip(-1, -1, rw, rh);
         infoMenu.setClip(-1, -1, rw, rh);
      }
      else
      {
         header.setPosition(Assets.screenWidth - header.width, 0);
         // Centers the footer under the header in the gap above the soft keys. With a height of
         // 320, a header 80 high, soft keys 20 high and a footer 40 high, the footer's y is 80 +
         // 110 - 20 = 170.
         footer.setPosition(
            header.x + header.width / 2 - footer.width / 2,
            header.height + (Assets.screenHeight - header.height - vibeButton.height) / 2 - footer.height / 2);
         rx = soundButton.width / 2;
         ry = header.x;
         rw = soundButton.height;
         rh = Assets.screenHeight - soundButton.height;
         
         mainList.setClip(rx, ry, rw, rh);
         if (savedGamesMenu != null)
            savedGamesMenu.setClip(rx, ry, rw, rh);
         soundMenu.setClip(rx, ry, rw, rh);
         levelMenu.setClip(rx, ry, rw, rh);
         detailMenu.setClip(rx, ry, rw, rh);
         infoMenu.setClip(rx, ry, rw, rh);
      }
   }
   
   public final void release()
   {
      background = null;
      header = null;
      mainList = null;
      savedGamesMenu = null;
      soundMenu = null;
      levelMenu = null;
      detailMenu = null;
      infoMenu = null;
      soundButton = null;
      vibeButton = null;
      helpPanel = null;
      textMenu = null;
      volumeStepper = null;
      loadRow = null;
      firstRow = null;
      secondRow = null;
      savedGames = null;
   }
}
