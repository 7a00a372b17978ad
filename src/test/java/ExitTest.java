import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

// Exit ends the MIDlet: surefire runs each test class in a JVM of its own (pom.xml).
public class ExitTest {
	@Test
	public void konecInTheMainMenuEndsTheGame() throws Exception {
		Emulator.canvas();
		Emulator.choose(6);
		Emulator.waitForState(-1);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof WordSearch);
	}
}
