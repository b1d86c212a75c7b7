/*
 * Routes every touch on the activity through a gesture detector before the base activity handles
 * it. It also supplies gesture callbacks that do nothing and return false, so subclasses override
 * only the ones they need, as HeroGame does with onScroll.
 */
package org.minolio.android.game.herogame.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import game.BaseActivity;

public class BaseGameActivity extends BaseActivity implements
		GestureDetector.OnGestureListener {

	@Override
	public boolean onTouchEvent(MotionEvent aMotionEvent) {
		// gestureDetector is only created in initialize, so a touch that arrives earlier would
		// reach a null field.
		gestureDetector.onTouchEvent(aMotionEvent);
		return super.onTouchEvent(aMotionEvent);
	}

	private GestureDetector gestureDetector;

	public BaseGameActivity() {
	}

	@Override
	public void initialize() {
		gestureDetector = new GestureDetector(this, this);
	}

	public boolean onDown(MotionEvent e) {
 
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
