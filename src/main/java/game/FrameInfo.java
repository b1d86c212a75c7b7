package game;

/**
 * One frame's clock: the time it started and the milliseconds since the frame before.
 */
public class FrameInfo {
	/**
	 * Both values are set once at construction, and a FrameInfo never changes.
	 */
	private final long time;
	private final long elapsed;

	public FrameInfo(long time, long elapsed) {
		this.time = time;
		this.elapsed = elapsed;
	}

	public long getTime() {
		return time;
	}

	public long getElapsed() {
		return elapsed;
	}
}
