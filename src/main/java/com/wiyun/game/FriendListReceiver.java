/*
 * Reloads a freshly downloaded image into the friend list's bitmap cache and redraws the list, but
 * only for images the list already has a cache entry for.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FriendListReceiver extends BroadcastReceiver {
    final FriendList friendList;

    FriendListReceiver(FriendList activity) {
        this.friendList = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.wiyun.game.IMAGE_DOWNLOADED".equals(action)) {
            final String id = intent.getStringExtra("image_id");
            final String type = intent.getStringExtra("image_type");
            String key = type + id;

            // Cache keys are image type followed by image id; downloads with any other key pass
            // through untouched.
            if (friendList.bitmapCache.containsKey(key)) {
                // Cache update and list refresh both run on the UI thread through runOnUiThread.
                friendList.runOnUiThread(new Runnable() {
                    public void run() {
                        GameUtils.loadCachedImage(friendList, friendList.bitmapCache, true, type, id, null);
                        friendList.refreshList();
                    }
                });
            }
        }
    }
}
