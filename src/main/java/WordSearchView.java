/*
 * Keeps the layout, colours, cursor and selection state of a word-search screen and draws it onto
 * a Graphics. The constructor places a WordGrid and, to its right, a WordListBar sized from the
 * grid's pixel dimensions, then leaves the view in state 2. start copies a word list into the
 * static words vector, regenerates the grid and sets state 1; selection methods act only in state
 * 1. A cursor moves one cell per step, press either starts a drag at the cursor or releases it,
 * and each release the grid accepts counts a found word until all words are found and the view
 * finishes.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WordSearchView {
	public static final Font largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE); 
	public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);          
	public static final Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);          

	Font gridFont=smallFont;
	Font barFont=smallFont;  // font of the word bar

	int gridTextColor = 0x000000;
	int gridBackColor = 0xffffff;	
	int gridLineColor = 0x909090;
	
	int barBackColor = 0xffffff;
	int foundLineColor = 0xff0000;
	int barTextColor = 0xffffff;
	int barFoundColor = 0xff0000;
	int ghostColor = 0x000000;
	public Image penImage=null;
	
	Vector tempWords = new Vector();

	/**
	 * Static, so every view shares one list; each constructor replaces it with a new empty vector.
	 */
	public static Vector words;  // list of words in this puzzle
	
	WordListBar bar;  // word bar
	public WordGrid grid;  // word grid
	
	public String statusText;
	public String foundText;
	public String message;
	
	int gridCols=10;
	int gridRows=10;
	int cellSize = 14;
	int gridX=18;
	int gridY=21;

	int gap=4;  // gap between letter cells and word bar

	/**
	 * 1 means a puzzle is in progress and 2 means finished; the selection methods check for 1.
	 */
	int state;
	long startTime;
	int foundCount;
	public int width;
	public int height;
	
	/**
	 * The cursor holds the centre of a cell, so with cellSize 14 it starts at 7,7.
	 */
	int cursorX = cellSize/2;
	int cursorY = cellSize/2;
	int stepSize=cellSize;
	int blinkCount=0;
	/**
	 * With a half period of 2, blinkCount cycles 0 to 3 and the cursor box is drawn on counts 0
	 * and 1 only.
	 */
	int blinkHalfPeriod=2;
	
	/**
	 * Constructor
	 */
	public WordSearchView(int wide, int high) {
		width=wide;
		height=high;
		try {
			penImage = Image.createImage("/pen.png");
		} catch (Exception e) {
			// didn't load pen
		}	
		
		
		grid = new WordGrid(gridCols, gridRows, cellSize, gridFont);
		grid.setColors(gridTextColor, gridBackColor, gridLineColor, barBackColor, foundLineColor);
		grid.resetGrid();

		// word bar width and height from grid
		int barX = grid.x + grid.pixelWidth + gap;
		// The bar fills the width right of the grid, and its height loses two font lines plus gaps
		// so it sits one line and one gap below the grid top.
		int barWidth = (width-barX);
		int barHeight = grid.pixelHeight - 2*(barFont.getHeight()+gap);
		bar = new WordListBar(barWidth, barHeight, barFont);
		bar.x = barX;
		bar.y = grid.y + barFont.getHeight() + gap;
		bar.setColors(barTextColor, ghostColor, gridLineColor, barFoundColor);

		statusText = "";
		foundText = "";
		message = "";
		words = new Vector();
		
		grid.generateGrid();
		// State 2 makes the selection methods ignore input until start is called.
		finish();
	}

	
	

	
	/* displays text and grid */
	public final void paint(Graphics g) {
		// center the grid
		gridX=(GameCanvas.screenWidth-grid.gridImage.getWidth())/2;
		// gridX was just recomputed from the screen width, so the grid offsets follow the centring
		// on every paint.
		grid.offsetX=gridX;
		grid.offsetY=gridY;
		
		bar.paint(g);
		grid.paint(g);

		// blinking pen cursor
		int drawX = cursorX + gridX - cellSize/2;
		// Subtracting half a cell turns the cursor centre into the top-left corner of its cell in
		// screen coordinates.
		int drawY = cursorY + gridY - cellSize/2;
		blinkCount=(blinkCount+1) % (blinkHalfPeriod*2);
		if (blinkCount<blinkHalfPeriod) {
			if (grid.dragging) {
				// red cursor when dragging
				g.setColor(0xff0000);
			} else {
				// blue cursor when stationary
				g.setColor(0x0000ff);
			}	
			// Two nested rectangles give the cursor outline a two-pixel thickness.
			g.drawRect(drawX, drawY-1, cellSize-1, cellSize+1); 
			g.drawRect(drawX+1, drawY, cellSize-3, cellSize-1); 
		}
		// The pen image sits just above and right of the cursor cell, its bottom edge one pixel
		// above the box.
		if (penImage!=null)		
			g.drawImage(penImage, drawX+cellSize-1, drawY-1-penImage.getHeight(), Graphics.TOP | Graphics.LEFT);

	}
	
	/* movement */
	public final void moveUp() {
		cursorY -= stepSize;
		// A step that reaches 0 or less is undone, so with cellSize 14 moving up from 7 gives -7
		// and returns to 7.
		if (cursorY<=0) cursorY+=stepSize;
		extendSelection(cursorX, cursorY);
	}
	public final void moveDown() {
		cursorY += stepSize;
		// The limit is cellSize*gridCols, 140 by default, so moving down from 133 gives 147 and is
		// undone.
		if (cursorY>=cellSize*gridCols) cursorY-=stepSize;
		extendSelection(cursorX, cursorY);
	}
	public final void moveLeft() {
		cursorX -= stepSize;
		if (cursorX<=0) cursorX+=stepSize;
		extendSelection(cursorX, cursorY);
	}
	public final void moveRight() {
		cursorX += stepSize;
		if (cursorX>=cellSize*gridRows) cursorX-=stepSize;
		extendSelection(cursorX, cursorY);
	}

	/**
	 * Press toggles: it starts a drag when none is active, otherwise it ends the current one at
	 * the cursor.
	 */
	public final void press() {
		if (!grid.dragging) {
			startSelection(cursorX, cursorY);
		}  else {
			release(cursorX, cursorY);
		}
	}
	
	// drag and release
	public final void startSelection(int pX, int pY) {
		// A drag starts only during play and inside the grid, with start and end at the same
		// point.
		if (state==1 && grid.isInside(pX, pY)) {
			grid.dragging=true;
			grid.selStartX=pX;
			grid.selStartY=pY;
			grid.selEndX=pX;
			grid.selEndY=pY;
		}
	}
	 
	public final void extendSelection(int pX, int pY) {
		if (state==1 && grid.dragging) {
			grid.selEndX=pX;
			grid.selEndY=pY;
		}
	}
	 
	public final void release(int pX, int pY) {
		if (state==1&&grid.dragging) {
			grid.dragging=false;
			// Only a selection accepted by the grid counts toward foundCount.
			if (grid.checkSelection()) {
				// found word
				foundCount++;
				// With 5 words, finds 1 to 4 play the sound and the fifth records the totals and
				// finishes the puzzle.
				if (foundCount<words.size()) {
					// play found sound
					GameCanvas.winPlayer.play(1, 0L);
				} else {
					grid.flashTimer=0;
					statusText = statusText + " Done!";
					foundText = "Found: " + foundCount + "/" + words.size();
					this.finish();
				}
					
			}
		}
	}
	
	
	/* starts a new puzzle with the given words */
	public final void start(Vector newWords) {
		// The word list is replaced before the grid is regenerated, and all counters are reset
		// before play resumes in state 1.
		loadWords(newWords);
		grid.dragging = false;
		grid.generateGrid();
		bar.foundCount = 0;
		bar.complete = false;
		foundCount = 0;
		startTime = System.currentTimeMillis();
		statusText = "";
		foundText = "";
		state = 1;		
	}
	
	/* load current wordlist */
	public final void loadWords(Vector newWords) {
		// The shared vector is cleared in place and each string is wrapped in a WordEntry, so
		// anything holding this vector sees the new list.
		words.removeAllElements();
		for (int i=0; i<newWords.size(); i++) {
			words.addElement(new WordEntry((String) newWords.elementAt(i)));
		}
	}

	public final void finish() {
		// State 2 stops the selection methods from changing the grid.
		state = 2;
	}


}
