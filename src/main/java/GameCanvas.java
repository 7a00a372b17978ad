/*
 * Runs a word-search game on a MIDP canvas as a frame loop driving a numbered state machine. A
 * worker thread started by startThread wakes about every 50 ms and calls repaint. paint shows a
 * loading animation for the first 21 paints, then hands each paint to updateState, which advances
 * the timer, checks for a solved board and draws the screen for the current state. Key presses and
 * soft-key commands draw nothing; they move the board or menu cursor, or set state, returnState
 * and inputPending, which updateState reads on the next frame. Results are kept in a ScoreBoard
 * and written through SaveData when a game ends or the scores are reset, with a time of 1200 shown
 * as no time.
 */
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends SoftKeyCanvas implements Runnable, CommandListener {

    public Form form = null;
    public AlertBox alertBox = null;

    private Graphics graphics = null;

    private final WordSearch app;
    private Display display;

    private final Command exitCommand, optionCommand, backCommand;
    private Command menuCommand;
    public static Command resumeCommand;

    private boolean filled = true;
    /**
     * Set by showNotify and cleared by hideNotify; updateState draws nothing while it is false.
     */
    private boolean shown = false;
    /**
     * True only while a puzzle is being played in state 30; it sends keys to the board instead of
     * the menu and lets the timer run and expire into a failure.
     */
    private boolean inGame = false;

    /**
     * Current screen of the state machine read by updateState; -1 stops all drawing and is set
     * before the app is destroyed. States 28, 43 and 45 only draw and count frames in updateState
     * and never change this public field themselves.
     */
    public int state = -1;
    /**
     * Target of the Back command and of a soft-key press in state 30: 20 while the main menu
     * shows, 50 (the pause menu) once a game is running.
     */
    public int returnState = -1;
    /**
     * Frame counter within the current state; dialog states cycle it through 0..9 so drawDialog
     * can swap icon sides, and states 28, 43 and 45 do their one-time work when it is 0.
     */
    private int frame = 0;
    /**
     * Counts paints; values up to 20 show the loading screen, after which paint pins it at 41 and
     * increments it to 42, so it never grows further.
     */
    int splashFrame = 0;
    private int spare = 0, spare2 = 0;

    private boolean soundEnabled = false;

    public boolean hintMode = false;
    public static boolean paused = false;

    private Font f;

    private volatile Thread thread = null;
    /**
     * Wall-clock time in milliseconds at which the run loop's next sleep should end.
     */
    private long nextFrameTime = 0;

    public long currentTime = 0;

    Random rnd = new Random();

    public AnimationTimer timer = null;
    public int timeoutCounter = 0;

    public static int scoreCount = 0;
    public int stepIndex = 0;

    public static ResourceCache resources = null;
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static GameBoard board = null;

    public WordLoader wordList = null;
    public String[] words = null;
    /**
     * Frames spent in an end-of-game state; zeroed when a game is started from the menu and before
     * state 75, and states 35, 40, 42 and 60 move on only after it passes 20.
     */
    int stepCount = 0;

    Image softKey = null;

    int savedState = -1;

    public int lastKey = -1;

    public static SaveData saveData;

    /**
     * Slot 0 holds the best (fastest) result and slot 1 the last result; state 75 writes slot 0
     * only for a strictly shorter time.
     */
    private ScoreBoard scores = new ScoreBoard();
    private Form infoForm = null;

    public static SoundPlayer sfxPlayer = null;
    public static SoundPlayer clickPlayer = null;
    public static SoundPlayer tonePlayer = null;
    public static SoundPlayer winPlayer = null;
    public static SoundPlayer losePlayer = null;

    /**
     * Set by a soft-key press and consumed once by updateState on the next frame, which picks the
     * next state from the current one.
     */
    boolean inputPending = false;
    /**
     * Countdown used by showCommand: a command is added only once the counter is 0, and
     * hideCommand, a soft-key press and a consumed inputPending reset it to 3.
     */
    int commandTimer = 3;
    /**
     * Tells keyPressed whether the game-action switch already handled the key, so the number-key
     * fallback runs only for keys it did not map.
     */
    boolean keyHandled = false;

    private Random random = new Random();
    Image image = null;

    /**
     * Draws the scoreboard page: a title band, then the name and time of slot 0 under the
     * best-score label and of slot 1 under the last-score label, each centred. A stored time of
     * 1200 is printed as the no-time text, anything else as seconds with the suffix, e.g. 93
     * becomes "93" followed by SECONDS_SUFFIX.
     */
    public final void drawScores(Graphics g) {
        g.setColor(0x55, 0xaf, 0xfb);
        // The band outline starts 19 px above y, so it spans 67 to 101 and the body fill begins
        // just below it at 102.
        int y = 86;
        g.drawRect(0, y - 19, screenWidth - 1, 34);
        g.setColor(0x29, 0x84, 0xce);
        g.fillRect(1, y - 19 + 1, screenWidth - 2, 35);
        TextRenderer.drawText(g, Texts.SCORES_TITLE, getWidth() / 2 - TextRenderer.textWidth(Texts.SCORES_TITLE) / 2, 80);

        g.setColor(0x52, 0xde, 0xe7);
        g.fillRect(0, 102, getWidth(), 176);


        TextRenderer.drawLabel(g, Texts.BEST_SCORE, 10, 120);
        g.drawString(scores.getName(0), getWidth() / 2 - TextRenderer.textWidth(scores.getName(0)) / 2, 136, Graphics.TOP | Graphics.LEFT);
        TextRenderer.drawLabel(g, Texts.TIME_LABEL, 10, 157);
        if (scores.getTime(0) == 1200) {
            g.drawString(Texts.NO_TIME, getWidth() / 2 - TextRenderer.textWidth(Texts.NO_TIME) / 2, 173, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawString(scores.getTime(0) + Texts.SECONDS_SUFFIX, getWidth() / 2 - TextRenderer.textWidth(scores.getTime(0) + Texts.SECONDS_SUFFIX) / 2, 173, Graphics.TOP | Graphics.LEFT);
        }

        TextRenderer.drawLabel(g, Texts.LAST_SCORE, 10, 194);
        g.drawString(scores.getName(1), getWidth() / 2 - TextRenderer.textWidth(scores.getName(1)) / 2, 210, Graphics.TOP | Graphics.LEFT);
        TextRenderer.drawLabel(g, Texts.TIME_LABEL, 10, 231);
        if (scores.getTime(1) == 1200) {
            g.drawString(Texts.NO_TIME, getWidth() / 2 - TextRenderer.textWidth(Texts.NO_TIME) / 2, 247, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawString(scores.getTime(1) + Texts.SECONDS_SUFFIX, getWidth() / 2 - TextRenderer.textWidth(scores.getTime(1) + Texts.SECONDS_SUFFIX) / 2, 247, Graphics.TOP | Graphics.LEFT);
        }


    }

    /**
     * Captures the screen size once into the static fields, builds the commands, resource cache
     * and five sound players, and reads the saved sound flag so SoundPlayer.enabled matches it
     * before the first tune plays. It leaves state at 4, so the first frames after loading run the
     * resource screen until it finishes, and it loads the word list that state 28 hands to the
     * alert box.
     */
    public GameCanvas(WordSearch app, Display display) {
        this.app = app;
        this.display = display;
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Platform commands are routed to commandAction only when SoftKeyCanvas has not
        // initialized its own soft-key handling.
        if (!SoftKeyCanvas.initialized) {
            setCommandListener(this);
        }
        alertBox = new AlertBox("title", this, this.display);
        exitCommand = new Command(Texts.EXIT, Command.EXIT, 1);
        optionCommand = new Command(Texts.OPTIONS, Command.BACK, 1);
        menuCommand = new Command(Texts.MENU, Command.BACK, 1);
        backCommand = new Command(Texts.BACK, Command.BACK, 1);
        resumeCommand = new Command(Texts.RESUME, Command.BACK, 1);
        f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        resources = new ResourceCache(screenWidth, screenHeight);

        saveData = new SaveData("AffinTPHi", scores);
        // Only a stored flag of 1 turns sound on; any other value leaves it off.
        if (saveData.soundFlag == 1) {
            soundEnabled = true;
            SoundPlayer.enabled = true;
        } else {
            soundEnabled = false;
            SoundPlayer.enabled = false;
        }
        softKey = (Image) ResourceCache.images.get("softkey.png");
        state = 4;
        sfxPlayer = new SoundPlayer(SoundPlayer.MENU_TUNE);
        clickPlayer = new SoundPlayer(SoundPlayer.SOLVED_TUNE);
        tonePlayer = new SoundPlayer(SoundPlayer.TOGGLE_TUNE);
        winPlayer = new SoundPlayer(SoundPlayer.GAME_TUNE);
        losePlayer = new SoundPlayer(SoundPlayer.FAILED_TUNE);
        // This tune starts while the loading screen is still showing.
        if (sfxPlayer != null) {
            sfxPlayer.play(1, 0);
        }
        timer = new AnimationTimer(this, true, 5, 0);
        wordList = new WordLoader("/words.txt", true);
        words = wordList.getWords();
    }

    /**
     * Each call makes a new thread and stores it in thread; a loop started earlier sees the field
     * change at its next check and exits, so only the newest loop keeps running.
     */
    public final synchronized void startThread() {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Clearing the field ends run's loop after its current sleep and repaint; the sleeping thread
     * is not interrupted.
     */
    public final synchronized void stopThread() {
        thread = null;
    }

    /**
     * Loops while the current thread is still the one stored in thread, each pass sleeping until
     * nextFrameTime, calling initialize and then requesting a repaint.
     */
    public final void run() {
        Thread t = Thread.currentThread();

        while (t == thread) {

            currentTime = System.currentTimeMillis();
            // Every frame sleeps at least 15 ms. The next frame time set after the sleep aims for
            // a 50 ms period, so if a frame's work took 40 ms the next sleep is 10 ms, raised to 15.
            if (nextFrameTime < currentTime + 15) {
                nextFrameTime = currentTime + 15;
            }

            // Any exception from the sleep or from initialize is dropped, and the pass still goes
            // on to schedule the next frame and repaint.
            try {
                Thread.sleep(nextFrameTime - currentTime);
                initialize();
            } catch (Exception e) {
            }

            nextFrameTime = System.currentTimeMillis() + 50;
            synchronized (this) {
                repaint();
            }
        }
    }

    /**
     * For the first 21 paints it draws a white loading screen with one to four dots, loading
     * resources on the very first paint; after that every paint goes through updateState.
     */
    public final void paint(Graphics g) {
        // after a short loading animation the state machine takes over
        if (splashFrame > 20) {
            updateState(g);

            // Pinning the counter keeps it above 20 without letting it grow; with the increment
            // below it sits at 42 between paints.
            splashFrame = 41;
        } else {

            if (splashFrame == 0) {
                resources.load(g);

            }

            g.setColor(0xFF, 0xFF, 0xFF);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setColor(0x0);
            g.setFont(f);
            // Centred on the four-dot width, so the text start stays fixed as dots are added;
            // splashFrame 0, 4 and 8 show one dot, 3 and 7 show four.
            int splashx = getWidth() / 2 - TextRenderer.textWidth(Texts.LOADING + "....") / 2;
            if (splashFrame % 4 == 0) {
                g.drawString(Texts.LOADING + ".", splashx, 60, Graphics.TOP | Graphics.LEFT);
            } else if (splashFrame % 4 == 1) {
                g.drawString(Texts.LOADING + "..", splashx, 60, Graphics.TOP | Graphics.LEFT);
            } else if (splashFrame % 4 == 2) {
                g.drawString(Texts.LOADING + "...", splashx, 60, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawString(Texts.LOADING + "....", splashx, 60, Graphics.TOP | Graphics.LEFT);
            }
        }
        splashFrame++;
    }

    /**
     * Stops every player that exists; called before most new tunes and whenever the game leaves
     * the screen or exits.
     */
    public final void stopSounds() {

        if (sfxPlayer != null) {
            sfxPlayer.stop();
        }
        if (clickPlayer != null) {
            clickPlayer.stop();
        }
        if (tonePlayer != null) {
            tonePlayer.stop();
        }
        if (winPlayer != null) {
            winPlayer.stop();
        }
        if (losePlayer != null) {
            losePlayer.stop();
        }
    }

    /**
     * When the canvas leaves the screen, sounds stop and the timer is paused. A running game is
     * moved to the pause menu (state 50), so it waits there when the canvas returns.
     */
    public final void hideNotify() {
        shown = false;
        stopSounds();
        if (timer != null) {
            timer.paused = true;
        }
        if (inGame) {
            state = 50;
        }
    }

    /**
     * Resetting frame makes a state's first-frame work run again after the canvas comes back.
     */
    public final void showNotify() {
        shown = true;
        frame = 0;
    }

    /**
     * Called every frame while a screen wants the command. With the counter at 3, the first three
     * calls only count down and the fourth adds the command; the counter then stays at 0, so each
     * later call adds it again.
     */
    public final void showCommand(Command c) {

        if (commandTimer == -1) {
            return;
        }
        if (commandTimer == 0) {
            if (!SoftKeyCanvas.initialized) {
                addCommand(c);
            }
        }
        commandTimer--;
        if (commandTimer < 0) {
            commandTimer = 0;
        }

    }

    /**
     * Restarts the countdown, so the command comes back only after another four showCommand calls;
     * it is removed here only when platform commands are in use.
     */
    public final void hideCommand(Command c) {
        if (!SoftKeyCanvas.initialized) {
            removeCommand(c);
        }
        commandTimer = 3;
    }

    /**
     * Does one frame of logic and drawing. The timer may fail a running game and a solved board
     * may win it; then a pending soft-key press is applied, and finally the switch runs for the
     * resulting state. Most states draw the resource screen for their name and move on when
     * resources.draw returns 0 or a menu index.
     */
    private void updateState(Graphics g) {
        // Nothing advances while exiting (state -1) or while the canvas is not on screen.
        if (state == -1 || !display.getCurrent().isShown() || !shown) {
            return;
        }
        if (timer != null) {
            // An expired timer ends a running game as failed (35). A solved puzzle is checked
            // afterwards, so if both happen in the same frame the solved state 40 wins.
            if (timer.expired) {
                if (inGame) {
                    state = 35;
                }
            } else {
                // update is also called in the pause state, although state 50 sets timer.paused on
                // every frame it runs.
                if (state == 50) {
                    timer.update();
                } else if (inGame) {
                    timer.update();
                }
            }
        }
        if (board != null) {
            // A solved board ends the game only while it is running; state 40 clears inGame, so
            // the check does not fire again.
            if (board.puzzle.solved && inGame) {
                frame = 0;
                state = 40;
            }
        }
        // A soft-key press in a game opens the pause menu, because returnState is 50 in state 30.
        // On the failed, about and scoreboard screens it returns to the main menu, and in any
        // other state it is dropped.
        if (inputPending) {
            inputPending = false;
            commandTimer = 3;
            if (state == 30) {
                state = returnState;
            } else if (state == 35) { // failed
                state = 20;
            } else if (state == 47) { // about
                state = 20;
            } else if (state == 70) { // scoreboards
                state = 20;
            }
        }
        switch (state) {
            case 4:
                // The resource screen runs until draw returns 0; then the main menu starts and
                // both logo images are released from the cache.
                if (resources.draw(g) == 0) {
                    state = 20;
                    frame = 0;
                    resources.unload("pmlogo.png");
                    resources.unload("logo.png");
                }
                break;

            case 20:
                // this is the main menu

                returnState = 20;
                inGame = false;
                // The board is built on the first visit to the menu and kept afterwards, so
                // hintMode is copied into it only once.
                if (board == null) {
                    board = new GameBoard(getWidth(), getHeight());
                    board.icons.hints = hintMode;
                }

                hideCommand(backCommand);
                resources.setScreen("Main_Menu");
                // The sound item's text is set every frame so it follows SoundPlayer.enabled.
                if (SoundPlayer.enabled) {
                    resources.setItemText(Texts.SOUND_ON, 1);
                } else {
                    resources.setItemText(Texts.SOUND_OFF, 1);
                }
                int menuSelection = resources.draw(g);
                // Starting a game unpauses and resets the timer before state 28 opens the alert
                // box. It also zeroes stepCount for the end-of-game states and starts the player
                // built with GAME_TUNE.
                if (menuSelection == 0) {
                    state = 28;
                    frame = 0;
                    stepCount = 0;
                    if (timer != null) {
                        timer.paused = false;
                        timer.reset(true, 5, 0);
                    }
                    stopSounds();
                    if (winPlayer != null) {
                        winPlayer.start();
                    }
                    break;
                } else if (menuSelection == 1) {
                    // sound on/off
                    if (soundEnabled) {
                        soundEnabled = false;
                        SoundPlayer.enabled = false;
                        saveData.soundFlag = 0;
                        saveData.save(scores);
                        stopSounds();
                        resources.setItemText(Texts.SOUND_OFF, 1);
                    } else {
                        stopSounds();
                        soundEnabled = true;
                        SoundPlayer.enabled = true;
                        saveData.soundFlag = 1;
                        saveData.save(scores);
                        resources.setItemText(Texts.SOUND_ON, 1);
                        if (tonePlayer != null) {
                            tonePlayer.play(1, 0);
                        }
                    }
                } else if (menuSelection == 2) {
                    state = 45;
                    frame = 0;
                    break;
                } else if (menuSelection == 3) {
                    state = 70;  // scoreboards
                    break;
                } else if (menuSelection == 4) {
                    // reset the scoreboards
                    scores.setScore("-----", 1200, 0);
                    scores.setScore("-----", 1200, 1);
                    saveData.save(scores);
                    state = 70;  // scoreboards
                    break;
                } else if (menuSelection == 5) {
                    state = 47; // about
                    break;
                } else if (menuSelection == 6) {
                    // State -1 is set first so any further paint draws nothing while the app shuts
                    // down.
                    state = -1;
                    alertBox.close();
                    stopSounds();
                    app.destroyApp(false);
                    app.notifyDestroyed();
                }


                break;

            // Draws the game screen once and opens the alert box with the word list; later frames
            // only count up.
            case 28:
                if (frame == 0) {
                    resources.setScreen("Main_Game");
                    resources.draw(g);
                    alertBox.open(words);
                }
                frame++;
                break;

            case 30:
                // The running game: inGame is set every frame, and returnState 50 makes Back and
                // the soft key open the pause menu. Then the background, board, timer and soft-key
                // image in the bottom-right corner are drawn.
                inGame = true;
                returnState = 50;
                frame = 0;
                showCommand(backCommand);
                resources.setScreen("Main_Game");
                resources.draw(g);
                board.draw(g);
                if (timer != null) {
                    timer.paused = false;
                    timer.draw(g);
                }
                g.drawImage(softKey, getWidth() - softKey.getWidth(), getHeight() - softKey.getHeight(), 0);
                break;

            // The first frame stops sounds and the second starts the lose tune. Once draw returns
            // 0 and more than 20 frames have passed, the player's name is stored with time 1200 in
            // the last-result slot and the menu returns.
            case 35: // Failed
                inGame = false;
                if (stepCount == 0) {
                    stopSounds();
                } else if (stepCount == 1 && losePlayer != null) {
                    losePlayer.play(1, 0);
                }
                stepCount++;
                hideCommand(backCommand);
                resources.setScreen("Main_Game");
                if (resources.draw(g) == 0) {
                    if (stepCount > 20) {
                        stopSounds();
                        state = 20;
                        scores.setScore(alertBox.playerName, 1200, 1);
                        saveData.save(scores);
                        if (sfxPlayer != null) {
                            sfxPlayer.play(1, 0);
                        }
                    }
                }
                board.draw(g);
                timer.draw(g);


                // Counts 1..9 then 0, so drawDialog uses one icon layout on 6 of every 10 frames
                // (frame 0 to 5) and the swapped layout on the other 4.
                frame = ++frame % 10;

                drawDialog(g, Texts.FAILED_TEXT, 6, 0);
                break;

            // Plays the solved tune once and shows the complete dialog for more than 20 frames. It
            // then hands over to state 75 with frame and stepCount zeroed, and the time is scored
            // there.
            case 40: // Solved
                inGame = false;
                if (stepCount == 0) {
                    stopSounds();
                    if (clickPlayer != null) {
                        clickPlayer.play(1, 0);
                    }
                }
                stepCount++;
                frame = ++frame % 10;
                hideCommand(backCommand);
                resources.setScreen("Main_Game");
                if (resources.draw(g) == 0) {
                    if (stepCount > 20) {
                        state = 75;
                        frame = 0;
                        stepCount = 0;
                    }
                }
                board.draw(g);
                timer.draw(g);

                drawDialog(g, Texts.COMPLETE_TEXT, 2, 0);
                break;

            // Blinks the solution: it is shown while frame is 0 to 5 and hidden for 6 to 9. After
            // more than 20 frames it records time 1200 as a failed game does and returns to the
            // menu; the break skips drawing the board on that last frame.
            case 42:
                inGame = false;
                if (stepCount == 0) {
                    stopSounds();
                }
                stepCount++;
                frame = ++frame % 10;
                if (frame <= 5) {
                    board.showSolution();
                } else {
                    board.hideSolution();
                }

                hideCommand(backCommand);
                resources.setScreen("Main_Game");
                if (resources.draw(g) == 0) {
                    if (stepCount > 20) {
                        state = 20;
                        frame = 0;
                        stepCount = 0;
                        if (sfxPlayer != null) {
                            sfxPlayer.play(1, 0);
                        }
                        scores.setScore(alertBox.playerName, 1200, 1);
                        saveData.save(scores);
                        break;
                    }
                }
                board.draw(g);
                timer.draw(g);


                break;

            case 43:
                if (frame == 0) {
                    resources.setScreen("Main_Game");
                    resources.draw(g);
                }
                frame++;
                break;

            // Opens the info alert on the first frame only; later frames just count.
            case 45:
                if (frame == 0) {
                    alertBox.show(Texts.INFO_TITLE, Texts.INFO_TEXT);
                }
                frame++;
                break;

            // Shows the about screen with the Back command until its draw returns 0; a soft-key
            // press also returns to the menu through inputPending.
            case 47: // about

                showCommand(backCommand);
                resources.setScreen("About");
                int ret = resources.draw(g);
                g.drawImage(softKey, getWidth() - softKey.getWidth(), getHeight() - softKey.getHeight(), 0);
                if (ret == 0) {
                    state = 20;
                }
                break;

            // menuSelection reuses the variable declared in case 20. Index 0 resumes the game, 1
            // quits to the menu and records time 1200, and 2 gives up and shows the solution in
            // state 42.
            case 50: // Pause on keypress
                hideCommand(backCommand);

                timer.paused = true;
                resources.setScreen("ExitYesNo");
                inGame = false;
                menuSelection = resources.draw(g);
                if (menuSelection == 0) {
                    state = 30;
                    if (timer != null) {
                        timer.paused = false;
                    }

                } else if (menuSelection == 1) {
                    state = 20;
                    stopSounds();
                    if (sfxPlayer != null) {
                        sfxPlayer.play(1, 0);
                    }
                    scores.setScore(alertBox.playerName, 1200, 1);
                    saveData.save(scores);
                } else if (menuSelection == 2) {
                    state = 42;
                    board.showSolution();

                    stopSounds();

                }
                break;

            // The new-record dialog, drawn with no icons, shows for more than 20 frames before the
            // menu returns; state 75 has already stored the time.
            case 60:

                inGame = false;
                stepCount++;
                frame = ++frame % 10;
                hideCommand(backCommand);
                resources.setScreen("Main_Game");
                if (resources.draw(g) == 0) {
                    if (stepCount > 20) {
                        state = 20;
                        frame = 0;
                        stepCount = 0;
                        stopSounds();
                        if (sfxPlayer != null) {
                            sfxPlayer.play(1, 0);
                        }
                    }
                }
                board.draw(g);
                timer.draw(g);

                drawDialog(g, Texts.NEW_RECORD_TEXT, -1, -1);


                break;

            case 65:
                resources.setScreen("Pauseforever");

                resources.draw(g);

                break;

            // Draws the scoreboard over the Pauseforever screen with the Back command; draw
            // returning 0 or a soft-key press returns to the menu.
            case 70: // scoreboards
                showCommand(backCommand);

                resources.setScreen("Pauseforever");
                if (resources.draw(g) == 0) {
                    state = 20;
                }
                drawScores(g);

                g.drawImage(softKey, getWidth() - softKey.getWidth(), getHeight() - softKey.getHeight(), 0);
                break;

            case 75: // This is for when there's a correct score 
                // Elapsed seconds are the timer's now minus startTime, in milliseconds, divided by
                // 1000 and truncated; e.g. 93500 ms gives 93. Only a strictly shorter time than
                // slot 0's beats it, so a tie keeps the older best, while 93 against the reset
                // value 1200 is a record.
                if (scores.entries[0].time > (int) ((timer.now - timer.startTime) / 1000)) {
                    scores.setScore(alertBox.playerName, (int) ((timer.now - timer.startTime) / 1000), 0);

                    scores.setScore(alertBox.playerName, (int) ((timer.now - timer.startTime) / 1000), 1);
                    saveData.save(scores);
                    state = 60;
                    break;
                }
                // Not a record: only the last-result slot is written and the menu returns at once,
                // skipping state 60.
                scores.setScore(alertBox.playerName, (int) ((timer.now - timer.startTime) / 1000), 1);
                saveData.save(scores);
                state = 20;
                stopSounds();
                if (sfxPlayer != null) {
                    sfxPlayer.play(1, 0);
                }
                break;

        }


    }

    /**
     * Draws a 34 px band centred vertically, with the text inside it and up to two board icons; an
     * icon type of -1 is skipped. On wide screens the icons sit at the left edge and 55 px from
     * the right edge, level with the band, and they trade places when frame passes 5.
     */
    public final void drawDialog(Graphics g, String text, int iconType, int iconType2) {

        g.setColor(0x55, 0xaf, 0xfb);
        int y = 34;
        g.drawRect(0, getHeight() / 2 - y / 2, screenWidth - 1, y);
        g.setColor(0x29, 0x84, 0xce);
        g.fillRect(1, getHeight() / 2 - y / 2 + 1, screenWidth - 2, y - 1);


        int iconLeftY = getHeight() / 2 - board.icons.height / 2;
        int iconRightY = iconLeftY;
        int iconLeftX = 0;
        int iconRightX = screenWidth - 55;

        // narrow screens stack the icons above and below the text
        if (getWidth() < 138) {
            iconLeftX = (getWidth() - 55) / 2;
            iconRightX = iconLeftX;
            iconLeftY = 5;
            iconRightY = getHeight() - 41;
        }

        // the icons swap sides every few frames
        if (frame <= 5) {
            TextRenderer.drawDialogText(g, text, getWidth() / 2 - TextRenderer.dialogTextWidth(text) / 2, getHeight() / 2 - 8);

            if (iconType != -1) {
                board.icons.draw(g, iconLeftX, iconLeftY, iconType);
            }
            if (iconType2 != -1) {
                board.icons.draw(g, iconRightX, iconRightY, iconType2);
            }
        } else {
            // Centring uses the padded width, so in this phase the visible text moves right by
            // about one space's width.
            TextRenderer.drawDialogText(g, "  " + text, getWidth() / 2 - TextRenderer.dialogTextWidth("  " + text) / 2, getHeight() / 2 - 8);

            if (iconType2 != -1) {
                board.icons.draw(g, iconLeftX, iconLeftY, iconType2);
            }
            if (iconType != -1) {
                board.icons.draw(g, iconRightX, iconRightY, iconType);
            }
        }
    }

    /**
     * Maps the five game actions to board moves and selection; any other action leaves keyHandled
     * false for the number-key fallback.
     */
    public final void handleAction(int gameAction) {
        switch (gameAction) {
            case GameCanvas.LEFT:
                board.moveLeft();
                keyHandled = true;
                break;
            case GameCanvas.DOWN:
                board.moveDown();
                keyHandled = true;
                break;
            case GameCanvas.RIGHT:
                board.moveRight();
                keyHandled = true;
                break;
            case GameCanvas.UP:
                board.moveUp();
                keyHandled = true;
                break;
            case GameCanvas.FIRE:
                board.select();
                keyHandled = true;
                break;
        }
    }

    /**
     * Only direction and fire repeats are passed on, so holding one of those keys keeps acting as
     * if it were pressed again.
     */
    public final void keyRepeated(int key) {
        int gameAction = getGameAction(key);
        if (gameAction == FIRE || gameAction == DOWN || gameAction == RIGHT || gameAction == UP || gameAction == LEFT) {
            keyPressed(key);
        }

    }
    int[][] layout = {
        {0, 0, 6, 9},
    };

    public final void keyReleased(int key) {
    }

    /**
     * Sends a key to the soft-key path, to the board while a game runs, or to the resource menu
     * otherwise; in menus left and up go to the previous item and right and down to the next. Keys
     * 2, 4, 5, 6 and 8 are mapped the same way when the game-action switch handled nothing.
     */
    public final void keyPressed(int key) {
        int gameAction = getGameAction(key);
        lastKey = key;
        keyHandled = false;
        // && binds tighter than ||, so this holds when soft keys are initialized and the key
        // matches either soft-key code, compared without sign through Math.abs. The press is only
        // queued; the next updateState acts on it.
        if (SoftKeyCanvas.initialized && Math.abs(key) == Math.abs(SoftKeyCanvas.rightSoftKeyCode) || SoftKeyCanvas.initialized && Math.abs(key) == Math.abs(SoftKeyCanvas.leftSoftKeyCode)) {
            commandTimer = 3; // ensure command is visible
            inputPending = true;
            keyHandled = true;
        } else {
            if (inGame) {
                handleAction(gameAction);
            } else {
                switch (gameAction) {
                    case GameCanvas.LEFT:
                        resources.previous();
                        keyHandled = true;
                        break;
                    case GameCanvas.DOWN:
                        resources.next();
                        keyHandled = true;
                        break;
                    case GameCanvas.RIGHT:
                        resources.next();
                        keyHandled = true;
                        break;
                    case GameCanvas.UP:
                        resources.previous();
                        keyHandled = true;
                        break;
                    case GameCanvas.FIRE:
                        resources.select();
                        keyHandled = true;
                        break;
                }
            }
        }
        if (keyHandled == false) {
            if (key == KEY_NUM4) {
                if (inGame) {
                    board.moveLeft();
                } else {
                    resources.previous();
                }
                keyHandled = true;
            } else if (key == KEY_NUM5) {
                if (inGame) {
                    board.select();
                } else {
                    resources.select();
                }
                keyHandled = true;
            } else if (key == KEY_NUM6) {
                if (inGame) {
                    board.moveRight();
                } else {
                    resources.next();
                }
                keyHandled = true;
            } else if (key == KEY_NUM2) {
                if (inGame) {
                    board.moveUp();
                } else {
                    resources.previous();
                }
                keyHandled = true;
            } else if (key == KEY_NUM8) {
                if (inGame) {
                    board.moveDown();
                } else {
                    resources.next();
                }
                keyHandled = true;
            }
        }
    }

    /**
     * Back from the info form returns to the menu and shows this canvas again, while Back
     * elsewhere goes to returnState. Exit ends the app, Resume shows this canvas, and Menu sets
     * state 60.
     */
    public final void commandAction(Command command, Displayable displayable) {

        if (displayable == infoForm && command == backCommand) {
            state = 20;
            display.setCurrent(this);
        } else if (command == exitCommand) {
            state = -1;
            app.destroyApp(false);
            app.notifyDestroyed();

        } else if (command == backCommand) {
            state = returnState;
            removeCommand(backCommand);
        } else if (command == resumeCommand) {
            display.setCurrent(this);
        } else if (command == menuCommand) {
            state = 60;
            display.setCurrent(this);
        }
    }
}
