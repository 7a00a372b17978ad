import javax.microedition.lcdui.Graphics;

/**
 * A colour that a label box is filled with.
 */
public class Backdrop {
	private final int color;

	public Backdrop(int color) {
		this.color = color;
	}

	public final void apply(Graphics g) {
		g.setColor(color);
	}
}
