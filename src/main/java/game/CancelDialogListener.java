/*
 * Click listener that cancels the dialog it belongs to, so any cancel listener on that dialog runs
 * as well.
 */
package game;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	CancelDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
