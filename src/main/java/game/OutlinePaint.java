package game;

import android.graphics.Paint;

/**
 * Paint that draws the outline of text and shapes with the given stroke width.
 */
public class OutlinePaint extends Paint {
	public OutlinePaint(float strokeWidth) {
		// STROKE draws only the edges. Anti-aliasing smooths the outline.
		setStyle(Paint.Style.STROKE);
		setStrokeWidth(strokeWidth);
		setAntiAlias(true);
	}
}
