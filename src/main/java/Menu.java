import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

/**
 * The LCDUI screens the canvas hands over to: the category list, whose pick starts the puzzle, and
 * the help text. Back on either returns to the canvas's main menu.
 */
public class Menu implements CommandListener {
	// the name stored with each score; nothing asks the player for one
	public String playerName = "Hráč";

	private final WordSearchCanvas canvas;
	private final Display display;
	private final Command selectCommand = new Command(Strings.SELECT, Command.OK, 1);
	private final Command backCommand = new Command(Strings.BACK, Command.BACK, 1);
	private List list = null;
	private Form form = null;

	public Menu(String title, WordSearchCanvas canvas, Display display) {
		this.canvas = canvas;
		this.display = display;
	}

	public final void showWords(String[] titles) {
		list = new List(Strings.CATEGORIES, List.IMPLICIT, titles, null);
		list.setSelectCommand(selectCommand);
		list.addCommand(backCommand);
		list.setCommandListener(this);
		display.setCurrent(list);
	}

	public final void showText(String title, String text) {
		form = new Form(title);
		form.append(text);
		form.addCommand(backCommand);
		form.setCommandListener(this);
		display.setCurrent(form);
	}

	public final void dispose() {
		list = null;
		form = null;
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			canvas.state = 20;
		} else {
			WordSearchCanvas.board.start(canvas.wordList.getWords(list.getString(list.getSelectedIndex())));
			canvas.state = 30;
		}
		display.setCurrent(canvas);
	}
}
