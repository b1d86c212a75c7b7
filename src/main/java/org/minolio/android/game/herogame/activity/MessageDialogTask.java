/*
 * A Runnable that HeroGame.showDialog posts to the UI thread. There it builds and shows an alert
 * with the given title and text, with OK wired to the confirm listener and Cancel wired to the
 * cancel listener.
 */
package org.minolio.android.game.herogame.activity;

import android.app.AlertDialog;

class MessageDialogTask implements Runnable {
	/**
	 * Package-visible so the confirm listener can read the game's scene and call setScene.
	 */
	final HeroGame game;
	private final String text;
	private final String title;

	MessageDialogTask(HeroGame game, String title, String text) {
		this.game = game;
		this.title = title;
		this.text = text;
	}

	public void run() {
		AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(this.game).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(text);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
				new ConfirmClickListener(this, alertDialog));
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
				new CancelClickListener(this, alertDialog));
		alertDialog.show();
	}
}
