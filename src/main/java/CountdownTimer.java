/*
 * Runs a count-down or count-up clock in milliseconds against the canvas's now value, and paints
 * it at the top of the canvas as digits cut from a clock image strip. start sets the total and
 * takes the current time as the origin. Each update measures elapsed time from that origin, moving
 * the origin forward by any time spent paused. It then writes hours, minutes and seconds into
 * fields on the shared canvas. paint reads those fields back, so update must run before paint for
 * the shown time to be current.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CountdownTimer
{
    boolean countDown;
    boolean paused;
    public long remainingMillis;
    public long totalMillis;
    long offsetMillis;
    int digitsX;
    int digitsY;
    long lastTick;
    public long pauseMillis;
    int digitWidth;
    int digitHeight;
    boolean finished;
    private final WordSearchCanvas screen;

    public CountdownTimer(WordSearchCanvas screen, boolean countDown, long minutes, long seconds)
    {
        this.screen = screen;
        paused = false;
        digitsX = 40;
        digitsY = 0;
        lastTick = 0L;
        pauseMillis = 0L;
        digitWidth = 0;
        digitHeight = 0;
        finished = false;
        // start reads screen.now, so screen must be assigned before this call; the digit size is
        // read from the first icon rectangle afterwards.
        start(countDown, minutes, seconds);
        digitWidth = screen.iconRects[0][2];
        digitHeight = screen.iconRects[0][3];
        screen.clockImage = (Image)ImageStore.images.get("clock.png");
    }

    public final void update()
    {
        long elapsedMillis;
        if (paused)
        {
            // While paused, lastTick stays at the last running tick, so this holds the whole
            // length of the current pause, not a per-call increment.
            pauseMillis = screen.now - lastTick;
        }
        else
        {
            lastTick = screen.now;
            // Shift the start time by the time spent paused
            if (pauseMillis != 0L)
            {
                // Moving the origin forward by the pause length keeps the paused time out of the
                // elapsed time.
                offsetMillis += pauseMillis;
                pauseMillis = 0L;
            }

            elapsedMillis = lastTick - offsetMillis;
            // For example, a 150000 ms count-down after 20000 ms elapsed leaves 130000; otherwise
            // the elapsed time is added to the total instead.
            if ((countDown) && (remainingMillis > 0L))
                remainingMillis = (totalMillis - elapsedMillis);
            else
                remainingMillis = (totalMillis + elapsedMillis);

            // For example, 3725000 ms is 3725 s, giving 5 seconds, 2 minutes and 1 hour.
            long totalSeconds = remainingMillis / 1000L;
            screen.seconds = (int)(totalSeconds % 60L);
            screen.minutes = (int)(totalSeconds / 60L) % 60;
            screen.hours = (int)(totalSeconds / 60L / 60L) % 60;
            if ((screen.hours <= 0) && (screen.minutes <= 0) && (screen.seconds <= 0))
                finished = true;
        }
    }

    public final void start(boolean countDown, long minutes, long seconds)
    {
        // For example, 2 minutes 30 seconds gives 150000 ms.
        totalMillis = ((minutes * 60L + seconds) * 1000L);
        remainingMillis = totalMillis;
        lastTick = (offsetMillis = screen.now);
        this.countDown = countDown;
        pauseMillis = 0L;
        finished = false;
    }

    public final void drawDigits(Graphics g, int digit, int x, int y, boolean colon, boolean forceTens)
    {
        // Each digit is clipped out of the clock image strip
        if ((digit >= 10) || (forceTens))
        {
            g.setClip(x, y, digitWidth, digitHeight);
            // The whole strip is drawn shifted left by the digit's index times digitWidth, so only
            // that digit falls inside the one-digit clip; for 37 the tens digit shifts it by 3
            // digit widths.
            g.drawImage(screen.clockImage, x - digit / 10 * digitWidth - screen.iconRects[0][0], y - screen.iconRects[0][1], Graphics.TOP | Graphics.LEFT);
        }

        int ones = digit % 10;
        g.setClip(x + digitWidth, y, digitWidth, digitHeight);
        g.drawImage(screen.clockImage, x + digitWidth - ones % 10 * digitWidth - screen.iconRects[0][0], y - screen.iconRects[0][1], Graphics.TOP | Graphics.LEFT);
        if (colon)
        {
            g.setClip(x + digitWidth * 2, y, 3, digitHeight);
            // The clip is 3 px wide at x + 2 digitWidth and the strip sits at x - 8 digitWidth, so
            // the part shown starts 10 digit widths into the strip.
            g.drawImage(screen.clockImage, x + digitWidth - 9 * digitWidth - screen.iconRects[0][0], y - screen.iconRects[0][1], Graphics.TOP | Graphics.LEFT);
        }

        // Restores the full canvas clip so that later drawing is not cut to the last digit cell.
        g.setClip(0, 0, WordSearchCanvas.canvasWidth, WordSearchCanvas.canvasHeight);
    }

    public void paint(Graphics g)
    {
        // Each group is two digits plus 3 px of colon. Hours fill the first slot only when above
        // zero, while minutes and seconds always draw a tens digit, so 5 prints as 05.
        digitsX = (WordSearchCanvas.canvasWidth / 2 - 28);
        g.setColor(85, 175, 251);
        g.drawRect(0, 0, WordSearchCanvas.canvasWidth - 1, 10);
        g.setColor(41, 132, 206);
        g.fillRect(1, 1, WordSearchCanvas.canvasWidth - 2, 9);
        if (screen.hours > 0)
            drawDigits(g, screen.hours, digitsX, digitsY, true, false);

        if (screen.minutes > -1)
            drawDigits(g, screen.minutes, digitsX + digitWidth * 2 + 3, digitsY, true, true);

        if (screen.seconds > -1)
            drawDigits(g, screen.seconds, digitsX + (digitWidth * 2 + 3) * 2, digitsY, false, true);
    }
}
