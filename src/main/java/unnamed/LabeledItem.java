/*
 * Lays out an icon and a text label side by side, with a SpriteToggle kept aligned to the icon,
 * and forwards visibility and fire to those parts. onShow registers all three with the screen
 * manager and makes this item their parent, onHide unregisters them. Width and position changes
 * rerun layoutParts, which places the icon first and aligns the toggle to it before placing the
 * label. The icon starts hidden and setActive shows or hides it alone.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class LabeledItem extends Component {

    public SpriteToggle toggle;
    public TextLabel label;
    public ImageSprite icon;
    public int align = 17;

    public LabeledItem(Sprite sprite, int labelWidth, int lineSpacing,
        Sprite icon, String text, Message action, Message onPress,
        boolean pressed, int alignment) {
        toggle =
            new SpriteToggle(sprite, labelWidth, 0, lineSpacing, 0, action,
            onPress, pressed);
        label = new TextLabel(text);
        label.alignment = 20;
        this.icon = new ImageSprite(icon);
        this.icon.setVisible(false);
        width = this.icon.width + label.width;
        // Initial size: as wide as icon plus label, as tall as the taller of the two.
        height = Math.max(this.icon.height, label.height);
        focused = true;
        align = alignment;
    }

    public final void onShow() {
        Assets.screenManager.addWidget(icon);
        Assets.screenManager.addWidget(toggle);
        Assets.screenManager.addWidget(label);
        icon.parent = this;
        toggle.parent = this;
        label.parent = this;
    }

    public final void onHide() {
        Assets.screenManager.removeWidget(icon);
        Assets.screenManager.removeWidget(toggle);
        Assets.screenManager.removeWidget(label);
    }

    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        toggle.setVisible(visible);
        label.setVisible(visible);
        icon.setVisible(visible);
    }

    public final void setWidth(int width) {
        repaint();
        this.width = width;
        // The label gets whatever width the icon leaves.
        label.setWidth(width - icon.width);
        height = Math.max(icon.height, label.height);
        repaint();
        layoutParts();
    }

    public final void setPosition(int x, int y) {
        super.setPosition(x, y);
        layoutParts();
    }

    private void layoutParts() {
        int x = super.x;
        // bit 1 centres icon and label horizontally
        if ((align & 1) != 0) {
            // Centres the pair in the item: x 10, width 100, icon 16 and label 40 give 10 + 50 -
            // 28 = 32.
            x = super.x + width / 2 - (icon.width + label.width) / 2;
        }
        icon.setPosition(x, y + height / 2 - icon.height / 2);
        // Runs after the icon moves so the toggle follows its new position.
        toggle.alignTo(icon);
        label.setPosition(x + icon.width,
            y + height / 2 - label.height / 2);
    }

    public final void setActive(boolean active) {
        icon.setVisible(active);
    }

    public final void fire() {
        toggle.fire();
    }

    public final void release() {
        toggle = null;
        label = null;
        icon = null;
    }

}
