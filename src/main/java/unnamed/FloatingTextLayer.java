/*
 * Shows short text popups that drift upward and disappear. Three labels are reused in turn, so
 * popup takes the label at nextIndex and a fourth popup overwrites the oldest one. Each call to
 * update raises every visible label by riseSpeed pixels. onShow and onHide add the labels to the
 * screen manager and remove them.
 */
package unnamed;

/**
 * Displays popup labels that float up the screen.
 *
 */

public final class FloatingTextLayer extends Component {

    public TextLabel[] labels;
    public byte nextIndex;
    public byte riseSpeed;

    public FloatingTextLayer() {
        super();
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;

        // A fixed pool of three labels, all hidden until popup uses one.
        labels = new TextLabel[3];
        for (int i = 0;  i < labels.length;  ++i) {
            labels[i] = new TextLabel("",Assets.tileSheetA,0xFFFFFF);
            labels[i].setVisible(false);
        }

        // The speed scales with the smaller screen side and is rounded to the nearest value: a
        // 240x320 screen gives 0.5 + 240/128 = 2.375, which is stored as 2.
        riseSpeed = (byte)(0.5f + Math.min(Assets.screenWidth, Assets.screenHeight) / 128.0f);
    }

    public final void onShow() {
        for (int i = 0;  i < labels.length;  ++i) {
            Assets.screenManager.addWidget(labels[i]);
        }
    }

    public final void onHide() {
        for (int i = 0;  i < labels.length;  ++i) {
            Assets.screenManager.removeWidget(labels[i]);
        }
    }

    public final void popup(String text, int x, int y, int hex) {
        TextLabel label = labels[nextIndex];
        label.setText(text);
        label.setColor(hex);
        // Centres the label on (x, y) using its size as read after setText.
        label.setPosition(x - label.width / 2, y - label.height / 2);
        label.setVisible(true);
        nextIndex += 1;
        if (nextIndex == labels.length) {
            nextIndex = 0;
        }
    }

    public final void update() {
        // Move visible labels up and hide those that left the top of the screen
        for (int i = labels.length - 1;  i >= 0;  --i) {
            if (labels[i].visible) {
                TextLabel label = labels[i];
                label.translate(0, -riseSpeed);
                // A label is hidden only once its bottom edge is above the top of the screen.
                if (label.y + label.height < 0) {
                    label.setVisible(false);
                }
            }
        }
    }

    public final void release() {
        super.release();
        labels = null;
    }

}
