/*
 * Runs the game as a MIDlet: the first startApp builds the MainCanvas and shows it, and later
 * startApp or pauseApp calls only pause a running game. The static instance lets quit() be called
 * from anywhere, and shutdown clears the screens and stops the canvas loop before quitting.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class BomberGirl extends MIDlet
{
    private static BomberGirl instance;
    MainCanvas canvas;

    public BomberGirl()
    {
        instance = this;
    }

    protected void startApp()
    {
        // On a restart the old canvas is kept and the game stays paused until the -7 key in
        // MainCanvas.paint resumes it.
        if(canvas == null)
        {
            canvas = new MainCanvas(this);
            Display.getDisplay(this).setCurrent(canvas);
        }
        else if(canvas.playScreen != null)
        canvas.playScreen.paused = true;

    }

    public void pauseApp()
    {
        if(canvas.playScreen != null)
            canvas.playScreen.paused = true;
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    public static void quit()
    {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    public void shutdown()
    {
        canvas.clearScreens();
        canvas.stopThread();
        canvas = null;
        quit();
    }
}
