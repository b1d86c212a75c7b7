/*
 * Close button for the enemy list: a touch that began hovering and is still over the button
 * returns to the default screen.
 */
package game;

import android.view.MotionEvent;

class CloseTouch extends ObjectTouchListener {
	
	final EnemyListPanel panel;
	
	CloseTouch(EnemyListPanel panel,Object obj) {
		super(obj);
		this.panel = panel;
	}
	
	@Override
	public boolean onTouchDown(MotionEvent e) {
		TouchButton b = (TouchButton) getObject();
		if (b.isHovered()) {
			if (b.checkHover()) {
				GameScreen.instance.showDefaultScreen();
				b.setHovered(false);
				return true;
			}
		}

		return false;
	}
	
}
