import javax.microedition.lcdui.Canvas;

public abstract class SoftKeyCanvas extends Canvas {
    /**
     * Defaults used when no key name matches.
     */
    public static int leftSoftKeyCode = -6;
    public static int rightSoftKeyCode = -7;
    public static boolean initialized = true;

    public SoftKeyCanvas() {
        detectSoftKeys();
        setFullScreenMode(true);
    }

    public final void initialize() {
    }

    // Scans key names for "SOFT" entries to find the left and right soft key codes
    protected final void detectSoftKeys() {
        // A name containing "SOFT" and "1" sets the left code, and one with "2" sets the right. A
        // later match overwrites an earlier one.
        for (int keyCode = -127; keyCode < 127; keyCode++) {
            try {
                if (getKeyName(keyCode).toUpperCase().indexOf("SOFT") >= 0) {
                    if (getKeyName(keyCode).indexOf("1") >= 0) {
                        leftSoftKeyCode = keyCode;
                    }
                    if (getKeyName(keyCode).indexOf("2") >= 0) {
                        rightSoftKeyCode = keyCode;
                    }
                }
            } catch (Exception e) {
                // no key has this code: the codes found so far stay
            }
        }
    }
}
