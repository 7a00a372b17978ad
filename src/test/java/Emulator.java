import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the WordSearch MIDlet once in MicroEmulator's headless mode, and plays it through the
 * emulator's display: keys, soft key commands, and waits for the canvas's states.
 */
public class Emulator {
	public static final int SOFT_KEY = -6;
	public static final int SELECT_KEY = -5;
	private static WordSearchCanvas canvas = null;
	private static DisplayAccess display = null;

	public static synchronized WordSearchCanvas canvas() throws InterruptedException {
		if (canvas == null) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "WordSearch" });
			display = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
			for (int i = 0; i < 400 && display.getCurrent() == null; i++) {
				Thread.sleep(25);
			}
			canvas = (WordSearchCanvas) display.getCurrent();
			waitForState(20);
		}
		return canvas;
	}

	public static void waitForState(int state) throws InterruptedException {
		for (int i = 0; i < 400 && canvas.state != state; i++) {
			Thread.sleep(25);
		}
		if (canvas.state != state) {
			throw new AssertionError("state " + canvas.state + ", not " + state);
		}
		// a few paints in the new state
		Thread.sleep(150);
	}

	// the emulator hands the key on to the canvas in its own thread
	public static void press(int key) throws InterruptedException {
		display.keyPressed(key);
		Thread.sleep(60);
	}

	// presses the key now and then until the canvas reaches the state
	public static void pressUntil(int key, int state) throws InterruptedException {
		for (int i = 0; i < 60 && canvas.state != state; i++) {
			press(key);
			Thread.sleep(100);
		}
		waitForState(state);
	}

	// highlights the item of the screen shown and picks it
	public static void choose(int item) throws InterruptedException {
		for (int i = 0; i < 10 && WordSearchCanvas.screens.selected != item; i++) {
			press(Canvas.KEY_NUM8);
		}
		press(Canvas.KEY_NUM5);
	}

	// the soft key whose command has this label, on the LCDUI screen shown
	public static void command(String label) {
		Vector commands = display.getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command command = ((CommandUI) commands.elementAt(i)).getCommand();
			if (command.getLabel().equals(label)) {
				display.commandAction(command, display.getCurrent());
				return;
			}
		}
		throw new AssertionError("no command " + label);
	}

	// Play, then the category with this title in the list
	public static void play(String title) throws InterruptedException {
		choose(0);
		waitForState(28);
		List list = (List) display.getCurrent();
		for (int i = 0; i < list.size(); i++) {
			if (list.getString(i).equals(title)) {
				list.setSelectedIndex(i, true);
			}
		}
		press(SELECT_KEY);
		waitForState(30);
	}

	// moves the blinking cursor to the cell and presses 5 there
	public static void pressAt(Point cell) throws InterruptedException {
		WordSearchScreen board = WordSearchCanvas.board;
		int x = cell.x * board.cellSize + board.cellSize / 2;
		int y = cell.y * board.cellSize + board.cellSize / 2;
		while (board.cursorX < x) {
			press(Canvas.KEY_NUM6);
		}
		while (board.cursorX > x) {
			press(Canvas.KEY_NUM4);
		}
		while (board.cursorY < y) {
			press(Canvas.KEY_NUM8);
		}
		while (board.cursorY > y) {
			press(Canvas.KEY_NUM2);
		}
		press(Canvas.KEY_NUM5);
	}

	// the scores as the game's record store holds them
	public static Scores savedScores() {
		Scores scores = new Scores();
		new RecordStore("AffinTPHi", scores);
		return scores;
	}
}
