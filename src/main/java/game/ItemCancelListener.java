/*
 * Sets the activity's selectedItem to -1 when the item list is cancelled, meaning no row was
 * chosen.
 */
package game;

import android.content.DialogInterface;

class ItemCancelListener implements DialogInterface.OnCancelListener {
	final ItemListDialogTask owner;

	ItemCancelListener(ItemListDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		owner.activity.selectedItem = -1;
	}
}
