/*
 * Runs the game as a full-screen canvas driven by an integer state machine. A background thread
 * sleeps about 25 ms, flashes the lights and requests a repaint, so each paint is one tick. The
 * first 21 paints show a loading animation; after that, paint calls updateState, which advances
 * state and draws that state's screen. Key presses either act at once on the board or menu
 * screens, depending on inGame, or set keyPending for updateState to consume on the next tick.
 * Scores and the sound setting are written through RecordStore whenever they change.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WordSearchCanvas extends BacklightCanvas implements Runnable, CommandListener {
	private final WordSearch midlet;
	private Display display;

	// command to exit the midlet
	private final Command exitCommand;

	// command to restart
	private Command restartCommand;

	// command to play
	private final Command playCommand;

	// command to go back to the menu
	private final Command backCommand;

	public static Command optionsCommand;

	public Form form = null;
	public Menu menu = null;

	private Graphics lastGraphics = null;

	private boolean ready = true;
	private boolean visible = false;
	private boolean inGame = false;	// true if playing the game
	public boolean paused = false;
	/**
	 * -1 makes updateState return without drawing; it is set when the midlet is being destroyed.
	 */
	public int state = -1;
	/**
	 * The state a soft key or back command leads to: 20 from menu screens, 50 (exit confirmation)
	 * during play.
	 */
	public int returnState = -1;
	/**
	 * Per-state tick counter; several states act only when it is 0, and result screens cycle it
	 * 0-9 to blink their buttons.
	 */
	private int frame = 0;
	int splashFrame = 0;

	private int stepCount = 0;

	private int keyCount = 0;
	private boolean soundOn = false;

	// font we will use to draw
	private Font font;

	// variables for animation
	private volatile Thread thread = null;
	private long nextPaint = 0;
	public long now = 0;
	Random random = new Random();

	// countdown timer
	public CountdownTimer timer = null;

	public int hours = 0;
	public int seconds = 0;
	public int minutes = 0;
	public static ImageStore screens = null;
	public static int canvasWidth = 0;
	public static int canvasHeight = 0;
	public static WordSearchScreen board = null;
	public WordListLoader wordList = null;
	public String[] words = null;
	/**
	 * Counts ticks in the result states so their banner stays up for more than 20 ticks before
	 * moving on.
	 */
	int stateTicks = 0;
	Image softkey = null;
	int savedState = -1;

	public int lastKey=-1;
	// record store for preferences and scores
	private RecordStore recordStore;
	private Scores scores = new Scores();

	private Form titleForm = null;

	// sound players
	public static SoundPlayer menuSound = null;
	public static SoundPlayer solvedSound = null;
	public static SoundPlayer toggleSound = null;
	public static SoundPlayer gameSound = null;
	public static SoundPlayer failedSound = null;

	/**
	 * Set by the soft keys in keyPressed and cleared by updateState on the next paint, so the
	 * state change happens on the paint thread.
	 */
	boolean keyPending = false;
	/**
	 * showCommand counts down from 3 and adds a command only once this reaches 0; hideCommand and
	 * soft keys reset it to 3.
	 */
	int commandSlots = 3;
	boolean handled = false;
	private Random shuffler = new Random();

	Image clockImage = null;
	int[][] iconRects = new int[][] {
		{ 0,0,6,9}
	};
	/**
	 * Slot 0 holds the fastest game and slot 1 the last one. A time of 1200 is the value written
	 * on reset, loss or abandon, so it is shown as NO_TIME instead of seconds.
	 */
	public final void drawScores(Graphics g) {
		g.setColor(85,175,251);
		g.drawRect(0,0,canvasWidth-1,20);
		g.setColor(41,132,206);
		g.fillRect(1,1,canvasWidth-2,21);
		TextUtil.drawTitle(g,Strings.STATISTICS,getWidth()/2-TextUtil.textWidth(Strings.STATISTICS)/2,6);

		g.setColor(82,222,231);
		g.fillRect(0,21,getWidth(),110);

		TextUtil.drawLabel(g,Strings.FASTEST,10,25);
		g.drawString(scores.getName(0),getWidth()/2-TextUtil.textWidth(scores.getName(0))/2,38,Graphics.TOP | Graphics.LEFT);

		TextUtil.drawLabel(g,Strings.TIME_LABEL,10,51);
		if (scores.getTime(0) == 1200) {
			g.drawString(Strings.NO_TIME,getWidth()/2-TextUtil.textWidth(Strings.NO_TIME)/2,64,Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawString(scores.getTime(0)+Strings.SECONDS,getWidth()/2-TextUtil.textWidth(scores.getTime(0)+Strings.SECONDS)/2,64,Graphics.TOP | Graphics.LEFT);
		}
		TextUtil.drawLabel(g,Strings.LAST_SOLVED,10,77);
		g.drawString(scores.getName(1),getWidth()/2-TextUtil.textWidth(scores.getName(1))/2,90,Graphics.TOP | Graphics.LEFT);
		TextUtil.drawLabel(g,Strings.TIME_LABEL,10,103);
		if (scores.getTime(1) == 1200) {
			g.drawString(Strings.NO_TIME,getWidth()/2-TextUtil.textWidth(Strings.NO_TIME)/2,116,Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawString(scores.getTime(1)+Strings.SECONDS,getWidth()/2-TextUtil.textWidth(scores.getTime(1)+Strings.SECONDS)/2,116,Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	* WordSearchCanvas constructor
	*
	* @param midlet Reference to the midlet running the game
	* @param display Reference to the display on which to draw the midlet's screens
	*/
	public WordSearchCanvas(WordSearch midlet, Display display) {
			super();
		// display uses to draw
		this.midlet      = midlet;
		this.display     = display;
		canvasWidth = super.getWidth();
		canvasHeight = super.getHeight();
		// The listener is only needed when commands are shown; with hasNoCommands the soft keys
		// are read in keyPressed instead.
		if (!hasNoCommands) {
			this.setCommandListener(this);
		}

		// set the title form
		menu = new Menu("title",this,this.display);

		// initialize commands
		exitCommand     = new Command(Strings.EXIT,Command.EXIT, 1);
		playCommand     = new Command(Strings.MENU_PLAY, Command.BACK, 1);
		restartCommand  = new Command(Strings.RESTART, Command.BACK, 1);
		backCommand     = new Command(Strings.BACK, Command.BACK, 1);
		optionsCommand = new Command(Strings.MENU, Command.BACK, 1);

		// create the display font
		font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);

		screens = new ImageStore(canvasWidth,canvasHeight);

		recordStore = new RecordStore("AffinTPHi",scores);
		// A stored soundFlag of 1 means sound on; any other value turns it off.
		if (recordStore.soundFlag == 1) {
			soundOn = true;
			SoundPlayer.soundEnabled = true;
		} else {
			soundOn = false;
			SoundPlayer.soundEnabled = false;
		}
		softkey = (Image)(screens.images.get("softkey.png"));

		// Start with state 4, the screen whose finish leads to the main menu.
		state = 4;
		menuSound = new SoundPlayer(SoundPlayer.MENU_TUNE);
		solvedSound = new SoundPlayer(SoundPlayer.SOLVED_TUNE);
		toggleSound = new SoundPlayer(SoundPlayer.TOGGLE_TUNE);
		gameSound = new SoundPlayer(SoundPlayer.GAME_TUNE);
		failedSound = new SoundPlayer(SoundPlayer.FAILED_TUNE);
		if (menuSound != null) {
			menuSound.playSound(1,0);
		}
		timer = new CountdownTimer(this,true,5,0);

		wordList = new WordListLoader("words.bin",false);
		words = wordList.getTitles();
	}

	//**********************************************************************
	// Thread methods
	//**********************************************************************

	/**
	* Start the thread that repaints the screen
	*/
	public final synchronized void startThread() {
		// A new thread makes any earlier one leave its loop, because run keeps looping only while
		// it is the thread stored in this field.
		thread = new Thread(this);
		thread.start();
	}

	/**
	* Stop the animation
	*/
	public final synchronized void stopThread() {
		// The loop ends after its current pass; the thread is not interrupted.
		thread = null;
	}

	public final void run() {
		Thread currentThread = Thread.currentThread();
		while (currentThread == thread) {
			// find out what time it is
			now = System.currentTimeMillis();

			// if we should repaint now
			if (nextPaint < now + 15) {
				nextPaint = now + 15;
			}

			// sleep until the next animation frame must be drawn
			try {
				// sleep until the next frame
				Thread.sleep(nextPaint - now);
                                // The lights are set once per frame, so they stay on while the
                                // game runs. Any exception here, from the sleep or the lights
                                // call, is ignored.
                                flashLights();
			}
			catch (Exception ex) {
			}

                        nextPaint = System.currentTimeMillis() + 25;

			// repainting the screen
			synchronized(this) {
				repaint();
			}
		}
	}

	//**********************************************************************
	// Paint methods
	//**********************************************************************

	/**
	* Draw this canvas.
	*
	* @param   g   Destination of all drawing.
	*/
	public final void paint(Graphics g) {
		// Paints 0-20 show the loading text. From paint 21 on, splashFrame is pinned at 41 and
		// incremented to 42, so this counter never grows further.
		if (splashFrame>20) {
			updateState(g);
			splashFrame = 41;
		} else {
			// pre-load presentation screen
			if (splashFrame == 0) {
				screens.preload(g);
			}
			g.setColor(0xFFFFFF);
			g.fillRect(0,0,canvasWidth,canvasHeight);
			g.setColor(0x000000);
			// The x is taken from the four-dot width so the text's left edge stays fixed while the
			// dots cycle through one to four with splashFrame % 4.
			int loadingX = getWidth()/2 - TextUtil.textWidth(Strings.LOADING+"....")/2;
			if ( splashFrame % 4 == 0 ) {
				g.drawString(Strings.LOADING+".",loadingX,60,Graphics.TOP | Graphics.LEFT);
			} else if ( splashFrame % 4 == 1 ) {
				g.drawString(Strings.LOADING+"..",loadingX,60,Graphics.TOP | Graphics.LEFT);
			} else if ( splashFrame % 4 == 2 ) {
				g.drawString(Strings.LOADING+"...",loadingX,60,Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawString(Strings.LOADING+"....",loadingX,60,Graphics.TOP | Graphics.LEFT);
			}
		}
		splashFrame++;
	}

	// stop all sound players
	public final void stopSounds() {
		if (menuSound != null) {
			menuSound.stopSound();
		}
		if (solvedSound != null) {
			solvedSound.stopSound();
		}
		if (toggleSound != null) {
			toggleSound.stopSound();
		}
		if (gameSound != null) {
			gameSound.stopSound();
		}
		if (failedSound != null) {
			failedSound.stopSound();
		}
	}
	public final void hideNotify() {
		visible = false;
		stopSounds();
		if (timer != null) {
			timer.paused = true;
		}
		// Losing visibility during play pauses the timer and moves to the exit confirmation, so
		// the game is not left running in the background.
		if (inGame) {
			state = 50;
		}
	}

	public final void showNotify() {
		visible = true;
		frame = 0;
	}
	public final void showCommand(Command c) {
		if (commandSlots == -1) {
			return;
		}
		// While updateState calls this each paint in states 30, 47 and 70, the command is first
		// added on the fourth consecutive call. Slots then stay at 0.
		if (commandSlots == 0) {
			if (!hasNoCommands) {
				addCommand(c);
			}
		}
		if (--commandSlots < 0) {
			commandSlots = 0;
		}
	}
	public final void hideCommand(Command c) {
		if (!hasNoCommands) {
			removeCommand(c);
		}
		commandSlots = 3;
	}

	private void updateState(Graphics g) {
		if (state == -1) {
			return;
		}
		// Ticks are skipped while another displayable, such as a Menu form, is current or the
		// canvas is hidden.
		if (!display.getCurrent().isShown()) {
			return;
		}
		if (!visible) {
			return;
		}

		if (timer != null) {
			// A finished timer ends the game with the time-up state; otherwise the timer advances
			// during play and during the exit confirmation.
			if (timer.finished) {
				if (inGame) {
					state = 35;
				}
			} else if (state == 50) {
				timer.update();
			} else if (inGame) {
				timer.update();
			}
		}
		if (board != null) {
			// A completed word list during play switches to state 40, which shows Strings.WINNER.
			if (board.wordList.complete && inGame) {
				frame = 0;
				state = 40;
			}
		}
		if (keyPending) {
			keyPending = false;
			commandSlots = 3;
			// A soft key in play goes to returnState, which state 30 sets to 50. From the time-up,
			// about and statistics screens it goes to the main menu.
			if (state == 30) {
				state = returnState;
			} else if (state == 35) {
				state = 20;
			} else if (state == 47) {
				state = 20;
			} else if (state == 70) {
				state = 20;
			}
		}
		switch (state) {
		case 4:
			// Once paintScreen returns 0 this intro screen is done, and its two logo images are
			// released before the menu is shown.
			if (screens.paintScreen(g) == 0) {
				state = 20;
				frame = 0;
				screens.releaseImage("pmlogo.png");
				screens.releaseImage("logo.png");
			}
			break;
		case 20:
			returnState = 20;
			inGame = false;
			if (board == null) {
				board = new WordSearchScreen(getWidth(),getHeight());
			}
			hideCommand(backCommand);
			screens.setScreen("Main_Menu");
			  if (SoundPlayer.soundEnabled) {
				screens.setItemText(Strings.SOUND_ON,1);
			  } else {
                                screens.setItemText(Strings.SOUND_OFF,1);
                          }
			// The menu result picks the action: 0 start, 1 toggle sound, 2 help, 3 statistics, 4
			// reset scores, 5 about, 6 exit. Any other value leaves the state at 20.
			int result = screens.paintScreen(g);
			if (result == 0) {
			    state = 28;
			    frame = 0;
			    stateTicks = 0;
			    if (timer != null) {
				timer.paused = false;
				timer.start(true,5,0);
			    }
			    // Other tunes are stopped before gameSound ticks, so only the game tune sounds.
			    stopSounds();
			    if (gameSound != null) {
				gameSound.tick();
			    }
			} else if (result == 1) {
				if (soundOn) {
					soundOn = false;
					SoundPlayer.soundEnabled = false;
					recordStore.soundFlag = 0;
					recordStore.save(scores);
					stopSounds();
					screens.setItemText(Strings.SOUND_OFF,1);
				} else {
					// Sound is stopped before being enabled, so the toggle tune is the only one
					// playing.
					stopSounds();
					soundOn = true;
					SoundPlayer.soundEnabled = true;
					recordStore.soundFlag = 1;
					recordStore.save(scores);
					screens.setItemText(Strings.SOUND_ON,1);
					if (toggleSound != null) {
						toggleSound.playSound(1,0);
					}
				}
			} else if (result == 2) {
				state = 45;
				frame = 0;
			} else if (result == 3) {
				state = 70;
			} else if (result == 4) {
				// Both slots get the 1200 no-time value, and the statistics screen is shown at
				// once with the cleared values.
				scores.setScore("-----",1200,0);
				scores.setScore("-----",1200,1);
				recordStore.save(scores);
				state = 70;
			} else if (result == 5) {
				state = 47;
			} else if (result == 6) {
				state = -1;
				menu.dispose();
				midlet.destroyApp(false);
				midlet.notifyDestroyed();
			}
			break;
		case 28:
			// The word list is shown through the Menu only on the first tick; this case never
			// changes state itself.
			if (frame == 0) {
				screens.setScreen("Main_Game");
				screens.paintScreen(g);
				menu.showWords(words);
			}
			frame++;
			break;
		case 30:
			inGame = true;
			// Entering play makes returnState 50, so a soft key or back command opens the exit
			// confirmation instead of leaving the game.
			returnState = 50;
			frame = 0;
			showCommand(backCommand);
			screens.setScreen("Main_Game");
			screens.paintScreen(g);
			board.paint(g);
			if (timer != null) {
				timer.paused = false;
				timer.paint(g);
			}
			g.drawImage(softkey,getWidth()-softkey.getWidth(),getHeight()-softkey.getHeight(),0);
			break;
		case 35:
			inGame = false;
			// Sounds are stopped on the first tick and the failed sound starts on the next, so the
			// two do not overlap.
			if (stateTicks == 0) {
				stopSounds();
			} else if (stateTicks == 1) {
				if (failedSound != null) {
					failedSound.playSound(1,0);
				}
			}
			stateTicks++;
			hideCommand(backCommand);
			screens.setScreen("Main_Game");
			result = screens.paintScreen(g);
			if (result == 0) {
				// After more than 20 ticks, a lost game is recorded in slot 1 with the 1200
				// no-time value before returning to the menu.
				if (stateTicks > 20) {
					stopSounds();
					state = 20;
					scores.setScore(menu.playerName,1200,1);
					recordStore.save(scores);
					if (menuSound != null) {
						menuSound.playSound(1,0);
					}
				}
			}
			board.paint(g);
			timer.paint(g);
			// Cycles frame through 0-9, which drawButtons uses to swap the button sprites every
			// few ticks.
			frame = ++frame % 10;
			drawButtons(g,Strings.TIME_UP,3,0);
			break;
		case 40:
			inGame = false;
			if (stateTicks == 0) {
				stopSounds();
				if (solvedSound != null) {
					solvedSound.playSound(1,0);
				}
			}
			stateTicks++;
			frame = ++frame % 10;
			hideCommand(backCommand);
			screens.setScreen("Main_Game");
			result = screens.paintScreen(g);
			if (result == 0) {
				// After more than 20 ticks, state 75 records the winning time; stateTicks is
				// cleared so state 60 can count its own ticks.
				if (stateTicks > 20) {
					state = 75;
					frame = 0;
					stateTicks = 0;
				}
			}
			board.paint(g);
			timer.paint(g);
			drawButtons(g,Strings.WINNER,2,0);
			break;
		case 45:
			// Help is handed to the Menu once; this case never changes state itself.
			if (frame == 0) {
				menu.showText(Strings.HELP_TITLE,Strings.HELP_TEXT);
			}
			frame++;
			break;
		case 47:
			showCommand(backCommand);
			screens.setScreen("About");
			result = screens.paintScreen(g);
			g.drawImage(softkey,getWidth()-softkey.getWidth(),getHeight()-softkey.getHeight(),0);
			if (result == 0) {
				state = 20;
			}
			break;
		case 50:
			hideCommand(backCommand);
			timer.paused = true;
			screens.setScreen("ExitYesNo");
			inGame = false;
			result = screens.paintScreen(g);
			// Result 0 resumes play with the timer running. Result 1 abandons the game, recording
			// the 1200 no-time value in slot 1.
			if (result == 0) {
				state = 30;
				if (timer != null) {
					timer.paused = false;
				}
			} else if (result == 1) {
				state = 20;
				stopSounds();
				if (menuSound != null) {
					menuSound.playSound(1,0);
				}
				scores.setScore(menu.playerName,1200,1);
				recordStore.save(scores);
			}
			break;
		case 60:
			inGame = false;
			stateTicks++;
			frame = ++frame % 10;
			hideCommand(backCommand);
			screens.setScreen("Main_Game");
			result = screens.paintScreen(g);
			if (result == 0) {
				// The new-best banner stays for more than 20 ticks, then the menu tune restarts.
				if (stateTicks > 20) {
					state = 20;
					frame = 0;
					stateTicks = 0;
					stopSounds();
					if (menuSound != null) {
						menuSound.playSound(1,0);
					}
				}
			}
			board.paint(g);
			timer.paint(g);
			drawButtons(g,Strings.NEW_BEST_TIME,-1,-1);
			break;
		case 65:
			screens.setScreen("Pauseforever");
			screens.paintScreen(g);
			break;
		case 70:
			showCommand(backCommand);
			screens.setScreen("Pauseforever");
			result = screens.paintScreen(g);
			if (result == 0) {
			    state = 20;
			}
			// The statistics panel is drawn over the Pauseforever screen, and the softkey image
			// marks the way back.
			drawScores(g);
			g.drawImage(softkey,getWidth()-softkey.getWidth(),getHeight()-softkey.getHeight(),0);
			break;
		case 75:
			// Elapsed seconds are the truncated difference of the timer's millis. For example,
			// 300000 total minus 212400 remaining gives 87. Only a strictly smaller time than slot
			// 0 counts as a new best and leads to state 60; equal or slower times update slot 1
			// only.
			if (scores.entries[0].time > (int)((timer.totalMillis-timer.remainingMillis)/1000)) {
				scores.setScore(menu.playerName,(int)((timer.totalMillis-timer.remainingMillis)/1000),0);
				scores.setScore(menu.playerName,(int)((timer.totalMillis-timer.remainingMillis)/1000),1);
			        recordStore.save(scores);
				state = 60;
			} else {
				scores.setScore(menu.playerName,(int)((timer.totalMillis-timer.remainingMillis)/1000),1);
			        recordStore.save(scores);
				state = 20;
				stopSounds();
				if (menuSound != null) {
					menuSound.playSound(1,0);
				}
			}
			break;
		}
	}
	public final void drawButtons(Graphics g,String message,int cancelSprite,int selectSprite) {
		g.setColor(85,175,251);
		g.drawRect(0,getHeight()/2-19,canvasWidth-1,34);
		g.setColor(41,132,206);
		g.fillRect(1,getHeight()/2-18,canvasWidth-2,33);
		// The buttons normally share one row just above the banner: cancel at the left edge,
		// select 55 pixels from the right.
		int by = getHeight()/2-28;
		int cx = 0;
		int cy = by;
		int sx = canvasWidth-55;
		int sy = by;
		// on narrow screens the buttons are stacked at the top and bottom
		if ( getWidth() < 138 ) {
			cy = 5;
			sx = (getWidth()-55)/2;
			sy = getHeight()-41;
			cx = sx;
		}
		// For frames 0-5 each sprite is drawn at its own position. For frames 6-9 the two sprites
		// swap places and the message is shifted by two spaces, making the banner blink. A sprite
		// of -1 is not drawn.
		if (frame<=5) {
			TextUtil.drawMessage(g,message,getWidth()/2-TextUtil.messageWidth(message)/2,getHeight()/2-8);
			if (cancelSprite != -1) {
				board.grid.drawFlash(g,cx,cy,cancelSprite);
			}
			if (selectSprite != -1) {
				board.grid.drawFlash(g,sx,sy,selectSprite);
			}
		} else {
			TextUtil.drawMessage(g,"  "+message,getWidth()/2-TextUtil.messageWidth("  "+message)/2,getHeight()/2-8);
			if (selectSprite != -1) {
				board.grid.drawFlash(g,cx,cy,selectSprite);
			}
			if (cancelSprite != -1) {
				board.grid.drawFlash(g,sx,sy,cancelSprite);
			}
		}
	}
	/**
	 * Directions move the board cursor and FIRE acts on it. Other actions leave handled false so
	 * keyPressed can try the number keys.
	 */
	public final void handleAction(int action) {
		// both key press and repeat need to perform the following actions
		switch (action) {
		case FullCanvas.UP:
			board.moveUp();
			handled = true;
			break;
		case FullCanvas.LEFT:
			board.moveLeft();
			handled = true;
			break;
		case FullCanvas.RIGHT:
			board.moveRight();
			handled = true;
			break;
		case FullCanvas.DOWN:
			board.moveDown();
			handled = true;
			break;
		case FullCanvas.FIRE:
			board.pressAction();
			handled = true;
			break;
		}
	}

	public final void keyRepeated(int k) {
		int action = getGameAction(k);
		// Only directions and FIRE repeat, by replaying the press; other held keys act once.
		if (action == FullCanvas.FIRE || action == FullCanvas.LEFT || action == FullCanvas.RIGHT || action == FullCanvas.DOWN || action == FullCanvas.UP) {
			keyPressed(k);
		}
	}

	public final void keyReleased(int k) {
	}

	public final void keyPressed(int k) {
		int action = getGameAction(k);
		this.lastKey = k;
		handled = false;
		// Math.abs makes key codes 6 and 7 match as well as -6 and -7. The soft keys change
		// nothing directly; they only mark a pending key for the next tick.
		if ( (hasNoCommands && Math.abs(k) == Math.abs(-7)) || ((hasNoCommands && Math.abs(k) == Math.abs(-6))) ) {
			commandSlots = 3;
			keyPending = true;
			handled = true;
		} else if (inGame) {
			handleAction(action);
		} else {
			// both key press and repeat need to perform the following actions
			switch (action) {
			case FullCanvas.FIRE:
				screens.select();
				handled = true;
				break;
			case FullCanvas.RIGHT:
				screens.nextItem();
				handled = true;
				break;
			case FullCanvas.LEFT:
				screens.previousItem();
				handled = true;
				break;
			case FullCanvas.UP:
				screens.previousItem();
				handled = true;
				break;
			case FullCanvas.DOWN:
				screens.nextItem();
				handled = true;
				break;
			}
		}
		// The keypad's 2, 4, 5, 6 and 8 act as up, left, select, right and down when getGameAction
		// did not map the key to one of those actions.
		if (!handled) {
			if (k == FullCanvas.KEY_NUM4) {
				if (inGame) {
					board.moveLeft();
				} else {
					screens.previousItem();
				}
				handled = true;
			} else if (k == FullCanvas.KEY_NUM5) {
				if (inGame) {
					board.pressAction();
				} else {
					screens.select();
				}
				handled = true;
			} else if (k == FullCanvas.KEY_NUM6) {
				if (inGame) {
					board.moveRight();
				} else {
					screens.nextItem();
				}
				handled = true;
			} else if (k == FullCanvas.KEY_NUM2) {
				if (inGame) {
					board.moveUp();
				} else {
					screens.previousItem();
				}
				handled = true;
			} else if (k == FullCanvas.KEY_NUM8) {
				if (inGame) {
					board.moveDown();
				} else {
					screens.nextItem();
				}
				handled = true;
			}
		}
	}

	public final void commandAction(Command command,Displayable displayable) {
		if (displayable == titleForm && command == backCommand) {
			// return to main game menu
			state = 20;
			display.setCurrent(this);
		}
		else if (command == exitCommand) {
			// destroy the midlet
			state = -1;
			midlet.destroyApp(false);
			midlet.notifyDestroyed();
		}
		else if (command == backCommand) {
			// Back returns to the state that the current screen stored in returnState and drops
			// the command, whose slot count restarts at the next hideCommand.
			state = returnState;
			this.removeCommand(backCommand);
		}
		else if (command == optionsCommand) {
			display.setCurrent(this);
		}
		else if (command == restartCommand) {
			// Restart sets state 60, whose screen returns to the main menu after more than 20
			// ticks.
			state = 60;
			display.setCurrent(this);
		}
	}
}
