/*
 * Shows one creature at a time from a list chosen by the mission state's kind. A name label sits
 * above a preview image drawn into GameScreen.instance.backBuffer, with price, popularity, upkeep
 * and description labels below it. Left and right step creatureIndex, refill the labels and
 * preview through refresh, then rerun layout, whose updateArrows override shows only the side
 * arrows that lead somewhere. fire and cancel replace the menu's forwarding to its children: each
 * posts a message 53 that wraps GameScreen.instance with an inner message, 109 carrying the chosen
 * creature or 108 with none.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Menu that browses a list of creatures with its own index, creatureIndex, and shows one
 * creature's details and a preview image at a time.
 */
public final class MissionPanel extends Menu
{

    public TextLabel nameLabel;
    public TextLabel priceLabel;
    public TextLabel levelLabel;
    public TextLabel costLabel;
    public TextLabel descLabel;

    /**
     * The lists grow with kind, from 3 creatures for kind 0 to 17 for kind 6; any other kind,
     * including 1, gets the 20-entry list.
     */
    public MapObject[] items;
    /**
     * Index into items. It starts at 0, so the constructor's refresh shows the first entry, and
     * onLeft and onRight keep it within 0..items.length-1.
     */
    public int creatureIndex;

    public MissionPanel(MissionState mState)
    {
        super();
        this.setTitle(LocaleStrings.getText(124));
        if(mState.kind==0)
        {
            items = new MapObject[]{
                new Creature((byte)19),
                new Creature((byte)1),
                new Creature((byte)13),
            };
        }
        else if(mState.kind==2)
        {
            items = new MapObject[]{
                new Creature((byte)19),
                new Creature((byte)1),
                new Creature((byte)13),
                new Creature((byte)4),
                new Creature((byte)18),
            };
        }
        else if(mState.kind==3)
        {
            items = new MapObject[]{
                new Creature((byte)19),
                new Creature((byte)1),
                new Creature((byte)13),
                new Creature((byte)4),
                new Creature((byte)18),
                new Creature((byte)3),
                new Creature((byte)10),
            };
        }
        else if(mState.kind==4)
        {
            items = new MapObject[]{
                new Creature((byte)19),
                new Creature((byte)1),
                new Creature((byte)13),
                new Creature((byte)4),
                new Creature((byte)18),
                new Creature((byte)3),
                new Creature((byte)10),
                new Creature((byte)11),
                new Creature((byte)17),
                new Creature((byte)5),
                new Creature((byte)9),
                new Creature((byte)16),
            };
        }
        else if(mState.kind==5)
        {
             items = new MapObject[]{
                new Creature((byte)19),
                new Creature((byte)1),
                new Creature((byte)13),
                new Creature((byte)4),
                new Creature((byte)18),
                new Creature((byte)3),
                new Creature((byte)10),
                new Creature((byte)11),
                new Creature((byte)17),
                new Creature((byte)5),
                new Creature((byte)15),
                new Creature((byte)9),
                new Creature((byte)8),
                new Creature((byte)2),
                new Creature((byte)6),
            };
        }
        else if(mState.kind==6)
        {
            items = new MapObject[]{
                new Creature((byte)19),
                new Creature((byte)1),
                new Creature((byte)13),
                new Creature((byte)4),
                new Creature((byte)18),
                new Creature((byte)3),
                new Creature((byte)10),
                new Creature((byte)11),
                new Creature((byte)17),
                new Creature((byte)5),
                new Creature((byte)15),
                new Creature((byte)9),
                new Creature((byte)8),
                new Creature((byte)2),
                new Creature((byte)6),
                new Creature((byte)14),
                new Creature((byte)16),
            };
        }
        else
        {
            items = new MapObject[]{
                new Creature((byte)19),
                new Creature((byte)1),
                new Creature((byte)13),
                new Creature((byte)4),
                new Creature((byte)18),
                new Creature((byte)3),
                new Creature((byte)10),
                new Creature((byte)11),
                new Creature((byte)17),
                new Creature((byte)5),
                new Creature((byte)15),
                new Creature((byte)9),
                new Creature((byte)8),
                new Creature((byte)2),
                new Creature((byte)6),
                new Creature((byte)14),
                new Creature((byte)16),
                new Creature((byte)0),
                new Creature((byte)7),
                new Creature((byte)12),
            };
        }


        // The labels must exist and be added as children before refresh runs at the end of the
        // constructor.
        nameLabel = new TextLabel("");

        priceLabel = new TextLabel("");
        // The three stat lines use LEFT|TOP alignment; the name and description keep TextLabel's
        // default.
        priceLabel.alignment=Graphics.LEFT | Graphics.TOP;

        levelLabel = new TextLabel("");
        levelLabel.alignment=Graphics.LEFT | Graphics.TOP;
        
        costLabel = new TextLabel("");
        costLabel.alignment=Graphics.LEFT | Graphics.TOP;


        descLabel = new TextLabel("");

        this.addChild(nameLabel);
        
        // The preview buffer is a child like the labels, so Menu.layout stacks it between the name
        // and the stats; addChild also replaces its onPress.
        this.addChild(GameScreen.instance.backBuffer);
        
        this.addChild(priceLabel);
        this.addChild(levelLabel);
        this.addChild(costLabel);
        this.addChild(descLabel);


        refresh();
    }

