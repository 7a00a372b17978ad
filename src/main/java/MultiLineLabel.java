/*
 * Draws a centred label box that can hold several lines of text. Its position is kept as 16.16
 * fixed-point fractions of the screen size and turned into pixels on every paint. The first
 * setText goes to LabelBox, and later lines are joined with '/' into allText. paint splits allText
 * again with the ImageStore's splitter and draws each extra line under the first.
 */
import javax.microedition.lcdui.Graphics;

public class MultiLineLabel extends LabelBox {
	int lineCount;
	// extra lines, joined with '/'
	public String allText;
	// position as 16.16 fractions of the screen size
	public long x;
	public long y;
	private final ImageStore store;
	public MultiLineLabel(ImageStore store) {
		super(store);
		this.store = store;
		lineCount = 0;
		allText = null;
	}

	public final void paint(Graphics g) {
		// refresh pixel positions from the ImageStore
		originX = (int)(this.x*store.screenWidth)>> 16;
		originY = (int)(this.y*store.screenHeight)>> 16;

		// compute top left position
		originX -= width/2;
		originY -= height/2;

		if (allText != null) {
			// The height is grown only for this paint so the box encloses all lines. It is
			// restored afterwards so the stored height stays single-line.
			int oldh = height;
			height += store.lineHeight * (lineCount-1);
			// Recentres vertically from y using the grown height, replacing the value computed
			// above.
			originY = ((int)(this.y*store.screenHeight)>> 16 ) - height/2;
			super.paint(g);
			store.splitter.split(allText,'/');
			for (int ii=0; ii<lineCount-1; ii++) {
				g.drawString(store.splitter.next(),originX+(width - textWidth)/2,originY + 4 + store.lineHeight*(ii+1),Graphics.TOP | Graphics.LEFT);
			}
			height = oldh;
		}
		else {
			super.paint(g);
		}
	}

	public final void setText(String text) {
		int width = ImageStore.getFont(this.store).stringWidth(text);
		// The width only grows, so the box fits the widest line seen so far plus 20 pixels of
		// padding.
		if (width > textWidth) {
			textWidth = width;
		}
		this.width = textWidth + 20;

		if (lineCount==0) {
			super.setText(text);
		}
		else if (allText==null) {
			allText = text;
		}
		else {
			allText += "/" + text;
		}

		lineCount++;
	}
}
