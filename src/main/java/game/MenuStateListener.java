/*
 * Switches the GameMenu to STATE_SOUND when a ready, already hovered button is touched down and
 * checkHover passes; the hover flag is cleared whether or not it passes.
 */
package game;

import android.view.MotionEvent;

/**
 * 菜单状态按钮
 */
class MenuStateListener extends ObjectTouchListener {

	final GameMenu menu;

	MenuStateListener(GameMenu menu, Object object) {
		super(object);
		this.menu = menu;
	}

	@Override
	public boolean onTouchDown(MotionEvent evt) {
		TouchButton b = (TouchButton) this.getObject();
		if (!b.ready)
			return false;

		if (b.isHovered()) {
			if (b.checkHover()) {
				menu.setState(GameMenu.STATE_SOUND);
				b.setHovered(false);
				return true;
			} else {
				b.setHovered(false);
			}
		}
		return false;
	}
}
