package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads a finished image into the list cache and redraws, only for keys the list has already
 * asked for.
 */
class NeighborListReceiver extends BroadcastReceiver {
    final NeighborList neighborList;

    NeighborListReceiver(NeighborList activity) {
        this.neighborList = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.wiyun.game.IMAGE_DOWNLOADED".equals(action)) {
            final String id = intent.getStringExtra("image_id");
            final String type = intent.getStringExtra("image_type");
            String key = type + id;

            // The key is type + id, the same form GameUtils stores. Unrelated downloads are
            // ignored.
            if (neighborList.bitmapCache.containsKey(key)) {
                neighborList.runOnUiThread(new Runnable() {
                    public void run() {
                        GameUtils.loadCachedImage(neighborList, neighborList.bitmapCache, true, type, id, null);
                        neighborList.refreshList();
                    }
                });
            }
        }
    }
}
