/*
 * Shows one of three full-screen splash layouts and asks to move on after a delay. Kind 0 is a
 * logo on a full-screen colour box with a second logo in a footer box, kind 1 a logo on a
 * full-screen box, kind 2 a scene of a gradient background, tiled cloud and hill strips and figure
 * sprites placed on them. onShow registers the widgets with the screen manager, routes the soft
 * keys and fire, and notes the start time; layout sizes and places everything for the current
 * screen; update then posts message 2 once the delay has passed.
 */
package unnamed;

public final class Screen extends Component {

    public ImageSprite logo;
    public ImageSprite deLogo;
    public ColorBox header;
    public ColorBox footer;
    public GradientRect menu;
    public ImageSprite clouds;
    public ImageSprite hills;
    public ImageSprite elephant;
    public ImageSprite flamingo;
    public ImageSprite rhino;
    public ImageSprite gorilla;
    public ImageSprite polar;
    public ImageSprite penguin;
    public ImageSprite sun;
    public ImageSprite plant1;
    public ImageSprite plant2;
    public ImageSprite plant3;
    public ImageSprite plant4;
    public ImageSprite plant5;
    public ImageSprite plant6;
    /**
     * Time of the latest onShow in milliseconds; update measures its delay from here.
     */
    public long startTime;
    /**
     * Selects the branch taken in each method; 0 and 1 share branches in onShow, layout and
     * update.
     */
    public byte kind;

    public Screen(byte kind, Message action) {
        this.kind = kind;
        if (kind == 0) {
            logo =
                new ImageSprite(Assets.getSprite(Assets.dordaLixLogo));
            deLogo =
                new ImageSprite(Assets.getSprite(Assets.dordaLixDeLogo));
            // The header covers the whole screen as a backdrop.
            header = new ColorBox(0, 0, Assets.screenWidth,
                Assets.screenHeight, 0xfe802b);
            // The footer is the deLogo height plus 10 pixels tall and sits on the bottom edge;
            // layout recomputes the same box.
            footer =
                new ColorBox(0, Assets.screenHeight - deLogo.height - 10,
                    Assets.screenWidth, deLogo.height + 10, 0xffffff);
            // The same message goes to every part as both action and onPress.
            logo.action = action;
            deLogo.action = action;
            footer.action = action;
            header.action = action;
            logo.onPress = action;
            deLogo.onPress = action;
            header.onPress = action;
            footer.onPress = action;
        } else if (kind == 1) {
            logo = new ImageSprite(Assets.getSprite(Assets.amaLogo));
            header = new ColorBox(0, 0, Assets.screenWidth,
                Assets.screenHeight, 0xffffff);
            logo.action = action;
            header.action = action;
            logo.onPress = action;
            header.onPress = action;
        } else if (kind == 2) {
            // Kind 2's backdrop is a full-screen GradientRect between two colours.
            menu = new GradientRect(0, 0,
                Assets.screenWidth, Assets.screenHeight, 0x1280c4, 0x8cd6fa, (byte) 0);
            clouds =
                new ImageSprite(Assets.getSprite(Assets.splashClouds));
            hills =
                new ImageSprite(Assets.getSprite(Assets.splashHills));
            elephant =
                new ImageSprite(Assets
                .getSprite(Assets.splashElephant));
            flamingo =
                new ImageSprite(Assets
                .getSprite(Assets.splashFlamingo));
            rhino =
                new ImageSprite(Assets.getSprite(Assets.splashRhino));
            gorilla =
                new ImageSprite(Assets
                .getSprite(Assets.splashGorilla));
            polar =
                new ImageSprite(Assets.getSprite(Assets.splashPolar));
            penguin =
                new ImageSprite(Assets
                .getSprite(Assets.splashPenguin));
            sun = new ImageSprite(Assets.getSprite(Assets.splashSun));
            logo =
                new ImageSprite(Assets.getSprite(Assets.splashLogo));
            plant1 =
                new ImageSprite(Assets
                .getSprite(Assets.splashPlant1));
            plant2 =
                new ImageSprite(Assets
                .getSprite(Assets.splashPlant2));
            plant3 =
                new ImageSprite(Assets
                .getSprite(Assets.splashPlant3));
            // Plants 4 to 6 are second copies of the first three sprites.
            plant4 =
                new ImageSprite(Assets
                .getSprite(Assets.splashPlant1));
            plant5 =
                new ImageSprite(Assets
                .getSprite(Assets.splashPlant2));
            plant6 =
                new ImageSprite(Assets
                .getSprite(Assets.splashPlant3));
            this.action = action;
            onPress = action;
        }
    }

