/*
 * Holds one word-search grid. renderBoard places each word of the shared WordSearchScreen.words
 * list into a letter matrix, drops any word it cannot place, fills the remaining cells with random
 * capital letters, and draws the letters once into boardImage. Selections arrive as pixel
 * coordinates in selectStart and selectEnd, which checkSelection and paint both turn into clamped
 * cell indices. checkSelection marks a matching word as found and arms the flash timer. paint then
 * draws boardImage, overlays the live selection and found-word lines, and counts the flash down by
 * one step per call. clearLetters or renderBoard must run before checkSelection, because letters
 * starts null.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Board {
	public int x = 0;
	public int y = 0;
	/**
	 * Screen position of the grid's top-left corner, set by the owner before each paint; selection
	 * and cursor coordinates stay relative to the grid and are shifted by these only when drawing.
	 */
	public int offsetX;
	public int offsetY;
	public int boardWidth;
	public int boardHeight;
	public boolean selecting;
	/**
	 * Selection endpoints are pixel offsets inside the grid, not cell indices; dividing by
	 * cellSize gives the cell, so with cellSize 10 a value of 35 means column 3.
	 */
	public int selectStartX;
	public int selectStartY;
	public int selectEndX;
	public int selectEndY;
	public int cellSize;
	
	private int rows;
	private int cols;
	
	private Font font;
	private int textColor = 0x000000;
	private int backgroundColor = 0xffffff;
	private int gridColor = 0x000000;
	private int flashColor = 0x000000;
	private int selectColor = 0x000000;
	
	private char[][] letters;
	/**
	 * flashTimer counts the paint calls left in the found-word flash; checkSelection sets it to
	 * flashDuration and paint lowers it by one per frame.
	 */
	public int flashTimer = 0;
	public int flashDuration = 14;
	public int flashIndex = 0;
	public Image flashImage = null;
	
	public Image boardImage = null;
	/**
	 * Extra pixel rows added under the letters when boardImage is created; the value is read only
	 * on first creation.
	 */
	int extraHeight = 0;
	
    public Board(int rows, int cols, int cellSize, Font font) {
        this.rows = rows;
        this.cols = cols;
        this.font = font;
        this.cellSize = cellSize;
        selecting = false;
        
        boardWidth = cols * this.cellSize;
        boardHeight = rows * this.cellSize;
        
        flashImage = (Image)WordSearchCanvas.screens.images.get("allsmiles2.png");
    }


    
    public final void setColors(int text, int background, int grid, int flash, int select) {
        textColor = text;
        backgroundColor = background;
        gridColor = grid;
        flashColor = flash;
        selectColor = select;
    }
    
    public final void clearLetters() {
        // Allocates a fresh matrix on each call, so any earlier placement is discarded; a blank
        // space marks a free cell for tryPlace and for the random fill.
        letters = new char[rows][cols];
        for(int r=0;r<rows;r++) {
            for(int c=0;c<cols;c++) {
                letters[r][c] = ' ';
            }
        }
    }
    
    public final boolean contains(int x, int y) {
        // Bounds are strict, so points exactly on the left or top edge, or at exactly boardWidth
        // or boardHeight, count as outside.
        if (x > this.x && x < this.x + boardWidth && y > this.y && y < this.y + boardHeight) {
            return true;
        } else {
            return false;
        }
    }
    
    public final void renderBoard() {
        clearLetters();
        Word w;
        // Iterates the shared word list directly; removing an unplaced word shifts later ones
        // down, so the counter is stepped back to avoid skipping the next word.
        for (int wCounter=0;wCounter<WordSearchScreen.words.size();wCounter++) {
            w = (Word)WordSearchScreen.words.elementAt(wCounter);
            int startY = TextUtil.randomInt(rows);
            int startX = TextUtil.randomInt(cols);
            
            boolean success = false;
            // A word longer than both dimensions cannot fit in any direction, so it is never tried
            // and is removed; with 9 rows and 11 columns, a 12-letter word is dropped.
            if (w.text.length() <= Math.max(rows, cols)) {
                int x = startX;
                int y = startY;
                // Scans cells in row-major order from a random start, wrapping past the last
                // column to the next row and past the last row to row 0, and stops after one full
                // lap back at the start.
                do {
                    success = tryPlace(w, y, x);
                    if (!success) {
                        // go to the next spot
                        if (++x > cols - 1) {
                            x = 0;
                            if (++y > rows - 1) {
                                y = 0;
                            }
                        }
                    }
                } while (!success && !(y == startY && x == startX));
            }
            if (!success) {
                WordSearchScreen.words.removeElementAt(wCounter);
                wCounter--;
            }
        }
        for(int r=0;r<rows;r++) {
            for(int c=0;c<cols;c++) {
                // Only cells left blank by placement get filler, so placed words stay intact.
                if (letters[r][c] == ' ') {
                    int ch = TextUtil.randomInt("ABCDEFGHIJKLMNOPQRSTUVWXYZ".length());
                    letters[r][c] = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(ch);
                }
            }
        }
        // The image is made once and reused by later renders, so boardWidth, boardHeight and
        // extraHeight must not change after the first call.
        if (boardImage == null) {
            boardImage = Image.createImage(boardWidth, boardHeight + 2 + extraHeight);
        }
        Graphics g = boardImage.getGraphics();
        g.setColor(backgroundColor);
        g.fillRect(0, 0, boardWidth, boardHeight + 2 + extraHeight);
        g.setFont(font);
        g.setColor(textColor);
        int letterX = 0;
        int letterY = 0;
        Character c;
        for(int r=0;r<rows;r++) {
            for(int col=0;col<cols;col++) {
                c = new Character(letters[r][col]);
                // Centres each letter in its cell; with cellSize 10 and a glyph 6 pixels wide,
                // column 2 gives 20 + 2 = 22, drawn one pixel further right. The +1 and +2 shifts
                // are undone when paint draws the image at offsetX minus 1 and offsetY minus 2.
                letterX = col * cellSize + (cellSize - font.stringWidth(c.toString())) / 2;
                letterY = r * cellSize + (cellSize - font.getHeight()) / 2;
                g.drawString(c.toString(), letterX + 1, letterY + 2, 0);
            }
        }
    }
    
    /**
     * Tries the word from one start cell in up to nine direction pairs, beginning with a random
     * pair and stepping dx, then dy, through -1 to 1. This tests each of the eight real directions
     * once and rejects the zero pair. A direction fits when the last letter's cell is on the board
     * and every cell on the path is blank or already holds the same letter, which lets words
     * cross. On success the letters are written and the start and end cells are recorded as
     * column, row points.
     */
    private boolean tryPlace(Word w, int row, int col) {
        // Direction:
        // -1, -1 -> up left
        // -1, 0 -> left
        // -1, 1 -> bottom left
        // 0, -1 -> up
        // 0, 1 -> down
        // 1, -1 -> up right
        // 1, 0 -> right
        // 1, 1 -> bottom right
        int dy = TextUtil.randomInt(3) - 1;
        int dx = TextUtil.randomInt(3) - 1;
        int tryCount = 0;
        boolean success;
		int letterCol;
		int letterRow;
        do {
            success = true;
            letterRow = row + dy * (w.text.length() -1);
            letterCol = col + dx * (w.text.length() -1);
            if (!(dx == 0 && dy == 0) && (letterRow >= 0 && letterRow < rows && letterCol >= 0 && letterCol < cols)) {
                for(int i=0;i<w.text.length();i++) {
                    char ch = letters[row + i * dy][col + i * dx];
                    if (!(ch == ' ' || ch == w.text.charAt(i))) {
                        success = false;
                    }
                }
            } else {
                success = false;
            }
            if (!success) {
                if (++dx > 1) {
                    dx = -1;
                    if (++dy > 1) {
                        dy = -1;
                    }
                }
            }
            tryCount ++;
        } while (!success && tryCount <= 8);
        
        if (success) {
            for(int i=0;i<w.text.length();i++) {
                letters[row + i * dy][col + i * dx] = w.text.charAt(i);
            }
            w.start = new Point(col, row);
            w.end = new Point(letterCol, letterRow);
        }
        return success;
    }
    
    /**
     * Gives the unit step, -1, 0 or 1, used to walk a selection one cell at a time.
     */
    public final int sign(int x) {
        if (x < 0) {
            return -1;
        } else if (x > 0) {
            return 1;
        } else {
            return 0;
        }
    }
    
    public final boolean checkSelection() {
        // Clamping keeps every index inside the matrix even when a selection point lies past an
        // edge.
        int x0 = Math.min(Math.max(selectStartX / cellSize, 0), cols -1);
        int y0 = Math.min(Math.max(selectStartY / cellSize, 0), rows -1);
        int x1 = Math.min(Math.max(selectEndX / cellSize, 0), cols -1);
        int y1 = Math.min(Math.max(selectEndY / cellSize, 0), rows -1);
        int dx, dy;
        dx = x1 - x0;
        dy = y1 - y0;
        boolean validIndex = false;
        // Only straight rows, columns and exact 45-degree diagonals are read; a single cell, with
        // dx and dy both 0, also passes and yields a one-letter string.
        if (dx == 0 || dy == 0 || (Math.abs(dx) == Math.abs(dy))) {
            validIndex = true;
        }
        if (!validIndex) {
            return false;
        }
        StringBuffer buf = new StringBuffer();
        int inc = 0;
		int incX = 0;
		int incY = 0;
		int col;
		int row;
        if (dx == 0) {
            inc = Math.abs(dy) + 1;
            incX = 0;
            incY = sign(dy);
        } else if (dy == 0) {
            inc = Math.abs(dx) + 1;
            incX = sign(dx);
            incY = 0;
        } else {
            // On a diagonal abs(dx) equals abs(dy), so either gives the count; from (1,1) to (4,4)
            // that is 4 cells stepping +1, +1.
            inc = Math.abs(dx) + 1;
            incX = sign(dx);
            incY = sign(dy);
        }
        row = y0;
        col = x0;
        for (int i=0;i<inc;i++) {
            buf.append(letters[row][col]);
            row += incY;
            col += incX;
        }
        // Find the word inside the buffer
        boolean found = false;
        Word w;
        // str must be taken before reverse, because StringBuffer.reverse reverses the buffer in
        // place; comparing both strings lets a word be selected from either end.
        String str = buf.toString();
        String reverse = buf.reverse().toString();
        for (int index=0;index<WordSearchScreen.words.size();index++) {
            w = (Word)WordSearchScreen.words.elementAt(index);
            // Only the first unfound word that matches in either direction is marked; its
            // endpoints are overwritten with the selected cells, and the flash is armed with a
            // frame index from TextUtil.randomInt.
            if (!w.found && (str.toUpperCase().equals(w.text) || reverse.toUpperCase().equals(w.text))) {
                found = true;
                w.found = true;
                w.start.x = x0;
                w.start.y = y0;
                w.end.x = x1;
                w.end.y = y1;
                flashTimer = flashDuration;
                flashIndex = TextUtil.randomInt(1,3);
                break;
            }
        }
        if (found) {
            return true;
        } else {
            return false;
        }
    }
	
	/**
	 * Draws in layers: the board image, the live selection line (only while selecting and with
	 * words present), one-pixel lines over found words, and finally the flash on top, centred on
	 * the canvas.
	 */
	public final void paint(Graphics g) {
		// Paint the board text
		g.drawImage(boardImage, offsetX - 1, offsetY - 2, 0);
		
		// Paint the currently selected text
		if (WordSearchScreen.words.size() > 0 && selecting) {
			// sx and sy come out as pixel centres.
			int startRow = Math.min(Math.max(selectStartY / cellSize, 0), rows-1);
			int startCol = Math.min(Math.max(selectStartX / cellSize, 0), cols-1);
			int endRow = Math.min(Math.max(selectEndY / cellSize, 0), rows-1);
			int endCol = Math.min(Math.max(selectEndX / cellSize, 0), cols-1);		
			// Endpoints are drawn at cell centres; with cellSize 10, column 3 maps to x = 35
			// before offsetX is added.
			int sx1 = startCol * cellSize + cellSize / 2;
			int sy1 = startRow * cellSize + cellSize / 2;
			int sx2 = endCol * cellSize + cellSize / 2;
			int sy2 = endRow * cellSize + cellSize / 2;		
			g.setColor(selectColor);
			// A second line one pixel above (when mostly horizontal) or one pixel to the right
			// (when mostly vertical) thickens the stroke to two pixels.
			if (Math.abs(sx2 - sx1) > Math.abs(sy2 - sy1)) {
				g.drawLine(sx1 + offsetX, sy1 + offsetY, sx2 + offsetX, sy2 + offsetY);
				g.drawLine(sx1 + offsetX, sy1 + offsetY - 1, sx2 + offsetX, sy2 + offsetY - 1);
			} else {
				g.drawLine(sx1 + offsetX, sy1 + offsetY, sx2 + offsetX, sy2 + offsetY);
				g.drawLine(sx1 + offsetX + 1, sy1 + offsetY, sx2 + offsetX + 1, sy2 + offsetY);
			}
		}
		// Highlight all previously found words
		g.setColor(textColor);
		Word w;
		for (int wCounter=0;wCounter<WordSearchScreen.words.size();wCounter++) {
			w = (Word)WordSearchScreen.words.elementAt(wCounter);
			if (w.found) {
				// start and end hold column and row cells, set by tryPlace and checkSelection, so
				// they convert to pixel centres the same way as the selection.
				int sx1 = w.start.x * cellSize + cellSize / 2;
				int sy1 = w.start.y * cellSize + cellSize / 2;
				int sx2 = w.end.x * cellSize + cellSize / 2;
				int sy2 = w.end.y * cellSize + cellSize / 2;
			
				g.setColor(selectColor);
				if (Math.abs(sx2 - sx1) > Math.abs(sy2 - sy1)) {
					g.drawLine(sx1 + offsetX, sy1 + offsetY, sx2 + offsetX, sy2 + offsetY);
				} else {
					g.drawLine(sx1 + offsetX, sy1 + offsetY, sx2 + offsetX, sy2 + offsetY);
				}
			}
		}
		// Draw the flash animation
		if (flashTimer > 0) {
			int drawX = 0;
			int drawY = 0;
			int dim = 55;
			drawY = (WordSearchCanvas.canvasHeight - dim) / 2;
			drawX = (WordSearchCanvas.canvasWidth - dim) / 2;
			// Each paint consumes one tick; with flashDuration 14, ticks 13 to 8 show frame 0 and
			// ticks 7 to 0 show flashIndex, so the flash lasts 14 paints.
			flashTimer--;
			if (flashTimer <= flashDuration / 2) {
				drawFlash(g, drawX, drawY, flashIndex);
			} else {
				drawFlash(g, drawX, drawY, 0);
			}
		}
	}
	
	/**
	 * Shows one 55-pixel square frame from the horizontal strip in flashImage. The clip admits
	 * only the target square, and the image is shifted left by 55 times the index, so index 2
	 * shows strip pixels 110 to 164. The clip is then reset to the full canvas for later drawing.
	 */
	public final void drawFlash(Graphics g, int drawX, int drawY, int flashIndex){
		// Draw one frame of the flash image
		int dim = 55;
		g.setClip(drawX, drawY, dim, dim);
		g.drawImage(flashImage, drawX - dim * flashIndex, drawY, 0);
		g.setClip(0, 0, WordSearchCanvas.canvasWidth, WordSearchCanvas.canvasHeight);
	}
}
