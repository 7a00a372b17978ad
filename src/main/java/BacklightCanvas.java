/*
 * Provides a full-screen canvas base whose flashLights call sets the device lights through Nokia's
 * DeviceControl.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

public abstract class BacklightCanvas extends FullCanvas {
    public static boolean hasNoCommands = true;

    public final void flashLights() {
        DeviceControl.setLights(0,200);
    }

}
