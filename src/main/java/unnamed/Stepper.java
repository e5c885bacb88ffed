package unnamed;

import javax.microedition.lcdui.game.Sprite;

/**
 * Component that simulates an up/down (or left/right) spinner, to select one value
 * from a continuous range of integer values. Two modes are possible: 1) as a selector with leftmost and rightmost
 * buttons to increase or decrease a value, an icon and a text label, or 2) as an advance-progress indicator with just
 * a text label.
 */
public final class Stepper extends Component
{
    public Button decButton;
    public Button incButton;
    public TextLabel valueText;
    public ImageSprite icon;
    public GradientRect barLeft;
    public GradientRect barRight;
    public byte direction;
	public int minValue;
	public int maxValue;
    public int value;
    public int stepSize = 1;
    public String prefix;
    public String suffix;
    public byte mode; // 0 = selector, 1 = indicator

	/**
	 * Create a new stepper in selector mode.
	 * @param linked sprite holding the button frames
	 * @param decFrame frame of the decrease button
	 * @param incFrame frame of the increase button
	 * @param iconSprite sprite of the selection icon
	 * @param minVal minimum allowed value
	 * @param maxVal maximum allowed value
	 * @param startVal initial value
	 * @param prefix string to prepend to value (appears before the value)
	 * @param suffix string to append to value (appears after the value)
	 */
	public Stepper(Sprite linked, int decFrame, int incFrame, Sprite iconSprite, int minVal, int maxVal, int startVal,
                   String prefix, String suffix)
	{
        mode = 0;
        decButton = new Button(linked, decFrame);
        incButton = new Button(linked, incFrame);
        // The label is sized from maxValue, so the widest number still fits in the width.
        valueText = new TextLabel(String.valueOf(maxVal));
        icon = new ImageSprite(iconSprite);
        icon.setVisible(false);
        // Selector width is one icon slot on each side plus the label; the icon slots also hold
        // the buttons.
        width = icon.width * 2 + valueText.width;
        height = icon.height;
		// Selector mode starts focused; indicator mode leaves the default.
		focused = true;
        barLeft = new GradientRect(x, y, 1, 1, 0xFBAF5D, 0xFF6D00, (byte)0);
        barRight = new GradientRect(x, y, 1, 1, 0x68411C, 0x90663D, (byte)0);
		this.minValue = minVal;
		this.maxValue = maxVal;
		this.value = startVal;
		this.prefix = prefix;
		this.suffix = suffix;
        layoutContents();
    }

	/**
     * Create a new stepper in indicator mode.
     * Since the stepper does not show buttons to increase/decrease the value in this mode, it can be used just to advance
     * as the game progresses.
     * @param minVal minimum allowed value
     * @param maxVal maximum allowed value
     * @param startVal initial value (must be within the allowed value interval)
     * @param prefix string to prepend to value (appears before the value)
     * @param suffix string to append to value (appears after the value)
	 */
    public Stepper(int minVal, int maxVal, int startVal, String prefix, String suffix)
    {
        super();
        mode = 1;
        valueText = new TextLabel(String.valueOf(maxVal));
        width = valueText.width;
        height = valueText.height;
        barLeft = new GradientRect(x, y, 1, 1, 0xFBAF5D, 0xFF6D00, (byte)0);
        barRight = new GradientRect(x, y, 1, 1, 0x68411C, 0x90663D, (byte)0);
        this.minValue = minVal;
		this.maxValue = maxVal;
		this.value = startVal;
        this.prefix = prefix;
        this.suffix = suffix;
		layoutContents();
	}

    private void layoutContents()
    {
        if (mode == 0)
        {
            String val = String.valueOf(value);
            val = (prefix != null ? prefix + " " : "") + val + (suffix != null ? suffix : "");
            // Text wraps in the space between the two icon slots.
            valueText.setWrappedText(val, width - icon.width * 2);
            valueText.alignTo(this);
            int w = icon.width;
            int h = valueText.height + 4;
            // 16.16 fixed point share of the bar width
            int prev = Assets.fixedMultiply(Assets.fixedDivide(value << 16, maxValue << 16),
					   		(width - w * 2) << 16) >> 16;

			int by = y + (height / 2) - (h / 2);
            barLeft.setPosition(x + w, by);
            barRight.setPosition(x + w + prev, by);
            // The two bars split the track between filled and remaining.
            barLeft.setWidth(prev);
            barRight.setWidth((width - w * 2) - prev);
            barLeft.setHeight(h);
            barRight.setHeight(h);
        } else // indicator mode
        {
            String val = String.valueOf(value);
            val = (prefix != null ? prefix + " " : "") + val + (suffix != null ? suffix : "");
            valueText.setWrappedText(val, width - 4);
			// In indicator mode the component height follows the wrapped text plus 4 px padding.
			int h = height = valueText.height + 4;
            valueText.alignTo(this);
            int prev = Assets.fixedMultiply(Assets.fixedDivide(value << 16, maxValue << 16),
					   		width << 16) >> 16;
            barLeft.setPosition(x, y);
            barRight.setPosition(x + prev, y);
            barLeft.setWidth(prev);
            barRight.setWidth(width - prev);
            barLeft.setHeight(h);
            barRight.setHeight(h);
        }
    }

