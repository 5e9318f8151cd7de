/*
 * Chooses the menu item at stop 84, then checks that the frame thread ends within five seconds and
 * the MIDlet's canvas is cleared.
 */
package game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExitTest
{
    @Test
    public void exitShutsTheMidletDownAndStopsTheFrameThread() throws InterruptedException
    {
        Phone.start();
        Thread frames = Phone.canvas.t;
        Phone.choose(84);
        frames.join(5000);
        assertFalse(frames.isAlive());
        assertNull(Phone.midlet.canvas);
    }
}
