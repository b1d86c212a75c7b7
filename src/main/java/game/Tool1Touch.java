package game;

import android.view.MotionEvent;

/**
 * Opens the enemy list from tool 1, but only once that tool is unlocked.
 */
class Tool1Touch extends ObjectTouchListener {
	final HeroInfoPanel owner;

	Tool1Touch(HeroInfoPanel owner, Object obj) {
		super(obj);
		this.owner = owner;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		if (!GameProgress.isTool1Unlocked())
			return false;
		AnimatedSprite button = (AnimatedSprite)getObject();
		if (button.isHovered()) {
			if (button.checkHover()) {
				// Stops the pickup animation that ItemObject.collect starts on this button.
				button.animating=false;

				GameScreen.instance.showEnemyList();
				button.setActive(false);
				return true;
			}
		}
		return false;
	}
}
