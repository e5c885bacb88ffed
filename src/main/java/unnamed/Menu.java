package unnamed;

import java.util.Vector;

/**
 * Full-screen menu that stacks its children in one column inside a framed area. It scrolls by
 * moving the children themselves with translate, and keeps one selected index into children.
 */
public class Menu extends Component {

    // How the menu is shown
    public NinePatchBox frame;
    public Button leftArrow;
    public Button rightArrow;
    public Button upArrow;
    public Button downArrow;
    public TextLabel title;
    

    // Menu items
    public int contentHeight;
    public int scrollOffset = 0;
    public int stepSize = 0;
    public Vector children;
    /**
     * This is an index into children, counting hidden and unfocusable entries too. Every handler
     * that reads it expects children to be non-empty.
     */
    public short selectedIndex;

    // Message posted when the menu is cancelled
    public Message command;


    


    /**
     * A value of -1 means unset. layout pairs clipLeft with clipTop for the horizontal span and
     * clipRight with clipBottom for the vertical span.
     */
    public short clipLeft = -1;   // left x of the clip area
    public short clipTop = -1;    // right x of the clip area
    public short clipRight = -1;  // top y of the clip area
    public short clipBottom = -1; // bottom y of the clip area

    public Menu()
    {
        x=0;
        y=0;
        width = Assets.screenWidth;
        height = Assets.screenHeight;

        frame = new NinePatchBox();   
        // All four arrows use the scrollButtons sprite, with frames 0 to 3 in left, right, up,
        // down order.
        leftArrow = new Button(Assets.getSprite(Assets.scrollButtons),0);
        rightArrow = new Button(Assets.getSprite(Assets.scrollButtons),1);
        upArrow = new Button(Assets.getSprite(Assets.scrollButtons),2);
        downArrow = new Button(Assets.getSprite(Assets.scrollButtons),3);

        //assign scroll commands
        leftArrow.onPress = Assets.leftPress;
        rightArrow.onPress = Assets.rightPress;
        upArrow.onPress = Assets.upPress;
        downArrow.onPress = Assets.downPress;
        leftArrow.onRelease = Assets.leftRelease;
        rightArrow.onRelease = Assets.rightRelease;
        upArrow.onRelease = Assets.upRelease;
        downArrow.onRelease = Assets.downRelease;

        title = new TextLabel("",Assets.tileSheetB,0xFFFFFF);
        // The title is given its frame here, before any layout call measures it.
        title.initFrame();

        children = new Vector();

    }

    public final void setTitle(String text)
    {
        title.setText(text);
    }

    public final void setTitleVisible(boolean visible)
    {
        title.setVisible(visible);
    }

    public final void addChild(Component c)
    {
        children.addElement(c);
        //focus a child when it is clicked on, then fire the menu
        c.onPress = new Message((short)53,new Object[]{this,new Message((short)23,c)});
    }

    public final void removeChild(Component c)
    {
        children.removeElement(c);
    }

    public final void removeAllChildren()
    {
        children.removeAllElements();
    }

    /**
     * Registers the frame, title, arrows and children with the screen manager, and sets each
     * child's parent so its events reach this menu. Every input target is pointed at the menu.
     * layout runs last and resets the scroll position and the selection on each show.
     */
    public void onShow()
    {
        Assets.screenManager.addWidget(frame);
        
        Assets.screenManager.addWidget(title);

        Assets.screenManager.addWidget(leftArrow);
        Assets.screenManager.addWidget(rightArrow);
        Assets.screenManager.addWidget(upArrow);
        Assets.screenManager.addWidget(downArrow);

        Component c;
        for(int i=0;i<children.size();i++)
        {
            c = (Component)children.elementAt(i);
            Assets.screenManager.addWidget(c);
            c.parent=this;
        }

        Assets.screenManager.softLeftHandler=this;
        Assets.screenManager.upHandler=this;
        Assets.screenManager.downHandler=this;
        Assets.screenManager.leftHandler=this;
        Assets.screenManager.rightHandler=this;
        Assets.screenManager.fireHandler=this;
        Assets.screenManager.softRightHandler=this;

        layout();
    }

