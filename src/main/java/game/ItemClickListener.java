/*
 * Stores the clicked row's index, counted from 0 in the items array, in the activity's
 * selectedItem.
 */
package game;

import android.content.DialogInterface;

class ItemClickListener implements DialogInterface.OnClickListener {
	final ItemListDialogTask owner;

	ItemClickListener(ItemListDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		owner.activity.selectedItem = i;
	}
}