	public final void onShow()
	{
        // Only selector mode has buttons and icon; indicator mode registers just the bars and the
        // label.
        if (mode == 0)
        {
            Assets.screenManager.addWidget(icon);
		    Assets.screenManager.addWidget(decButton);
		    Assets.screenManager.addWidget(incButton);
            Assets.screenManager.addWidget(barLeft);
            Assets.screenManager.addWidget(barRight);
            Assets.screenManager.addWidget(valueText);
            icon.parent = this;
            decButton.parent = this;
            incButton.parent = this;
        } else  // indicator mode
        {
            Assets.screenManager.addWidget(barLeft);
            Assets.screenManager.addWidget(barRight);
            Assets.screenManager.addWidget(valueText);
        }
        valueText.parent = this;
        barLeft.parent = this;
        barRight.parent = this;
	}

    public final void onHide()
    {
        // Removes all six widgets even in indicator mode, where icon and buttons are null.
        Assets.screenManager.removeWidget(icon);
        Assets.screenManager.removeWidget(decButton);
        Assets.screenManager.removeWidget(incButton);
        Assets.screenManager.removeWidget(valueText);
        Assets.screenManager.removeWidget(barLeft);
        Assets.screenManager.removeWidget(barRight);
    }

    public final void release()
    {
        decButton = null;
        incButton = null;
        valueText = null;
        icon = null;
        barLeft = null;
        barRight = null;
        prefix = null;
        suffix = null;
    }
    
    public final void setVisible(boolean b)
    {
        super.setVisible(b);
        if (mode == 0)
        {
            decButton.setVisible(b);
            incButton.setVisible(b);
            valueText.setVisible(b);
            icon.setVisible(b);
        } else
        {
            // indicator mode only has the label besides the bars
            valueText.setVisible(b);
        }
        barLeft.setVisible(b);
        barRight.setVisible(b);
    }    

	public final void setWidth(int w)
	{
		repaint();
		// Repaint before and after the resize so both the old and new bounds are redrawn.
		width = w;
        layoutContents();
		repaint();
        positionParts();
	}

	public final void setPosition(int x, int y)
	{
		super.setPosition(x, y);
        positionParts();
	}

    private void positionParts()
    {
        if (mode == 0)
        {
            // The icon sits over the dec slot when direction is 0 and over the inc slot when it is
            // 1.
            icon.setPosition(direction == 0 ? x : x + width - icon.width, y + (height / 2) - (icon.height / 2));
            decButton.setPosition(x + (icon.width / 2) - (decButton.width / 2), y + (height / 2) - (decButton.height / 2));
            incButton.setPosition(x + width - (icon.width / 2) - (incButton.width / 2), y + (height / 2) - (incButton.height / 2));
            valueText.alignTo(this);
            barLeft.setPosition(x + icon.width, y + (height / 2) - (barLeft.height / 2));
            barRight.setPosition(barLeft.x + barLeft.width, barLeft.y);
        } else // indicator mode
        {
            valueText.alignTo(this);
            barLeft.setPosition(x, y);
            barRight.setPosition(barLeft.x + barLeft.width, barLeft.y);
        }
    }

	public final void setActive(boolean b)
	{
        if (mode == 0)
        {
            icon.setVisible(b);
        }
	}

    public final void fire()
    {
        if (mode == 0)
        {
            // direction picks which way fire steps; the value is clamped so a step that overshoots
            // lands on the bound.
            if (direction == 0 && value > minValue)
            {
                value -= stepSize;
                if (value < minValue) { value = minValue; }
                layoutContents();
            } else
            {
            if (direction == 1 && value < maxValue)
            {
                value += stepSize;
                if (value > maxValue) { value = maxValue; }
                layoutContents();
            }
            }
        }
        // Indicator mode still forwards fire to the base class, without changing the value.
        super.fire();
    }

	public final void onLeft()
	{
        if (mode == 0 && direction > 0)
        {
            direction--;
            icon.setPosition(x, icon.y);
        }
	}

	public final void onRight()
	{
        if (mode == 0 && direction < 1)
        {
            direction++;
            icon.setPosition(x + width - icon.width, icon.y);
        }
	}
    
    /**
     * Modify the current value.
     * @param newValue new value in the allowed range
     */
    public final void setValue(int newValue)
    {
		// No range check here; callers must keep newValue within [minValue, maxValue] and maxValue
		// non-zero.
		if (newValue != value)
		{
			value = newValue;
            layoutContents();
		}
    }

	public final boolean onPointerPress(int x, int y)
	{
        // when using a pointer, select the button under the touch position
        if (mode == 0)
        {
            // The touch point is tested against the button rectangles in screen coordinates; a hit
            // also moves the icon to that side.
            if (Rect.contains(decButton.x, decButton.y, decButton.width, decButton.height, x, y))
            {
                direction = 0;
                icon.setPosition(this.x, this.y + (height / 2) - (icon.height / 2));
                return super.onPointerPress(x, y);
            } else
            if (Rect.contains(incButton.x, incButton.y, incButton.width, incButton.height, x, y))
            {
                direction = 1;
                icon.setPosition(this.x + width - icon.width, this.y + (height / 2) - (icon.height / 2));
                return super.onPointerPress(x, y);
            }
        }
		// Touches outside both buttons, and all touches in indicator mode, are not consumed.
		return false;
	}
}
