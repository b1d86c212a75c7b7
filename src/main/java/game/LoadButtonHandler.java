/*
 * Touch handler for the load button. On a confirmed touch it refreshes the slot labels from saved
 * archives before switching the menu to its load view, so the slots show current times.
 */
package game;

import android.view.MotionEvent;

class LoadButtonHandler extends ObjectTouchListener {
    final GameMenu owner;

    LoadButtonHandler(GameMenu owner, Object o) {
        super(o);
        this.owner = owner;
    }

    @Override
    public boolean onTouchDown(MotionEvent evt) {
        TouchButton btn = (TouchButton) getObject();
        if (btn.ready && btn.isHovered()) {
            if (btn.checkHover()) {
                owner.refreshSlotLabels();
                owner.setState(GameMenu.STATE_LOAD);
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
