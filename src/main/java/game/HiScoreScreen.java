package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Shows the three stored scores scrolling upward, between an opening and a closing clip animation.
 */
public class HiScoreScreen
{
    MainCanvas main;
    RecordStore store;

    int delay = 2;

    Image background;  //Fon tablitsy rekordov
    Image digit0Image; //Kartinki tsifr dlya napisaniya rekordov
    Image digit1Image;
    Image digit2Image;
    Image digit3Image;
    Image digit4Image;
    Image digit5Image;
    Image digit6Image;
    Image digit7Image;
    Image digit8Image;
    Image digit9Image;

    Image digitImages[] = new Image[10]; //Massiv hranyaschiy ssilki na kartinki dlya udobstva vyvoda rekordov

    int topScore = 0; //Tri samyh bolshih rekorda
    int secondScore = 0;
    int thirdScore = 0;

    byte topScoreBytes[]; //Massiv hranyaschiy rekord dlya udobstva vyvoda 
    byte secondScoreBytes[];
    byte thirdScoreBytes[];

    int scoreY = 300; //Animatsiya rekordov

    int scoreX = 40; //Gorizontal'naya pozitsiya rekordov

    int revealX = 88; //Animatsiya otkrytiya ekrana
    int revealY = 104;

    boolean closing = false; //Priznak zakrytiya ekrana

    public HiScoreScreen(MainCanvas main) //Gotovim otkrytie ekrana
    {
        this.main = main;
        // Default record is three big-endian ints of 4 bytes each, 12 bytes in all.
        byte data[] = new byte[12]; //Massiv dla zapolneniya
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bs);
        try
        {
            dos.writeInt(100000); //Zapolnyaem bazu
            dos.writeInt(50000);
            dos.writeInt(10000);
            data = bs.toByteArray();
            dos.close();
        }
        catch(IOException e)
        {

        }

        try
        {
            this.store = RecordStore.openRecordStore("BomberGirl",true);
            // Record IDs in a RecordStore start at 1, so the record added here is the one read
            // back below.
            if(this.store.getNumRecords() == 0) //Zapolnyaem bazu estli ona pusta
                this.store.addRecord(data,0,12);                
        }
        catch(RecordStoreException e)
        {

        }

        try
        {
            // If the store did not open or this read fails, data still holds the default scores
            // written above.
            if(this.store != null)
                data = this.store.getRecord(1);
        }
        catch(RecordStoreException e)
        {

        }

        ByteArrayInputStream bis = new ByteArrayInputStream(data); //Ber'om informatsiyu iz bazy i delaem s nej to chto nam nado
        DataInputStream dis = new DataInputStream(bis);
        try
        {
            this.topScore = dis.readInt();
            this.secondScore = dis.readInt();
            this.thirdScore = dis.readInt();
            dis.close();
        }
        catch(IOException e)
        {

        }

