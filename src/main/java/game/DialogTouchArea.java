package game;

import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * A press anywhere on the screen moves a DialogBox on by one line.
 */
class DialogTouchArea extends RectTouchArea {

	final DialogBox dialog;

	DialogTouchArea(DialogBox dialog, Rect r) {
		super(r);
		this.dialog = dialog;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		// A release outside the rectangle does not advance the dialog and returns false.
		if (contains(e.getX(), e.getY())) {
			dialog.nextLine();
			return true;
		}
		return false;
	}
}
