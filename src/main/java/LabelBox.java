/*
 * Paints a text label as a box filled in the backdrop colour, with an inner face inset by
 * borderWidth on every side and black text on top. Callers set the public fields directly.
 * backdrop and face start null and must be assigned before paint. setText changes only the text,
 * so the caller must keep textWidth in step for the text to stay centred.
 */
import javax.microedition.lcdui.Graphics;

public class LabelBox
{
    public int borderWidth;
    public int rounded;
    public Backdrop backdrop;
    public Backdrop face;
    public String text;
    public int textWidth;
    public int gap;
    public int originX;
    public int originY;
    public int width;
    public int height;
    private final ImageStore imageStore;

    public LabelBox(ImageStore imageStore)
    {
        this.imageStore = imageStore;
        this.borderWidth = 0;
        this.rounded = 0;
        this.backdrop = null;
        this.face = null;
        this.text = "";
        this.textWidth = 0;
        this.gap = 0;
        this.originX = 0;
        this.originY = 0;
        this.width = 0;
        this.height = 0;
    }

    public void setText(String newText)
    {
        this.text = newText;
    }

    public void paint(Graphics g)
    {
        // Outer box in the backdrop colour, then the face inset by the border width
        this.backdrop.apply(g);
        // A non-zero rounded value selects round corners with arc width 20 and arc height a
        // quarter of the box height.
        if (this.rounded == 0)
            g.fillRect(this.originX, this.originY, this.width, this.height);
        else
            g.fillRoundRect(this.originX, this.originY, this.width, this.height, 20, this.height / 4);
        this.face.apply(g);
        // For example, width 100 with a border of 2 gives a 96 px face starting at originX + 2.
        if (this.rounded == 0)
            g.fillRect(this.originX + this.borderWidth, this.originY + this.borderWidth, this.width - this.borderWidth * 2, this.height - this.borderWidth * 2);
        else
            g.fillRoundRect(this.originX + this.borderWidth, this.originY + this.borderWidth, this.width - this.borderWidth * 2, this.height - this.borderWidth * 2, 20, this.height / 4);
        g.setColor(0, 0, 0);
        // With width 100 and textWidth 40, the text starts 30 px from originX.
        g.drawString(this.text, this.originX + (this.width - this.textWidth) / 2, this.originY + 4, Graphics.TOP | Graphics.LEFT);
    }
}
