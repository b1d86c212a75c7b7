/*
 * Selects its slot in the HeroMenu on touch up, acting only when the button is ready, no longer
 * marked hovered and checkHover succeeds; it then clears hover and returns true to stop dispatch.
 */
package game;

import android.view.MotionEvent;

class HeroSlotTouch extends ObjectTouchListener {
	final HeroMenu owner;
	private final int slot;

	HeroSlotTouch(HeroMenu owner, Object obj, int slot) {
		super(obj);
		this.owner = owner;
		this.slot = slot;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		TouchButton button = (TouchButton)getObject();
		if (!button.ready)
			return false;
		if (button.isHovered())
			return false;
		if (button.checkHover()) {
			button.setHovered(false);
			owner.selectSlot(slot);
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchMove(MotionEvent event) {
		return false;
	}

}
