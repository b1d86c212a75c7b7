/*
 * Touch callbacks; returning true consumes the event and ends dispatch.
 */
package game;

import android.view.MotionEvent;

public interface TouchListener {
	public boolean onTouchDown(MotionEvent ev);

	public boolean onTouchUp(MotionEvent ev);

	public boolean onTouchMove(MotionEvent ev);
}
