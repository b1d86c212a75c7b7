/*
 * Confirmation callback for starting a new game; on confirm it switches the HeroGame activity to
 * the shared title screen instance.
 */
package game;

import org.minolio.android.game.herogame.activity.HeroGame;

/**
 * 重开游戏确认回调
 */
class NewGameConfirmCallback extends DialogCallback {

	final NewGameButtonListener owner;

	NewGameConfirmCallback(NewGameButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		TitleScreen titleScene = TitleScreen.getInstance();
		HeroGame.instance.setScene(titleScene);
	}
}
