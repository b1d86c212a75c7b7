/*
 * Starts a new game when the title start button is released while ready, hovered and passing its
 * hover check. restartGame runs first, so loadMap has already been called when the scene switches
 * to the game screen. The method always returns false.
 */
package game;

import android.view.MotionEvent;

import org.minolio.android.game.herogame.activity.HeroGame;

class TitleStartListener extends ObjectTouchListener {
    final TitleScreen screen;

    TitleStartListener(TitleScreen screen, Object object) {
        super(object);
        this.screen = screen;
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        TouchButton button = (TouchButton) getObject();
        if (button.ready) {
            if (button.isHovered()) {
                if (button.checkHover()) {
                    screen.restartGame();
                    HeroGame.instance.setScene(GameScreen.instance);
                }
            }
        }
        return false;
    }
}
