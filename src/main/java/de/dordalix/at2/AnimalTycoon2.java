/*
 * MIDlet entry point that builds one Assets object as the displayed screen. It shows and resumes
 * that object on start, pauses it on pause, and asks it to stop before reporting destruction.
 */
package de.dordalix.at2;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Assets;

public class AnimalTycoon2 extends MIDlet
{
    public Assets game;

    public AnimalTycoon2()
    {
        game = new Assets(this);
    }

    public final void startApp()
    {
        Display.getDisplay(this).setCurrent(game);
        game.resume();
    }

    public final void pauseApp()
    {
        game.pause();
    }

    public final void destroyApp(boolean unconditional)
    {
        if (game != null)
        {
            game.requestStop();
        }

        notifyDestroyed();
    }
}