    public final void onShow() {
        if (kind == 0 || kind == 1) {
            Assets.screenManager.addWidget(header);
            Assets.screenManager.addWidget(footer);
            Assets.screenManager.addWidget(logo);
            Assets.screenManager.addWidget(deLogo);
            // Kinds 0 and 1 use the logo as soft key and fire handler; kind 2 uses the screen
            // itself.
            Assets.screenManager.softLeftHandler = logo;
            Assets.screenManager.fireHandler = logo;
            Assets.screenManager.softRightHandler = logo;
        } else {
            Assets.screenManager.addWidget(menu);
            Assets.screenManager.addWidget(sun);
            Assets.screenManager.addWidget(clouds);
            Assets.screenManager.addWidget(hills);
            Assets.screenManager.addWidget(polar);
            Assets.screenManager.addWidget(penguin);
            Assets.screenManager.addWidget(elephant);
            Assets.screenManager.addWidget(flamingo);
            Assets.screenManager.addWidget(plant5);
            Assets.screenManager.addWidget(rhino);
            Assets.screenManager.addWidget(plant2);
            Assets.screenManager.addWidget(plant6);
            Assets.screenManager.addWidget(gorilla);
            Assets.screenManager.addWidget(plant1);
            Assets.screenManager.addWidget(plant3);
            Assets.screenManager.addWidget(plant4);
            Assets.screenManager.addWidget(logo);
            // Kind 2 routes soft keys and fire to this screen, whose action and onPress the
            // constructor set.
            Assets.screenManager.softLeftHandler = this;
            Assets.screenManager.fireHandler = this;
            Assets.screenManager.softRightHandler = this;
        }
        // Reset on every show, so the delay counts from the latest onShow, not from construction.
        startTime = System.currentTimeMillis();
    }

