/*
 * Toggles sound through SoundManager when a ready button that is already hovered is touched down
 * and checkHover passes; hover is cleared in either case.
 */
package game;

import android.view.MotionEvent;

/**
 * 音乐按钮
 */
class MenuSoundListener extends ObjectTouchListener {

	final GameMenu menu;

	MenuSoundListener(GameMenu menu, Object object) {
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
				SoundManager.toggle();
				b.setHovered(false);
				return true;
			} else {
				b.setHovered(false);
			}
		}
		return false;
	}
}
