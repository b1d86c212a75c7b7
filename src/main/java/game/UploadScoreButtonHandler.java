/*
 * Touch handler for the in-game main-menu button. It computes the player's score and opens the
 * shared confirm dialog offering to upload it, with relabelled buttons. The dialog's callback then
 * either submits the score or skips it, and moves to the menu screen.
 */
package game;

import android.view.MotionEvent;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.AchievementHelper;
import org.minolio.android.game.herogame.util.StringResources;

class UploadScoreButtonHandler extends ObjectTouchListener {
    final GameMenu owner;

    UploadScoreButtonHandler(GameMenu owner, Object o) {
        super(o);
        this.owner = owner;
    }

    @Override
    public boolean onTouchDown(MotionEvent evt) {
        TouchButton btn = (TouchButton) getObject();
        if (btn.ready && btn.isHovered()) {
            if (btn.checkHover()) {
                btn.setHovered(false);
                // The score is computed once here and fixed in the callback, so further play
                // cannot change what gets uploaded.
                int score = AchievementHelper.computeScore(GameScreen.instance.player);

                UploadScoreDialogCallback listener = new UploadScoreDialogCallback(this, score);
                ConfirmDialog.getOrCreate(owner.host).setMessage(
                        StringResources.getFormattedString(R.string.uploadScore, score));
                ConfirmDialog.getInstance().listener = listener;
                // The labels on the shared dialog are replaced here; the callback calls
                // updateButtonLabels after either choice.
                ConfirmDialog.getInstance().setButtonLabels(StringResources.getString(R.string.viewLadder), StringResources.getString(R.string.directExit));
                ConfirmDialog.getInstance().show();
                return true;
            } else {
                btn.setHovered(false);
                return false;
            }
        } else
            return false;
    }
}
