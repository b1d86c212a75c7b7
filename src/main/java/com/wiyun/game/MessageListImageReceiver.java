/*
 * Redraws the message list when a broadcast reports a downloaded image whose key, type followed by
 * id, is in the list's image cache. The image load and the refresh run on the UI thread.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageListImageReceiver extends BroadcastReceiver {
    final MessageList messageList;

    MessageListImageReceiver(MessageList activity) {
        this.messageList = activity;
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
            if (!messageList.imageCache.containsKey(localId)) return;

            messageList.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameUtils.loadCachedImage(messageList, messageList.imageCache, true, type, id, null);
                    messageList.refreshList();
                }
            });
        }
    }
}
