import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Random numbers and the text styles of the game. Titles, labels and plain text use the small font
 * that textWidth measures; messages use the large bold font that messageWidth measures.
 */
public class TextUtil {
	private static final Random random = new Random();

	// a number from 0 to n-1
	public static final int randomInt(int n) {
		return random.nextInt(n);
	}

	// a number from low to high, both included
	public static final int randomInt(int low, int high) {
		return low + random.nextInt(high - low + 1);
	}

	public static final int textWidth(String s) {
		return WordSearchScreen.SMALL_FONT.stringWidth(s);
	}

	public static final int messageWidth(String s) {
		return WordSearchScreen.BOLD_FONT.stringWidth(s);
	}

	public static final void drawTitle(Graphics g, String s, int x, int y) {
		draw(g, s, x, y, WordSearchScreen.SMALL_FONT, 0xFFFFFF);
	}

	public static final void drawLabel(Graphics g, String s, int x, int y) {
		draw(g, s, x, y, WordSearchScreen.SMALL_FONT, 0x000000);
	}

	public static final void drawText(Graphics g, String s, int x, int y) {
		draw(g, s, x, y, WordSearchScreen.SMALL_FONT, 0xFFFFFF);
	}

	public static final void drawMessage(Graphics g, String s, int x, int y) {
		draw(g, s, x, y, WordSearchScreen.BOLD_FONT, 0xFFFFFF);
	}

	private static void draw(Graphics g, String s, int x, int y, Font font, int color) {
		g.setFont(font);
		g.setColor(color);
		g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
