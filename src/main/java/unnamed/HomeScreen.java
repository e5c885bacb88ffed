/*
 * Title screen made of a full-screen background, a text label and two soft-key buttons whose
 * actions are the messages passed to the constructor. onShow adds these widgets to
 * Assets.screenManager and binds the soft keys and fire. layout places them from
 * Assets.screenWidth and screenHeight.
 */
package unnamed;

// Screen showing a text over the background with two soft-key buttons.

public final class HomeScreen extends Component
{
    public ImageSprite background = new ImageSprite(Assets.getSprite(Assets.backgroundTile), 0, 0, Assets.screenWidth, Assets.screenHeight);

    public TextLabel title;
    public Button playButton, optionsButton;

    public HomeScreen(String titleText, Message playMsg, Message optionsMsg)
    {
        title = new TextLabel(titleText);
        title.initFrame();

        playButton = new Button(Assets.getSprite(Assets.softKeys), 0);
        optionsButton = new Button(Assets.getSprite(Assets.softKeys), 2);

        playButton.action = playMsg;
        optionsButton.action = optionsMsg;

        playButton.onPress = new Message((short) 7);
        optionsButton.onPress = new Message((short) 8);
    }

    /**
     * {@inheritDoc}
     */
    public final void onShow()
    {
        Assets.screenManager.addWidget(background);
        Assets.screenManager.addWidget(title);
        Assets.screenManager.addWidget(playButton);
        Assets.screenManager.addWidget(optionsButton);
        // The left soft key and fire both go to playButton, and the right soft key goes to
        // optionsButton.
        Assets.screenManager.softLeftHandler =
                Assets.screenManager.fireHandler =
                playButton;
        Assets.screenManager.softRightHandler = optionsButton;
    }

    /**
     * {@inheritDoc}
     */
    public final void layout()
    {
        background.setWidth(Assets.screenWidth);
        background.setHeight(Assets.screenHeight);

        playButton.setPosition(0, Assets.screenHeight - playButton.height);
        optionsButton.setPosition(Assets.screenWidth - optionsButton.width,
                Assets.screenHeight - optionsButton.height);

        title.setWidth(Assets.screenWidth);
        // The title is centred horizontally with its middle at two thirds of the height, dividing
        // first. With height 320 and a title 20 tall, this gives 320/3*2 - 10 = 212 - 10 = 202.
        title.setPosition(Assets.centerX - title.width / 2,
                Assets.screenHeight / 3 * 2 - title.height / 2);
    }

    /**
     * {@inheritDoc}
     */
    public final void release()
    {
        background = null;
        title = null;
        playButton = null;
        optionsButton = null;
    }
}
