/*
 * Full-screen touch area for the battle panel; a release inside it once the fight is finished
 * returns to the default screen.
 */
package game;

import android.graphics.Rect;
import android.view.MotionEvent;

class BattleTouchArea extends RectTouchArea {

	final BattlePanel panel;

	BattleTouchArea(BattlePanel p, Rect r) {
		super(r);
		panel = p;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		// A release during a running fight returns true; after closing, or outside the area, it
		// returns false.
		if (contains(e.getX(), e.getY())) {
			if (panel.finished) {
				GameScreen.instance.showDefaultScreen();
				return false;
			}
			
			return true;
		}
		return false;
	}

}
