/*
 * Options screen made of a full-screen background, a titled Menu of five labelled icon rows and a
 * back soft-key button. onShow adds the three to Assets.screenManager. layout resizes the
 * background to the screen and pins the back button to the bottom-left corner.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

// Screen with a menu of options and a back button.

public final class OptionsScreen extends Component
{
    /**
     * Sized to the screen at construction and again in layout.
     */
    public ImageSprite background = new ImageSprite(Assets.getSprite(Assets.backgroundTile), 0, 0,
            Assets.screenWidth, Assets.screenHeight);

    public Menu menu;

    public Button backButton;

    public OptionsScreen()
    {
        Sprite menuIcons = Assets.getSprite(Assets.menuIcons);
        Sprite highlight = Assets.getSprite(Assets.menuIconHighlight);
        menu = new Menu();
        menu.setTitle(LocaleStrings.getText(11));

        // Each row's message is type 29 wrapping an array of a type-31 message with a byte
        // argument and a type-35 message. The rows differ only in label and byte: 0 here, then 2,
        // 4, 5 and 6. The last constructor argument is 20 for every row.
        menu.addChild(new LabelledSpriteRow(menuIcons, 0, highlight,
                LocaleStrings.getText(12),
                new Message((short) 29,
                    new Message[]{
                        new Message((short) 31, new Byte((byte) 0)),
                        new Message((short) 35)
                    }),
                20));

        menu.addChild(new LabelledSpriteRow(menuIcons, 0, highlight,
                LocaleStrings.getText(14),
                new Message((short) 29,
                    new Message[]{
                        new Message((short) 31, new Byte((byte) 2)),
                        new Message((short) 35)
                    }),
                20));

        menu.addChild(new LabelledSpriteRow(menuIcons, 0, highlight,
                LocaleStrings.getText(16),
                new Message((short) 29,
                    new Message[]{
                        new Message((short) 31, new Byte((byte) 4)),
                        new Message((short) 35)
                    }),
                20));

        menu.addChild(new LabelledSpriteRow(menuIcons, 0, highlight,
                LocaleStrings.getText(17),
                new Message((short) 29,
                    new Message[]{
                        new Message((short) 31, new Byte((byte) 5)),
                        new Message((short) 35)
                    }),
                20));

        menu.addChild(new LabelledSpriteRow(menuIcons, 0, highlight,
                LocaleStrings.getText(18),
                new Message((short) 29,
                    new Message[]{
                        new Message((short) 31, new Byte((byte) 6)),
                        new Message((short) 35)
                    }),
                20));

        backButton = new Button(Assets.getSprite(Assets.softKeys), 0);
        // The back button sets only onPress, a type-2 message; no action is assigned.
        backButton.onPress = new Message((short) 2);
    }

    /**
     * {@inheritDoc}
     */
    public final void onShow()
    {
        Assets.screenManager.addWidget(background);
        Assets.screenManager.addWidget(menu);
        Assets.screenManager.addWidget(backButton);
    }

    /**
     * {@inheritDoc}
     */
    public final void layout()
    {
        background.setWidth(Assets.screenWidth);
        background.setHeight(Assets.screenHeight);

        // Only the back button is positioned here; the menu is left where it is.
        backButton.setPosition(0, Assets.screenHeight - backButton.height);
    }

    /**
     * {@inheritDoc}
     */
    public final void release()
    {
        background = null;
        menu = null;
        backButton = null;
    }
}
