/*
 * Redraws the message threads screen when a broadcast reports a downloaded image whose key, type
 * followed by id, is in its image cache. The cached image is reloaded and the list refreshed on
 * the UI thread.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageThreadsImageReceiver extends BroadcastReceiver {
    final MessageThreads messageThreads;

    MessageThreadsImageReceiver(MessageThreads activity) {
        this.messageThreads = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.wiyun.game.IMAGE_DOWNLOADED".equals(action)) {
            final String id = intent.getStringExtra("image_id");
            final String type = intent.getStringExtra("image_type");
            final String localId = new StringBuilder(String.valueOf(type)).append(id).toString();

            // Keys not already in the cache are ignored, so a download for another screen does
            // nothing here.
            if (!messageThreads.imageCache.containsKey(localId)) return;

            messageThreads.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameUtils.loadCachedImage(messageThreads, messageThreads.imageCache, true, type, id, null);
                    messageThreads.refreshList();
                }
            });
        }
    }
}
