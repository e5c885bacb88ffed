/*
 * Shows the currently selected more-games entry: its name, its image in a frame, left and right
 * scroll buttons and two soft keys over a background. Touch buttons reuse the shared press
 * messages from Assets. Key input handled here becomes bare messages: 39 and 40 for left and
 * right, 41 for fire or activate, and 32 for cancel. onShow makes this component the handler for
 * all seven inputs. layout centers the image and lifts it clear of the name label.
 */
package unnamed;

public final class PurchaseScreen extends Component
{
   public TextLabel itemLabel;
   public ImageSprite titleBar;
   public ImageSprite totalBar;
   public NinePatchBox buyList;
   public Button minusButton;
   public Button plusButton;
   public Button costPanel;
   public Button balancePanel;

   public PurchaseScreen()
   {
      // The entry is an Object[] holding the name at 1 and a Byte image id at 2.
      Object[] entry = (Object[])Assets.moreGamesEntries.elementAt(Assets.moreGamesIndex);
      String gameName = (String)entry[1];
      byte imgId = ((Byte)entry[2]).byteValue();

      titleBar = new ImageSprite(Assets.getSprite(Assets.backgroundTile), 0, 0, Assets.screenWidth, Assets.screenHeight);
      totalBar = new ImageSprite(Assets.getImage(imgId));
      buyList = new NinePatchBox();

      itemLabel = new TextLabel(gameName);
      itemLabel.initFrame();

      costPanel = new Button(Assets.getSprite(Assets.softKeys), 0);
      // The soft keys and scroll buttons reuse the shared Assets messages for key presses and
      // releases.
      costPanel.onPress = Assets.softLeftPress;

      balancePanel = new Button(Assets.getSprite(Assets.softKeys), 2);
      balancePanel.onPress = Assets.softRightPress;

      minusButton = new Button(Assets.getSprite(Assets.scrollButtons), 0);
      minusButton.setAnimState((byte) 1);
      minusButton.onPress = Assets.leftPress;
      minusButton.onRelease = Assets.leftRelease;

      plusButton = new Button(Assets.getSprite(Assets.scrollButtons), 0, 2);
      plusButton.setAnimState((byte) 2);
      plusButton.onPress = Assets.rightPress;
      plusButton.onRelease = Assets.rightRelease;
   }

   public final void onShow()
   {
      Assets.screenManager.addWidget(titleBar);
      Assets.screenManager.addWidget(buyList);
      Assets.screenManager.addWidget(totalBar);
      Assets.screenManager.addWidget(itemLabel);
      Assets.screenManager.addWidget(minusButton);
      Assets.screenManager.addWidget(plusButton);
      Assets.screenManager.addWidget(costPanel);
      Assets.screenManager.addWidget(balancePanel);

      Assets.screenManager.softLeftHandler = this;
      Assets.screenManager.upHandler = this;
      Assets.screenManager.downHandler = this;
      Assets.screenManager.leftHandler = this;
      Assets.screenManager.rightHandler = this;
      Assets.screenManager.fireHandler = this;
      Assets.screenManager.softRightHandler = this;
   }

   /**
    * Left and right only post messages, and their repeat forms call the same methods.
    */
   public final void onLeft()
   {
      Assets.postMessage(new Message((short) 39));
   }

   public final void onLeftRepeat()
   {
      onLeft();
   }

   public final void onRight()
   {
      Assets.postMessage(new Message((short) 40));
   }

   public final void onRightRepeat()
   {
      onRight();
   }

   public final void fire()
   {
      Assets.postMessage(new Message((short) 41));
   }

   /**
    * Activation behaves exactly like fire.
    */
   public final void activate()
   {
      fire();
   }

   public final void cancel()
   {
      Assets.postMessage(new Message((short) 32));
   }

   public final void layout()
   {
      titleBar.setWidth(Assets.screenWidth);
      titleBar.setHeight(Assets.screenHeight);

      // The label spans the screen minus two and a half soft-key widths: 240 minus 80 minus 20
      // gives 140 for 40-wide keys.
      int w = Assets.screenWidth - 2 * costPanel.width - costPanel.width / 2;
      itemLabel.setWidth(w);
      itemLabel.setPosition(Assets.centerX - itemLabel.width / 2,
         Assets.screenHeight - itemLabel.height - 2);

      totalBar.center();
      // h is the frame's bottom edge including the corner. With y 200, height 80, corner 6 and a
      // label top of 280, h is 286, so the image moves up by 8 and the frame ends at 278.
      int h = totalBar.y + totalBar.height + buyList.getCornerWidth();
      if (h > itemLabel.y)
         totalBar.translate(0, itemLabel.y - h - 2);

      buyList.setPosition(totalBar.x, totalBar.y);
      buyList.setWidth(totalBar.width);
      buyList.setHeight(totalBar.height);
      // The buttons sit just outside the frame's corner, vertically centered on the image.
      minusButton.setPosition(totalBar.x - minusButton.width - buyList.getCornerWidth(),
         totalBar.y + totalBar.height / 2 - minusButton.height / 2);
      plusButton.setPosition(totalBar.x + totalBar.width + buyList.getCornerWidth(), minusButton.y);

      // A button within 3 pixels of a screen edge is nudged 3 pixels inward.
      if (minusButton.x - 3 < 0)
         minusButton.translate(3, 0);
      if (plusButton.x + plusButton.width + 3 > Assets.screenWidth)
         plusButton.translate(-3, 0);

      costPanel.setPosition(0, Assets.screenHeight - costPanel.height);
      balancePanel.setPosition(Assets.screenWidth - balancePanel.width,
         Assets.screenHeight - balancePanel.height);
   }

   public final void release()
   {
      titleBar = null;
      buyList = null;
      costPanel = null;
      balancePanel = null;
      minusButton = null;
      plusButton = null;
      totalBar = null;
   }
}
