/*
 * Handles touch down for an InventoryPanel button: when hovered and checkHover holds, it
 * deactivates the button and returns true to stop dispatch; otherwise it returns false.
 */
package game;

import android.view.MotionEvent;

class PanelButtonTouch extends ObjectTouchListener {
	final InventoryPanel owner;

	PanelButtonTouch(InventoryPanel owner, Object obj) {
		super(obj);
		this.owner = owner;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		TouchButton button = (TouchButton)getObject();
		if (button.isHovered()) {
			if (button.checkHover()) {
				button.setActive(false);
				return true;
			}
		}
		return false;
	}
}
