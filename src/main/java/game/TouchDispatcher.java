/*
 * Keeps an ordered list of touch listeners, created on the first add, and forwards each event to
 * them in insertion order. The first listener that returns true stops the dispatch, and that true
 * is reported to the caller. Null entries are skipped, and an empty or absent list consumes
 * nothing.
 */
package game;

import android.view.MotionEvent;

import java.util.Iterator;
import java.util.LinkedList;

public class TouchDispatcher implements TouchSource {

	private LinkedList<TouchListener> touchListeners;
	/**
	 * Stored and reported through isEnabled; the dispatch methods here do not read it.
	 */
	private boolean enabled;

	@Override
	public void addTouchListener(TouchListener listener) {
		if (touchListeners == null) {
			touchListeners = new LinkedList<TouchListener>();
		}
		touchListeners.add(listener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void removeTouchListener(TouchListener listener) {
		if (touchListeners != null) {
			touchListeners.remove(listener);
		}
	}

	@Override
	public boolean onTouchDown(MotionEvent ev) {
		Iterator iter;
		if (getTouchListeners() != null) {
			// A listener that adds or removes listeners on this dispatcher during the loop makes
			// the LinkedList iterator throw ConcurrentModificationException.
			for (iter = getTouchListeners().iterator(); iter.hasNext();) {

				TouchListener listener = (TouchListener) iter.next();

				// Down events are routed to each listener's onTouchUp, the press; ups go to its
				// onTouchDown, the click.
				if (listener != null && listener.onTouchUp(ev)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent ev) {
		Iterator iter;
		if (getTouchListeners() != null) {
			for (iter = getTouchListeners().iterator(); iter
					.hasNext();) {

				TouchListener listener = (TouchListener) iter
						.next();

				if (listener != null
						&& listener.onTouchDown(ev)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onTouchMove(MotionEvent ev) {
		Iterator iter;
		if (getTouchListeners() != null) {
			for (iter = getTouchListeners().iterator(); iter
					.hasNext();) {
				TouchListener listener = (TouchListener) iter
						.next();
				if (listener != null
						&& listener.onTouchMove(ev)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean isTouchInside() {
		// The default hit test reports no touch inside; Panel overrides it with its own rectangle.
		return false;
	}

	@Override
	public LinkedList<TouchListener> getTouchListeners() {
		return touchListeners;
	}

}
