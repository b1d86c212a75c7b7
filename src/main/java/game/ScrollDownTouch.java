/*
 * Down-arrow listener for the enemy list: a touch that began hovering and is still over the button
 * moves the four-row window down one enemy.
 */
package game;

import android.view.MotionEvent;

/**
 * For the DOWN Button
 */
class ScrollDownTouch extends ObjectTouchListener {
	
	final EnemyListPanel panel;
	
	ScrollDownTouch(EnemyListPanel panel, Object obj) {
		super(obj);
		this.panel = panel;
	}
	
	@Override
	public boolean onTouchDown(MotionEvent e) {
		TouchButton b = (TouchButton) getObject();
		// Buttons that are not ready ignore the touch entirely.
		if (!b.ready)
			return false;
		if (b.isHovered()) {
			if (b.checkHover()) {
				// With 6 enemies and 4 visible rows, the offset goes 0, 1, 2 and then stops, since
				// 2 + 4 + 1 = 7 > 6.
				if (panel.scrollOffset + panel.visibleRows + 1 <= panel.enemies.length) {
					panel.scrollOffset++;
				}
				b.setHovered(false);
				return true;
			}
		}

		return false;
	}
	
}
