/*
 * Tracks a pressed flag for a rectangle: a touch-up inside sets it, a touch-down clears it, and a
 * move clears it once the touch leaves.
 */
package game;

import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * 矩形触屏监听
 */
public class RectTouchArea implements TouchListener {
	private Rect area;
	private boolean pressed;

	public RectTouchArea(Rect area) {
		this.area = area;
		this.pressed = false;
	}

	public boolean contains(float x, float y) {
		// Coordinates are truncated to int before Rect.contains, whose right and bottom edges are
		// exclusive.
		return area.contains((int) x, (int) y);
	}

	@Override
	public boolean onTouchDown(MotionEvent evt) {
		if (pressed)
			pressed = false;

		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent evt) {
		if (this.contains(evt.getX(), evt.getY())) {
			pressed = true;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchMove(MotionEvent evt) {
		if (pressed)
			if (!this.contains(evt.getX(), evt.getY()))
				pressed = false;

		return true;
	}
}
