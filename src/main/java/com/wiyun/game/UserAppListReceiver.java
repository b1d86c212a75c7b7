/*
 * Listens for IMAGE_DOWNLOADED broadcasts. When the image is one the UserAppList screen tracks in
 * imageMap, it reloads the image from cache on the UI thread and refreshes the images.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserAppListReceiver extends BroadcastReceiver {
	final UserAppList list;

	UserAppListReceiver(UserAppList list) {
		this.list = list;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.wiyun.game.IMAGE_DOWNLOADED".equals(action)) {
			final String id = intent.getStringExtra("image_id");
			final String type = intent.getStringExtra("image_type");
			// The key is type plus id; with no image_type extra, String.valueOf gives a "null"
			// prefix.
			String itemId = new StringBuilder(String.valueOf(type)).append(id).toString();
			if (list.imageMap.containsKey(itemId)) {
				list.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						GameUtils.loadCachedImage(list, list.imageMap, true, type, id, null);
						list.refreshImages();
					}
				});
			}
		}
	}
}
