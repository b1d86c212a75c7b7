/*
 * Shows a progress dialog with a title and message and keeps a reference to it in the activity.
 */
package game;

import android.app.ProgressDialog;

class ProgressDialogTask implements Runnable {
	final BaseActivity activity;
	private final String title;
	private final String message;
	
	ProgressDialogTask(BaseActivity activity, String title, String message) {
		this.activity = activity;
		this.title = title;
		this.message = message;
	}

	/**
	 * ProgressDialog.show creates and shows the dialog in one call, and the result replaces any
	 * dialog already held in the field.
	 */
	@Override
	public void run() {
		//Fire the progress indicator...
		activity.progressDialog = ProgressDialog.show(activity, title, message);
	}
	
}
