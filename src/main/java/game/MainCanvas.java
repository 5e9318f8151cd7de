package game;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that runs the frame loop; the show methods null every screen before creating
 * theirs, so at most one is active.
 */
public class MainCanvas extends FullCanvas implements Runnable
{
    Thread t;
    BomberGirl midlet;

    PlayScreen playScreen;    
    MenuScreen menuScreen;
    HiScoreScreen hiScoreScreen;        //Novyj Screen s tablitsey rekordov.

    HelpScreen helpScreen;
    
    Image pleaseWaitImage; //Image s lyubym ekranom zagruzki

    int waitFrames = 0; //Parametr dla togo chtobi ne vyskakival nechajno ekran pausi

    boolean soundEnabled = true; //Parametr zvuka v programme vklyuchen ili vikl
    int pressedKey = 0; //Parametr dlya nahozdeniya klavishi, kotoraya v nastoyaschij moment nazhata

    int speed = 1; //Skorost' v mire, konstanta
    int frameInterval = 0; //Vremya v milisekundah mezhdu kadrami

    public MainCanvas(BomberGirl midlet)
    {
        this.midlet = midlet;
        try
        {
            pleaseWaitImage = Image.createImage("/please_wait.png");
        }
        catch(IOException e){}

        menuScreen = new MenuScreen(this);

        startThread();
    }

    protected synchronized void paint(Graphics g)
    {
        if(playScreen != null)
        {

            // After a pause toggle the soft keys are ignored for 10 frames, so one held press does
            // not flip the pause straight back.
            if(waitFrames != 0)
                waitFrames --;
            else
            {
                switch(pressedKey)
                {
                    // -7 is the right soft key code on the Nokia FullCanvas, and it toggles pause.
                    case -7:
                    {
                        if(playScreen.paused == true)
                        {
                            playScreen.paused = false;
                            playScreen.resumeState = 1;
                            waitFrames = 10;
                            pressedKey = 0;
                        }
                        else
                        {
                            playScreen.paused = true;
                            waitFrames = 10;
                            pressedKey = 0;
                        }
                    }
                    break;
                    // -6 opens the menu only while paused, but in both cases this frame is not
                    // drawn.
                    case -6:
                    {
                        if(playScreen.paused == true)
                            showMenu();
                        return ;
                    }
                }
            }

            playScreen.render(g);
            return ;
        }
        
        // Screens are checked in the order play, menu, high score, help, and only the first
        // non-null one is drawn.
        if(menuScreen != null)
        {
            menuScreen.render(g);
            return ;
        }

        if(hiScoreScreen != null)
        {
            hiScoreScreen.render(g);
            return ;
        }

        if(helpScreen != null)
        {
            helpScreen.render(g);
            return ;
        }
    }

    protected void keyPressed(int keyCode) //Eti tri funksii vizivayutsya kogda proizoshlo sobitie nazatiya ili otpuskaniya klavishi ili dlitel'nogo nazatiya klavishi, i oni prosto zapisivayut eti sobitiya v peremennuyu pressedKey
    {
        this.pressedKey = keyCode;
    }

    protected void keyReleased(int keyCode)
    {
        // Only the key still recorded is cleared, so releasing an older key keeps a newer press.
        if(pressedKey == keyCode)
            pressedKey = 0;
    }

    protected void keyRepeated(int keyCode)
    {
        
    }

    synchronized void startThread() //S etim sinhronizovannoj funktsiei my budem zaranee znat chto nichto ne probuet nachat' vypolnyat'sya do togo kak my zapustim Thread t.start();
    {
        t = null;
        t = new Thread(this);
        t.start();
    }

    synchronized void stopThread() //Poetomu delaem ostanovku sinhronizovannoj
    {
        // run() exits at its next loop check once t is null.
        t = null;
    }

    public void run()
    {

        while(t != null)
        {
            try
            {
                // Target frame time is 20 ms unless frameInterval is set.
                int time = 20;
                if(this.frameInterval != 0)
                    time = this.frameInterval;

                long start = System.currentTimeMillis();
                repaint();
                serviceRepaints();

                long elapsed = System.currentTimeMillis() - start;
                // Sleeps out the rest of the frame, e.g. a 6 ms paint waits 14 ms. wait needs this
                // monitor held.
                if(elapsed < time)
                {
                    synchronized(this)
                    {             
                        wait(time - elapsed);
                    }
                }
                else
                {
                    Thread.yield();
                }
            }
            catch(InterruptedException e){}
        }
    }

    public void showPlayScreen() //Sozdaetsya novyj ekran, uzhe kogda on voz'met na sebya upravlenie ekranom vse ostal'nye ekrani dolzhni pomenyat' svoe zname ime na null
    {
        // Returns if this screen is already up, so repeated calls do not restart it.
        if(playScreen != null)
            return ;
        clearScreens();
        playScreen = new PlayScreen(this);
    }

    public void showMenu() //Menyayut znachenie svoego ekrana na null i pokazivaet sozdaet novyj menuScreen
    {
        if(menuScreen != null)
            return ;
        clearScreens();
        menuScreen = new MenuScreen(this);
    }

    public void showHiScore() //Pokazivaet tablichu rekordov sam sebya vykluchaet
    {
        if(hiScoreScreen != null)
            return ;
        clearScreens();
        hiScoreScreen = new HiScoreScreen(this);
    }

    public void showHelp()
    {
        if(helpScreen != null)
            return ;
        clearScreens();
        helpScreen = new HelpScreen(this);
    }

    public void clearScreens() // Ochishayet peremennuyu ekranov(vse)
    {
        playScreen = null;
        menuScreen = null;
        hiScoreScreen = null;
        helpScreen = null;
    }
}
