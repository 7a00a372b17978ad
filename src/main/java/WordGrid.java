/*
 * Builds and draws the letter grid of a word-search puzzle. placeWords clears the grid, tries to
 * put each entry of the shared GameBoard.words vector on a straight line from a random cell, drops
 * entries that do not fit, fills the rest with random letters A–Z and renders the letters once
 * into boardImage. paint draws that image at offsetX/offsetY, a line over the current drag
 * selection and over each found word, then a timed hint icon. checkSelection turns the pixel
 * positions startX..endY into a line of cells and marks a matching word as found. placeWords
 * creates boardImage, so it must run before paint draws the board.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class WordGrid {
    private int rows;
    private int columns;
    private Font font;

    private int textColor;
    private int backgroundColor;
    private int cursorColor;
    private int selectionColor;
    private int lineColor;

    /**
     * While true, paint draws a line from the start to the end position; both are pixel positions
     * relative to the grid and are divided by cellSize to get cells.
     */
    public boolean dragging;
    public int startX, startY;
    public int endX, endY;

    /**
     * x and y are used only by contains for hit-testing, while offsetX and offsetY place the
     * drawing, so the two pairs are set separately.
     */
    public int x, y;
    public int offsetX, offsetY;
    public int cellSize;
    private char[][] letters;

    /**
     * hintTimer counts down once per paint after a found word sets it to hintDuration; hintIcon is
     * the frame of iconSheet shown in the second half of that time.
     */
    public int hintTimer;
    public int hintDuration;
    public int hintIcon;
    public Image iconSheet;
    public Image boardImage;
    public int iconHeight;
    public int boardWidth;
    public int boardHeight;

    /**
     * Extra pixels added below the grid in boardImage and filled with the background colour.
     */
    int extraHeight;

    /**
     * Latch so that placeWords runs once when GameCanvas.scoreCount reaches 30; paint arms it
     * again at 40.
     */
    public boolean ready;
    public boolean active;

    /**
     * The board size follows from the cell size, e.g. 10 columns of 20 pixels give a boardWidth of
     * 200. The image "allsmiles2.png" must already be loaded in GameCanvas.resources.images, since
     * its height is read straight away.
     */
    public WordGrid(int rows, int columns, int cellSize, Font font) {
        this.hintTimer = 0;
        this.hintDuration = 14;
        this.hintIcon = 0;
        this.iconSheet = null;
        this.boardImage = null;
        this.iconHeight = 0;
        this.extraHeight = 0;
        this.ready = true;
        this.active = false;

        this.textColor = 0;
        this.backgroundColor = 0xffffff;
        this.cursorColor = 0;
        this.selectionColor = 0;
        this.lineColor = 0;

        this.x = 0;
        this.y = 0;
        this.rows = rows;
        this.columns = columns;
        this.font = font;
        this.cellSize = cellSize;
        this.dragging = false;
        this.boardWidth = columns * cellSize;
        this.boardHeight = rows * cellSize;
        this.iconSheet = (Image) GameCanvas.resources.images.get("allsmiles2.png");
        this.iconHeight = this.iconSheet.getHeight();
    }

    public final void setColors(int textColor, int backgroundColor, int cursorColor, int selectionColor, int lineColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.cursorColor = cursorColor;
        this.selectionColor = selectionColor;
        this.lineColor = lineColor;
    }

    /**
     * Allocates a fresh array; a space marks a free cell, which placeWord may overwrite and
     * placeWords later fills with a random letter.
     */
    public final void clearGrid() {
        this.letters = new char[this.rows][this.columns];
        for (int row = 0; row < this.rows; row++) {
            for (int col = 0; col < this.columns; col++) {
                this.letters[row][col] = ' ';
            }
        }
    }

    /**
     * The bounds are strict, so a point on the edge is outside: with x 0 and boardWidth 200, both
     * px 0 and px 200 fail.
     */
    public final boolean contains(int px, int py) {
        return px > this.x && px < this.x + this.boardWidth
                && py > this.y && py < this.y + this.boardHeight;
    }

    public final void placeWords() {
        this.clearGrid();
        for (int i = 0; i < GameBoard.words.size(); i++) {
            WordEntry entry = (WordEntry) GameBoard.words.elementAt(i);
            int startRow = RandomUtil.nextInt(this.rows);
            int startCol = RandomUtil.nextInt(this.columns);
            boolean placed = false;
            // A word longer than both sides cannot fit in any direction, so the search is skipped
            // and the entry is dropped below.
            if (entry.word.length() <= Math.max(this.rows, this.columns)) {
                int row = startRow;
                int col = startCol;
                // walk every cell once, starting at a random one, until the word fits
                do {
                    placed = this.placeWord(entry, row, col);
                    if (!placed) {
                        col++;
                        if (col > this.columns - 1) {
                            col = 0;
                            row++;
                            if (row > this.rows - 1) {
                                row = 0;
                            }
                        }
                    }
                } while (!placed && (row != startRow || col != startCol));
            }
            // Removing shifts later entries down by one, so i is stepped back to avoid skipping
            // the next entry.
            if (!placed) {
                GameBoard.words.removeElementAt(i);
                i--;
            }
        }

        for (int row = 0; row < this.rows; row++)
            for (int col = 0; col < this.columns; col++)
                if (this.letters[row][col] == ' ') {
                    int k = RandomUtil.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZ".length());
                    this.letters[row][col] = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(k);
                }
        // The image is created only on the first call and reused after that, so its size is fixed
        // by the values of that first call.
        if (boardImage == null)
            boardImage = Image.createImage(this.boardWidth, this.boardHeight + 2 + extraHeight);
        Graphics graphics = boardImage.getGraphics();
        graphics.setColor(backgroundColor);
        graphics.fillRect(0, 0, this.boardWidth, this.boardHeight+2 + extraHeight);
        graphics.setFont(font);
        graphics.setColor(textColor);


        int row = 0;
        int col = 0;

        for (row = 0; row < this.rows; row++) {
            for (col = 0; col < this.columns; col++) {
                Character character = new Character(this.letters[row][col]);

                // Centres the letter in its cell: with cellSize 20 and a letter 8 pixels wide, cx
                // is col * 20 + 6. The +1 and +2 below are cancelled by the -1 and -2 offsets at
                // which paint draws the image.
                int cx = col * this.cellSize + (this.cellSize - this.font.stringWidth(character.toString())) / 2;
                int cy = row * this.cellSize + (this.cellSize - this.font.getHeight()) / 2;

                graphics.drawString(character.toString(), cx+1, cy+2, 0);
            }
        }
    }

    /**
     * Tries each of the nine (rowStep, colStep) pairs in -1..1, starting from a random one, and
     * accepts the first that keeps the word inside the grid and only crosses free cells or cells
     * already holding the same letter, so words may share letters. On success it writes the
     * letters and records the start and end as (column, row) points.
     */
    private boolean placeWord(WordEntry entry, int row, int col) {
        int rowStep = RandomUtil.nextInt(3) - 1;
        int colStep = RandomUtil.nextInt(3) - 1;
        int tries = 0;
        boolean fits;
        int endRow;
        int endCol;
        // try the directions in turn, starting from a random one
        do {
            fits = true;
            // The end cell decides whether the word fits: a word of length 5 from row 2 with
            // rowStep -1 ends at row -2, which is out of range.
            endRow = row+(entry.word.length() - 1) * rowStep;
            endCol = col+(entry.word.length() - 1) * colStep;
            if (colStep == 0 && rowStep == 0 || endRow < 0 || endRow >= this.rows || endCol < 0
                    || endCol >= this.columns) {
                fits = false;
            } else {
                for (int k = 0; k < entry.word.length(); k++) {
                    char c = this.letters[row + k * rowStep][col + k * colStep];
                    if (c != ' ' && c != entry.word.charAt(k)) {
                        fits = false;
                    }
                }
            }
            // Advances the direction like an odometer: colStep goes -1, 0, 1, then wraps to -1 and
            // moves rowStep on by one, which also wraps. With tries counting 0 to 8 below, each of
            // the nine pairs is tried once.
            if (!fits && ++colStep > 1) {
                colStep = -1;
                if (++rowStep > 1) {
                    rowStep = -1;
                }
            }

            tries++;
        } while (!fits && tries <= 8);
        if (fits) {
            for (int k = 0; k < entry.word.length(); k++) {
                this.letters[row + k * rowStep][col + k * colStep] = entry.word.charAt(k);
            }
            // x is the column and y the row, which is how checkSelection and paint read these
            // points.
            entry.start = new Point(col, row);
            entry.end = new Point(endCol,endRow );
            return fits;
        } else {
            return fits;
        }
    }

    public final int sign(int v) {
        if (v < 0) {
            return -1;
        } else if (v > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns true only when the selected cells spell an unfound word forwards or backwards; the
     * first such entry is marked found, its endpoints are replaced by the selected cells and the
     * hint countdown starts.
     */
    public final boolean checkSelection() {
        int n = this.startX;
        // Pixel to cell, clamped to the grid: startX 45 with cellSize 20 gives column 2, and -25
        // gives -1, clamped to 0.
        int x0 = Math.min(Math.max(n / this.cellSize, 0), this.columns - 1);
        n = this.startY;
        int y0 = Math.min(Math.max(n / this.cellSize, 0), this.rows - 1);
        n = this.endX;
        int x1 = Math.min(Math.max(n / this.cellSize, 0), this.columns - 1);
        n = this.endY;
        int y1 = Math.min(Math.max(n / this.cellSize, 0), this.rows - 1);
        // x0 and y0 advance while the letters are read, so keep the first cell
        int firstX = x0;
        int firstY = y0;
        int dx = x1 - x0;
        int dy = y1 - y0;
        boolean isValid;
        // Only horizontal, vertical or 45-degree lines pass: dx 3 and dy 2 is rejected, while dx 3
        // and dy -3 is a diagonal. A single cell (dx and dy 0) passes with a length of 1.
        if (dx != 0 && dy != 0 && Math.abs(dx) != Math.abs(dy)) {
            isValid = false;
        } else {
            isValid = true;
        }
        if (!isValid) {
            return false;
        } else {
            StringBuffer buffer = new StringBuffer();
            int len, stepX, stepY;
            if (dx == 0) {
                len = Math.abs(dy) + 1;
                stepX = 0;
                stepY = this.sign(dy);
            } else if (dy == 0) {
                len = Math.abs(dx) + 1;
                stepX = this.sign(dx);
                stepY = 0;
            } else {
                len = Math.abs(dx) + 1;
                stepX = this.sign(dx);
                stepY = this.sign(dy);
            }
            int i;
            for (i = 0; i < len; i++) {
                buffer.append(this.letters[y0][x0]);
                y0 += stepY;
                x0 += stepX;
            }
            String forward = buffer.toString();
            // reverse changes the buffer itself, which is fine because forward was already copied
            // out by toString.
            String backward = buffer.reverse().toString();

            for (i = 0; i < GameBoard.words.size(); i++) {
                WordEntry entry = (WordEntry) GameBoard.words.elementAt(i);
                if (!entry.found) {
                    // The selection is upper-cased before comparing, so entry.word matches only if
                    // it is stored in upper case.
                    if (forward.toUpperCase().equals(entry.word) || backward.toUpperCase().equals(entry.word)) {
                        entry.found = true;
                        // The recorded endpoints take the selected order, so the drawn line
                        // follows the player's selection even when it was made backwards.
                        entry.start.x = firstX;
                        entry.start.y = firstY;
                        entry.end.x = x1;
                        entry.end.y = y1;
                        this.hintTimer = this.hintDuration;
                        this.hintIcon = RandomUtil.nextInRange(1, 3);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public final void paint(Graphics graphics) {
        // When active, the grid is rebuilt once as scoreCount reaches 30, and ready is set again
        // at 40 so a later pass through 30 can rebuild it.
        if (active) if (GameCanvas.scoreCount == 30 && ready) {
            ready = false;
            placeWords();
        } else if (GameCanvas.scoreCount == 40) {
            ready = true;
        }

        graphics.drawImage(boardImage, this.offsetX - 1, this.offsetY - 2, 0);
        if (GameBoard.words.size() > 0 && this.dragging) {
            int r0 = Math.min(Math.max(this.startY / this.cellSize, 0), this.rows - 1);
            int c0 = Math.min(Math.max(this.startX / this.cellSize, 0), this.columns - 1);
            int r1 = Math.min(Math.max(this.endY / this.cellSize, 0), this.rows - 1);
            int c1 = Math.min(Math.max(this.endX / this.cellSize, 0), this.columns - 1);
            // Endpoints are cell centres: column 2, row 1 with cellSize 20 give the point (50, 30)
            // before the offsets are added.
            int x0 = this.cellSize * c0 + this.cellSize / 2;
            int y0 = this.cellSize * r0 + this.cellSize / 2;
            int x1 = this.cellSize * c1 + this.cellSize / 2;
            int y1 = this.cellSize * r1 + this.cellSize / 2;
            graphics.setColor(lineColor);

            // A second line is drawn one pixel above for mostly horizontal lines and one pixel to
            // the right otherwise, making the line two pixels thick across its direction.
            if (Math.abs(x1 - x0) > Math.abs(y1 - y0)) {
                graphics.drawLine(x0 + this.offsetX, y0 + this.offsetY, x1 + this.offsetX, y1 + this.offsetY);
                graphics.drawLine(x0 + this.offsetX, y0 + this.offsetY-1, x1 + this.offsetX, y1 + this.offsetY-1);
            } else {
                graphics.drawLine(x0 + this.offsetX, y0 + this.offsetY, x1 + this.offsetX, y1 + this.offsetY);
                graphics.drawLine(x0 + this.offsetX+1, y0 + this.offsetY, x1 + this.offsetX+1, y1 + this.offsetY);
            }
        }

        int x0, x1, y0, y1;
        graphics.setColor(textColor);
        for (int i = 0; i < GameBoard.words.size(); i++) {
            WordEntry entry = (WordEntry) GameBoard.words.elementAt(i);
            if (entry.found) {
                x0 = this.cellSize * entry.start.x + this.cellSize / 2;
                y0 = this.cellSize * entry.start.y + this.cellSize / 2;
                x1 = this.cellSize * entry.end.x + this.cellSize / 2;
                y1 = this.cellSize * entry.end.y + this.cellSize / 2;
                graphics.setColor(lineColor);
                if (Math.abs(x1 - x0) > Math.abs(y1 - y0)) {
                    graphics.drawLine(x0 + this.offsetX, y0 + this.offsetY, x1 + this.offsetX, y1 + this.offsetY);
                    graphics.drawLine(x0 + this.offsetX, y0+ this.offsetY-1, x1 + this.offsetX, y1+this.offsetY-1);
                } else {
                    graphics.drawLine(x0 + this.offsetX, y0 + this.offsetY, x1 + this.offsetX, y1 + this.offsetY);
                    graphics.drawLine(x0 + this.offsetX+1, y0 + this.offsetY, x1 + this.offsetX+1, y1 + this.offsetY);
                }
            }
        }
        // With hintDuration 14, the timer after each decrement runs 13 down to 0; frame 0 shows
        // for 13..8 and the chosen icon for 7..0, which is 14 paints in all.
        if (this.hintTimer > 0) {
            int iconSize = 55;
            int startY = (GameCanvas.screenHeight - iconSize) / 2;
            hintTimer--;
            if (hintTimer <= hintDuration / 2)
                drawHintIcon(graphics, (GameCanvas.screenWidth - iconSize) / 2, startY, hintIcon);
            else
                drawHintIcon(graphics, (GameCanvas.screenWidth - iconSize) / 2, startY, 0);

        }

    }

    /**
     * iconSheet holds 55-pixel frames side by side; clipping to one 55×55 square and shifting the
     * sheet left by frame * 55 shows only that frame, e.g. frame 2 draws the sheet at hintX - 110.
     * The clip is then reset to the full screen.
     */
    public final void drawHintIcon(Graphics graphics, int hintX, int hintY, int frame) {
        int iconSize = 55;
        graphics.setClip(hintX, hintY, iconSize, iconSize);
        graphics.drawImage(iconSheet, hintX - iconSize * frame, hintY, 0);
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }



}
