/*
 * Draws the word-list strip below the grid as a two-band bar. Every word of WordSearchScreen.words
 * scrolls right to left in the lower band, with found words greyed and struck through, and a found
 * count is centred in the upper band. Each paint advances the scroll and recounts the found words,
 * setting complete once all are found.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class WordListPanel {
	public int x = 0;
	public int y = 0;
	public boolean complete = false;
    public int width;
    public int height;
    public int foundCount;
    
    private Font font;
    private int wordColor = 0x000000;
    private int panelTextColor = 0xffffff;
    private int panelColor = 0x000000;
    private int highlightColor = 0x606060;
    
    int scroll = 0;
    /**
     * Horizontal pitch between words in pixels; word i starts at screenWidth - scroll + 85 * i.
     */
    int wordSpacing = 85;
    int scrollPadding = 140;
    int top = 102;
    
    public WordListPanel(int width, int height, Font font) {
        this.width = width;
        this.height = height;
        foundCount = 0;
        
        this.font = font;
        this.complete = false;
    }

    public final void setColors(int wordColor, int panelTextColor, int panelColor, int highlightColor) {
        this.wordColor = wordColor;
        this.panelTextColor = panelTextColor;
        this.panelColor = panelColor;
        this.highlightColor = highlightColor;
    }
    
    public final void paint(Graphics g) {
    	// Draw a rectangle to define the progress route
    	g.setColor(0x96d2ff);
    	g.drawRect(0, top, WordSearchCanvas.board.screenWidth-1, 13);
    	g.fillRect(0, top + 13 + 1, WordSearchCanvas.board.screenWidth, 13);
    	g.setColor(0x2984ce);
    	g.fillRect(1, top + 1, WordSearchCanvas.board.screenWidth - 2, 12);
    	
    	// Draw every word as a scrolling strip
    	String scrollText = "";
    	g.setFont(font);
    	scroll += 2;
    	// The scroll moves 2 pixels per paint and wraps once the last word has passed; with 5
    	// words the limit is 85 * 5 + 140 = 565.
    	if (scroll > wordSpacing * WordSearchScreen.words.size() + scrollPadding) {
    		scroll = 0;
    	}
    	Word w;
    	// This local count, not the field, drives complete and the label; with no words, 0 >= 0
    	// marks the panel complete.
    	int foundCount = 0;
		for(int i=0;i<WordSearchScreen.words.size();i++) {
			w = (Word)WordSearchScreen.words.elementAt(i);
			if (!w.found) {
				// Display the word
				g.setColor(0x000000);
				g.drawString(w.label, WordSearchCanvas.board.screenWidth - scroll + wordSpacing * i, top + 14, 0);
			} else {
				foundCount++;
				// Strike through the found word, fade it
				g.setColor(0x333333);
				g.drawString(w.label, WordSearchCanvas.board.screenWidth - scroll + wordSpacing * i, top + 14, 0);
				g.setColor(0xff0000);
				g.drawLine(WordSearchCanvas.board.screenWidth - scroll + wordSpacing * i, top + 18, WordSearchCanvas.board.screenWidth - scroll + wordSpacing * i + font.stringWidth(w.label), top + 18);
			}
		}
		if (foundCount >= WordSearchScreen.words.size()) {
			complete = true;
		}
		scrollText = Strings.FOUND + foundCount + "/" + WordSearchScreen.words.size(); 
		int strWidth = font.stringWidth(scrollText);
		TextUtil.drawText(g, scrollText, (WordSearchCanvas.board.screenWidth - strWidth) / 2, top + 3);
    }
}
