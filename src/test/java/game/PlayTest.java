/*
 * Plays scripted games through the running MIDlet: each test starts Play from the menu, edits the
 * field under the play screen's lock, presses keys until a field changes, then checks cells,
 * flames, score and enemies. newGame and endGame bracket a game, and each test ends back at the
 * menu so the next can choose Play again.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest
{
    @BeforeClass
    public static void start() throws InterruptedException
    {
        Phone.start();
    }

    static int at(int x, int y)
    {
        // Field index as PlayScreen uses it: at(1, 3) is 3 * 11 + 1 = 34.
        return y * PlayScreen.COLS + x;
    }

    /**
     * Starts a game from the menu and lays out a level by hand: walls and pillars only, her at 1,1
     * and one enemy held still at the far corner, so the level does not end.
     */
    static PlayScreen newGame() throws InterruptedException
    {
        Phone.choose(0);
        Phone.waitFor(() -> Phone.canvas.playScreen != null);
        PlayScreen play = Phone.canvas.playScreen;
        // render is synchronized on the play screen, so holding its lock keeps any frame from
        // updating a half-edited field.
        synchronized(play)
        {
            for(int i = 0;i < play.cells.length;i++)
            {
                if(play.cells[i] == PlayScreen.BRICK)
                    play.cells[i] = PlayScreen.EMPTY;
            }
            play.enemies.removeAllElements();
            play.enemies.addElement(new int[] {9, 11});
            // Enemies step only when enemyWait counts down to 0, so this keeps them still for the
            // whole test.
            play.enemyWait = 100000;
        }
        return play;
    }

    /** Waits for the game over and the high score screen, and goes back to the menu. */
    static HiScoreScreen endGame(PlayScreen play) throws InterruptedException
    {
        Phone.waitFor(() -> play.gameOverFrames != 0);
        Phone.waitFor(() -> Phone.canvas.hiScoreScreen != null);
        HiScoreScreen table = Phone.canvas.hiScoreScreen;
        Phone.waitFor(() -> table.revealX == 0 && table.delay == 0);
        Phone.press(-5, () -> Phone.canvas.menuScreen != null);
        return table;
    }

    @Test
    public void sheMovesAndHerBombDestroysABrick() throws InterruptedException
    {
        PlayScreen play = newGame();
        play.cells[at(1, 3)] = PlayScreen.BRICK;
        Phone.press(-5, () -> play.bombFrames != 0);
        // She walks to 3,1 and then down to 3,2, out of the two-cell reach of the bomb at 1,1; its
        // flame going down stops at the brick at 1,3, worth 10 points.
        Phone.press(-4, () -> play.girlX == 3);
        Phone.press(-2, () -> play.girlY == 2);
        Phone.waitFor(() -> play.bombFrames == 0);
        assertEquals(PlayScreen.EMPTY, play.cells[at(1, 3)]);
        assertEquals(10, play.score);
        assertEquals(0, play.gameOverFrames);
        Phone.press(-7, () -> play.paused);
        // From the pause, -6 leaves the game for the menu.
        Phone.press(-6, () -> Phone.canvas.menuScreen != null);
    }

    @Test
    public void flamesStopAtPillarsAndFirstBricksAndKill() throws InterruptedException
    {
        PlayScreen play = newGame();
        synchronized(play)
        {
            play.girlY = 2;
            play.cells[at(3, 3)] = PlayScreen.BRICK;
            play.cells[at(3, 4)] = PlayScreen.BRICK;
            play.enemies.addElement(new int[] {3, 1});
            play.bombX = 3;
            play.bombY = 2;
            // One frame left, so the next update explodes it at 3,2: up burns 3,1 and that enemy,
            // down clears the brick at 3,3 and stops, left stops at the pillar.
            play.bombFrames = 1;
        }
        Phone.waitFor(() -> play.bombFrames == 0);
        // The pillar at 2,2 shields her at 1,2; the brick at 3,3 shields the one at 3,4.
        assertEquals(0, play.flames[at(1, 2)]);
        assertEquals(0, play.gameOverFrames);
        assertEquals(PlayScreen.EMPTY, play.cells[at(3, 3)]);
        assertEquals(PlayScreen.BRICK, play.cells[at(3, 4)]);
        assertEquals(1, play.enemies.size());
        // 100 for the enemy plus 10 for the brick; the enemy at 9,11 remains.
        assertEquals(110, play.score);
        // A bomb on her own cell at 1,2 kills her when it goes off.
        Phone.press(-5, () -> play.bombFrames != 0);
        endGame(play);
    }

    @Test
    public void pauseStopsEverythingUntilReadyIsOver() throws InterruptedException
    {
        PlayScreen play = newGame();
        Phone.press(-5, () -> play.bombFrames != 0);
        Phone.press(-7, () -> play.paused);
        int frames = play.bombFrames;
        Phone.waitFor(() -> Phone.canvas.waitFrames == 0);
        // While paused, render skips update, so the fuse count stays put.
        assertEquals(frames, play.bombFrames);
        // Resuming starts the READY wait, during which the bomb still does not count down.
        Phone.press(-7, () -> !play.paused && play.resumeState == 1);
        assertEquals(frames, play.bombFrames);
        Phone.waitFor(() -> play.resumeState == 0);
        Phone.waitFor(() -> play.bombFrames < frames);
        Phone.midlet.pauseApp();
        assertTrue(play.paused);
        Phone.waitFor(() -> Phone.canvas.waitFrames == 0);
        Phone.press(-6, () -> Phone.canvas.menuScreen != null);
    }

    @Test
    public void aNewBestScoreGoesIntoTheStoredThree() throws InterruptedException
    {
        PlayScreen play = newGame();
        synchronized(play)
        {
            play.score = 60000;
            // This enemy stands on her right, so one step right puts her on its cell.
            play.enemies.addElement(new int[] {2, 1});
        }
        Phone.press(-4, () -> play.gameOverFrames != 0);
        HiScoreScreen table = endGame(play);
        // With the stored three at 100000, 50000 and 10000, 60000 beats the second, which moves to
        // third while 10000 drops.
        assertEquals(100000, table.topScore);
        assertEquals(60000, table.secondScore);
        assertEquals(50000, table.thirdScore);
    }
}
