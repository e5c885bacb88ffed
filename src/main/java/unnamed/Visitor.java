/*
 * One-line text display made of a ColorBox background with a TextLabel placed one pixel inside it.
 * setText strips line breaks and tabs and shows stars in PASSWORD mode, while setPosition,
 * setWidth and setVisible pass their changes on to the parts.
 */
package unnamed;

import javax.microedition.lcdui.TextField;

public final class Visitor extends Component
{
	public ColorBox textBox;
	public TextLabel label;
	public String text;
	public String displayText;
	public int maxLength;
	public String title;

	public int inputMode;
	public Message command;

	public final void setText(String s)
	{
		StringBuffer sb = new StringBuffer(s);

		//remove newline characters
		char c;
		boolean removed = false;
		// The scan restarts after every deletion and stops after a pass that removes nothing.
		while(true)
		{
			removed = false;
			for(int i=0;i<sb.length();i++)
			{
				c = sb.charAt(i);
				if(c=='\r' || c=='\n' || c=='\t')
				{
					sb.delete(i,i+1);
					removed = true;
					break;
				}
			}
			if(!removed)
			{
				break;
			}
		}
		// displayText keeps the real characters; only the label gets the masked form.
		this.displayText = sb.toString();

		if(inputMode==TextField.PASSWORD)
		{
			char[] chars = new char[displayText.length()];
			for(int i=0;i<chars.length;i++)
			{
				chars[i] = '*';
			}
			// The masked text has the same length as displayText, one star per character.
			label.setWrappedText(new String(chars),Integer.MAX_VALUE);
		}
		else
		{
			label.setWrappedText(displayText,Integer.MAX_VALUE);
		}
	}

	public final void releaseCommand()
	{
		if(command!=null)
		{
			Assets.postMessage(command);
		}
	}

	public final void onShow()
	{
		Assets.screenManager.addWidget(textBox);
		Assets.screenManager.addWidget(label);

		textBox.parent=this;
		label.parent=this;
	}

	public final void onHide()
	{
		Assets.screenManager.removeWidget(textBox);
		Assets.screenManager.removeWidget(label);
	}

	public final void setVisible(boolean visible)
	{
		super.setVisible(visible);

		textBox.setVisible(visible);
		label.setVisible(visible);
	}

	public final void setWidth(int width)
	{
		repaint();
		this.width = width;
		textBox.setWidth(width);
		repaint();
	}

	public final void setPosition(int x, int y)
	{
		super.setPosition(x,y);

		updateBounds();
	}

	private void updateBounds()
	{
		textBox.setPosition(x,y);
		label.setPosition(x+1,y+1);
	}

	public final void setActive(boolean isFocused)
	{
		// Focus picks the second color: 0xFBAF5D when focused, 0x000000 otherwise.
		textBox.setPosition2(0xFFFFFF,(isFocused ? 0xFBAF5D : 0x000000));
	}

	public final void release()
	{
		textBox = null;
		label = null;
		displayText = null;
	}
}
