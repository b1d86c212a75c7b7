package game;

/**
 * Adds up elapsed milliseconds and reports each time the delay has passed.
 */
public class IntervalTimer {
	private long delay;
	private long current;

	public IntervalTimer(long delay) {
		this.delay = delay;
	}

	/**
	 * Returns true once the summed time reaches the delay, and starts counting again.
	 */
	public boolean tick(long elapsed) {
		current += elapsed;
		if (current >= delay) {
			// Overshoot is dropped, not carried: with delay 100, ticks of 60 and 60 fire at 120
			// and restart from 0.
			current = 0;
			return true;
		}
		return false;
	}

	public void reset() {
		current = 0;
	}

	public void reset(long delay) {
		this.delay = delay;
		current = 0;
	}
}
