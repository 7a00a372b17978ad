import com.nokia.mid.sound.Sound;

public class SoundPlayer {
    /** A flag indicating whether or not sounds are enabled. */
    public static boolean soundEnabled = true;
    
    /** A reference to the last Sound object played. */
    static Sound lastSound = null;
    
    /** A reference to this object's Sound object. */
    Sound sound = null;
    
    /** A flag indicating whether or not a sound is currently playing. */
    public static boolean playing = false;
    
    /** A flag indicating whether or not this object should loop playback. */
    public boolean looping = false;
    
    public static String menuTuneData = "024a3a400401371ca2302142144956186288c085085126204284286a0428428a22c496628ac08508512620428428698a22c2ac22c49a810a10a18810a10a289c085085125a04284286186a0428428718a26c49c810a10a18613618810a10a1c613810a10a1861c810a10a289c08508512718a230214214498615618810a10a15810a10a1a810a10a1561161a810a10a15810a10a11615618616611810a10a20d4085085125a04284284e0428428834c493810a10a1861361c810a10a18613618810a10a1c613810a10a1861c810a10a289c0850851272042842800";
    public static String solvedTuneData = "024a3a4004006d1c82352d53952352d53952352d5491aa08d4b5524ea82352d5495aa08d4b5524ea82352d5491aa0ad4c54d54e55246a4ea56a4ea56a8355395491a90a11a90a11a90a1188000";
    public static String toggleTuneData = "024a3a4004000b008395491a8000";
    public static String gameTuneData = "024a3a400400211c8235315491aa08d4c55246a8235315491a8000";
    public static String failedTuneData = "024a3a4004005b1c46a83552d5491aa0d54b55246a83553953152753953152753953153552d52353552d52353552d53152b52353152b52353152b52d52142d52142d52142d1000";
    
    public static int MENU_TUNE = 0;
    public static int SOLVED_TUNE = 1;
    public static int TOGGLE_TUNE = 2;
    public static int GAME_TUNE = 3;
    public static int FAILED_TUNE = 4;
    
    public static String[] RESOURCE_PATHS = {"/title.mid","/file.mid"};
    
    /** The sound is enabled on the phone. */
    public static int MODE_ENABLED = 0;
    
    /** The current sound mode. */
    public static int mode = MODE_ENABLED;
    
    /** The sound is disabled; no Sound objects are created. */
    public static int MODE_DISABLED = 1;
    
    /**
     * Builds the player for one of the _TUNE indices (0 to 4). In MODE_DISABLED no Sound is
     * created, so sound stays null for the object's life.
     */
    public SoundPlayer(int index) {
        if (mode != MODE_DISABLED) {
            String dataString = null;
            if (index == MENU_TUNE) {
                dataString = menuTuneData;
            } else if (index == SOLVED_TUNE) {
                dataString = solvedTuneData;
            } else if (index == TOGGLE_TUNE) {
                dataString = toggleTuneData;
            } else if (index == GAME_TUNE) {
                dataString = gameTuneData;
            } else if (index == FAILED_TUNE) {
                dataString = failedTuneData;
            }
            byte[] data = decodeHex(dataString);
            // RIFF or AMR headers are played as format 5, everything else as a tone sequence
            boolean rsrcPlayback = (data[0] == 0x52 && data[1] == 0x49 && (data[2] == 0x46 & data[3] == 0x46)) ||
            (data[2] == 0x41 && data[3] == 0x4d && data[4] == 0x52);
            if (rsrcPlayback) {
                sound = new Sound(data, 5);
            } else {
                sound = new Sound(data, Sound.FORMAT_TONE);
            }
        }
    }
    
    public final void tick() {
    }
    
    /** Plays this object's sound.
     * @param times Passed to play, unless looping: then the sound repeats until stopSound.
     * @param loopDelay Not used.
     */
    public final void playSound(int times, long loopDelay) {
        if (!soundEnabled) {
            return;
        }
        // playing is static and shared by every SoundPlayer, and stopSound stops the last Sound
        // played, whichever player started it.
        if (playing) {
            stopSound();
        }
        if (mode == MODE_ENABLED) {
            // When looping, a count of 0 plays the tune over and over.
            if (looping) {
                sound.play(0);
            } else {
                sound.play(times);
            }
            lastSound = sound;
        }
        // Set even in MODE_DISABLED, so the shared flag tracks requests rather than real playback.
        playing = true;
    }
    
    /** Stops playback of the last sound played. */
    public final void stopSound() {
        if (!playing) {
            return;
        }
        // Guards against the null sound left by a disabled-mode constructor.
        if (mode == MODE_ENABLED) {
            lastSound.stop();
        }
        playing = false;
    }
    
    /** Converts and returns a Hex encoded String as a byte array.
     * @param in The Hex encoded String to be decoded into an array of bytes.
     */
    private static byte[] decodeHex(String in) {
        // Two hex digits make one byte, and an odd trailing digit is dropped. For example, "ff10"
        // gives {-1, 16}, because the cast wraps 255 to -1.
        byte[] data = new byte[in.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(in.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }
}
