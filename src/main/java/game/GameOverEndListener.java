/*
 * Handles a release on the game-over end button: when the button is ready, hovered and its hover
 * check passes, the scene switches to the menu screen. The event is never reported as consumed.
 */
package game;

import android.view.MotionEvent;

import org.minolio.android.game.herogame.activity.HeroGame;

class GameOverEndListener extends ObjectTouchListener {
    final GameOverScreen screen;

    GameOverEndListener(GameOverScreen screen, Object object) {
        super(object);
        this.screen = screen;
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        TouchButton button = (TouchButton) getObject();
        if (button.ready) {
            if (button.isHovered()) {
                if (button.checkHover()) {
                    HeroGame.instance.setScene(MenuScreen.getInstance());
                }
            }
        }
        return false;
    }
}
