/*
 * Shows a titled list of items. Picking a row writes its index to activity.selectedItem, and
 * cancelling writes -1.
 */
package game;

import android.app.AlertDialog;

class ItemListDialogTask implements Runnable {
	final BaseActivity activity;
	private final String title;
	private final String[] items;
	
	ItemListDialogTask(BaseActivity activity, String title, String[] items) {
		this.activity = activity;
		this.title = title;
		this.items = items;
	}

	@Override
	public void run() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(title);
		dialog.setItems(items, new ItemClickListener(this));
		// Without this, cancelling would leave selectedItem holding whatever an earlier pick set.
		dialog.setOnCancelListener(new ItemCancelListener(this));
		dialog.create().show();
	}
}
