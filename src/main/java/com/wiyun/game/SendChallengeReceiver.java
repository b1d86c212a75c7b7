/*
 * Reacts to image-download broadcasts for the send-challenge screen: when the finished image has
 * an entry in the screen's bitmap cache, it is reloaded on the UI thread and either placed in the
 * challenge image view or shown by refreshing the list.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SendChallengeReceiver extends BroadcastReceiver {
    final SendChallenge sendChallenge;

    SendChallengeReceiver(SendChallenge activity) {
        this.sendChallenge = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.wiyun.game.IMAGE_DOWNLOADED".equals(action)) {
            final String id = intent.getStringExtra("image_id");
            final String type = intent.getStringExtra("image_type");
            String key = type + id;

            // The lookup key is image type followed by id; images without an entry here are
            // ignored.
            if (sendChallenge.bitmapCache.containsKey(key)) {
                sendChallenge.runOnUiThread(new Runnable() {
                    public void run() {
                        // Images of type "cha_" are set directly on challengeImage; every other
                        // type is reloaded into the cache and picked up by refreshList.
                        if ("cha_".equals(type)) {
                            sendChallenge.challengeImage.setImageBitmap(GameUtils.loadCachedImage(sendChallenge, sendChallenge.bitmapCache, true, type, id, null));
                        } else {
                            GameUtils.loadCachedImage(sendChallenge, sendChallenge.bitmapCache, true, type, id, null);
                            sendChallenge.refreshList();
                        }
                    }
                });
            }
        }
    }
}
