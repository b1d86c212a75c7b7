/*
 * On a click over the ready, hovered cancel button, clears its hover, runs the dialog callback's
 * onCancel and then hides the dialog; other touches stay unconsumed.
 */
package game;

import android.view.MotionEvent;

class CancelTouchListener extends ObjectTouchListener {

	private final ConfirmDialog dialog;

	CancelTouchListener(ConfirmDialog dialog, Object object) {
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
				dialog.listener.onCancel();
				dialog.visible = false;
				return true;
			}
		}
		return false;
	}
}