    /**
     * Only removes the components. The screen manager's targets are left as they are.
     */
    public final void onHide()
    {
        Assets.screenManager.removeWidget(frame);

        Assets.screenManager.removeWidget(title);

        Assets.screenManager.removeWidget(leftArrow);
        Assets.screenManager.removeWidget(rightArrow);
        Assets.screenManager.removeWidget(upArrow);
        Assets.screenManager.removeWidget(downArrow);

        Component c;
        for(int i=0;i<children.size();i++)
        {
            c = (Component)children.elementAt(i);
            Assets.screenManager.removeWidget(c);
        }
    }

    /**
     * The key goes to the selected child only if it is visible and overlaps the menu area, so a
     * child scrolled fully out of view ignores it. If children is empty, elementAt throws.
     */
    public void onLeft()
    {
        //pass the event to the selected child
        Component c;

        c = (Component)children.elementAt(selectedIndex);
        if(!c.visible)
        {
            return;
        }

        //if child is out of view, ignore the command
        if(!Rect.rectsIntersect(x,y,width,height,c.x,c.y,c.width,c.height))
        {
            return;
        }

        c.onLeft();
    }

    public void onLeftRepeat()
    {
        //forward as a onLeft event
        onLeft();
    }

    public void onRight()
    {
        //pass the event to the selected child

        Component c;
        c = (Component)children.elementAt(selectedIndex);
        if(!c.visible)
        {
            return;
        }
        //if child is out of view, ignore the command
        if(!Rect.rectsIntersect(x,y,width,height,c.x,c.y,c.width,c.height))
        {
            return;
        }

        c.onRight();
    }

    public void onRightRepeat()
    {
        //forward as a onRight event
        onRight();
    }

    /**
     * Left/right style focus events are reused here to scroll one step up.
     */
    public final void onUp()
    {
        //scroll up a stepsize
        scroll(-stepSize);
        updateArrows();
    }

    public final void onUpRepeat()
    {
        //scroll up a stepsize
        onUp();
    }

    public final void onDown()
    {
        //scroll down a stepsize
        scroll(stepSize);
        updateArrows();
    }

    public final void onDownRepeat()
    {
        //scroll down a stepsize
        onDown();
    }

    /**
     * The menu's own action is posted even when the selected child is hidden or out of view and so
     * does not fire.
     */
    public void fire()
    {
        //post this menu's own action first
		if(action!=null)
		{
			Assets.postMessage(action);
		}
        //pass the event to the selected child
        Component c;

        c = (Component)children.elementAt(selectedIndex);
        if(!c.visible)
        {
            return;
        }
				
        //if child is out of view, ignore the command
        if(!Rect.rectsIntersect(x,y,width,height,c.x,c.y,c.width,c.height))
        {
            return;
        }


        c.fire();
    }

    public final void activate()
    {
        //treat same way as a click
        fire();
    }

    public void cancel()
    {
        if(command!=null)
        {
            Assets.postMessage(command);
        }
    }

    public final boolean onPointerPress(int cursorX,int cursorY)
    {
        return false;
    }

    public void handleMessage(Message message)
    {
        switch(message.type)
        {
        // data must be a child Component. The item is fired even when it is already the selected
        // one. It becomes active only if its focused flag is set.
        case 23:
            //drop the current focused item, focus on this item
            if(children==null || children.size()<=0)
            {
                break;
            }
            Component newItem = (Component)message.data;
            Component old = (Component)children.elementAt(selectedIndex);
            if(newItem==null || old==null)
            {
                break;
            }
            if(newItem!=old)
            {
                old.setActive(false);
                if(newItem.focused)
                {
                    newItem.setActive(true);
                }
                selectedIndex = (short)children.indexOf(newItem);
            }

            newItem.fire();
        }
    }

    /**
     * Stores the values in parameter order; layout reads them as pairs.
     */
    public final void setClip(int left,int top,int bottom,int right)
    {    
        clipLeft = (short)left; 
        clipTop = (short)top; 
        clipRight = (short)bottom; 
        clipBottom = (short)right;
    }

