package game;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game: a field of 16 px cells, 11 across and 13 down, where the girl lays bombs to clear
 * bricks and enemies; the score line is drawn over the top wall.
 */
public class PlayScreen
{
    static final int COLS = 11;
    static final int ROWS = 13;

    static final byte EMPTY = 0;
    static final byte WALL = 1; //Vneshnyaya stena i kolonny
    static final byte BRICK = 2;

    static final int STEP_FRAMES = 8; //Kadrov na shag devochki pri skorosti 1
    static final int ENEMY_FRAMES = 16; //Kadrov na shag vraga pri skorosti 1
    static final int BOMB_FRAMES = 100; //Kadrov do vzryva bomby
    static final int FLAME_FRAMES = 15; //Skol'ko kadrov derzhitsya plamya
    static final int FLAME_REACH = 2;
    static final int READY_FRAMES = 40;
    static final int GAME_OVER_FRAMES = 75;

    MainCanvas main;
    Random random = new Random();

    byte cells[] = new byte[COLS * ROWS]; //Pole, kletka y * COLS + x
    int flames[] = new int[COLS * ROWS]; //Skol'ko kadrov eschyo gorit kletka

    int girlX = 1;
    int girlY = 1;
    int moveWait = 0;

    int bombX = 0;
    int bombY = 0;
    int bombFrames = 0; //0 - bomby net

    Vector enemies = new Vector(); //Elementy int[] {x, y}
    int enemyWait = 0;

    int level = 1;
    int score = 0;

    boolean paused = false; //Ustanavlivaetsya klavishej -7 i pri preryvanii telefonom
    int resumeState = 0; //1 - posle pauzy idet ozhidanie "READY"
    int readyFrames = 0;
    int gameOverFrames = 0; //Ne 0 - devochka pogibla, idet "GAME OVER"

    public PlayScreen(MainCanvas main)
    {
        this.main = main;
        // Drops the key that chose Play, so it does not lay a bomb at once.
        main.pressedKey = 0;
        startLevel();
    }

    public void startLevel() //Novoe pole: steny, kolonny, kirpichi i vragi
    {
        for(int y = 0;y < ROWS;y++)
        {
            for(int x = 0;x < COLS;x++)
            {
                byte cell = EMPTY;
                if(x == 0 || y == 0 || x == COLS - 1 || y == ROWS - 1 || (x % 2 == 0 && y % 2 == 0))
                    cell = WALL;
                // Cells with x + y up to 5 stay free, so she can step out of her first bomb's reach.
                else if(x + y > 5 && random.nextInt(3) == 0)
                    cell = BRICK;
                cells[y * COLS + x] = cell;
                flames[y * COLS + x] = 0;
            }
        }

        girlX = 1;
        girlY = 1;
        bombFrames = 0;

        // Enemies take free cells far from her corner, two more than the level number.
        int free[] = new int[COLS * ROWS];
        int count = 0;
        for(int i = 0;i < COLS * ROWS;i++)
        {
            if(cells[i] == EMPTY && i % COLS + i / COLS >= 8)
                free[count++] = i;
        }

        enemies.removeAllElements();
        for(int i = 0;i < level + 2 && count > 0;i++)
        {
            int k = random.nextInt(count);
            enemies.addElement(new int[] {free[k] % COLS, free[k] / COLS});
            free[k] = free[--count];
        }
    }

    public synchronized void render(Graphics g) //Vyzyvaetsya iz MainCanvas kazhdyj kadr
    {
        if(paused == false)
        {
            if(resumeState == 1) //Posle pauzy vse stoit, poka idet "READY"
            {
                readyFrames ++;
                if(readyFrames == READY_FRAMES)
                {
                    readyFrames = 0;
                    resumeState = 0;
                }
            }
            else if(gameOverFrames != 0)
            {
                gameOverFrames --;
                if(gameOverFrames == 0)
                {
                    saveScore();
                    main.showHiScore();
                    return ;
                }
            }
            else
                update();
        }

        drawField(g);

        if(paused == true)
            drawMessage(g,"PAUSE");
        else if(resumeState == 1)
            drawMessage(g,"READY");
        else if(gameOverFrames != 0)
            drawMessage(g,"GAME OVER");
    }

    public void update() //Odin kadr igry
    {
        int dx = 0;
        int dy = 0;
        switch(main.pressedKey)
        {
            case -1:
                dy = -1;
            break;
            case -2:
                dy = 1;
            break;
            case -3:
                dx = -1;
            break;
            case -4:
                dx = 1;
            break;
            case -5: //Bomba na kletku devochki, esli drugaya ne tikaet
                if(bombFrames == 0)
                {
                    bombX = girlX;
                    bombY = girlY;
                    bombFrames = BOMB_FRAMES;
                }
            break;
        }

        // While a direction is held she steps once every STEP_FRAMES / speed frames.
        if(moveWait != 0)
            moveWait --;
        if(moveWait == 0 && (dx != 0 || dy != 0) && isFree(girlX + dx,girlY + dy))
        {
            girlX += dx;
            girlY += dy;
            moveWait = STEP_FRAMES / main.speed;
        }

        if(bombFrames != 0)
        {
            bombFrames --;
            if(bombFrames == 0)
                explode();
        }

        for(int i = 0;i < COLS * ROWS;i++)
        {
            if(flames[i] != 0)
                flames[i] --;
        }

        if(enemyWait != 0)
            enemyWait --;
        if(enemyWait == 0)
        {
            moveEnemies();
            enemyWait = ENEMY_FRAMES / main.speed;
        }

        // Flames kill enemies and her; an enemy on her cell kills her.
        for(int i = enemies.size() - 1;i >= 0;i--)
        {
            int enemy[] = (int[]) enemies.elementAt(i);
            if(flames[enemy[1] * COLS + enemy[0]] != 0)
            {
                enemies.removeElementAt(i);
                score += 100;
            }
            else if(enemy[0] == girlX && enemy[1] == girlY)
                gameOverFrames = GAME_OVER_FRAMES;
        }

        if(flames[girlY * COLS + girlX] != 0)
            gameOverFrames = GAME_OVER_FRAMES;

        if(gameOverFrames == 0 && enemies.size() == 0) //Vse vragi unichtozheny - sleduyuschij uroven'
        {
            level ++;
            startLevel();
        }
    }

