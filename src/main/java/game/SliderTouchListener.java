package game;

import android.view.MotionEvent;

/**
 * Drags a Slider. As with the buttons, a screen touch down arrives as onTouchUp (the press) and a
 * touch up as onTouchDown (the release).
 */
class SliderTouchListener implements TouchListener {

	private final Slider slider;

	SliderTouchListener(Slider slider) {
		this.slider = slider;
	}

	@Override
	public boolean onTouchUp(MotionEvent ev) {
		// A press counts only on the track of a visible slider. It starts the drag and moves the
		// knob at once.
		if (!slider.visible || !slider.isTouched()) {
			return false;
		}
		slider.dragging = true;
		slider.dragTo(slider.host.getTouchPoint().x);
		return true;
	}

	@Override
	public boolean onTouchMove(MotionEvent ev) {
		if (!slider.visible || !slider.dragging) {
			return false;
		}
		slider.dragTo(slider.host.getTouchPoint().x);
		return true;
	}

	@Override
	public boolean onTouchDown(MotionEvent ev) {
		// A release with no drag on this slider is left to other listeners.
		if (!slider.visible || !slider.dragging) {
			return false;
		}
		slider.release();
		return true;
	}
}
