/*
 * Draws the scrolling strip that lists the words to find. Each paint moves a scroll offset on by 4
 * pixels and draws every label wordSpacing pixels apart, sliding leftwards from the board's right
 * edge. Unfound labels are black and shown as asterisks while GameCanvas.paused is set; found
 * labels are grey with a red line. allFound is set once the found count reaches the list size,
 * which includes an empty list, and is never cleared here.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class WordListBar {
    private Font font;
    int scroll = 0;

    public int x, y;
    public boolean allFound = false;
    public int width, height;
    public int foundCount;

    private int borderColor;
    private int fillColor;
    private int highlightColor;
    private int barColor;

    int wordSpacing;
    int scrollWrap;
    int barY;

    public WordListBar(int width, int height, Font font) {
        this.wordSpacing = 120;
        this.scrollWrap = 180;
        this.barY = 270;
        this.x = 0;
        this.y = 0;
        this.allFound = false;

        this.borderColor = 0;
        this.fillColor = 0xffffff;
        this.highlightColor = 0;
        this.barColor = 6316128;

        this.width = width;
        this.height = height;
        this.foundCount = 0;
        this.font = font;
    }

    public final void setColors(int borderColor, int fillColor, int highlightColor, int barColor) {
        this.borderColor = borderColor;
        this.fillColor = fillColor;
        this.highlightColor = highlightColor;
        this.barColor = barColor;
    }

    /**
     * One asterisk per character, so "CAT" becomes "***".
     */
    public final String mask(String text) {
        StringBuffer buffer = new StringBuffer();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            buffer.append("*");
        }
        return buffer.toString();
    }

    public final void paint(Graphics graphics) {
        int found = 0;
        graphics.setColor(150, 210, 255);
        graphics.drawRect(0, this.barY, GameCanvas.board.width - 1, 18);
        graphics.fillRect(0, this.barY + 18 + 1, GameCanvas.board.width, 18);
        graphics.setColor(41, 132, 206);
        graphics.fillRect(1, this.barY + 1, GameCanvas.board.width - 2, 17);

        String s = "";
        graphics.setFont(this.font);
        // Scroll wraps once it passes wordSpacing * count + scrollWrap: with 5 words that is 780
        // pixels, or 195 paints.
        this.scroll += 4;
        if (this.scroll > this.wordSpacing * GameBoard.words.size() + this.scrollWrap) {
            this.scroll = 0;
        }

        for (int i = 0; i < GameBoard.words.size(); i++) {
            WordEntry entry = (WordEntry) GameBoard.words.elementAt(i);
            if (!entry.found) {
                graphics.setColor(0);
                if (GameCanvas.paused) {
                    // A label's x is board.width - scroll + wordSpacing * i: width 240, scroll 100
                    // and i 1 give 260, still beyond the right edge.
                    graphics.drawString(this.mask(entry.label), GameCanvas.board.width - this.scroll + this.wordSpacing * i, this.barY + 18, 0);
                } else {
                    graphics.drawString(entry.label, GameCanvas.board.width - this.scroll + this.wordSpacing * i, this.barY + 18, 0);
                }
            } else {
                found++;
                graphics.setColor(3355443);
                graphics.drawString(entry.label, GameCanvas.board.width - this.scroll + this.wordSpacing * i, this.barY + 18, 0);
                graphics.setColor(16711680);
                // The line at barY + 26 spans the label's width in the current font.
                graphics.drawLine(GameCanvas.board.width - this.scroll + this.wordSpacing * i, this.barY + 26,
                        GameCanvas.board.width - this.scroll + this.wordSpacing * i + this.font.stringWidth(entry.label),
                        this.barY + 26);
            }
        }


        if (found >= GameBoard.words.size()) {
            this.allFound = true;
        }


        // The count caption is centred on the board width and drawn just above the strip.
        s = UiStrings.foundPrefix + found + "/" + GameBoard.words.size();
        int textWidth = this.font.stringWidth(s);
        RandomUtil.drawText(graphics, s, (GameCanvas.board.width - textWidth) / 2, this.barY - 1);
    }
}
