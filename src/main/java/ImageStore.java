import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The loaded images and the named screens drawn on the canvas: the presentation, then "Main_Menu",
 * "ExitYesNo" and "About" with their labels, and the plain "Main_Game" and "Pauseforever".
 * paintScreen returns the item that select picked since the last paint, once, else -1.
 */
public class ImageStore {
	public static Hashtable images = new Hashtable();
	// paints that each presentation image stays up
	private static final int PRESENTATION_FRAMES = 40;

	public int screenWidth;
	public int screenHeight;
	public int lineHeight;
	public TextSplitter splitter = new TextSplitter();
	private final Font font = WordSearchScreen.SMALL_FONT;

	private final Backdrop border = new Backdrop(0x2984CE);
	private final Backdrop face = new Backdrop(0xFFFFFF);
	private final Backdrop highlight = new Backdrop(0x96D2FF);

	// screen name -> its heading label, and -> the labels of its items
	private final Hashtable headings = new Hashtable();
	private final Hashtable menus = new Hashtable();

	// null while the presentation shows
	private String current = null;
	private MultiLineLabel[] items = new MultiLineLabel[0];
	private int presentationFrame = 0;
	int selected = 0;
	private int picked = -1;

	public ImageStore(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		lineHeight = font.getHeight();
		loadImage("softkey.png");
		loadImage("clock.png");
		loadImage("allsmiles2.png");

		addScreen("Main_Menu", null, new String[] { Strings.MENU_PLAY, Strings.SOUND_ON, Strings.MENU_HELP,
				Strings.MENU_STATISTICS, Strings.MENU_CLEAR_STATISTICS, Strings.MENU_ABOUT, Strings.MENU_EXIT });
		addScreen("ExitYesNo", Strings.QUIT_GAME_PROMPT, new String[] { Strings.NO_BACK, Strings.YES_QUIT });
		addScreen("About", Strings.MENU_ABOUT, new String[0]);
		addScreen("Main_Game", null, new String[0]);
		addScreen("Pauseforever", null, new String[0]);
	}

	public static Font getFont(ImageStore store) {
		return store.font;
	}

	private void loadImage(String name) {
		try {
			images.put(name, Image.createImage("/" + name));
		} catch (Exception e) {
			System.out.println("ImageStore: " + name + " " + e.getMessage());
		}
	}

	public final void releaseImage(String name) {
		images.remove(name);
	}

	// The items stand evenly below the heading, or from the top on a screen without one.
	private void addScreen(String name, String heading, String[] texts) {
		int first = (heading == null) ? 1 : 2;
		int slots = first + texts.length;
		if (heading != null) {
			headings.put(name, newLabel(heading, 1, slots));
		}
		MultiLineLabel[] labels = new MultiLineLabel[texts.length];
		for (int i = 0; i < texts.length; i++) {
			labels[i] = newLabel(texts[i], first + i, slots);
		}
		menus.put(name, labels);
	}

	// a label centred at slot/slots of the screen height
	private MultiLineLabel newLabel(String text, int slot, int slots) {
		MultiLineLabel label = new MultiLineLabel(this);
		label.setText(text);
		label.x = 1 << 15;
		label.y = (slot << 16) / slots;
		label.height = lineHeight + 8;
		label.borderWidth = 2;
		label.rounded = 1;
		label.backdrop = border;
		label.face = face;
		return label;
	}

	// the presentation is the screen until the first setScreen
	public final void preload(Graphics g) {
		loadImage("logo.png");
		loadImage("pmlogo.png");
	}

	public final void setScreen(String name) {
		if (!name.equals(current)) {
			current = name;
			items = (MultiLineLabel[]) menus.get(name);
			selected = 0;
			picked = -1;
		}
	}

	public final void setItemText(String text, int index) {
		items[index].text = text;
		items[index].textWidth = font.stringWidth(text);
	}

	public final void select() {
		picked = selected;
	}

	public final void nextItem() {
		if (items.length > 0) {
			selected = (selected + 1) % items.length;
		}
	}

	public final void previousItem() {
		if (items.length > 0) {
			selected = (selected + items.length - 1) % items.length;
		}
	}

	public final int paintScreen(Graphics g) {
		if (current == null) {
			// logo.png, then pmlogo.png, then 0 once both were shown
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, screenWidth, screenHeight);
			Image logo = (Image) images.get(presentationFrame < PRESENTATION_FRAMES ? "logo.png" : "pmlogo.png");
			g.drawImage(logo, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			return (++presentationFrame < 2 * PRESENTATION_FRAMES) ? -1 : 0;
		}
		g.setColor(0x52DEE7);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setFont(font);
		MultiLineLabel heading = (MultiLineLabel) headings.get(current);
		if (heading != null) {
			heading.paint(g);
		}
		for (int i = 0; i < items.length; i++) {
			items[i].face = (i == selected) ? highlight : face;
			items[i].paint(g);
		}
		int result = picked;
		picked = -1;
		return result;
	}
}