    /**
     * Default size: the screen minus the frame corners and arrows. For example, 240 - 8*2 - 16*2 =
     * 192 wide. With clipLeft=20 and clipTop=200: width = 180 - 16 = 164 and x = 20 + 90 - 82 =
     * 28.
     */
    public final void layout()
    {
        width = Assets.screenWidth-frame.getCornerWidth()*2-leftArrow.width*2;
        height = Assets.screenHeight-frame.getCornerWidth()*4-upArrow.height*2;
        x = Assets.centerX-width/2;
        y = Assets.centerY-height/2;

        if(clipLeft>=0 && clipTop>=0)
        {
            width = clipTop-clipLeft;
            width -= frame.getCornerWidth()*2;
            x = clipLeft+((clipTop-clipLeft)/2)-(width/2);
        }
        if(clipRight>=0 && clipBottom>=0)
        {
            height = clipBottom-clipRight;
            height -= frame.getCornerWidth()*2;
            y = clipRight+((clipBottom-clipRight)/2)-(height/2);
        }

        contentHeight = 0;
        scrollOffset = 0;
        // One scroll step is a quarter of the view, so a height of 200 gives steps of 50.
        stepSize = height/4;
        selectedIndex = 0;

        int currentY = y;
        Component c;
        for(int i=0;i<children.size();i++)
        {
            c = (Component)children.elementAt(i);
            if(!c.visible)
            {
                continue;
            }

            // These child types wrap or size themselves to the menu width, so they must get
            // setWidth(width) before their height is read below.
            if(c instanceof TextLabel)
            {
                TextLabel item = (TextLabel)c;
                item.setWidth(width);
            }
            else if(c instanceof LabelledSpriteRow || c instanceof LabeledItem || c instanceof Stepper ||
                c instanceof GraphView || c instanceof Divider || c instanceof Visitor)
            {
                c.setWidth(width);
            }

            c.setPosition(x+width/2-c.width/2,currentY);
            c.setActive(false);

            currentY += c.height;
            contentHeight += c.height;
        }

        //if menu is smaller than contentHeight, resize, and reposition children
        if(contentHeight<height)
        {
            //resize menu
            height = contentHeight;
            y = Assets.centerY-height/2;
            //reposition children

            currentY = y;
            for(int i=0;i<children.size();i++)
            {
                c = (Component)children.elementAt(i);
                if(!c.visible)
                {
                    continue;
                }
                c.setPosition(x+width/2-c.width/2,currentY);
                currentY += c.height;
            }
        }

        //layout the title
        title.setWidth(width+frame.getCornerWidth()*2);
        title.setPosition(x+width/2-title.width/2,y-title.height-2);

        //layout the frame
        frame.setPosition(x,y);
        frame.setWidth(width);
        frame.setHeight(height);

        //layout the arrows
        leftArrow.setPosition(x-leftArrow.width,y+height/2-leftArrow.height/2);
        rightArrow.setPosition(x+width,leftArrow.y);
        upArrow.setPosition(x+width,y-frame.getCornerWidth());
        downArrow.setPosition(upArrow.x,y+height+frame.getCornerWidth()-downArrow.height);

            //find which item is already focused, and select it
            for(int i=0;i<children.size();i++)
            {
                c = (Component)children.elementAt(i);
                if(c.visible  && c.focused)
                {
                    selectedIndex = (short)i;
                    c.setActive(true);
                    break;
                }
            }

        //if menu requires scrolling, hide left/right arrows, show up/down arrows
        updateArrows();
    }