    public final void layout() {
        // The screen's own size follows the display on each layout call.
        width = Assets.screenWidth;
        height = Assets.screenHeight;
        if (kind == 0 || kind == 1) {
            header.setWidth(Assets.screenWidth);
            header.setHeight(Assets.screenHeight);
            logo.center();
            // Only kind 0 creates footer and deLogo, so kind 1 skips this block.
            if (footer != null && deLogo != null) {
                footer.setWidth(Assets.screenWidth);
                footer.setHeight(deLogo.height + 10);
                footer.setPosition(0,
                    Assets.screenHeight - deLogo.height - 10);
                deLogo.alignTo(footer);
            }
        } else {
            menu.setWidth(Assets.screenWidth);
            menu.setHeight(Assets.screenHeight);
            // tile count is odd so one tile sits in the centre
            int cloudWidth = clouds.measureWidth();
            // Example: width 240 and cloudWidth 100 give 2, raised to 3, already odd, so the strip
            // is 300 wide at centerX - 150; width 480 gives 4, bumped to 5, 500 wide.
            int s = Math.max(width / cloudWidth, 3);
            if (s % 2 == 0) {
                s++;
            }
            clouds.setWidth(s * cloudWidth);
            clouds.setPosition(Assets.centerX - clouds.width / 2, 0);
            // figures are centred on fractions of the centre tile
            float xLeft =
                Assets.centerX - cloudWidth / 2;
            float yTop =
                clouds.y;
            float spanX = cloudWidth;
            float spanY = clouds.height;
            // Each figure is centred on a fraction of that tile: with xLeft 70, spanX 100 and a
            // 20-wide sun, x = 70 + 50 - 10 = 110.
            sun.setPosition(
                (int) (xLeft + spanX * 0.5f - sun.width / 2),
                (int) (yTop + spanY * 0.5f - sun.height / 2));
            logo.setPosition(
                (int) (xLeft + spanX * 0.5f - logo.width / 2),
                (int) (yTop + spanY * 0.93f - logo.height / 2));
            int hillWidth = hills.measureWidth();
            s = Math.max(width / hillWidth, 3);
            if (s % 2 == 0) {
                s++;
            }
            hills.setWidth(s * hillWidth);
            // Hills are sized like the clouds and pinned to the bottom of the screen.
            hills.setPosition(Assets.centerX - hills.width / 2, height -
                hills.height);
            xLeft =
                Assets.centerX - hillWidth / 2;
            yTop =
                hills.y;
            spanX = hillWidth;
            spanY = hills.height;
            // Vertical fractions on the hill tile range from 0.31 (flamingo) to 0.98 (plant3) of
            // its height.
            elephant.setPosition(
                (int) (xLeft + spanX * 0.5f - elephant.width / 2),
                (int) (yTop + spanY * 0.37f - elephant.height / 2));
            flamingo.setPosition(
                (int) (xLeft + spanX * 0.88f - flamingo.width / 2),
                (int) (yTop + spanY * 0.31f - flamingo.height / 2));
            rhino.setPosition(
                (int) (xLeft + spanX * 0.1f - rhino.width / 2),
                (int) (yTop + spanY * 0.7f - rhino.height / 2));
            gorilla.setPosition(
                (int) (xLeft + spanX * 0.86f - gorilla.width / 2),
                (int) (yTop + spanY * 0.66f - gorilla.height / 2));
            polar.setPosition(
                (int) (xLeft + spanX * 0.07f - polar.width / 2),
                (int) (yTop + spanY * 0.53f - polar.height / 2));
            penguin.setPosition(
                (int) (xLeft + spanX * 0.16f - penguin.width / 2),
                (int) (yTop + spanY * 0.43f - penguin.height / 2));
            plant1.setPosition(
                (int) (xLeft + spanX * 0.92f - plant1.width / 2),
                (int) (yTop + spanY * 0.92f - plant1.height / 2));
            plant2.setPosition(
                (int) (xLeft + spanX * 0.88f - plant2.width / 2),
                (int) (yTop + spanY * 0.54f - plant2.height / 2));
            plant3.setPosition(
                (int) (xLeft + spanX * 0.5f - plant3.width / 2),
                (int) (yTop + spanY * 0.98f - plant3.height / 2));
            // Plant4's centre sits on the middle tile's left edge.
            plant4.setPosition(
                (int) (xLeft + spanX * 0f - plant4.width / 2),
                (int) (yTop + spanY * 0.94f - plant4.height / 2));
            // Plant5 at -0.13 and plant6 at 1.3 fall outside the middle tile, onto neighbours that
            // the minimum of three tiles guarantees.
            plant5.setPosition(
                (int) (xLeft - spanX * 0.13f - plant5.width / 2),
                (int) (yTop + spanY * 0.72f - plant5.height / 2));
            plant6.setPosition(
                (int) (xLeft + spanX * 1.3f - plant6.width / 2),
                (int) (yTop + spanY * 0.86f - plant6.height / 2));
        }
    }

    public final void update() {
        Message message;
        if (kind != 0 && kind != 1) {
            // Kind 2 waits more than 5000 ms, kinds 0 and 1 more than 3500 ms.
            if (System.currentTimeMillis() - startTime <= 5000) {
                return;
            }
            message = new Message((short) 2);
        } else {
            if (System.currentTimeMillis() - startTime <= 3500) {
                return;
            }
            message = new Message((short) 2);
        }
        // Nothing records that the message was sent, so each update after the delay posts a new
        // one.
        Assets.postMessage(message);
    }

    public final void release() {
        logo = null;
        deLogo = null;
        header = null;
        footer = null;
        menu = null;
    }

}
