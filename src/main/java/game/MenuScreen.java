package game;

import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main menu with a moving selection frame, a sound toggle and a burning fuse animation.
 */
public class MenuScreen
{
    MainCanvas main;

    Sound clickSound; //Zvuk ulavlivaniya
    Sound fallbackSound;

    Image menuImage; //Osnovnoj kadr menyu
    Image menuOffImage; //Kadr menyu pri vyklyuchennom zvuke
    Image frameImage; //Ramka dla vyboral punkta menyu
    Image fuseImage1;
    Image fuseImage2;

    Image fuseImages[] = new Image[2]; //Animatsiya goryaschego fitilya
    int fuseFrame = 0;

    int moveDirection = 0; //Priznak ustanavlivayuschij v kakuyu storonu dvigat'sya oramke, dvizhenie ramki (0-stoyanie, 1-vverh, 2-vniz)
    /**
     * Moves in steps of 21 (7 frames of 3 px), so it only stops at 0, 21, 42, 63 and 84.
     */
    int selectorY = 0; //Priznak soderzhaschij informaciyu o tom v kakom nahoditsya poloshenii ramka
    int moveFrames = 0; //Animatsiya dvizheniya ramki i ustanovka priznaka

    int delay = 2; //Vremya animatsii zagruzki resursov

    int cooldown = 0; //Defolt na nazimanie po klavishi zvuka

    int revealX = 88; //Porametri animatsii otkrytiya ekrana
    int revealY = 104;

    boolean closing = false; //Parametr dla predustanovki zakrytiya etogo ekrana

    boolean playChosen = false; //Flazhki vizivaemie pri vybore punkta menyu, i pomaga vizivat' neobhodimoe dejstvie pri zakritie ekrana menenyu v metode render
    boolean hiScoreChosen = false;
    boolean helpChosen = false;
    boolean exitChosen = false;

    public MenuScreen(MainCanvas main)
    {
        this.main = main;
    }

    public void loadResources() //Zagruzhaet neobhodimie resursi menyu
    {
        try
        {
            menuImage = Image.createImage("/menu.png");
            menuOffImage = Image.createImage("/menu_off.png");
            frameImage = Image.createImage("/menu_ramka.png");
            fuseImage1 = Image.createImage("/fitil_1.png");
            fuseImage2 = Image.createImage("/fitil_2.png");
        }
        catch(IOException e)
        {

        }

        fuseImages[0] = fuseImage1;
        fuseImages[1] = fuseImage2;

        // The first 416 bytes of the file are taken.
        byte clicksound[] = new byte[416]; //Chitaet zvuk wav ot bajtov do zvuka

        InputStream is = getClass().getResourceAsStream("/click.wav");
        DataInputStream dis = new DataInputStream(is);
        try
        {
            dis.readFully(clicksound);
            dis.close();
        }
        catch(IOException ioe)
        {

        }

        // Built from the bytes read above; play(1) below plays it once.
        clickSound = new Sound(clicksound,Sound.FORMAT_WAV);
    }

