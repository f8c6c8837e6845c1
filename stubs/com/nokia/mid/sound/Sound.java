/*
 * Stand-in for the Nokia UI API's Sound (no registry serves it), a plain stand-in for
 * the handset's speaker: the game's calls are accepted and nothing is heard.
 */
package com.nokia.mid.sound;

public class Sound {

    public static final int FORMAT_WAV = 5;

    public Sound(byte[] data, int type) {
    }

    public void init(byte[] data, int type) {
    }

    public void play(int loop) {
    }

    public void stop() {
    }
}
