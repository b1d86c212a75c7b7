/*
 * Touch handler that opens the score leaderboard through WiGame.openLeaderboard with
 * AchievementHelper.SCORE_LEADERBOARD. It acts only when the button is ready and hovered and
 * checkHover confirms. A failed check clears hover and leaves the touch unconsumed.
 */
package game;

import android.view.MotionEvent;

import com.wiyun.game.WiGame;

import org.minolio.android.game.herogame.util.AchievementHelper;

class LeaderboardButtonHandler extends ObjectTouchListener {
    final GameMenu owner;

    LeaderboardButtonHandler(GameMenu owner, Object o) {
        super(o);
        this.owner = owner;
    }

    @Override
    public boolean onTouchDown(MotionEvent evt) {
        TouchButton btn = (TouchButton) getObject();
        if (btn.ready && btn.isHovered()) {
            if (btn.checkHover()) {
                WiGame.openLeaderboard(AchievementHelper.SCORE_LEADERBOARD);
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
