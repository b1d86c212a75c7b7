/*
 * Switches the screen to HeroMenu.instance when a touch up lands inside the panel rectangle;
 * touches outside return false and pass on.
 */
package game;

import android.graphics.Rect;
import android.view.MotionEvent;

class HpBarTouch extends RectTouchArea {
	final HpBarPanel owner;
	HpBarTouch(HpBarPanel owner, Rect rect) {
		super(rect);
		this.owner = owner;
	}
	@Override
	public boolean onTouchUp(MotionEvent event) {
		if (!contains(event.getX(), event.getY()))
			return false;
		
		GameScreen.instance.setScreen(HeroMenu.instance);
		return true;
	}
}
