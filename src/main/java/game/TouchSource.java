/*
 * Declares a source that keeps a list of touch listeners, can be switched on and off, and takes
 * down, up and move events, each answering with a boolean.
 */
package game;

import android.view.MotionEvent;

import java.util.LinkedList;

/**
 * Something that hands touch events on to its listeners.
 */
public interface TouchSource {
	void addTouchListener(TouchListener listener);

	void removeTouchListener(TouchListener listener);

	void setEnabled(boolean enabled);

	boolean isEnabled();

	boolean onTouchDown(MotionEvent ev);

	boolean onTouchUp(MotionEvent ev);

	boolean onTouchMove(MotionEvent ev);

	boolean isTouchInside();

	LinkedList<TouchListener> getTouchListeners();
}
