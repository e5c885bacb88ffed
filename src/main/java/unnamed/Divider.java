/*
 * Draws a white horizontal line across its width at half its height; setWidth repaints both the
 * old and new extents.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * UI divider component.
 */
public final class Divider extends Component
{
	public Divider(int h)
	{
		width = 1;
		height = h;
	}

	public final void setWidth(int w)
	{
		repaint();
		width = w;
		repaint();
	}

	public final void paint(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.drawLine(x, y + height / 2, x + width, y + height / 2);
	}
}