        try
        {
            if(this.store != null)
                this.store.closeRecordStore();
        }
        catch(RecordStoreException e)
        {

        }
    }

    public synchronized void render(Graphics g) //Metod vyzyvaemyj iz osnovnogo klassa (Vyvod)
    {
        g.setColor(0);

        // Going from 2 to 1 paints the wait image first, and the next frame does the slow load at
        // 0, so the wait image stays on screen while loading blocks.
        if(delay != 0) //Zaderzhka dla zagruzki obrazov
        {
            delay --;
            switch(delay)
            {
                case 0:
                    loadImages();
                    formatScores();
                break;
                case 1:
                    g.fillRect(0,0,176,208);
                    g.drawImage(main.pleaseWaitImage,50,98,0);
                break;
            }
        }
        else
        {
            if(revealX != 0 && (closing == false)) //Animatsiya otkrytiya
            {
                // Eleven steps of 8 take revealX from 88 to 0 while the clip grows from the screen
                // centre, e.g. after one step the clip is 80,95,16,18.
                revealX -= 8;
                revealY -= 9;
                if(revealX > 0)
                    g.setClip(revealX,revealY,(88 - revealX) * 2,(104 - revealY) * 2);
                else
                {
                    revealX = 0;
                    revealY = 0;
                    // Drops the key that opened this screen; otherwise the check below would close
                    // it at once.
                    main.pressedKey = 0;
                }
            }

            if(closing == true) //Animatsiya zakrytiya
            {
                g.fillRect(0,0,176,208);
                // The opening in reverse; once revealX reaches 88 the clip is empty and control
                // goes back to the menu.
                revealX += 8;
                revealY += 9;
                if(revealX < 88)
                    g.setClip(revealX,revealY,(88 - revealX) * 2,(104 - revealY) * 2);
                else
                {
                    // showMenu nulls this screen, so the return stops any further drawing here.
                    main.showMenu();
                    return ;
                }                
            }
            
            g.drawImage(background,0,0,0); //Vyvodim fon tablitsy rekordov
            drawScores(g);

            // scoreY starts at 300 and drops 8 per frame, and drawScores draws only while it is
            // above 76, so the scores show for 28 frames.
            scoreY -= 8; //Animatsiya dviganiya rekordov

            if(main.pressedKey != 0) //Priznak zakrytiya ekrana pri pomoschi lyuboj klavishi
                closing = true;
        }
    }

    public void loadImages() //Zagruzaem neobhodimie obrazy, vklyuchaya kartinki tsifr
    {
        try
        {
            background = Image.createImage("/hiscore.png");
            digit0Image = Image.createImage("/0.png");
            digit1Image = Image.createImage("/1.png");
            digit2Image = Image.createImage("/2.png");
            digit3Image = Image.createImage("/3.png");
            digit4Image = Image.createImage("/4.png");
            digit5Image = Image.createImage("/5.png");
            digit6Image = Image.createImage("/6.png");
            digit7Image = Image.createImage("/7.png");
            digit8Image = Image.createImage("/8.png");
            digit9Image = Image.createImage("/9.png");

            digitImages[0] = digit0Image;
            digitImages[1] = digit1Image;
            digitImages[2] = digit2Image;
            digitImages[3] = digit3Image;
            digitImages[4] = digit4Image;
            digitImages[5] = digit5Image;
            digitImages[6] = digit6Image;
            digitImages[7] = digit7Image;
            digitImages[8] = digit8Image;
            digitImages[9] = digit9Image;
                
        }
        catch(IOException ioe)
        {

        }
    }

    /**
     * Turns each score into its decimal digit characters, one byte per digit, e.g. 50000 gives
     * five bytes.
     */
    public void formatScores() //Vozvrasaem rekordam formu poluchshe dlya viyvoda
    {
        this.topScoreBytes = Integer.toString(this.topScore).getBytes();
        this.secondScoreBytes = Integer.toString(this.secondScore).getBytes();
        this.thirdScoreBytes = Integer.toString(this.thirdScore).getBytes();
    }

    public void drawScores(Graphics g) //Vyvodim tri rekorda
    {
        if(this.scoreY > 76) //Rekordy risuyutsya, poka scoreY bol'she 76
        {
            g.setColor(76,76,0);
            g.fillRect(0,67,176,141);

            for(int i = 0;i < this.topScoreBytes.length;i++)
            {
                // Digit characters are bytes 48 to 57, so subtracting 48 gives the image index.
                // Scores must be non-negative, with digits only. Digits are 16 px apart and rows
                // 32 px apart.
                g.drawImage(this.digitImages[this.topScoreBytes[i] - 48],this.scoreX + i*16,this.scoreY,0); //-48 konvertiruet bait v tsifru
            }

            for(int i = 0;i < this.secondScoreBytes.length;i++)
            {
                g.drawImage(this.digitImages[this.secondScoreBytes[i] - 48],this.scoreX + i*16,this.scoreY + 32,0);
            }

            for(int i = 0;i < this.thirdScoreBytes.length;i++)
            {
                g.drawImage(this.digitImages[this.thirdScoreBytes[i] - 48],this.scoreX + i*16,this.scoreY + 64,0);
            }
        }
    }
}
