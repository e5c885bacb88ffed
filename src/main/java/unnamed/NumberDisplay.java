/*
 * Draws an integer as a row of glyph frames from the HUD font sprite, optionally followed by a
 * percent sign. The setters rebuild the cached text and width only when the integer value changes,
 * and paint walks that text one character per glyph.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class NumberDisplay extends Component
{
	public Sprite digits;
	public String text;
	public int value;
	public boolean percent;

	public NumberDisplay(int value)
	{
		this.value = value;

		digits = Assets.getSprite(Assets.hudFont);
		
		height = digits.getHeight();

		updateText();
	}

	public final void setValue(int value)
	{
		if (value != this.value)
		{
			this.value = value;

			updateText();
		}
	}

	/**
	 * The float is truncated toward zero before the comparison, so 12.9 and 12.1 both show 12 and
	 * cause no rebuild.
	 */
	public final void setFloatValue(float floatValue)
	{
		int flatValue = (int)floatValue;

		if (flatValue != value)
		{
			value = flatValue;

			updateText();
		}
	}

	private void updateText()
	{
		// repaint is called once while the old width holds and again after the new width is set.
		repaint();

		text = String.valueOf(value);

		// percent is read only here, so changing it takes effect at the next value change.
		if (percent)
			text += '%';

		// Example: value 42 with percent set gives 42% and a width of three glyphs.
		width = (text.length() * digits.getWidth());

		repaint();
	}

	public final void paint(Graphics g)
	{
		int cx = x;
		int digit = 0;
		int total = text.length();
		int width = digits.getWidth();

		char ch;

		for (int i = 0; i < total; i++)
		{
			ch = text.charAt(i);

			// Frames 0 to 9 are the digits, 10 is %, 11 is + and 12 is -. Any other character
			// leaves -1 and is skipped without moving cx.
			digit = -1;

			if (ch == '0')
				digit = 0;
			else if (ch == '1')
				digit = 1; 
			else if (ch == '2')
				digit = 2;
			else if (ch == '3')
				digit = 3;
			else if (ch == '4')
				digit = 4;
			else if (ch == '5')
				digit = 5;
			else if (ch == '6')
				digit = 6;
			else if (ch == '7')
				digit = 7;
			else if (ch == '8')
				digit = 8;
			else if (ch == '9')
				digit = 9;
			else if (ch == '%')
				digit = 10;
			else if (ch == '+')
				digit = 11;
			else if (ch == '-')
				digit = 12;

			if (digit >= 0)
			{
				digits.setPosition(cx, y);
				digits.setFrame(digit);
				digits.paint(g);

				cx += width;
			}
		}
	}
}
