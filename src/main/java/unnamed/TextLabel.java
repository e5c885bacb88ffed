/*
 * A text widget that wraps a string to a width using its font's TextRenderer and sizes itself to
 * the widest line by the line count times line spacing. paint draws each line at an anchor chosen
 * by the alignment bits, limited to the label's bounds. An optional background frame follows the
 * label's position, size and visibility, and blinking flips visibility every fifth update call.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TextLabel extends Component {

    public Vector lines;
    public int fontId;
    public int color;
    public int alignment;
    public String text;
    public boolean blink;
    public int blinkTicks;
    public ImageSprite frame;

    public TextLabel(String str) {
        this(str, Assets.screenWidth);
    }

    private TextLabel(String str, int wrapWidth) {
        blinkTicks = 5;
        fontId = Assets.tileSheetA;
        color = 0xFFFFFF;
        // 17 is Graphics.HCENTER | Graphics.TOP, so lines are centered horizontally by default.
        alignment = 17;
        setWrappedText(str, wrapWidth);
    }

    public TextLabel(String str, int fontIndex, int c) {
        blinkTicks = 5;
        fontId = Assets.tileSheetA;
        color = 0xFFFFFF;
        alignment = 17;
        // fontId must be set before setWrappedText, which reads it to choose the renderer.
        fontId = fontIndex;
        color = c;
        setWrappedText(str, Assets.screenWidth);
    }

    public void initFrame() {
        frame = new ImageSprite(Assets.getSprite(Assets.labelBackground));
        layoutFrame();
    }

    public void setPosition(int px, int py) {
        super.setPosition(px, py);
        layoutFrame();
    }

    public void setVisible(boolean b) {
        super.setVisible(b);
        if (frame != null) {
            frame.setVisible(b);
        }
    }

    private void layoutFrame() {
        if (frame != null) {
            // The frame extends 2 px left, right and above the text, and 1 px below it.
            frame.setPosition(x - 2, y - 2);
            frame.setWidth(width + 4);
            frame.setHeight(height + 3);
        }
    }

    public void onShow() {
        if (frame != null) {
            Assets.screenManager.insertWidget(this, frame);
        }
    }

    public void onHide() {
        if (frame != null) {
            Assets.screenManager.removeWidget(frame);
        }
    }

    public void setColor(int c) {
        color = c;
        repaint();
    }

    public void setText(String str) {
        setWrappedText(str, Assets.screenWidth);
        layoutFrame();
    }

    public void setWidth(int maxWidth) {
        // Rewraps the current text at the new width. setText, by contrast, always wraps at screen
        // width.
        setWrappedText(text, maxWidth);
        layoutFrame();
    }

    public void setWrappedText(String str, int maxWidth) {
        text = str;
        repaint();
        TextRenderer tr = Assets.getTileSheet(fontId);
        lines = tr.wrapText(str, maxWidth);

        if (lines.size() <= 1) {
            width = tr.getStringWidth(str);
            height = tr.getLineSpacing();
        } else {
            width = 0;
            for (int i = 0; i < lines.size(); i++) {
                int lineW = tr.getStringWidth((String) lines.elementAt(i));
                if (lineW > width) {
                    width = lineW;
                }
            }
            height = tr.getLineSpacing() * lines.size();
        }

        repaint();
    }

    public void update() {
        if (blink) {
            blinkTicks--;
            if (blinkTicks <= 0) {
                blinkTicks = 5;
                setVisible(!visible);
            }
        }
    }

    public void paint(Graphics g) {
        TextRenderer tr = Assets.getTileSheet(fontId);
        int lineH = tr.getLineSpacing();
        int centerX = x + width / 2;
        int drawY = y;
        int drawX;

        // Checked in order LEFT (4), HCENTER (1), RIGHT (8). If no bit is set, the center is used.
        if ((alignment & 4) != 0) {
            drawX = x;
        } else if ((alignment & 1) != 0) {
            drawX = x + width / 2;
        } else if ((alignment & 8) != 0) {
            drawX = x + width;
        } else {
            drawX = centerX;
        }
        centerX = drawX;

        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        // Narrows drawing to the label's bounds. The saved clip is restored after the loop.
        g.clipRect(x, y, width, height);

        for (int i = 0; i < lines.size(); i++) {
            // A line is skipped when its row misses the clip that was in force before narrowing.
            if (Rect.rectsIntersect(clipX, clipY, clipW, clipH, x, drawY, width, lineH)) {
                tr.drawText((String) lines.elementAt(i), centerX, drawY, alignment, g, color, 0);
            }
            drawY += lineH;
        }

        g.setClip(clipX, clipY, clipW, clipH);
    }

    public void release() {
        super.release();
        lines = null;
        text = null;
        frame = null;
    }
}
