/*
 * Row of three icon tabs centred on the screen, with a highlight sprite over the selected one and
 * only that tab's label shown near the bottom edge. Pointer presses and key presses both go
 * through selection: a press posts a type-23 request that handleMessage turns into selecting the
 * tab, or firing it if already selected. Left and right keys wrap around the tabs. fire runs the
 * selected button's fire, and cancel posts its own back message. Both the constructor and layout
 * use GameScreen.instance, so it must exist first.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

// Row of three icon buttons; only the label of the selected button is shown.
public final class MenuPanel extends Component
{
    public ImageSprite header;

    /**
     * Parallel arrays: label i belongs to button i, and selectedIndex indexes both.
     */
    public Button[] tabButtons;
    public TextLabel[] tabLabels;
    public int selectedIndex;

    public MenuPanel()
    {
        x = 0;
        y = 0;

        width = Assets.screenWidth;
        height = Assets.screenHeight;

        Sprite iconSprite = Assets.getSprite(Assets.actionMenuIcons);

        this.tabButtons = new Button[3];
        this.tabLabels = new TextLabel[3];
        tabButtons[0] = new Button(iconSprite, 2);
        tabLabels[0] = new TextLabel(LocaleStrings.getText(119));
        // Each action is a type-53 message whose data pairs GameScreen.instance, read when the
        // panel is built, with an inner message. The inner messages of the second and third tabs
        // are type 110 carrying texts and message arrays.
        tabButtons[0].action = new Message((short) 53,
                new Object[]{
                    GameScreen.instance,
                    new Message((short) 119)
                });

        tabButtons[1] = new Button(iconSprite, 8);
        tabLabels[1] = new TextLabel(LocaleStrings.getText(120));
        tabButtons[1].action = new Message((short) 53,
                new Object[]{
                    GameScreen.instance,
                    new Message((short) 110,
                        new Object[]{
                            LocaleStrings.getText(120),
                            null,
                            LocaleStrings.getText(121),
                            new Message[]{
                                new Message((short) 122),
                            },
                            new Message[]{
                                new Message((short) 125)
                            }
                        })
                });

        tabButtons[2] = new Button(iconSprite, 9);
        tabLabels[2] = new TextLabel(LocaleStrings.getText(24));
        tabButtons[2].action = new Message((short) 53,
                new Object[]{
                    GameScreen.instance,
                    new Message((short) 110,
                        new Object[]{
                            LocaleStrings.getText(122),
                            null,
                            LocaleStrings.getText(123),
                            new Message[]{
                                new Message((short) 123),
                            },
                            new Message[]{
                                new Message((short) 32)
                            }
                        })
                });

        for (int i = 0; i < tabButtons.length; i++)
        {
            // A press does not act directly. It posts a type-53 message pairing this panel with a
            // type-23 message holding the button, which handleMessage then turns into select or
            // fire.
            tabButtons[i].onPress = new Message((short) 53,
                    new Object[]{
                        this,
                        new Message((short) 23, tabButtons[i]),
                    });

            tabLabels[i].initFrame();
        }

        header = new ImageSprite(Assets.getSprite(Assets.actionMenuIconHighlight));
    }

    /**
     * {@inheritDoc}
     */
    public final void onShow()
    {
        for (int i = 0; i < tabButtons.length; i ++)
        {
            Assets.screenManager.addWidget(tabButtons[i]);
            Assets.screenManager.addWidget(tabLabels[i]);

            // All labels start hidden. selectTab below shows only the label for selectedIndex,
            // which keeps its value from the last time the panel was shown.
            tabLabels[i].setVisible(false);
        }

        Assets.screenManager.addWidget(header);

        layout();

        selectTab(selectedIndex);

        // All seven key handlers point at this panel while it is shown.
        Assets.screenManager.softLeftHandler =
                Assets.screenManager.upHandler =
                Assets.screenManager.downHandler =
                Assets.screenManager.leftHandler =
                Assets.screenManager.rightHandler =
                Assets.screenManager.fireHandler =
                Assets.screenManager.softRightHandler =
                this;
    }

    /**
     * {@inheritDoc}
     */
    public final void onHide()
    {
        Assets.screenManager.removeWidget(header);

        for (int i = 0; i < tabButtons.length; i ++)
        {
            Assets.screenManager.removeWidget(tabButtons[i]);
            Assets.screenManager.removeWidget(tabLabels[i]);
        }
    }

    /**
     * The old label is hidden before selectedIndex changes, so selecting the current index leaves
     * its label visible. The highlight is then centred on the chosen button.
     */
    private void selectTab(int index)
    {
        tabLabels[selectedIndex].setVisible(false);
        selectedIndex = index;
        tabLabels[selectedIndex].setVisible(true);

        header.alignTo(tabButtons[selectedIndex]);
    }

    /**
     * {@inheritDoc}
     */
    public final void onLeft()
    {
        // Wraps around: left from 0 goes to 2, and right from 2 goes to 0.
        selectTab(selectedIndex > 0 ? selectedIndex - 1 : tabButtons.length - 1);
    }

    /**
     * {@inheritDoc}
     */
    public final void onRight()
    {
        selectTab(selectedIndex < tabButtons.length - 1 ? selectedIndex + 1 : 0);
    }

    /**
     * {@inheritDoc}
     */
    public final void onUp()
    {
    }

    /**
     * {@inheritDoc}
     */
    public final void onDown()
    {
    }

    /**
     * {@inheritDoc}
     */
    public final void fire()
    {
        tabButtons[selectedIndex].fire();
    }

    /**
     * {@inheritDoc}
     */
    public final void activate()
    {
        fire();
    }

    /**
     * {@inheritDoc}
     */
    public final void cancel()
    {
        // Backing out posts a type-53 message pairing GameScreen.instance with a type-131 message,
        // instead of any tab's action.
        Assets.postMessage(new Message((short) 53,
                new Object[]
                {
                    GameScreen.instance,
                    new Message((short) 131)
                }));
    }

    /**
     * {@inheritDoc}
     */
    public final boolean onPointerPress(int x, int y)
    {
        // The panel itself never claims a pointer press.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public final void layout()
    {
        // Example: tabs 40 wide and 40 tall on a 240x320 screen give width 120, x = 120 - 60 = 60
        // and y = 160 - 80 = 80, with buttons at x 60, 100 and 140.
        int tabWidth = tabButtons[0].width;

        width = tabButtons.length * tabWidth;
        height = tabButtons[0].height;

        x = Assets.centerX - width / 2;
        y = Assets.centerY - height * 2;

        int startX = x;
        // Labels wrap within the screen width minus twice the soft key button width, so
        // GameScreen.instance must exist before layout runs.
        int maxTextWidth = Assets.screenWidth - GameScreen.instance.softLeftButton.width * 2;

        for (int i = 0; i < tabButtons.length; i++)
        {
            tabButtons[i].setPosition(startX, y);

            // Every label gets the same width cap and is centred on the same spot near the bottom.
            // They don't clash because only one is visible at a time.
            tabLabels[i].setWidth(maxTextWidth);
            tabLabels[i].setPosition(Assets.centerX - tabLabels[i].width / 2,
                    Assets.screenHeight - tabLabels[i].height - 2);

            startX += tabWidth;
        }

        header.alignTo(tabButtons[selectedIndex]);
    }

    /**
     * {@inheritDoc}
     */
    public final void handleMessage(Message message)
    {
        switch(message.type)
        {
            case 23:
                Component buttonComponent = (Component)message.data;

                for (int i = 0; i < tabButtons.length; i++)
                {
                    if (buttonComponent == tabButtons[i])
                    {
                        // A press on the already selected tab fires it; a press on another tab
                        // only selects it.
                        if (selectedIndex == i)
                        {
                            buttonComponent.fire();
                        }
                        else
                        {
                            selectTab(i);
                        }

                        return;
                    }
                }

                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void release()
    {
        super.release();

        header = null;
        tabButtons = null;
        tabLabels = null;
    }
}