    /**
     * A positive amount moves the selection down and a negative one moves it up. The selection
     * moves to the next visible focused child in that direction, or to the last (or first) index
     * if there is none. The view scrolls only as far as needed to show that child, or one full
     * step.
     */
    public final void scroll(int amount)
    {
        Component c;
        int scrollAmount, selTopY, selBottY, bottomY;

        scrollAmount = 0;
        c = (Component)children.elementAt(selectedIndex);
        selTopY = c.y;
        selBottY = c.y+c.height;
        bottomY = y+height;

        //amount>0 scrolls down, amount<0 scrolls up
        short previousIndex = selectedIndex;
        short nextIndex;
        int i;


        if(amount>0)
        {
            //scroll down, selected item ends inside the view, set next index
            if(selBottY<=bottomY)
            {
                nextIndex = (short)(children.size()-1);
                for(i=selectedIndex+1;i<children.size();i++)
                {
                    c = (Component)children.elementAt(i);
                    if(c.visible && c.focused)
                    {
                        nextIndex = (short)i;
                        break;
                    }
                }
                //solve scrollamount
                selectedIndex = nextIndex;
                c = (Component)children.elementAt(selectedIndex);
                if(!c.focused)
                {
                    scrollAmount = amount;
                }
                else if(c.y<=bottomY)
                {
                    // Scrolls just enough to bring the child's bottom edge into view. For example,
                    // a bottom at 230 with bottomY 210 scrolls 20. Children taller than the view
                    // get no partial scroll.
                    if(c.y+c.height>bottomY && c.height<height)
                    {
                        scrollAmount = (c.y+c.height)-bottomY;    
                    }
                }
                else
                {
                    //c starts below the view, scroll a full step
                    scrollAmount = amount;
                }
            }
            else
            {
                //selected item reaches past the bottom, scroll a full step
                scrollAmount = amount;
            }
        }
        else
        {
            if(selTopY>=y)
            {
                //scroll up, selected index not out of bounds, set next index
                nextIndex = (short)0;
                for(i=selectedIndex-1;i>=0;i--)
                {
                    c = (Component)children.elementAt(i);
                    if(c.visible && c.focused)
                    {
                        nextIndex = (short)i;
                        break;
                    }
                }

                selectedIndex = nextIndex;
                c = (Component)children.elementAt(selectedIndex);
                if(c.focused && c.y+c.height>=y)
                {
                    // Scrolls up by exactly the part hidden above the top edge. The result is
                    // negative.
                    if(c.y<y && c.height<height)
                    {
                        //c is partially out of bounds, scroll according to the correct amount
                        scrollAmount = c.y-y;
                    }
                }
                else
                {
                    //c is not selectable or lies completely above the view, scroll a full step
                    scrollAmount = amount;
                }
            }
            else
            {
                //selected item reaches above the top, scroll a full step
                scrollAmount = amount;
            }
        }

        //if scrollAmount disrupts the bounds of the menu, set it to a proper value
        if(scrollAmount>0)
        {
            // Clamps the scroll to the range 0 to contentHeight - height. For example,
            // contentHeight 500 and height 200 give a maximum of 300, so an offset of 280 plus a
            // step of 50 becomes 20.
            int maxScroll = contentHeight-height;
            if(maxScroll<0)
            {
                maxScroll=0;
            }
            if(scrollOffset+scrollAmount>maxScroll)
            {
                scrollAmount = maxScroll-scrollOffset;
            }
        }
        else if(scrollAmount<0)
        {
            if(scrollOffset+scrollAmount<0)
            {
                scrollAmount=-scrollOffset;
            }
        }

        if(scrollAmount!=0)
        {
            scrollOffset+=scrollAmount;
            for(i=0;i<children.size();i++)
            {
                c = (Component)children.elementAt(i);
                // Children move opposite to the scroll, so a positive offset shifts the content
                // up.
                c.translate(0,-scrollAmount);
            }
        }

        c = (Component)children.elementAt(selectedIndex);

        //deactivate the previously selected child and activate the newly selected one
        if(previousIndex!=selectedIndex)
        {
            ((Component)children.elementAt(previousIndex)).setActive(false);
            if(c.focused)
            {
                c.setActive(true);
            }
        }
    }

    /**
     * Up/down arrows appear only when the content overflows. They also stay visible while the
     * selection can still move, even at the scroll limit.
     */
    public void updateArrows()
    {
        if(contentHeight>height)
        {
            //show up/down arrows
            upArrow.setVisible(scrollOffset>0 || selectedIndex>0);
            downArrow.setVisible(scrollOffset<contentHeight-height || selectedIndex<children.size()-1);
        }
        else
        {
            upArrow.setVisible(false);
            downArrow.setVisible(false);
        }
        leftArrow.setVisible(false);
        rightArrow.setVisible(false);
    }


    public void release()
    {
        super.release();

        // After release, children is null, so any later layout or key handling fails.
        children.removeAllElements();
        children = null;
    }
}
