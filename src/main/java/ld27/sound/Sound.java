/*
 * Loads WAV audio through Slick's AudioLoader into Sound objects that keep a pitch and gain,
 * registering each in the shared static map under its name (a repeated name replaces the earlier
 * entry); play fires the clip as a non-looping sound effect with those settings.
 */
package ld27.sound;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.newdawn.slick.openal.Audio;
import org.newdawn.slick.openal.AudioLoader;

public class Sound {

    public static final HashMap<String, Sound> sounds = new HashMap<String, Sound>();
    public Audio audio;
    public float pitch, gain;
    private Sound(Audio audio, float pitch, float gain) {
        this.audio = audio;
        this.pitch = pitch;
        this.gain = gain;
    }
    public static Sound load(String name, InputStream stream, float pitch, float gain) throws IOException {
        Sound s = new Sound(AudioLoader.getAudio("WAV", stream), pitch, gain);
        sounds.put(name, s);
        return s;
    }
    public void play() {
        audio.playAsSoundEffect(pitch, gain, false);
    }
}
