/*
 * Plays a sound after a delay in milliseconds on its own daemon thread, which the constructor
 * starts.
 */
package ld27.sound;

public class SoundQueue extends Thread {

    private Sound sound;
    private int delay;

    public SoundQueue(Sound sound, int delay) {
        this.sound = sound;
        this.delay = delay;
        // A daemon thread does not keep the JVM alive at exit.
        setDaemon(true);
        start();
    }

    public void run() {
        try {
            sleep(delay);
            sound.play();
        } catch (Exception e) {
        }
    }
}
