/*
 * Paged text box. layout wraps text to the box width with tile sheet A, then either shrinks the
 * box to fit or splits the lines into pages of linesPerPage, and paint draws only the current
 * page. Left and right keys step through pages without wrapping, refreshing the arrows' visibility
 * and the page counter in the label above the box. onShow adds the frame, arrows, label and
 * optional backdrop and routes every key to the box after saving the old handlers. onHide restores
 * those handlers, so the two calls must come in pairs.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Box of wrapped text split into pages, with arrows to move between pages.
public final class ListMenu extends Component
{
    public Vector lines;
    /**
     * maxHeight caps the box height only when positive; the constructor sets -1, meaning no cap.
     * bottomY is read only when verticalAlign is Graphics.BOTTOM.
     */
    public int maxHeight, bottomY, contentHeight, verticalAlign, pageCount;

    public String title;
    public String text;

    public Component backdrop;

    public TextLabel pageLabel;

    public NinePatchBox titleBar;
    public Button prevArrow, nextArrow;

    public Rect clipRect;
    public int page;
    public int linesPerPage;

    public int textColor, shadowColor;

    public int alignment;

    /**
     * Key handlers that were installed before onShow, given back by onHide.
     */
    public Component savedSoftLeftTarget, savedUpTarget, savedDownTarget,
        savedLeftTarget, savedRightTarget, savedFireTarget, savedSoftRightTarget;

    public ListMenu(String text, String title, NinePatchBox titleBar, int alignment)
    {
        page = 0;

        this.text = text;
        this.title = title;
        this.alignment = alignment;

        this.maxHeight = -1;

        clipRect = new Rect();

        this.titleBar = titleBar;

        prevArrow = new Button(Assets.getSprite(Assets.scrollButtons), 0);
        nextArrow = new Button(Assets.getSprite(Assets.scrollButtons), 1);

        if (title != null)
        {
            // This label is built while pageCount is still 0. The layout call at the end of the
            // constructor rewrites its text through refreshTitle.
            pageLabel = new TextLabel(title + " " + (page + 1) + "/" + pageCount);
            pageLabel.initFrame();
        }

        prevArrow.onPress = Assets.leftPress;
        nextArrow.onPress = Assets.rightPress;

        prevArrow.onRelease = Assets.leftRelease;
        nextArrow.onRelease = Assets.rightRelease;

        onPress = Assets.firePress;

        textColor = 0xffffff;
        shadowColor = 0x000000;

        // layout reads titleBar.getCornerWidth here, so titleBar must be non-null when the
        // constructor runs.
        layout();
    }

    public final void setColors(int text, int shadow)
    {
        textColor = text;
        shadowColor = shadow;
    }

    // Creates a full-screen component that swallows presses outside the box.
    public final void ensureBackdrop()
    {
        // The backdrop gets its full-screen bounds only in layout. Since the constructor has
        // already run layout, the backdrop keeps zero size until layout runs again. Its non-null
        // onPress makes any press on it count as handled.
        if (backdrop == null)
        {
            backdrop = new Component();
            backdrop.onPress = new Message((short) -1);
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void onLeft()
    {
        // The page is clamped rather than wrapped. onLeftRepeat behaves the same way.
        if (page > 0)
        {
            page--;
        }

        repaint();

        refreshArrows();
        refreshTitle();
    }

    /**
     * {@inheritDoc}
     */
    public final void onLeftRepeat()
    {
        onLeft();
    }

    /**
     * {@inheritDoc}
     */
    public final void onRight()
    {
        // Clamped at the last page; there only the repaint and refresh happen.
        if (page < pageCount - 1)
        {
            page++;
        }

        repaint();

        refreshArrows();
        refreshTitle();
    }

    /**
     * {@inheritDoc}
     */
    public final void onRightRepeat()
    {
        onRight();
    }

    /**
     * {@inheritDoc}
     */
    public final void activate()
    {
        // activate and cancel both post the same action through fire, so confirming and backing
        // out are not told apart.
        fire();
    }

    /**
     * {@inheritDoc}
     */
    public final void cancel()
    {
        fire();
    }

    private void refreshTitle()
    {
        if (pageLabel != null)
        {
            // The page counter appears only with more than one page. For example, a title "Help"
            // on page 2 of 3 shows "Help 2/3"; with a single page, only the title is shown.
            pageLabel.setWrappedText(pageCount > 1
                    ? (title + " " + (page + 1) + "/" + pageCount)
                    : title,
                width);

            // Places the label 2 pixels above the box top, whereas setPosition also lifts it by
            // the title bar's corner width.
            pageLabel.setPosition(x + width / 2 - pageLabel.width / 2,
                y - pageLabel.height - 2);
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void onShow()
    {
        if (backdrop != null)
        {
            // The backdrop and title bar are inserted relative to this menu with insertWidget,
            // while the arrows and label are appended with addWidget.
            Assets.screenManager.insertWidget(this, backdrop);
        }

        Assets.screenManager.insertWidget(this, titleBar);

        Assets.screenManager.addWidget(prevArrow);
        Assets.screenManager.addWidget(nextArrow);

        if (pageLabel != null)
        {
            Assets.screenManager.addWidget(pageLabel);
        }

        savedSoftLeftTarget = Assets.screenManager.softLeftHandler;
        savedUpTarget = Assets.screenManager.upHandler;
        savedDownTarget = Assets.screenManager.downHandler;
        savedLeftTarget = Assets.screenManager.leftHandler;
        savedRightTarget = Assets.screenManager.rightHandler;
        savedFireTarget = Assets.screenManager.fireHandler;
        savedSoftRightTarget = Assets.screenManager.softRightHandler;

        // Every key goes to this menu while it is shown, until onHide puts the saved handlers
        // back.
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
        if (backdrop != null)
        {
            Assets.screenManager.removeWidget(backdrop);
        }

        Assets.screenManager.removeWidget(titleBar);

        Assets.screenManager.removeWidget(prevArrow);
        Assets.screenManager.removeWidget(nextArrow);

        if (pageLabel != null)
        {
            Assets.screenManager.removeWidget(pageLabel);
        }

        Assets.screenManager.softLeftHandler = savedSoftLeftTarget;
        Assets.screenManager.upHandler = savedUpTarget;
        Assets.screenManager.downHandler = savedDownTarget;
        Assets.screenManager.leftHandler = savedLeftTarget;
        Assets.screenManager.rightHandler = savedRightTarget;
        Assets.screenManager.fireHandler = savedFireTarget;
        Assets.screenManager.softRightHandler = savedSoftRightTarget;
    }

    /**
     * {@inheritDoc}
     */
    public final void setPosition(int x, int y)
    {
        super.setPosition(x, y);

        // Moving the box also moves the frame, arrows and label, keeping the offsets that layout
        // gave them.
        titleBar.setPosition(this.x, this.y);

        prevArrow.setPosition(this.x - prevArrow.width - 1, this.y + height / 2 - prevArrow.height / 2);
        nextArrow.setPosition(this.x + width + 1, this.y + height / 2 - nextArrow.height / 2);

        if (pageLabel != null)
        {
            pageLabel.setPosition(this.x + width / 2 - pageLabel.width / 2,
                this.y - titleBar.getCornerWidth() - pageLabel.height - 2);
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void layout()
    {
        // Example with a 240x320 screen, 16x16 arrows, corner width 8 and no page label. Then x =
        // 16 + 4 = 20, width = 240 - 32 - 8 = 200, height = 320 - 32 - 24 = 264 and y = 16 + 8 =
        // 24.
        x = prevArrow.width + titleBar.getCornerWidth() / 2;

        width = Assets.screenWidth - prevArrow.width * 2 - titleBar.getCornerWidth();
        refreshTitle();

        int captionHeight = pageLabel != null ? pageLabel.height : 0;

        height = Assets.screenHeight - prevArrow.width * 2 - titleBar.getCornerWidth() * 3 - captionHeight;
        if (maxHeight > 0
                && height > maxHeight)
        {
            height = maxHeight;
        }

        y = prevArrow.height + titleBar.getCornerWidth() + captionHeight;

        TextRenderer tileSheet = Assets.getTileSheet(Assets.tileSheetA);

        lines = tileSheet.wrapText(text, width);
        contentHeight = lines.size() * tileSheet.getLineSpacing();

        // Short text shrinks the box to fit and centres it vertically. For example, 10 lines at
        // spacing 12 give height 120, and with centerY 160 the box starts at y = 100.
        if (contentHeight < height)
        {
            height = contentHeight;

            linesPerPage = lines.size();
            pageCount = 1;

            y = Assets.centerY - height / 2;
        }
        else
        {
            // Counts whole lines per page and adds a page for any remainder. Height 264 at spacing
            // 12 gives 22 lines per page, so 30 lines make 30/22 = 1 page plus 1 for the remaining
            // 8.
            linesPerPage = height / tileSheet.getLineSpacing();
            pageCount = lines.size() / linesPerPage;
            if (lines.size() % linesPerPage != 0)
            {
                pageCount++;
            }
        }

        // Every layout returns to the first page, since the line split may have changed.
        page = 0;

        if (verticalAlign == Graphics.BOTTOM)
        {
            // Bottom alignment overrides the y computed above, ending the frame its corner width
            // above bottomY.
            y = bottomY - height - titleBar.getCornerWidth();
        }

        prevArrow.setPosition(x - prevArrow.width - 1, y + height / 2 - prevArrow.height / 2);
        nextArrow.setPosition(x + width + 1, y + height / 2 - nextArrow.height / 2);

        // Keeps the arrows inside the screen.

        if (prevArrow.x - 3 < 0)
        {
            // An arrow closer than 3 pixels to a screen edge is nudged 3 pixels inward, e.g. a
            // prevArrow.x of 2 becomes 5.
            prevArrow.translate(3, 0);
        }

        if (nextArrow.x + nextArrow.width + 3 > Assets.screenWidth)
        {
            nextArrow.translate(-3, 0);
        }

        titleBar.setPosition(x, y);
        titleBar.setWidth(width);
        titleBar.setHeight(height);

        if (backdrop != null)
        {
            backdrop.x = 0;
            backdrop.y = 0;
            backdrop.width = Assets.screenWidth;
            backdrop.height = Assets.screenHeight;
        }

        refreshTitle();
        refreshArrows();
    }

    private void refreshArrows()
    {
        prevArrow.setVisible(page > 0);
        nextArrow.setVisible(page < pageCount - 1);
    }

    /**
     * {@inheritDoc}
     */
    public final void paint(Graphics g)
    {
        TextRenderer tileSheet = Assets.getTileSheet(Assets.tileSheetA);

        // For example, page 1 with 22 lines per page and 30 lines draws indices 22 to 29.
        int startLine = page * linesPerPage;
        int endLine = startLine + linesPerPage;
        if (endLine > lines.size())
        {
            endLine = lines.size();
        }

        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();

        int startX = x;
        int startY = y;
        int flags = 0;
        int lineHeight = tileSheet.getLineSpacing();

        // With any other alignment value the text starts at x with anchor flags 0.
        if (alignment == Graphics.LEFT)
        {
            startX = x;
            flags = Graphics.TOP | Graphics.LEFT;
        }
        else if (alignment == Graphics.HCENTER)
        {
            startX = x + width / 2;
            flags = Graphics.TOP | Graphics.HCENTER;
        }
        else if (alignment == Graphics.RIGHT)
        {
            startX = x + width;
            flags = Graphics.TOP | Graphics.RIGHT;
        }

        // Each line gets its own clip band, one line spacing tall and as wide as the box. Lines
        // outside the current clip are skipped, and the caller's clip is restored after each draw.
        clipRect.left = x;
        clipRect.width = width;
        clipRect.height = lineHeight;

        for (int i = startLine; i < endLine; i++)
        {
            clipRect.top = startY;

            if (clipRect.intersectsRect(clipX, clipY, clipWidth, clipHeight))
            {
                g.clipRect(clipRect.left, clipRect.top, clipRect.width, clipRect.height);

                tileSheet.drawText((String)lines.elementAt(i), startX, startY, flags,
                        g, textColor, shadowColor);

                g.setClip(clipX, clipY, clipWidth, clipHeight);
            }

            startY += lineHeight;
        }

        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * {@inheritDoc}
     */
    public final void release()
    {
        lines = null;
        prevArrow = null;
        nextArrow = null;
        titleBar = null;
        backdrop = null;
    }
}
