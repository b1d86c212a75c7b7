/*
 * Opens the score leaderboard through WiGame when the game-over leaderboard button is released
 * while ready, hovered and passing its hover check. A ready button's hover flag is cleared
 * whenever it was hovered, and true is returned only when the leaderboard opens.
 */
package game;

import android.view.MotionEvent;

import com.wiyun.game.WiGame;

import org.minolio.android.game.herogame.util.AchievementHelper;

class LeaderboardListener extends ObjectTouchListener {
    final GameOverScreen screen;

    LeaderboardListener(GameOverScreen screen, Object object) {
        super(object);
        this.screen = screen;
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        TouchButton button = (TouchButton) getObject();
        if (button.ready) {
            if (button.isHovered()) {
                if (button.checkHover()) {
                    WiGame.openLeaderboard(AchievementHelper.SCORE_LEADERBOARD);
                    button.setHovered(false);
                    return true;
                } else button.setHovered(false);
            }
        }
        return false;
    }
}
