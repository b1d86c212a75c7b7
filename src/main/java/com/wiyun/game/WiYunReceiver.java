/*
 * Reloads a downloaded image into the store menu's bitmap cache and redraws the menu, but only
 * when the menu already has a cache entry for that image.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WiYunReceiver extends BroadcastReceiver {
    final WiYun owner;

    WiYunReceiver(WiYun activity) {
        this.owner = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.wiyun.game.IMAGE_DOWNLOADED".equals(action)) {
            final String id = intent.getStringExtra("image_id");
            final String type = intent.getStringExtra("image_type");
            String key = type + id;

            // The key is the image type followed by the image id; downloads without an entry in
            // this cache are ignored.
            if (owner.bitmapCache.containsKey(key)) {
                // Cache reload and list refresh are posted to run on the UI thread.
                owner.runOnUiThread(new Runnable() {
                    public void run() {
                        GameUtils.loadCachedImage(owner, owner.bitmapCache, true, type, id, null);
                        owner.refreshList();
                    }
                });
            }
        }
    }
}
