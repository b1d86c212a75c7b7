/*
 * Touch handler for the save button. A confirmed touch either refreshes the slot labels and
 * switches the menu to the save view, or shows a refusal text on the game screen.
 */
package game;

import android.view.MotionEvent;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.StringResources;

/**
 * Opens the save view, except in game on map "e1", where saving is refused with a message.
 */
class SaveButtonHandler extends ObjectTouchListener {
    final GameMenu owner;

    SaveButtonHandler(GameMenu owner, Object o) {
        super(o);
        this.owner = owner;
    }

    @Override
    public boolean onTouchDown(MotionEvent evt) {
        TouchButton btn = (TouchButton) getObject();
        if (btn.ready && btn.isHovered()) {
            if (btn.checkHover()) {
                if (!owner.inGame || !GameScreen.mapName.equals("e1")) {
                    // Labels are refreshed first so the save view shows the current archive times.
                    owner.refreshSlotLabels();
                    owner.setState(GameMenu.STATE_SAVE);
                } else {
                    GameScreen.instance.setText(StringResources.getString(R.string.cannotSave));
                }
                btn.setHovered(false);
                // The touch is consumed in both branches, including when saving is refused.
                return true;
            } else {
                btn.setHovered(false);
                return false;
            }
        } else
            return false;
    }
}
