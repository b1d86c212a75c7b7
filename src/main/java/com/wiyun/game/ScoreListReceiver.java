/*
 * Broadcast receiver bound to one ScoreList screen: when a download finishes for an image that
 * screen has cached, it purges and reloads that bitmap and refreshes the list, and on login
 * success or failure it changes the screen's mode and logged-in view and reloads.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ScoreListReceiver extends BroadcastReceiver {

	ScoreListReceiver(ScoreList scoreList) {
		this.scoreList = scoreList;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("com.wiyun.game.IMAGE_DOWNLOADED".equals(action)) {
			final String id = intent
					.getStringExtra("image_id");
			final String type = intent
					.getStringExtra("image_type");

			// String.valueOf turns a null type into "null", which matches the key loadCachedImage
			// builds from the same values.
			StringBuilder sb = new StringBuilder(String.valueOf(type));
			sb.append(id);
			final String key = sb.toString();

			// Runs on the UI thread because the reload recycles a bitmap and updates the list's
			// views.
			if (scoreList.imageCache.containsKey(key)) {
				scoreList.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						GameUtils.loadCachedImage(scoreList, scoreList.imageCache, true, type,
								id, null);
						scoreList.updateList();
					}
				});
			}
		} else if ("com.wiyun.game.LOGGED_IN".equals(action)) {
			if (scoreList.getMode() != 2) {
				scoreList.setMode(2);
				scoreList.loggedInView.setVisibility(View.VISIBLE);
				scoreList.reload();
			}
		} else if ("com.wiyun.game.LOGIN_FAILED".equals(action)) {
			// A failed login changes the screen only while it is in mode 3.
			if (scoreList.getMode() == 3) {
				scoreList.setMode(1);
				scoreList.loggedInView.setVisibility(View.GONE);
				scoreList.reload();
			}
		}
	}

	final ScoreList scoreList;
}
