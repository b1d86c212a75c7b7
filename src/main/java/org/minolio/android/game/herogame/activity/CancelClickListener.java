/*
 * Closes the message dialog when its Cancel button is pressed, and leaves the game's current scene
 * as it is.
 */
package org.minolio.android.game.herogame.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	private final AlertDialog alertDialog;

	CancelClickListener(MessageDialogTask messageDialogTask,
			AlertDialog alertDialog) {
		this.task = messageDialogTask;
		this.alertDialog = alertDialog;
	}

	public void onClick(DialogInterface dialog, int which) {
		alertDialog.dismiss();

	}

	final MessageDialogTask task;
}
