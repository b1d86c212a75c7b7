/*
 * Refreshes the login screen's avatar image when a download broadcast reports an image whose id
 * matches the login user's id.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginAvatarReceiver extends BroadcastReceiver {
    final Login loginActivity;

    LoginAvatarReceiver(Login activity) {
        this.loginActivity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.wiyun.game.IMAGE_DOWNLOADED".equals(action)) {
            String userId = intent.getStringExtra("image_id");

            // Only the id is compared, not the image type; a broadcast with no image_id extra
            // makes this call throw a NullPointerException.
            if (userId.equals(loginActivity.userId)) {
                loginActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Loads with the "p_" type, no bitmap cache and the activity's avatar URL.
                        loginActivity.avatarView.setImageBitmap(GameUtils.loadCachedImage(loginActivity, null, true, "p_", loginActivity.userId, loginActivity.avatarUrl));
                    }
                });
            }
        }
    }
}
