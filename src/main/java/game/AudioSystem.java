package game;

import android.graphics.Canvas;

/**
 * The overlay the game view keeps for a screen that is an Effect, with its sound switch.
 */
public class AudioSystem {
	private Effect effect;
	private final int width;
	private final int height;
	private boolean muted;

	/**
	 * Width and height are fixed for the life of the overlay; only the effect and the muted flag
	 * change.
	 */
	public AudioSystem(Effect effect, int width, int height) {
		this.effect = effect;
		this.width = width;
		this.height = height;
	}

	public void setEffect(Effect effect) {
		this.effect = effect;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	/**
	 * Draws nothing of its own: an Effect screen already draws itself into the frame.
	 */
	public void draw(Canvas canvas) {
	}
}
