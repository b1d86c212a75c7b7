/*
 * Touch handler for the help button. When the button is ready and hovered and checkHover confirms
 * the touch, it asks the activity to show help and consumes the touch. Otherwise it clears hover
 * and returns false.
 */
package game;

import android.view.MotionEvent;

import org.minolio.android.game.herogame.activity.HeroGame;

class HelpButtonHandler extends ObjectTouchListener {
    final GameMenu owner;

    HelpButtonHandler(GameMenu owner, Object o) {
        super(o);
        this.owner = owner;
    }

    @Override
    public boolean onTouchDown(MotionEvent evt) {
        TouchButton btn = (TouchButton) getObject();
        if (btn.ready && btn.isHovered()) {
            if (btn.checkHover()) {
                HeroGame.instance.showHelp();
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
