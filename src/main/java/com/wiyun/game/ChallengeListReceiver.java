/*
 * Listens for image-download broadcasts and, when the finished image is one the challenge list
 * already has an entry for, reloads it into that list's bitmap cache on the UI thread and redraws
 * the list.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChallengeListReceiver extends BroadcastReceiver {
    final ChallengeList challengeList;

    ChallengeListReceiver(ChallengeList activity) {
        this.challengeList = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.wiyun.game.IMAGE_DOWNLOADED".equals(action)) {
            final String id = intent.getStringExtra("image_id");
            final String type = intent.getStringExtra("image_type");
            String key = type + id;

            // The key is the image type followed by the id; images with no entry in this cache are
            // ignored.
            if (challengeList.bitmapCache.containsKey(key)) {
                // Reload and refresh are posted so the adapter is notified on the UI thread.
                challengeList.runOnUiThread(new Runnable() {
                    public void run() {
                        GameUtils.loadCachedImage(challengeList, challengeList.bitmapCache, true, type, id, null);
                        challengeList.refreshList();
                    }
                });
            }
        }
    }
}
