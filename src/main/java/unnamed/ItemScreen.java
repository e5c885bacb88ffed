/*
 * A menu that pages through a fixed list of Gate items chosen by the mission kind, one at a time.
 * Left and right move index within the list, and each move calls refresh and then layout. refresh
 * fills the name, detail and hint labels and repaints the item's preview into the GameScreen back
 * buffer, which is added as a child between the labels. fire posts message 53 to GameScreen
 * carrying message 103 with the selected item, and cancel posts message 53 carrying message 127.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemScreen extends Menu
{
    public TextLabel nameLabel;
    public TextLabel detailLabel;
    public TextLabel hintLabel;
    public MapObject[] items;
    /**
     * Index into items, kept between 0 and items.length-1 because onLeft and onRight stop at the
     * ends.
     */
    public int index;

    public ItemScreen(MissionState missionState)
    {
        super();
        setTitle(LocaleStrings.getText(134));
        // Each mission kind gets a fixed list of plant types; kind 1 and any unknown kind fall
        // through to the full list of seven.
        if (missionState.kind == 0)
        {
            items = new MapObject[] { new Gate((byte)1), new Gate((byte)0), new Gate((byte)2) };
        } else
        {
        if (missionState.kind == 2)
        {
            items = new MapObject[] { new Gate((byte)1), new Gate((byte)6), new Gate((byte)0) };
        } else
        if (missionState.kind == 3)
        {
            items = new MapObject[] { new Gate((byte)4), new Gate((byte)1), new Gate((byte)6), new Gate((byte)0) };
        } else
        {
        if (missionState.kind == 4)
        {
            items = new MapObject[] { new Gate((byte)4), new Gate((byte)1), new Gate((byte)3), new Gate((byte)6), new Gate((byte)0) };
        } else
        {
        if (missionState.kind == 5)
        {
            items = new MapObject[] { new Gate((byte)4), new Gate((byte)1), new Gate((byte)3), new Gate((byte)6), new Gate((byte)0), new Gate((byte)2) };
        } else
        {
            items = new MapObject[] { new Gate((byte)4), new Gate((byte)1), new Gate((byte)3), new Gate((byte)6), new Gate((byte)0), new Gate((byte)2), new Gate((byte)5) };
        }
        }
        }
        }

        nameLabel = new TextLabel("");
        detailLabel = new TextLabel("");
        detailLabel.alignment = Graphics.TOP | Graphics.LEFT;
        hintLabel = new TextLabel("");
        addChild(nameLabel);
        // This back buffer belongs to GameScreen, and refresh paints the preview into it.
        addChild(GameScreen.instance.backBuffer);
        addChild(detailLabel);
        addChild(hintLabel);
        // Fills labels and preview for item 0 before the first layout.
        refresh();
    }

    public final void onShow()
    {
        // Repaints the shared back buffer for the current item on every show.
        refresh();
        super.onShow();
    }

    public final void onLeft()
    {
        if (index > 0)
        {
            index--;
            refresh();
            layout();
        }
    }

    public final void onLeftRepeat() { onLeft(); }

    public final void onRight()
    {
        if (index < items.length - 1)
        {
            index++;
            refresh();
            layout();
        }
    }

    public final void onRightRepeat() { onRight(); }

    public final void fire()
    {
        // The selected item travels inside the inner message.
        Assets.postMessage( new Message((short)53, new Object[] { GameScreen.instance, new Message((short)103, items[index]) }) );
    }

    public final void cancel()
    {
        Assets.postMessage( new Message((short)53, new Object[] { GameScreen.instance, new Message((short)127) }) );
    }

    private void refresh()
    {
        // Detail text becomes three lines, e.g. price label ": $", the price, then popularity,
        // then vegetation.
        MapObject m = items[index];
        nameLabel.setText(m.getName());
        StringBuffer sb = new StringBuffer();
        sb.append(LocaleStrings.getText(125)).append(": $").append(m.getPrice()).append("\n").append(LocaleStrings.getText(126))
            .append(": ").append(m.getPopularity()).append("\n").append(LocaleStrings.getText(135)).append(": ").append(m.getVegetation());
        detailLabel.setText(sb.toString());
        hintLabel.setText("\n" + m.getDescription());
        Graphics g = GameScreen.instance.backBuffer.getGraphics();
        g.setColor(0x000000);
        // Clears the whole buffer to black first so nothing from an earlier preview shows around
        // the new overlay.
        g.fillRect(0, 0, GameScreen.instance.backBuffer.width, GameScreen.instance.backBuffer.height);
        m.paintOverlay(g, GameScreen.instance.backBuffer.width, GameScreen.instance.backBuffer.height);
    }

    public final void updateArrows()
    {
        super.updateArrows();
        // Each arrow is hidden at its end of the list, matching where onLeft and onRight stop.
        leftArrow.setVisible(index > 0);
        rightArrow.setVisible(index < items.length - 1);
    }

    public final void release()
    {
        super.release();
        nameLabel = null;
        detailLabel = null;
        hintLabel = null;
        items = null;
    }
}