    public synchronized void render(Graphics g) //Metod kotorij vyzivaetsya s glavnogo klassa (vyvod)
    {
        g.setColor(0);

        if(delay != 0) //Zaderzhka dlya togo chtobi predstavit' animatsiyu zagruzkik neobhodimih resursov
        {
            delay --;
            switch(delay)
            {
                case 0:
                    loadResources();
                break;
                case 1:
                    g.fillRect(0,0,176,208);
                    g.drawImage(main.pleaseWaitImage,50,98,0);
                break;
            }
        }
        else
        {
            // Input is still checked below during the opening, so an item can be chosen before the
            // animation ends.
            if(revealX != 0 && (closing == false)) //Animatsiya otkrytiya menyu
            {
                revealX -= 8;
                revealY -= 9;
                if(revealX > 0)
                    g.setClip(revealX,revealY,(88 - revealX) * 2,(104 - revealY) * 2);
                else
                {
                    revealX = 0;
                    revealY = 0;                    
                }
            }

            if(closing == true) //Animatsiya zakrytiya
            {
                g.fillRect(0,0,176,208);
                revealX += 8;
                revealY += 9;
                if(revealX < 88)
                    g.setClip(revealX,revealY,(88 - revealX) * 2,(104 - revealY) * 2);
                else //Po nazhatiyu v drugom meto je vykluchenie etogo klasa i vklyuchenie nuzhnogo v zavisimosti ot naajtogo punkta menyu
                {
                    // Once the closing clip has shrunk away, the chosen flag decides which screen
                    // comes next.
                    if(playChosen == true)
                    {
                        main.showPlayScreen();
                        return ;
                    }
                    
                    if(this.hiScoreChosen == true)
                    {
                        main.showHiScore();
                        return ;
                    }

                    if(this.helpChosen == true)
                    {
                        main.showHelp();
                        return ;
                    }

                    if(this.exitChosen == true)
                    {
                        main.midlet.shutdown();
                        return ;
                    }
                }
            }

            // Counts down the sound toggle lock that activateItem sets.
            if(this.cooldown != 0)
                this.cooldown --;
            
            checkInput(); //Proverka klavish nazhatih ili otpuschennih
            moveSelector(); //Animatsiya(dvizhenie selektora v zavisimosti ot sostoyaniya piramtra moveDirection)
            g.drawImage(menuImage,0,0,0); //Risuet menyu

            // The off image sits at y 122, the row the frame reaches at selectorY 42, which is the
            // sound item.
            if(main.soundEnabled == false)   //Esli vimlyuchen zvuk, to risuet animatsiyu vikluchennogo zvuka
                g.drawImage(menuOffImage,87,122,0);
            
            // Adds a fifth extra, e.g. selectorY 21 gives 72+21+4 = 97 and 84 gives 172.
            g.drawImage(frameImage,78,72 + selectorY + (selectorY / 5),0); //Vyvodit grafiku ramki dla vibora punkta menyu

            drawFuse(g); //Rishuet grafiku goryaschego fitilya
        }
    }

    public void checkInput() //Proverka vvoda klavish i vipolnenie sootvetstvuyuschih deistvij
    {
        // No new key is taken until the current 21 px move has finished.
        if(this.moveDirection != 0)
            return ;
        
        switch(main.pressedKey)
        {
            case -1: //Klavisha naverh
                if(this.selectorY > 0)
                {
                    this.moveDirection = 1;
                    this.moveFrames = 7;
                    if(main.soundEnabled == true)
                        this.clickSound.play(1);
                }
            break;
            case -2: //Klavisha vniz
                // The limit of 66 lets a move start from 63 but not from 84, so 84 is the lowest
                // stop.
                if(this.selectorY < 66)
                {
                    this.moveDirection = 2;
                    this.moveFrames = 7;
                    if(main.soundEnabled == true)
                        this.clickSound.play(1);
                }
            break;
            case -5: //Central'naya klavisha - dejstvie
                this.activateItem();
            break;
        }
    }

    public void moveSelector() //Animatsiya(dvizhenie selektora v zavisimosti ot sostoyaniya piramtra moveDirection)
    {
        if(this.moveFrames != 0)
        {
            this.moveFrames --;
            switch(this.moveDirection)
            {
                case 1: //Dvizhenie vverh
                    this.selectorY -= 3;
                break;
                case 2: //Dvizhenie vniz
                    this.selectorY += 3;
                break;
            }
        }
        else
            this.moveDirection = 0;
    }

    public void activateItem() //Zatevaet na prispoblenie novovo deistviya
    {
        if(this.cooldown != 0)
            return ;
        
        // Stops map to items: 0 play, 21 high scores, 42 sound, 63 help, 84 exit.
        switch(this.selectorY)
        {
            case 0:
                this.playChosen = true;
                this.closing = true;
            break;
            case 21:
                this.hiScoreChosen = true;
                this.closing = true;
                break;
            case 63:
                this.helpChosen = true;
                this.closing = true;
                break;
            case 84:
                this.exitChosen = true;
                this.closing = true;
                break;
            case 42:
                if(main.soundEnabled == true)
                    main.soundEnabled = false;
                else
                    main.soundEnabled = true;

                // The sound toggle does not close the menu, so a 10-frame lock keeps a held key
                // from flipping it every frame.
                this.cooldown = 10;
            break;
        }
    }

    public void drawFuse(Graphics g) //Risuet goryahij fitil
    {
        // Frame 2 draws nothing, so the cycle is image 0, image 1, blank, giving a flicker.
        if(this.fuseFrame != 2)
            g.drawImage(this.fuseImages[this.fuseFrame],92,36,0);
        this.fuseFrame ++;
        if(this.fuseFrame == 3)
            this.fuseFrame = 0;
    }
}
