/*
 * Redraws the achievement list when a broadcast reports a downloaded image whose key is already in
 * the list's image cache. The cache check runs on the broadcast thread, then the image load and
 * list refresh run on the UI thread.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AchievementListImageReceiver extends BroadcastReceiver {
    final AchievementList achievementList;

    AchievementListImageReceiver(AchievementList activity) {
        this.achievementList = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.wiyun.game.IMAGE_DOWNLOADED".equals(action)) {
            final String id = intent.getStringExtra("image_id");
            final String type = intent.getStringExtra("image_type");
            // The cache key is type followed by id, so type "x" and id "7" give "x7"; a null type
            // becomes "null".
            final String localId = new StringBuilder(String.valueOf(type)).append(id).toString();

            if (!achievementList.imageCache.containsKey(localId)) return;

            achievementList.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameUtils.loadCachedImage(achievementList, achievementList.imageCache, true, type, id, null);
                    achievementList.refreshList();
                }
            });
        }
    }
}
