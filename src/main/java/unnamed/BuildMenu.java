/*
 * Shows a row of seven icon buttons, each with a caption, and keeps one highlighted by a selector
 * sprite while only the selected caption is visible. A touch press sends a type 23 message back to
 * this menu. handleMessage then either selects that button or, if it is already selected, fires
 * it. A fired button's action is a message wrapped for GameScreen.instance. onShow adds the
 * widgets, lays them out and claims every screen manager key handler, and onHide removes the
 * widgets again.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class BuildMenu extends Component
{
	public ImageSprite selector;
	public Button[] buttons;
	public TextLabel[] labels;
	public int selected;

	public BuildMenu()
	{
		x = 0;
		y = 0;
		width = Assets.screenWidth;
		height = Assets.screenHeight;

		Sprite icons = Assets.getSprite(Assets.actionMenuIcons);

		// The seven entries are built in display order, but the second Button argument is an icon
		// index that runs 0, 3, 4, 5, 6, 1, 7, so display order and icon order differ.
		buttons = new Button[7];
		labels = new TextLabel[buttons.length];

		buttons[0] = new Button(icons, 0);
		labels[0] = new TextLabel(LocaleStrings.getText(111));
		// Each action is a type 53 message whose data pairs GameScreen.instance with an inner
		// message; only the inner type differs between entries.
		buttons[0].action = new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 101) });

		buttons[1] = new Button(icons, 3);
		labels[1] = new TextLabel(LocaleStrings.getText(112));
		buttons[1].action = new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 105) });

		buttons[2] = new Button(icons, 4);
		labels[2] = new TextLabel(LocaleStrings.getText(113));
		buttons[2].action = new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 126) });

		buttons[3] = new Button(icons, 5);
		labels[3] = new TextLabel(LocaleStrings.getText(114));
		buttons[3].action = new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 107) });

		buttons[4] = new Button(icons, 6);
		labels[4] = new TextLabel(LocaleStrings.getText(115));
		buttons[4].action = new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 114) });

		buttons[5] = new Button(icons, 1);
		labels[5] = new TextLabel(LocaleStrings.getText(116));
		buttons[5].action = new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 104) });

		buttons[6] = new Button(icons, 7);
		labels[6] = new TextLabel(LocaleStrings.getText(118));
		buttons[6].action = new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 113) });

		for (int i = 0; i < buttons.length; i++)
		{
			// Touch presses come back to this menu as a type 23 message carrying the button, so
			// handleMessage can choose between selecting and firing.
			buttons[i].onPress = new Message((short) 53, new Object[] { this, new Message((short) 23, buttons[i]) });

			labels[i].initFrame();
		}

		selector = new ImageSprite(Assets.getSprite(Assets.actionMenuIconHighlight));
	}

	public final void onShow()
	{
		for (int i = 0; i < buttons.length; i++)
		{
			Assets.screenManager.addWidget(buttons[i]);
			Assets.screenManager.addWidget(labels[i]);
			// Every label starts hidden; the select call below then shows only the current one.
			labels[i].setVisible(false);
		}

		Assets.screenManager.addWidget(selector);

		// layout must run before select, because select aligns the selector to the button's
		// position.
		layout();

		// Selecting the stored index again restores the highlight and caption from the last time
		// the menu was shown.
		select(selected);

		// Claiming all seven handlers routes every key to this menu; up and down do nothing here.
		Assets.screenManager.softLeftHandler = this;
		Assets.screenManager.upHandler = this;
		Assets.screenManager.downHandler = this;
		Assets.screenManager.leftHandler = this;
		Assets.screenManager.rightHandler = this;
		Assets.screenManager.fireHandler = this;
		Assets.screenManager.softRightHandler = this;
	}

	public final void onHide()
	{
		Assets.screenManager.removeWidget(selector);

		for (int i = 0; i < buttons.length; i++)
		{
			Assets.screenManager.removeWidget(buttons[i]);
			Assets.screenManager.removeWidget(labels[i]);
		}
	}

	public final void onUp()
	{
		// nothing to do here
	}

	public final void onLeft()
	{
		// Wraps around: left from index 0 goes to 6, the last button.
		select((selected > 0) ? (selected - 1) : (buttons.length - 1));
	}

	public final void onRight()
	{
		// Wraps around: right from index 6 goes back to 0.
		select((selected < (buttons.length - 1)) ? (selected + 1) : 0);
	}

	public final void onDown()
	{
		// nothing to do here
	}

	public final void fire()
	{
		buttons[selected].fire();
	}

	public final void activate()
	{
		fire();
	}

	public final void cancel()
	{
		// Back posts a wrapped type 100 message to GameScreen.instance instead of acting locally.
		Assets.postMessage(new Message((short) 53, new Object[] { GameScreen.instance, new Message((short) 100) }));
	}

	public final boolean onPointerPress(int px, int py)
	{
		return false;
	}

	public final void layout()
	{
		// All buttons are taken to share the first button's size, and o is the horizontal step
		// between them.
		int o = buttons[0].width;

		width = buttons.length * o;
		height = buttons[0].height;
		// Example: buttons 24 wide give a width of 168, and with centerX 120, x is 36; the row's
		// top sits two button heights above the vertical centre.
		x = Assets.centerX - (width / 2);
		y = Assets.centerY - (height * 2);

		int baseX = x;
		// Labels wrap to the screen width minus twice the soft key button width, then centre near the
		// bottom with a 2-pixel margin.
		int labelX = Assets.screenWidth - (GameScreen.instance.softLeftButton.width * 2);

		for (int i = 0; i < buttons.length; i++)
		{
			buttons[i].setPosition(baseX, y);
			labels[i].setWidth(labelX);
			// Every label gets the same centred spot, so only visibility decides which caption
			// shows.
			labels[i].setPosition(Assets.centerX - (labels[i].width / 2), Assets.screenHeight - labels[i].height - 2);

			baseX += o;
		}

		selector.alignTo(buttons[selected]);
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.type)
		{
			case 23: // a button was pressed
				Component input = (Component)msg.data;

				for (int i = 0; i < buttons.length; i++)
				{
					if (input == buttons[i])
					{
						// A first press on a button only selects it; a second press on the already
						// selected button fires it.
						if (selected == i)
							input.fire();
						else
							select(i);

						break;
					}
				}

				break;
		}
	}

	private void select(int value)
	{
		// The old label must be hidden before selected changes, or it would stay visible beside
		// the new one.
		labels[selected].setVisible(false);
		selected = value;
		labels[selected].setVisible(true);

		selector.alignTo(buttons[selected]);
	}

	public final void release()
	{
		super.release();

		this.selector = null;
		this.buttons = null;
		this.labels = null;
	}
}
