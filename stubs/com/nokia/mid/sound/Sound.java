/*
 * Stand-in for the Nokia sound class, which no registry serves: written for this project from its
 * one caller (MenuScreen), not the maker's code. It plays WAV bytes through the JDK's
 * javax.sound.sampled, and stays silent where the machine has no sound line.
 */
package com.nokia.mid.sound;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

public class Sound
{
    public static final int FORMAT_WAV = 5;

    byte data[];

    public Sound(byte data[], int type)
    {
        this.data = data;
    }

    /**
     * Starts the sound and returns at once; it is heard the given number of times.
     */
    public void play(int loop)
    {
        try
        {
            final Clip clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(data)));
            clip.addLineListener(new LineListener()
            {
                public void update(LineEvent event)
                {
                    if(event.getType() == LineEvent.Type.STOP)
                        clip.close();
                }
            });
            clip.loop(loop - 1);
        }
        catch(Exception e)
        {
            // No sound line, or bytes the JDK cannot play: silent.
        }
    }
}
