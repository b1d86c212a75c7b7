/*
 * Callback for the upload-score dialog. Confirm submits the stored score, flags the menu screen to
 * refresh, and switches to it. Cancel switches without submitting or flagging. Both then call
 * updateButtonLabels on the shared dialog.
 */
package game;

import org.minolio.android.game.herogame.activity.HeroGame;
import org.minolio.android.game.herogame.util.AchievementHelper;

class UploadScoreDialogCallback extends DialogCallback {
    final UploadScoreButtonHandler owner;
    private final int score;

    UploadScoreDialogCallback(UploadScoreButtonHandler owner, int score) {
        this.owner = owner;
        this.score = score;
    }

    @Override
    public void onConfirm() {
        AchievementHelper
                .submitScore(score);
        MenuScreen.getInstance().refreshPending = true;
        HeroGame.instance.setScene(MenuScreen.getInstance());
        ConfirmDialog.getInstance().updateButtonLabels();
    }

    @Override
    public void onCancel() {
        HeroGame.instance.setScene(MenuScreen.getInstance());
        ConfirmDialog.getInstance().updateButtonLabels();
    }
}
