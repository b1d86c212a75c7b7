/*
 * Shows a titled alert with the given message and one OK button whose listener dismisses it.
 */
package game;

import android.app.AlertDialog;

class AlertDialogTask implements Runnable {
	final BaseActivity activity;
	private final String title;
	private final String message;
	
	AlertDialogTask(BaseActivity activity, String title, String message) {
		this.activity = activity;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// The listener gets both this task and the dialog, so the OK press can close this dialog.
		alertDialog.setButton("OK", new AlertDismissListener(this, alertDialog));
		alertDialog.show();
	}
}