    public final void onShow()
    {
        // Refresh runs before super.onShow because that calls layout, which reads the label
        // heights and needs the text already set.
        refresh();

        super.onShow();
    }

    public final void onLeft()
    {
        // At the first creature nothing happens; the list does not wrap around.
        if(creatureIndex>0)
        {
            creatureIndex--;
            refresh();
            // Layout reruns because new text can change label heights; it also resets scrollOffset
            // and selectedIndex to 0 and refreshes the arrows.
            layout();
        }
    }

    public final void onLeftRepeat()
    {
        onLeft();
    }

    public final void onRight()
    {
        if(creatureIndex<items.length-1)
        {
            creatureIndex++;
            refresh();
            layout();
        }
    }
    public final void onRightRepeat()
    {
        onRight();
    }

    public final void fire()
    {
        // Unlike Menu.fire, this does not post the menu's action and does not fire any child.
        Assets.postMessage(new Message((short)53,new Object[]{GameScreen.instance,new Message((short)109,items[creatureIndex])}));
    }

    public final void cancel()
    {
        // This replaces Menu.cancel, so the command field is never posted from here.
        Assets.postMessage(new Message((short)53,new Object[]{GameScreen.instance,new Message((short)108)}));
    }

    /**
     * Fills the labels from the creature at creatureIndex, then clears the shared preview display
     * to black and paints the creature into it.
     */
    private void refresh()
    {
        MapObject item = items[creatureIndex];

        nameLabel.setText(item.getName());
        priceLabel.setText(LocaleStrings.getText(125)+": $"+item.getPrice());
        levelLabel.setText(LocaleStrings.getText(126)+": "+item.getPopularity());
        costLabel.setText(LocaleStrings.getText(127)+": $"+item.getUpkeep());
        // The leading newline puts a blank line between the stats and the description.
        descLabel.setText("\n"+item.getDescription());

        //draw the selected item into the preview display
        Graphics g;
        g=GameScreen.instance.backBuffer.getGraphics();
        g.setColor(0x000000);
        // Clearing to black first keeps the previous creature from showing under the new one.
        g.fillRect(0,0,GameScreen.instance.backBuffer.width,GameScreen.instance.backBuffer.height);
        item.paintOverlay(g,GameScreen.instance.backBuffer.width,GameScreen.instance.backBuffer.height);
    }

    public final void updateArrows()
    {
        super.updateArrows();

        // Menu.updateArrows hides both side arrows, so they are shown again here only when another
        // creature lies in that direction.
        leftArrow.setVisible(creatureIndex>0);
        rightArrow.setVisible(creatureIndex<items.length-1);

    }

    public final void release()
    {
        super.release();
        nameLabel = null;
        priceLabel = null;
        levelLabel = null;
        costLabel = null;
        descLabel = null;
        items = null;
    }
}
