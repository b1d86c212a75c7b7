package game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The one-press-per-hold mode that the key walking in GameScreen uses. */
public class KeyInputTest {

	@Test
	public void oneStepPerHoldInModeOne() {
		KeyInput key = new KeyInput(1);
		key.press();
		assertTrue(key.consume());
		key.press(); // key repeat while held
		assertFalse(key.consume());
		// In mode 1 only a release re-arms the key.
		key.release();
		key.press();
		assertTrue(key.consume());
	}

	@Test
	public void aPressReleasedBeforeTheFrameCountsOnce() {
		KeyInput key = new KeyInput();
		key.press();
		key.press();
		key.release();
		// The press still counts although it was released before consume; the second press added
		// nothing.
		assertTrue(key.consume());
		assertFalse(key.consume());
	}
}
