// Stand-in for the phone's Nokia UI API (not served by any registry): the emulator plays no Nokia tunes.
package com.nokia.mid.sound;

public class Sound {
	public static final int FORMAT_TONE = 1;

	public Sound(byte[] data, int type) {
	}

	public void play(int loop) {
	}

	public void stop() {
	}
}
