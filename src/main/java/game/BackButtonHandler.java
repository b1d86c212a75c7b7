/*
 * Touch handler for the menu's back button. When the button is ready and hovered and checkHover
 * confirms the touch, it returns the menu to its main view and consumes the touch. Otherwise it
 * clears hover and returns false.
 */
package game;

import android.view.MotionEvent;

class BackButtonHandler extends ObjectTouchListener {
    final GameMenu owner;

    BackButtonHandler(GameMenu owner, Object o) {
        super(o);
        this.owner = owner;
    }

    @Override
    public boolean onTouchDown(MotionEvent evt) {
        TouchButton btn = (TouchButton) getObject();
        if (btn.ready && btn.isHovered()) {
            if (btn.checkHover()) {
                owner.setState(GameMenu.STATE_MAIN);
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
