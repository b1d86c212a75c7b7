/*
 * Redraws the challenge history list when a broadcast reports a downloaded image whose
 * type-plus-id key is already in the list's image cache. The image is reloaded from the cache and
 * the list is refreshed on the UI thread.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChallengeHistoryListImageReceiver extends BroadcastReceiver {
    final ChallengeHistoryList challengeHistoryList;

    ChallengeHistoryListImageReceiver(ChallengeHistoryList activity) {
        this.challengeHistoryList = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.wiyun.game.IMAGE_DOWNLOADED".equals(action)) {
            final String id = intent.getStringExtra("image_id");
            final String type = intent.getStringExtra("image_type");
            final String localId = new StringBuilder(String.valueOf(type)).append(id).toString();

            // Broadcasts for images that are not in this screen's cache are dropped before any UI
            // work.
            if (!challengeHistoryList.imageCache.containsKey(localId)) return;

            challengeHistoryList.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameUtils.loadCachedImage(challengeHistoryList, challengeHistoryList.imageCache, true, type, id, null);
                    challengeHistoryList.refreshList();
                }
            });
        }
    }
}
