package game;

import android.view.MotionEvent;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.activity.HeroGame;
import org.minolio.android.game.herogame.util.StringResources;

/**
 * Asks whether to leave the game when the button is released over itself; OK on the title menu
 * ends the app.
 */
class ExitButtonHandler extends ObjectTouchListener {
    final GameMenu owner;

    ExitButtonHandler(GameMenu owner, Object o) {
        super(o);
        this.owner = owner;
    }

    @Override
    public boolean onTouchDown(MotionEvent evt) {
        // The wrapped object must be a TouchButton, since any other type throws ClassCastException
        // here.
        TouchButton btn = (TouchButton) getObject();
        // Hover is cleared on both paths under this test, so a press that fails checkHover still
        // resets the button.
        if (btn.ready && btn.isHovered()) {
            if (btn.checkHover()) {
                HeroGame.instance.showDialog(StringResources.getString(R.string.app_name),
                        StringResources.getString(R.string.exitGame));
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
