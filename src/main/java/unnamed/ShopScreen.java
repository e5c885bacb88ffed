/*
 * A shop menu that pages left and right through five item prototypes: one Wall and four Turret
 * kinds. Each move refreshes the name, stats and description labels and redraws a preview into
 * GameScreen's back buffer, which is also a child of this menu. fire and cancel report the choice
 * to GameScreen through posted messages.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ShopScreen extends Menu {

    public TextLabel nameLabel;
    public TextLabel statsLabel;
    public TextLabel descriptionLabel;
    public MapObject[] items;
    public int index;

    public ShopScreen() {
        super();
        setTitle(LocaleStrings.getText(131));
        // These are prototypes only; onLeft and onRight keep index between 0 and items.length - 1.
        items = new MapObject[]{new Wall(),new Turret((byte) 3), new Turret((byte) 2), new Turret((byte) 0), new Turret((byte) 1)};
        nameLabel = new TextLabel("");
        statsLabel = new TextLabel("");
        statsLabel.alignment = 20;
        descriptionLabel = new TextLabel("");
        addChild(nameLabel);
        // Requires GameScreen.instance to exist before this screen is built.
        addChild(GameScreen.instance.backBuffer);
        addChild(statsLabel);
        addChild(descriptionLabel);
        updateInfo();
    }

    public final void onShow() {
        // Redraws the preview before showing, because the buffer belongs to GameScreen rather than
        // to this menu.
        updateInfo();
        super.onShow();
    }

    public final void onLeft() {
        if (index > 0) {
            index -= 1;
            updateInfo();
            layout();
        }
    }

    public final void onLeftRepeat() {
        onLeft();
    }

    public final void onRight() {
        if (index < items.length - 1) {
            index += 1;
            updateInfo();
            layout();
        }
    }

    public final void onRightRepeat() {
        onRight();
    }

    public final void fire() {
        // Sends the selected prototype object itself inside a type-103 message for GameScreen.
        Assets.postMessage(new Message((short) 53, new Object[]{
        GameScreen.instance, new Message((short) 103, items[index])
        }));
    }

    public final void cancel() {
        Assets.postMessage(new Message((short) 53, new Object[]{
        GameScreen.instance, new Message((short) 102)
        }));
    }

    public final void updateArrows() {
        super.updateArrows();
        leftArrow.setVisible(index > 0);
        rightArrow.setVisible(index < items.length - 1);
    }

    private void updateInfo() {
        MapObject mapObject = items[index];
        nameLabel.setText(mapObject.getName());
        // getPrice returns a float, so Wall's price of 100 prints as $100.0.
        statsLabel.setText(LocaleStrings.getText(125) + ": $" + mapObject.getPrice() + "\n" + LocaleStrings.getText(126) + ": " + mapObject.getPopularity() + "\n" + LocaleStrings.getText(132) + ": $" + mapObject.getIncome() + "\n" + LocaleStrings.getText(133) + ": $" + mapObject.getUpkeep());
        descriptionLabel.setText("\n" + mapObject.getDescription());

        Graphics g = GameScreen.instance.backBuffer.getGraphics();
        // Clears the buffer to black before painting the item centred in it.
        g.setColor(0);
        g.fillRect(0,0,GameScreen.instance.backBuffer.width,GameScreen.instance.backBuffer.height);
        mapObject.paintOverlay(g,GameScreen.instance.backBuffer.width,GameScreen.instance.backBuffer.height);
    }

    public final void release() {
        super.release();
        nameLabel = null;
        statsLabel = null;
        descriptionLabel = null;
        items = null;
    }

}
