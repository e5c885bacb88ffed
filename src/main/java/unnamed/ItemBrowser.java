/*
 * Pages through a fixed set of three workers, showing one at a time. For the selected item it
 * shows the name, price, upkeep, description, stock count and stock total, and paints its preview
 * into the game screen's shared back buffer. Left and right move index, and refreshDetails
 * rewrites every label. The two row buttons send 116 and 117 back to this menu. handleMessage
 * turns each of these into a 110 dialog request for GameScreen, with the selected item attached.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemBrowser extends Menu
{
   /**
    * index selects the shown entry and is kept in 0..items.length-1 by onLeft and onRight.
    */
   public MapObject[] items;
   public int index;
   public TextLabel nameLabel, priceLabel, stockLabel, descLabel, messageLabel;
   public LabelledSpriteRow prevButton, nextButton;
   
   public ItemBrowser()
   {
      setTitle(LocaleStrings.getText(136));
      
      items = new MapObject[3];
      items[0] = new Worker((byte)4);
      items[1] = new Worker((byte)5);
      items[2] = new Worker((byte)6);
      
      nameLabel = new TextLabel("");
      priceLabel = new TextLabel("");
      priceLabel.alignment = Graphics.LEFT | Graphics.TOP;
      stockLabel = new TextLabel("");
      stockLabel.alignment = Graphics.LEFT | Graphics.TOP;
      messageLabel = new TextLabel("");
      messageLabel.setColor(0xCF00);
      descLabel = new TextLabel("");
      
      prevButton = new LabelledSpriteRow(
         Assets.getSprite(Assets.plusMinusIcons), 0,
         Assets.getSprite(Assets.menuIconHighlight), LocaleStrings.getText(137), null);
      nextButton = new LabelledSpriteRow(
         Assets.getSprite(Assets.plusMinusIcons), 1,
         Assets.getSprite(Assets.menuIconHighlight), LocaleStrings.getText(138), null);
         
      // Each action is a 53 message pairing this browser with inner message 116 or 117, the two
      // types handleMessage below acts on.
      prevButton.action = new Message((short) 53, new Object[] {this, new Message((short) 116)});
      nextButton.action = new Message((short) 53, new Object[] {this, new Message((short) 117)});
      
      addChild(nameLabel);
      // The back buffer is a child here so the preview that refreshDetails paints into it appears
      // inside this menu.
      addChild(GameScreen.instance.backBuffer);
      addChild(messageLabel);
      addChild(priceLabel);
      addChild(stockLabel);
      addChild(prevButton);
      addChild(nextButton);
      addChild(descLabel);
      
      // Fills the labels for entry 0 before the first show.
      refreshDetails();
   }
   
   public final void onShow()
   {
      // Values are read again on every show, before the superclass shows the menu.
      refreshDetails();
      super.onShow();
   }

   public final void onLeft()
   {
      // Stops at the first entry, and layout is redone after the label texts change.
      if (index > 0)
      {
         index--;
         refreshDetails();
         layout();
      }
   }

   public final void onLeftRepeat()
   {
      onLeft();
   }

   public final void onRight()
   {
      // Stops at the last entry, index 2 with three items.
      if (index < items.length - 1)
      {
         index++;
         refreshDetails();
         layout();
      }
   }

   public final void onRightRepeat()
   {
      onRight();
   }

   public final void cancel()
   {
      // Closing is handed to GameScreen as inner message 115 rather than done here.
      Assets.postMessage(new Message((short) 53,
         new Object[] {GameScreen.instance, new Message((short) 115)}));
   }

   /**
    * Reads every displayed value from the selected item. It hides nextButton when the item has no
    * stock, then clears the back buffer and paints the item's overlay at the buffer's full size.
    */
   private void refreshDetails()
   {
      MapObject item = items[index];
      nameLabel.setText(item.getName());
      priceLabel.setText(LocaleStrings.getText(125)
                         + ": $" + String.valueOf(item.getPrice()));
      stockLabel.setText(LocaleStrings.getText(139)
                         + ": $" + String.valueOf(item.getUpkeep()));
      descLabel.setText("\n" + item.getDescription());
      // Every element is built as a Worker in the constructor, so this cast matches the array
      // contents.
      Worker wrk = (Worker)item;
      int count = wrk.getStockCount();
      // With zero in stock, the row that sends 117 is hidden.
      nextButton.setVisible(count > 0);
      // The total is count times getUpkeep, e.g. 3 in stock at 20 gives "$60".
      messageLabel.setText(LocaleStrings.getText(140) + ": " + String.valueOf(count)
                         + "\n" + LocaleStrings.getText(141) + ": $"
                         + String.valueOf(count * item.getUpkeep()));
      
      Graphics g = GameScreen.instance.backBuffer.getGraphics();
      // Clearing to black first keeps the previous item's preview from showing through.
      g.setColor(0x000000);
      g.fillRect(0, 0, GameScreen.instance.backBuffer.width,
                       GameScreen.instance.backBuffer.height);
      item.paintOverlay(g,
                        GameScreen.instance.backBuffer.width,
                        GameScreen.instance.backBuffer.height);
   }
   
   /**
    * Arrows are shown only where onLeft or onRight would move, so neither appears past an end.
    */
   public final void updateArrows()
   {
      super.updateArrows();
      leftArrow.setVisible(index > 0);
      rightArrow.setVisible(index < items.length - 1);
   }
   
   /**
    * Both cases store the selected item in msg.data and post a 110 request to GameScreen. The
    * request carries the title, the item, the filled text, a confirm array of this same msg plus
    * 114, and a cancel array of 114 alone. Reusing msg means the confirm path carries the item.
    */
   public final void handleMessage(Message msg)
   {
      String title, text;
      String desc;
      final String KEY = "_NAME_";
      switch (msg.type)
      {
         case 116:
         {
            MapObject item = items[index];
            msg.data = item;
            title = LocaleStrings.getText(137);
         
            desc = LocaleStrings.getText(142);
            // Fills the name first and then the price into the template, each replacing only the
            // first placeholder.
            desc = LocaleStrings.replaceFirst(desc, KEY, item.getName());
            text = LocaleStrings.replaceFirst(desc, "_VALUE_", String.valueOf(item.getPrice()));
            
            Object[] params = {title, item, text,
               new Message[] {msg, new Message((short) 114)},
               new Message[] {new Message((short) 114)}
            };
            Assets.postMessage(new Message((short) 53,
               new Object[] {GameScreen.instance, new Message((short) 110, params)}));
            break;
         }
         case 117:
         {
            MapObject item = items[index];
            msg.data = item;
            title = LocaleStrings.getText(138);
         
            desc = LocaleStrings.getText(143);
            // This text gets only the name, with no price.
            text = LocaleStrings.replaceFirst(desc, KEY, item.getName());
            
            Object[] params = {title, item, text,
               new Message[] {msg, new Message((short) 114)},
               new Message[] {new Message((short) 114)}
            };
            Assets.postMessage(new Message((short) 53,
               new Object[] {GameScreen.instance, new Message((short) 110, params)}));
            break;
         }
         default:
            super.handleMessage(msg);
      }
   }

   public final void release()
   {
      super.release();
      nameLabel = null;
      priceLabel = null;
      stockLabel = null;
      descLabel = null;
      messageLabel = null;
      items = null;
   }
}
