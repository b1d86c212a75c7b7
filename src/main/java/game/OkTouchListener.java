/*
 * On a click over the ready, hovered OK button, clears its hover, calls the dialog callback's
 * onConfirm and then hides the dialog; other touches stay unconsumed.
 */
package game;

import android.view.MotionEvent;

class OkTouchListener extends ObjectTouchListener {

	private final ConfirmDialog dialog;

	OkTouchListener(ConfirmDialog dialog, Object object) {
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
			if (button.checkHover()) {
				button.setHovered(false);
				dialog.listener.onConfirm();
				dialog.visible = false;
				return true;
			}
		}
		return false;
	}
}
