/*
 * Drives the menu through the running MIDlet, started once for the class: its frame moves between
 * five stops 21 px apart, from 0 to 84, and fire chooses the item under it, here sound at 42, high
 * scores at 21 and help at 63. Tests that open another screen press a key to get back to the menu.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest
{
    @BeforeClass
    public static void start() throws InterruptedException
    {
        Phone.start();
    }

    @Test
    public void startShowsTheWaitImageThenTheMenu() throws InterruptedException
    {
        assertNotNull(Phone.canvas.pleaseWaitImage);
        MenuScreen menu = Phone.menuAt(0);
        assertNotNull(menu.menuImage);
        assertEquals(0, menu.revealY);
    }

    @Test
    public void frameMovesBetweenTheFiveStopsAndStopsAtBothEnds() throws InterruptedException
    {
        MenuScreen menu = Phone.menuAt(0);
        // Holding up at the top stop starts no move.
        holdForFrames(menu, -1);
        assertEquals(0, menu.moveDirection);
        for(int stop = 21;stop <= 84;stop += 21)
        {
            // Each press down moves the frame one stop, 21 px, and the next press waits until that
            // move ends.
            Phone.press(-2, () -> menu.moveDirection != 0);
            Phone.waitFor(() -> menu.moveDirection == 0);
            assertEquals(stop, menu.selectorY);
        }
        // At the bottom stop, 84, holding down does nothing, and one press up goes back to 63.
        holdForFrames(menu, -2);
        assertEquals(0, menu.moveDirection);
        Phone.press(-1, () -> menu.moveDirection != 0);
        Phone.waitFor(() -> menu.moveDirection == 0);
        assertEquals(63, menu.selectorY);
    }

    @Test
    public void soundItemTurnsSoundOffAndOn() throws InterruptedException
    {
        MenuScreen menu = Phone.menuAt(42);
        Phone.press(-5, () -> menu.cooldown != 0);
        assertFalse(Phone.canvas.soundEnabled);
        // The second press waits out the cooldown the first one started.
        Phone.waitFor(() -> menu.cooldown == 0);
        Phone.press(-5, () -> menu.cooldown != 0);
        assertTrue(Phone.canvas.soundEnabled);
    }

    @Test
    public void highScoresShowTheStoredThreeAndAnyKeyReturns() throws InterruptedException
    {
        Phone.choose(21);
        Phone.waitFor(() -> Phone.canvas.hiScoreScreen != null);
        HiScoreScreen table = Phone.canvas.hiScoreScreen;
        Phone.waitFor(() -> table.revealX == 0 && table.scoreY <= 76);
        // Compares the digit strings the table keeps for drawing, not its int fields.
        assertEquals("100000", new String(table.topScoreBytes));
        assertEquals("50000", new String(table.secondScoreBytes));
        assertEquals("10000", new String(table.thirdScoreBytes));
        Phone.press(-3, () -> Phone.canvas.menuScreen != null);
    }

    @Test
    public void helpShowsAndAnyKeyReturns() throws InterruptedException
    {
        Phone.choose(63);
        Phone.waitFor(() -> Phone.canvas.helpScreen != null);
        HelpScreen help = Phone.canvas.helpScreen;
        Phone.waitFor(() -> help.revealX == 0 && help.help1Image != null);
        Phone.press(-7, () -> Phone.canvas.menuScreen != null);
    }

    /** Holds the key through at least two menu frames, told by the fuse animation. */
    static void holdForFrames(MenuScreen menu, int key) throws InterruptedException
    {
        Phone.canvas.keyPressed(key);
        // fuseFrame must reach 2 and then 1 before the key is let go, so at least two menu frames
        // see it held.
        Phone.waitFor(() -> menu.fuseFrame == 2);
        Phone.waitFor(() -> menu.fuseFrame == 1);
        Phone.canvas.keyReleased(key);
    }
}
