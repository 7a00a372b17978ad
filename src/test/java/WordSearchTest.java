/*
 * Plays the WordSearch MIDlet end to end in the headless emulator, driving keys, soft keys and
 * LCDUI commands and waiting for the canvas's state numbers. All tests share the one MIDlet that
 * Emulator.canvas starts, so each begins at the main menu, state 20, and must leave the game there
 * again, as quit() and the closing presses do.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class WordSearchTest {
	private WordSearchCanvas canvas;

	@Before
	public void atTheMainMenu() throws Exception {
		canvas = Emulator.canvas();
		Emulator.waitForState(20);
	}

	@Test
	public void startsAtTheMainMenuAfterTheLoadingTextAndThePresentation() {
		assertEquals(20, canvas.state);
		assertEquals(42, canvas.splashFrame);
	}

	@Test
	public void theMenuTogglesTheSoundOncePerPressAndItsItemsWrapAround() throws Exception {
		boolean sound = SoundPlayer.soundEnabled;
		Emulator.choose(1);
		// The pick only takes effect when the canvas next paints, since paintScreen hands out a
		// pick once, so the test waits before it looks at the flag.
		Thread.sleep(300);
		assertEquals(!sound, SoundPlayer.soundEnabled);
		Emulator.choose(1);
		Thread.sleep(300);
		assertEquals(sound, SoundPlayer.soundEnabled);

		// The second choose(1) leaves item 1 highlighted; five presses of 8 reach 6, the next
		// wraps to 0 as (6 + 1) % 7, and 2 wraps back as (0 + 7 - 1) % 7 = 6.
		for (int i = 0; i < 5; i++) {
			Emulator.press(Canvas.KEY_NUM8);
		}
		assertEquals(6, WordSearchCanvas.screens.selected);
		Emulator.press(Canvas.KEY_NUM8);
		assertEquals(0, WordSearchCanvas.screens.selected);
		Emulator.press(Canvas.KEY_NUM2);
		assertEquals(6, WordSearchCanvas.screens.selected);
		Emulator.press(Canvas.KEY_NUM2);
		assertEquals(5, WordSearchCanvas.screens.selected);
	}

	@Test
	public void aboutAndStatisticsLeadBackToTheMenu() throws Exception {
		Emulator.choose(5);
		Emulator.waitForState(47);
		Emulator.press(Emulator.SOFT_KEY);
		Emulator.waitForState(20);
		Emulator.choose(3);
		Emulator.waitForState(70);
		Emulator.press(Canvas.KEY_NUM5);
		Emulator.waitForState(20);
	}

	@Test
	public void helpShowsTheHelpTextAndBackReturnsToTheMenu() throws Exception {
		Emulator.choose(2);
		Emulator.waitForState(45);
		// Help is an LCDUI form, not the canvas, so Back goes through its command.
		Emulator.command(Strings.BACK);
		Emulator.waitForState(20);
	}

	@Test
	public void aPickedCategoryStartsThePuzzleWithItsWordsAndBackOnTheListReturns() throws Exception {
		Emulator.choose(0);
		Emulator.waitForState(28);
		Emulator.command(Strings.BACK);
		Emulator.waitForState(20);

		Emulator.play("#Hudba");
		Vector words = canvas.wordList.getWords("#Hudba");
		assertEquals(words.size(), WordSearchScreen.words.size());
		for (int i = 0; i < words.size(); i++) {
			Word word = (Word) WordSearchScreen.words.elementAt(i);
			assertEquals(words.elementAt(i), word.label);
			assertFalse(word.found);
		}
		quit();
	}

	@Test
	public void theQuitPromptResumesTheGameOrEndsItAsUnfinished() throws Exception {
		Emulator.play("#Sport");
		Emulator.press(Emulator.SOFT_KEY);
		Emulator.waitForState(50);
		// While the prompt shows, the clock must not run: its remaining time is the same 1.2 s
		// later.
		long remaining = canvas.timer.remainingMillis;
		Thread.sleep(1200);
		assertEquals(remaining, canvas.timer.remainingMillis);
		Emulator.choose(0);
		Emulator.waitForState(30);
		quit();
		// Quitting from the prompt stores 1200, the no-result time of Scores, as the last entry.
		assertEquals(1200, Emulator.savedScores().getTime(1));
	}

	@Test
	public void anotherScreenInFrontDuringPlayBringsUpTheQuitPromptWithTheClockHeld() throws Exception {
		Emulator.play("#Sport");
		// such as an incoming call
		Display phone = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
		// Another Displayable in front hides the canvas; the canvas is shown again before quit()
		// because the emulator hands keys to the screen shown.
		phone.setCurrent(new Form(""));
		Emulator.waitForState(50);
		phone.setCurrent(canvas);
		long remaining = canvas.timer.remainingMillis;
		Thread.sleep(1200);
		assertEquals(50, canvas.state);
		assertEquals(remaining, canvas.timer.remainingMillis);
		quit();
	}

	@Test
	public void softKeysFoundUnderOtherCodesStayPastACodeWithNoKey() {
		// getKeyName throws for code 0, as for a code with no key, and names -21 and -22 as soft
		// keys; building the canvas must still end with those two codes.
		new SoftKeyCanvas() {
			public String getKeyName(int keyCode) {
				if (keyCode == 0) {
					throw new IllegalArgumentException();
				}
				return keyCode == -21 ? "Soft1" : keyCode == -22 ? "Soft2" : "Key";
			}

			protected void paint(Graphics g) {
			}
		};
		assertEquals(-21, SoftKeyCanvas.leftSoftKeyCode);
		assertEquals(-22, SoftKeyCanvas.rightSoftKeyCode);
	}

	@Test
	public void findingEveryWordWinsAndRecordsANewBestTime() throws Exception {
		Emulator.play("#Ovoce");
		// Pressing 5 on a word's first cell and then on its last selects it.
		for (int i = 0; i < WordSearchScreen.words.size(); i++) {
			Word word = (Word) WordSearchScreen.words.elementAt(i);
			Emulator.pressAt(word.start);
			Emulator.pressAt(word.end);
		}
		Emulator.waitForState(40);
		Emulator.pressUntil(Canvas.KEY_NUM5, 60);
		Scores saved = Emulator.savedScores();
		assertEquals(canvas.menu.playerName, saved.getName(0));
		assertTrue(saved.getTime(0) < 300);
		// No other test of this class wins a game, so the win just recorded is both the best and
		// the last entry.
		assertEquals(saved.getTime(0), saved.getTime(1));
		Emulator.pressUntil(Canvas.KEY_NUM5, 20);
	}

	@Test
	public void aSelectionCountsOnlyAlongALineAndEitherWay() throws Exception {
		Emulator.play("#Mesta");
		Word backwards = (Word) WordSearchScreen.words.elementAt(0);
		Emulator.pressAt(backwards.end);
		Emulator.pressAt(backwards.start);
		assertTrue(backwards.found);

		Word bent = (Word) WordSearchScreen.words.elementAt(1);
		Emulator.pressAt(bent.start);
		// One column and two rows away from the start lies on no row, column or diagonal through
		// it; from (0, 5) the end is (1, 3).
		Emulator.pressAt(new Point(bent.start.x == 0 ? 1 : bent.start.x - 1, bent.start.y < 2 ? bent.start.y + 2 : bent.start.y - 2));
		assertFalse(bent.found);
		quit();
	}

	@Test
	public void aFinishedClockEndsTheGameAndRecordsItAsUnfinished() throws Exception {
		Emulator.play("#Sport");
		// Restarting the clock with these arguments lets it run out, which must bring state 35.
		canvas.timer.start(true, 0, 1);
		Emulator.waitForState(35);
		Emulator.pressUntil(Canvas.KEY_NUM5, 20);
		Scores saved = Emulator.savedScores();
		assertEquals(canvas.menu.playerName, saved.getName(1));
		assertEquals(1200, saved.getTime(1));
	}

	@Test
	public void clearingTheStatisticsEmptiesBothEntries() throws Exception {
		Emulator.choose(4);
		Emulator.waitForState(70);
		Scores saved = Emulator.savedScores();
		for (int i = 0; i < 2; i++) {
			assertEquals("-----", saved.getName(i));
			assertEquals(1200, saved.getTime(i));
		}
		Emulator.press(Canvas.KEY_NUM5);
	}

	@Test
	public void theSoundFlagAndTheScoresReadBackFromAReopenedStore() throws Exception {
		Scores scores = new Scores();
		RecordStore store = new RecordStore("reopened", scores);
		assertEquals(1, store.soundFlag);
		store.soundFlag = 0;
		scores.setScore("Eva", 42, 0);
		store.save(scores);

		Scores read = new Scores();
		assertEquals(0, new RecordStore("reopened", read).soundFlag);
		assertEquals("Eva", read.getName(0));
		assertEquals(42, read.getTime(0));
		// Entry 1 was never set, so it reads back with its default name.
		assertEquals("-----", read.getName(1));
	}

	// Back during the game, then Yes on the quit prompt
	private void quit() throws Exception {
		Emulator.press(Emulator.SOFT_KEY);
		Emulator.waitForState(50);
		Emulator.choose(1);
		Emulator.waitForState(20);
	}
}
