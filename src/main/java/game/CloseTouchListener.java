/*
 * Returns the game to its default screen when the hovered close button is clicked with the touch
 * still over it, then clears the hover.
 */
package game;

import android.view.MotionEvent;

class CloseTouchListener extends ObjectTouchListener {

	private final CompassDialog dialog;

	CloseTouchListener(CompassDialog dialog, Object object) {
		super(object);
		this.dialog = dialog;
	}

	@Override
	public boolean onTouchDown(MotionEvent ev) {
		TouchButton button = (TouchButton) getObject();
		if (button.isHovered()) {
			if (button.checkHover()) {
				GameScreen.instance.showDefaultScreen();
				button.setHovered(false);
				return true;
			}
		}
		return false;
	}
}
