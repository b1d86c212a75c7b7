/*
 * Click listener that calls startActivity with an empty intent.
 */
package game;

import android.content.DialogInterface;
import android.content.Intent;

// Starts an activity with an empty intent
class BlankIntentListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	BlankIntentListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// The intent has no action or component set.
		activity.startActivity(new Intent());
	}
}
