/*
 * Listens for IMAGE_DOWNLOADED broadcasts. When the image is one the ShareGame screen tracks in
 * imageMap, it reloads the image from cache and refreshes the images on the UI thread.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareGameReceiver extends BroadcastReceiver {
	final ShareGame game;

	ShareGameReceiver(ShareGame game) {
		this.game = game;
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
			if (game.imageMap.containsKey(itemId)) {
				game.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						GameUtils.loadCachedImage(game, game.imageMap, true, type, id, null);
						game.refreshImages();
					}
				});
			}
		}
	}
}
