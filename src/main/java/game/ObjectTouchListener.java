/*
 * Base touch listener bound to one button object. Subclasses override onTouchDown for clicks,
 * while the shared defaults report presses over the button and drop hover and press when a drag
 * leaves it. The bound object must be a MenuButton for these defaults.
 */
package game;

import android.view.MotionEvent;

public class ObjectTouchListener implements TouchListener {

	public ObjectTouchListener() {

	}

	private Object object;

	public ObjectTouchListener(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	@Override
	public boolean onTouchDown(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent ev) {
		MenuButton button = (MenuButton) getObject();
		if (!button.ready) {
			return false;
		} else {
			return button.checkHover();
		}
	}

	@Override
	public boolean onTouchMove(MotionEvent ev) {
		MenuButton button = (MenuButton) getObject();
		if (!button.ready) {
			return false;
		}

		if (button.isHovered()) {
			if (!button.checkHover()) {
				button.setHovered(false);
				button.setPressed(false);
			}
			return true;
		}
		return false;
	}
}
