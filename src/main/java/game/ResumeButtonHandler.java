/*
 * Touch handler for the resume button. A confirmed touch on the ready, hovered button hides the
 * menu panel by clearing its visible flag, and consumes the touch.
 */
package game;

import android.view.MotionEvent;

class ResumeButtonHandler extends ObjectTouchListener {
    final GameMenu owner;

    ResumeButtonHandler(GameMenu owner, Object o) {
        super(o);
        this.owner = owner;
    }

    @Override
    public boolean onTouchDown(MotionEvent evt) {
        TouchButton btn = (TouchButton) getObject();
        if (btn.ready && btn.isHovered()) {
            if (btn.checkHover()) {
                owner.visible = false;
                btn.setHovered(false);
                return true;
            } else {
                btn.setHovered(false);
                return false;
            }
        } else
            return false;
    }
}
