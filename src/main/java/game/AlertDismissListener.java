package game;

import android.app.AlertDialog;
import android.content.DialogInterface;

// Dismisses the alert when its OK button is pressed
class AlertDismissListener implements DialogInterface.OnClickListener {
	/**
	 * Kept only as a back reference; onClick uses just the dialog.
	 */
	final AlertDialogTask owner;
	private final AlertDialog dialog;

	AlertDismissListener(AlertDialogTask owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialog.dismiss();
	}
}
