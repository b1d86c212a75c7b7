/*
 * Turns presses of one key into moves that consume takes one at a time. Presses count up while the
 * key is down. After a release, the next consume reports one press and drops the rest, and mode 1
 * locks the key after one consumed press until it is released.
 */
package game;

public class KeyInput {
	int pressCount;
	int mode;
	int state;

	static final int STATE_DOWN = 0x0001;
	static final int STATE_UP = 0x0000;
	static final int STATE_HELD = 0x0001;
	static final int STATE_LOCKED = 0x0002;

	public KeyInput() {
		this(0);
	}

	public KeyInput(int mode) {
		this.mode = mode;
		reset();
	}

	public void reset() {
		state = KeyInput.STATE_UP;
		pressCount = 0;
	}

	public void press() {
		if (state != KeyInput.STATE_LOCKED) {
			pressCount++;
			state = KeyInput.STATE_DOWN;
		}
	}

	public void release() {
		state = KeyInput.STATE_UP;
	}

	public boolean consume() {
		// In mode 0, two presses while held give true, true, false; a press followed by a release
		// gives true once, then false.
		if (pressCount != 0) {
			pressCount--;
			if (state == KeyInput.STATE_UP) {
				pressCount = 0;
			} else {
				// mode 1 accepts one press until the key is released
				if (mode == 1) {
					state = KeyInput.STATE_LOCKED;
					pressCount = 0;
				}
			}
			return true;
		}
		return false;
	}
}