    public boolean isFree(int x, int y) //Mozhno li vojti v kletku: ne stena, ne kirpich, ne bomba
    {
        if(cells[y * COLS + x] != EMPTY)
            return false;
        return bombFrames == 0 || x != bombX || y != bombY;
    }

    public void explode() //Plamya na bombe i na FLAME_REACH kletok v chetyre storony
    {
        flames[bombY * COLS + bombX] = FLAME_FRAMES;
        int dirX[] = {0, 0, -1, 1};
        int dirY[] = {-1, 1, 0, 0};
        for(int d = 0;d < 4;d++)
        {
            for(int r = 1;r <= FLAME_REACH;r++)
            {
                int i = (bombY + dirY[d] * r) * COLS + bombX + dirX[d] * r;
                if(cells[i] == WALL) //Stena i kolonna ostanavlivayut plamya
                    break;
                flames[i] = FLAME_FRAMES;
                if(cells[i] == BRICK) //Kirpich razrushaetsya i tozhe ostanavlivaet plamya
                {
                    cells[i] = EMPTY;
                    score += 10;
                    break;
                }
            }
        }
    }

    public void moveEnemies() //Kazhdyj vrag delaet shag v sluchajnuyu svobodnuyu storonu
    {
        for(int i = 0;i < enemies.size();i++)
        {
            int enemy[] = (int[]) enemies.elementAt(i);
            int options[] = new int[4];
            int count = 0;
            if(isFree(enemy[0],enemy[1] - 1))
                options[count++] = -COLS;
            if(isFree(enemy[0],enemy[1] + 1))
                options[count++] = COLS;
            if(isFree(enemy[0] - 1,enemy[1]))
                options[count++] = -1;
            if(isFree(enemy[0] + 1,enemy[1]))
                options[count++] = 1;
            if(count != 0)
            {
                int step = options[random.nextInt(count)];
                enemy[0] += step % COLS;
                enemy[1] += step / COLS;
            }
        }
    }

    public void saveScore() //Vstavlyaet ochki v tri luchshih rekorda i zapisyvaet ih v zapis' 1
    {
        // HiScoreScreen's constructor reads the stored three, adding its defaults to an empty store.
        HiScoreScreen table = new HiScoreScreen(main);
        int best[] = {table.topScore, table.secondScore, table.thirdScore};
        for(int i = 0;i < 3;i++)
        {
            if(score > best[i])
            {
                // Those below shift down one place and the lowest drops.
                for(int j = 2;j > i;j--)
                    best[j] = best[j - 1];
                best[i] = score;
                break;
            }
        }

        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bs);
        try
        {
            dos.writeInt(best[0]);
            dos.writeInt(best[1]);
            dos.writeInt(best[2]);
            dos.close();
        }
        catch(IOException e)
        {

        }

        try
        {
            RecordStore store = RecordStore.openRecordStore("BomberGirl",true);
            store.setRecord(1,bs.toByteArray(),0,12);
            store.closeRecordStore();
        }
        catch(RecordStoreException e)
        {

        }
    }

    public void drawField(Graphics g) //Risuet pole, bombu, vragov, devochku i ochki
    {
        for(int i = 0;i < COLS * ROWS;i++)
        {
            if(flames[i] != 0)
                g.setColor(255,160,0);
            else if(cells[i] == WALL)
                g.setColor(120,120,120);
            else if(cells[i] == BRICK)
                g.setColor(160,80,40);
            else
                g.setColor(0,100,0);
            g.fillRect((i % COLS) * 16,(i / COLS) * 16,16,16);
        }

        if(bombFrames != 0)
        {
            g.setColor(0);
            g.fillRect(bombX * 16 + 3,bombY * 16 + 3,10,10);
        }

        g.setColor(60,60,255);
        for(int i = 0;i < enemies.size();i++)
        {
            int enemy[] = (int[]) enemies.elementAt(i);
            g.fillRect(enemy[0] * 16 + 2,enemy[1] * 16 + 2,12,12);
        }

        g.setColor(255,120,200);
        g.fillRect(girlX * 16 + 4,girlY * 16 + 2,8,12);

        g.setColor(255,255,255);
        g.drawString("SCORE " + score,2,2,Graphics.TOP | Graphics.LEFT);
    }

    public void drawMessage(Graphics g, String text) //Nadpis' po tsentru ekrana
    {
        g.setColor(0);
        g.fillRect(38,92,100,24);
        g.setColor(255,255,255);
        g.drawString(text,88,96,Graphics.TOP | Graphics.HCENTER);
    }
}
