package game;

import android.graphics.Paint;

/**
 * The paint of a DrawTarget, kept by getBrush so that applyBrush can put it back.
 */
public final class Brush {
	/**
	 * The very Paint object getBrush held, not a copy.
	 */
	final Paint paint;

	Brush(Paint paint) {
		this.paint = paint;
	}
}
