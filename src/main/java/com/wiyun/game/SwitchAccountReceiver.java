/*
 * Broadcast receiver bound to one SwitchAccount screen: when a download finishes for an image that
 * screen has cached, it purges and reloads that bitmap on the UI thread and refreshes the list;
 * all other actions are ignored.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SwitchAccountReceiver extends BroadcastReceiver {

	SwitchAccountReceiver(SwitchAccount switchAccount) {
		this.switchAccount = switchAccount;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("com.wiyun.game.IMAGE_DOWNLOADED".equals(action)) {
			final String id = intent
					.getStringExtra("image_id");
			final String type = intent
					.getStringExtra("image_type");

			// String.valueOf makes a null type "null", matching the key loadCachedImage builds.
			StringBuilder sb = new StringBuilder(String.valueOf(type));
			sb.append(id);
			final String key = sb.toString();

			if (switchAccount.imageCache.containsKey(key)) {
				switchAccount.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						GameUtils.loadCachedImage(switchAccount,
								switchAccount.imageCache, true, type, id, null);
						switchAccount.updateList();
					}
				});
			}
		}
	}

	final SwitchAccount switchAccount;
}
