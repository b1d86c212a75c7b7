/*
 * Opens the WiGame UI when a ready button that is already hovered is touched down and checkHover
 * passes; the hover flag is cleared whether or not that check succeeds.
 */
package game;

import android.view.MotionEvent;

import com.wiyun.game.WiGame;

/**
 * WiGame按钮
 */
class MenuWiGameListener extends ObjectTouchListener {

	final GameMenu menu;

	MenuWiGameListener(GameMenu menu, Object object) {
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
				WiGame.startUI();
				b.setHovered(false);
				return true;
			} else {
				b.setHovered(false);
			}
		}
		return false;
	}
}
