/*
 * Click listener that starts the system settings screen for wireless networks.
 */
package game;

import android.content.DialogInterface;
import android.content.Intent;

// Opens the wireless settings screen
class WirelessSettingsListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	WirelessSettingsListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// The action string is the value of Settings.ACTION_WIRELESS_SETTINGS.
		activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
	}
}
