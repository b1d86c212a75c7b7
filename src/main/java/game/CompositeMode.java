package game;

import android.graphics.PorterDuff;

/**
 * How drawn pixels combine with those already in the image.
 */
public final class CompositeMode {
	/**
	 * Read directly by code in this package and fixed at construction.
	 */
	final PorterDuff.Mode mode;

	public CompositeMode(PorterDuff.Mode mode) {
		this.mode = mode;
	}
}
