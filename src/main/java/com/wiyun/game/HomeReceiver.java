/*
 * Reacts to login, login-failure, play-challenge and exit broadcasts for the Home screen by
 * enabling its buttons, hiding its progress view, starting its ad and notice bar, or closing it.
 * It reaches straight into Home's fields and its static flip state and notice switcher, so those
 * must exist before a broadcast arrives.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.wiyun.game.event.EventBus;

class HomeReceiver extends BroadcastReceiver {
    final Home home;

    HomeReceiver(Home activity) {
        this.home = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.wiyun.game.LOGGED_IN".equals(action)) {
            home.leftButton.setEnabled(true);
            home.rightButton.setEnabled(true);
            home.progressView.setVisibility(View.GONE);

            home.adView.setResId(WiGame.getAdResId());
            // An ad already loaded is revealed by flipping the notice view to the ad container;
            // otherwise an ad is requested only when an ad resource id is set or ads are enabled.
            if (home.adView.hasAd()) {
                GameUtils.flipView(Home.flipState, home.noticeView, home.adContainer);
            } else if (!TextUtils.isEmpty(WiGame.getAdResId()) || WiGame.isAdEnabled()) {
                home.adView.requestAd();
            }

            Home.noticeSwitcher.scheduleNext();
        } else if ("com.wiyun.game.LOGIN_FAILED".equals(action)) {
            // A missing status code defaults to 400, so only an explicit 403 leads to account
            // switching; every other failure keeps Home open and shows the offline label.
            if (intent.getIntExtra("status_code", 400) == 403) {
                Intent i = new Intent(home, SwitchAccount.class);
                // CLEAR_TOP removes activities above an existing SwitchAccount in the task, and
                // Home finishes right after.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.startActivity(i);

                home.finish();
            } else {
                home.statusText.setVisibility(View.VISIBLE);
                home.statusText.setText(R.string.wy_label_offline);
                home.progressView.setVisibility(View.GONE);
                Home.noticeSwitcher.scheduleNext();
            }
        } else if ("com.wiyun.game.PLAY_CHALLENGE".equals(action)) {
            EventBus.getInstance().clear();
            WiGame.playChallenge();

            home.finish();
        } else if ("com.wiyun.game.EXIT".equals(action)) {
            home.finish();
        }
    }
}
