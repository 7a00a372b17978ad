import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the game canvas and runs its thread.
 */
public class WordSearch extends MIDlet {
	private WordSearchCanvas canvas = null;

	public void startApp() {
		if (canvas == null) {
			canvas = new WordSearchCanvas(this, Display.getDisplay(this));
		}
		Display.getDisplay(this).setCurrent(canvas);
		canvas.startThread();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		canvas.stopThread();
	}
}
