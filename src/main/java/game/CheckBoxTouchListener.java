/*
 * Toggles a check box when a touch lands on it, keeps hovered equal to the new checked state, and
 * reports the new state to the box's listener, which must be set first.
 */
package game;

import android.view.MotionEvent;

class CheckBoxTouchListener extends ObjectTouchListener {

	private final CheckBox checkBox;

	CheckBoxTouchListener(CheckBox checkBox, Object object) {
		super(object);
		this.checkBox = checkBox;
	}

	@Override
	public boolean onTouchDown(MotionEvent ev) {
		CheckBox button = (CheckBox) getObject();
		if (!button.ready) {
			return false;
		}
		if (button.checkHover()) {
			if (button.checked) {
				button.setHovered(false);
				button.checked = false;
				checkBox.listener.onCheckedChanged(button, false);
			} else {
				button.setHovered(true);
				button.checked = true;
				checkBox.listener.onCheckedChanged(button, true);
			}
			return true;
		}
		return false;
	}
}
