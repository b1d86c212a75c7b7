/*
 * Opens the compass dialog from tool 2 once GameProgress reports it unlocked; while locked it
 * returns false so other listeners get the touch. On a hovered touch that passes checkHover it
 * stops the button's animation, shows CompassDialog.instance and deactivates the button.
 */
package game;

import android.view.MotionEvent;

class Tool2Touch extends ObjectTouchListener {
	final HeroInfoPanel owner;

	Tool2Touch(HeroInfoPanel owner, Object obj) {
		super(obj);
		this.owner = owner;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		if (!GameProgress.isTool2Unlocked())
			return false;

		AnimatedButton button = (AnimatedButton)getObject();
		if (button.isHovered()) {
			if (button.checkHover()) {
				button.animating=false;
				GameScreen.instance.setScreen(CompassDialog.instance);
				button.setActive(false);
				return true;
			}
		}
		return false;
	}
}
