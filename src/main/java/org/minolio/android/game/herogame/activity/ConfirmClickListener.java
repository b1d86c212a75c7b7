/*
 * Handles the OK button of the message dialog: it closes the dialog, then quits the app if the
 * menu screen is showing, or returns the game to the menu from any other scene.
 */
package org.minolio.android.game.herogame.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import game.AppContextHolder;
import game.MenuScreen;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	private final AlertDialog alertDialog;

	ConfirmClickListener(MessageDialogTask messageDialogTask,
			AlertDialog alertDialog) {
		this.task = messageDialogTask;
		this.alertDialog = alertDialog;
	}

	public void onClick(DialogInterface dialog, int which) {

		alertDialog.dismiss();
		if (task.game.scene instanceof MenuScreen) {
			AppContextHolder.exit();
		} else {
			task.game.setScene(MenuScreen.getInstance());

		}
	}

	final MessageDialogTask task;
}
