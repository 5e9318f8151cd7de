/*
 * Shows the help screen, one frame per call to render from MainCanvas.paint. The first frame shows
 * the please-wait image, the second loads the images. A clip centred on (88,104) then grows to
 * reveal the screen. Any key sets closing, the clip shrinks back, and the canvas returns to the
 * menu.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HelpScreen
{
    MainCanvas main;

    int delay = 2;

    Image help2Image; //Vtoraya kartinka pomoschi
    Image backgroundImage; //Fon
    Image help1Image; //Pervaya kartinka pomoschi

    int revealX = 88; //Parametri animatsii otkrytiya ekrana
    int revealY = 104;

    boolean closing = false; //Parametr zakrytiya ekrana

    public HelpScreen(MainCanvas main)
    {
        this.main = main;
    }

    public synchronized void render(Graphics g)
    {
        g.setColor(0);

        // delay starts at 2, so the wait image is drawn on the first call and the images load on
        // the second.
        if(delay != 0) //Zaderzhka dla zagruzki obrazov
        {
            delay --;
            switch(delay)
            {
                case 0:
                    loadImages();
                break;
                case 1:
                    g.fillRect(0,0,176,208);
                    g.drawImage(main.pleaseWaitImage,50,98,0);
                break;
                
            }
        }
        else
        {
            if(revealX != 0 && (closing == false)) //Otkrytie ekrana
            {
                // Each step is 8 by 9, so the first frame clips to (80,95,16,18). The 11th step
                // reaches 0 and drops the clip, and pressedKey is cleared so a key held from the
                // menu does not close the screen.
                revealX -= 8;
                revealY -= 9;
                if(revealX > 0)
                    g.setClip(revealX,revealY,(88 - revealX) * 2,(104 - revealY) * 2);
                else
                {
                    revealX = 0;
                    revealY = 0;
                    main.pressedKey = 0;
                }
            }

            // After the return, nothing more of the screen is drawn.
            if(closing == true) //Zakrytie ekrana
            {
                g.fillRect(0,0,176,208);
                revealX += 8;
                revealY += 9;
                if(revealX < 88)
                    g.setClip(revealX,revealY,(88 - revealX) * 2,(104 - revealY) * 2);
                else
                {
                    main.showMenu();
                    return ;
                }
            }

            g.setColor(11,47,59);
            //Vyvodim tsvetnuyu oblast'
            g.fillRect(0,67,176,141);

            //Vyvodim fon
            g.drawImage(backgroundImage,0,0,0);

            //Vyvodim kartinki pomoschi
            g.drawImage(help1Image, 40, 75, 0);
            g.drawImage(help2Image,60, 76, 0);
           

            // The key is also checked during the reveal, so closing starts from the current
            // revealX.
            if(main.pressedKey != 0) //Priznak zakrytiya ekrana pri pomoschi lyuboy klavishi
                closing = true;
        }
    }

    public void loadImages() //Zagruzaem obrazi
    {
        // If loading fails, the images stay null.
        try
        {
            //Kartinki pomoschi
            help2Image = Image.createImage("/help_2.png");
            help1Image = Image.createImage("/help_1.png");

            //Zagruzaem kartinku fona
            backgroundImage = Image.createImage("/hiscore.png");
            }
        catch(IOException ioe)
        {

        }
    }
}
