/*
 * Closes the hero menu on a touch down when its button is hovered and checkHover still holds, then
 * deactivates the button. It returns true for every touch down, so HeroMenu stops dispatching once
 * it reaches this listener.
 */
package game;

import android.view.MotionEvent;

class HeroMenuCloseTouch extends ObjectTouchListener {
	final HeroMenu owner;

	HeroMenuCloseTouch(HeroMenu owner, Object obj) {
		super(obj);
		this.owner = owner;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		TouchButton button = (TouchButton)getObject();
		if (button.isHovered()) {
			if (button.checkHover()) {
				owner.close();
				button.setActive(false);
			}
		}
		return true;
	}
}
