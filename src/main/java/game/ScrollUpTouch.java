/*
 * Up-arrow listener for the enemy list: a touch that began hovering and is still over the button
 * moves the window up one enemy.
 */
package game;

import android.view.MotionEvent;

/**
 * For the UP Button
 */
class ScrollUpTouch extends ObjectTouchListener {
	
	final EnemyListPanel panel;
	
	ScrollUpTouch(EnemyListPanel panel, Object obj) {
		super(obj);
		this.panel = panel;
	}
	
	@Override
	public boolean onTouchDown(MotionEvent e) {
		TouchButton b = (TouchButton) getObject();
		if (!b.ready)
			return false;
		if (b.isHovered()) {
			if (b.checkHover()) {
				// The offset never drops below 0, so the first row stays at the top.
				if (panel.scrollOffset > 0) {
					panel.scrollOffset--;
				}
				b.setHovered(false);
				return true;
			}
		}

		return false;
	}
	
}
