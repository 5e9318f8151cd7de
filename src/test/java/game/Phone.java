package game;

import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts BomberGirl in MicroEmulator's headless mode inside the test JVM, as the phone does, and
 * presses the canvas keys. One MIDlet per JVM: surefire forks one for each test class.
 */
class Phone
{
    static BomberGirl midlet;
    static MainCanvas canvas;

    static void start() throws InterruptedException
    {
        Headless.main(new String[] {"--appclassloader", "system", "game.BomberGirl"});
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof BomberGirl
            && ((BomberGirl) MIDletBridge.getCurrentMIDlet()).canvas != null);
        midlet = (BomberGirl) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.canvas;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 10000;
        while(!condition.getAsBoolean())
        {
            if(System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(2);
        }
    }

    /** Holds the key down until the condition holds, then lets it go. */
    static void press(int key, BooleanSupplier until) throws InterruptedException
    {
        canvas.keyPressed(key);
        waitFor(until);
        canvas.keyReleased(key);
    }

    /** Waits for the menu to finish opening, then moves its frame to the given stop. */
    static MenuScreen menuAt(int stop) throws InterruptedException
    {
        waitFor(() -> canvas.menuScreen != null && canvas.menuScreen.delay == 0
            && canvas.menuScreen.revealX == 0);
        MenuScreen menu = canvas.menuScreen;
        while(menu.selectorY != stop)
        {
            press(menu.selectorY < stop ? -2 : -1, () -> menu.moveDirection != 0);
            waitFor(() -> menu.moveDirection == 0);
        }
        return menu;
    }

    /** Moves the menu frame to the given stop and chooses that item. */
    static void choose(int stop) throws InterruptedException
    {
        MenuScreen menu = menuAt(stop);
        press(-5, () -> menu.closing);
    }
}
