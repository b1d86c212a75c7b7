/*
 * Handles a touch on the shop's leave button: if the button is ready and still hovered, it clears
 * the hover and returns to the default screen.
 */
package game;

import android.view.MotionEvent;

/**
 * Closes the shop and goes back to the map.
 */
class NpcLeaveListener extends ObjectTouchListener {

	private final NpcDialog dialog;

	NpcLeaveListener(NpcDialog dialog, Object object) {
		super(object);
		this.dialog = dialog;
	}

	@Override
	public boolean onTouchDown(MotionEvent ev) {
		TouchButton button = (TouchButton) getObject();
		if (!button.ready) {
			return false;
		}
		if (button.isHovered()) {
			// Both hover checks must pass, or false reports the touch as not handled.
			if (button.checkHover()) {
				button.setHovered(false);
				GameScreen.instance.showDefaultScreen();
				return true;
			}
		}
		return false;
	}
}
