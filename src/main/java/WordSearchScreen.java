/*
 * Runs one word-search round: it owns the Board and WordListPanel, keeps the shared static words
 * list they both read, and turns key presses into selections. A cursor moves one cell at a time,
 * in pixels, inside the grid. pressAction starts a selection at the cursor and a second press ends
 * it, after which Board.checkSelection decides whether a word was found. state gates input: start
 * sets 1, which enables selection, and finish sets 2, which makes selection calls do nothing.
 * paint positions the board, then draws the list, the board and a blinking cursor.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WordSearchScreen {
    Vector pendingWords = new Vector();
    /**
     * Static so Board and WordListPanel read the same list; renderBoard may remove words that do
     * not fit, so the list's size after rendering is the number of words to find.
     */
    public static Vector words;
    public Board grid;
    WordListPanel wordList;
    int rows = 9;
    int cols = 11;
    int cellSize = 10;
    
    int gridLeft = 10;
    int gridTop = 12;
    int gap = 4;
    
    public static final Font BOLD_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public static final Font SMALL_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    Font boardFont = SMALL_FONT;
    Font listFont = SMALL_FONT;
    int textColor = 0x000000;
    int backgroundColor = 0xffffff;
    int gridColor = 0x909090;
    int flashColor = 0xffffff;
    int selectColor = 0xff0000;
    
    int wordColor = 0xffffff;
    int highlightColor = 0xff0000;
    int panelTextColor = 0x000000;
    
    public String statusText;
    public String foundText;
    public String hintText;
    long startTime;
    int foundCount;
    
    int state;
    
    public int screenWidth;
    public int screenHeight;
    
    public Image penImage = null;
    /**
     * Cursor position in pixels relative to the grid, kept at cell centres; it starts at 5 with
     * cellSize 10.
     */
    int cursorX = cellSize / 2;
    int cursorY = cellSize / 2;
    int moveStep = cellSize;
    /**
     * blinkFrame cycles from 0 to 3, and the cursor is drawn on frames 0 and 1 only.
     */
    int blinkFrame = 0;
    int blinkPeriod = 2;
    
    public WordSearchScreen(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        
    	try {
    		penImage = Image.createImage("/pen.png");
    	} catch (Exception e) {
    		// The pen image is optional
    	}
       
        // Initialize panels and grids to default colors and set their properties
        grid = new Board(rows, cols, cellSize, boardFont);
        grid.setColors(textColor, backgroundColor, gridColor, flashColor, selectColor);
        grid.clearLetters();
        
        // The list panel sits to the right of the grid, separated by gap; with grid.x 0, 11
        // columns of 10 pixels and gap 4, its x is 114.
        int x = grid.x + grid.boardWidth + gap;
        int w = screenWidth - x;
        int h = grid.boardHeight - 2 * (listFont.getHeight() + gap);
        wordList = new WordListPanel(w, h, listFont);
        wordList.x = x;
        wordList.y = grid.y + listFont.getHeight() + gap;
        wordList.setColors(wordColor, panelTextColor, gridColor, highlightColor);
        
        // Set initial appearance
        statusText = "";
        foundText = "";
        hintText = "";
        // words must be set before renderBoard, which reads it; an empty list gives a board of
        // filler letters only, and finish leaves input off until start.
        words = new Vector();
        grid.renderBoard();
        finish();
    }
    
    public final void moveUp() {
    	cursorY -= moveStep;
    	// A move is reverted when it would reach the edge, so with cellSize 10 the cursor stays
    	// between 5 and 85 vertically and between 5 and 105 horizontally.
    	if (cursorY <= 0) {
    		cursorY += moveStep;
    	}
    	extendSelection(cursorX, cursorY);
    }
    
    public final void moveDown() {
    	cursorY += moveStep;
    	if (cursorY >= cellSize * rows) {
    		cursorY -= moveStep;
    	}
    	extendSelection(cursorX, cursorY);
    }
    
    public final void moveLeft() {
    	cursorX -= moveStep;
    	if (cursorX <= 0) {
    		cursorX += moveStep;
    	}
    	extendSelection(cursorX, cursorY);
    }
    
    public final void moveRight() {
    	cursorX += moveStep;
    	if (cursorX >= cellSize * cols) {
    		cursorX -= moveStep;
    	}
    	extendSelection(cursorX, cursorY);
    }
    
    public final void pressAction() {
    	if (!grid.selecting) {
    		beginSelection(cursorX, cursorY);
    	} else {
    		endSelection(cursorX, cursorY);
    	}
    }
    
    public final void beginSelection(int x, int y) {
        // The press is ignored outside play or when the point is not inside the grid.
        if (state == 1 && grid.contains(x, y)) {
            grid.selecting = true;
            grid.selectStartX = x;
            grid.selectStartY = y;
            grid.selectEndX = x;
            grid.selectEndY = y;
        }
    }
    
    public final void extendSelection(int x, int y) {
        if (state == 1 && grid.selecting) {
            grid.selectEndX = x;
            grid.selectEndY = y;      
        }
    }
    
    public final void endSelection(int x, int y) {
        if (state == 1 && grid.selecting) {
            grid.selecting = false;
            // selecting is cleared first, so the next press starts a new selection whether or not
            // a word matched.
            boolean foundAWord = grid.checkSelection();
            if (foundAWord) {
                foundCount++;
                // On the last word the flash is cancelled and play ends. Any other find plays
                // gameSound.
                if (foundCount >= words.size()) {
                	grid.flashTimer = 0;
                    statusText += " Done!";
                    foundText = "Found: " + foundCount + "/" + words.size();
                    finish();
                } else {
                    WordSearchCanvas.gameSound.playSound(1, 0);
                }
            }
        }
    }
    
    public final void start(Vector words) {
        // loadWords fills the list before renderBoard, which may then drop words that cannot be
        // placed; counters and texts are reset, and state 1 enables selection.
        loadWords(words);
        grid.selecting = false;
        grid.renderBoard();
        wordList.foundCount = 0;
        wordList.complete = false;
        foundCount = 0;
        startTime = System.currentTimeMillis();
        statusText = "";
        foundText = "";
        state = 1;
    }
    
    public final void loadWords(Vector words) {
        // The parameter hides the static field, so the static list is named through the class; it
        // is cleared and refilled, keeping the same Vector that Board and WordListPanel read.
        WordSearchScreen.words.removeAllElements();
        for(int i=0;i<words.size();i++) {
            WordSearchScreen.words.addElement(new Word((String)words.elementAt(i)));
        }
    }
    
    public final void finish() {
        state = 2;
    }
    
    public final void paint(Graphics g) {
    	// Calculate grid left based on image width
    	gridLeft = (WordSearchCanvas.canvasWidth - grid.boardImage.getWidth()) / 2;

    	// Calculate grid position
    	grid.offsetX = gridLeft;
    	grid.offsetY = gridTop;
    	
    	// Draw the game
        wordList.paint(g);
        grid.paint(g);
        // Converts the cursor's cell-centre position to the cell's top-left corner on screen.
        int drawX = cursorX + gridLeft - cellSize / 2;
        int drawY = cursorY + gridTop - cellSize / 2;
        blinkFrame = (blinkFrame + 1) % (blinkPeriod * 2);
        if (blinkFrame < blinkPeriod) {
        	// Red shows an open selection, blue otherwise.
        	if (grid.selecting) {
        		g.setColor(0xff0000);
        	} else {
        		g.setColor(0xff);
        	}
        	g.drawRect(drawX, drawY - 2, cellSize - 2, cellSize + 1);
        	g.drawRect(drawX + 1, drawY - 1, cellSize - 4, cellSize - 1);
        }    	
        if (penImage != null) {
        	// The optional pen is drawn with its bottom-left corner at the cursor cell's
        	// top-right.
        	g.drawImage(penImage, drawX + cellSize - 2, drawY - 2 - penImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }
}
