/*
 * Handles the same login, login-failure, play-challenge and exit broadcasts as the Home receiver,
 * but for HomeV3, and also answers a clear-stack broadcast by switching tabs. Button, progress, ad
 * and status updates go straight to HomeV3's fields, and the notice switcher and flip state are
 * HomeV3 statics, so they must be set up before any broadcast is received.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.wiyun.game.event.EventBus;

class HomeV3Receiver extends BroadcastReceiver {
    final HomeV3 homeActivity;

    HomeV3Receiver(HomeV3 activity) {
        this.homeActivity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.wiyun.game.LOGGED_IN".equals(action)) {
            homeActivity.leftButton.setEnabled(true);
            homeActivity.rightButton.setEnabled(true);
            homeActivity.progressView.setVisibility(View.GONE);

            homeActivity.adView.setResId(WiGame.getAdResId());
            // With an ad in hand the notice view flips to the ad container; without one, an ad is
            // requested only if an ad resource id is set or ads are enabled.
            if (homeActivity.adView.hasAd()) {
                GameUtils.flipView(HomeV3.flipState, homeActivity.noticeView, homeActivity.adContainer);
            } else if (!TextUtils.isEmpty(WiGame.getAdResId()) || WiGame.isAdEnabled()) {
                homeActivity.adView.requestAd();
            }

            HomeV3.noticeSwitcher.scheduleNext();
        } else if ("com.wiyun.game.LOGIN_FAILED".equals(action)) {
            // Without a status_code extra the value is 400, so only an explicit 403 opens account
            // switching; other failures show the offline label and keep the screen.
            if (intent.getIntExtra("status_code", 400) == 403) {
                Intent i = new Intent(homeActivity, SwitchAccount.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeActivity.startActivity(i);

                homeActivity.finish();
            } else {
                homeActivity.statusText.setVisibility(View.VISIBLE);
                homeActivity.statusText.setText(R.string.wy_label_offline);
                homeActivity.progressView.setVisibility(View.GONE);
                HomeV3.noticeSwitcher.scheduleNext();
            }
        } else if ("com.wiyun.game.PLAY_CHALLENGE".equals(action)) {
            EventBus.getInstance().clear();
            WiGame.playChallenge();

            homeActivity.finish();
        } else if ("com.wiyun.game.EXIT".equals(action)) {
            homeActivity.finish();
        } else if ("com.wiyun.game.CLEAR_STACK".equals(action)) {
            // switch with the app tab marked as current, then restore the previous tab
            String prevTab = HomeV3.currentTab;
            HomeV3.currentTab = "app";

            homeActivity.switchTab(1);

            // Whatever switchTab left in currentTab is overwritten here with the saved value.
            HomeV3.currentTab = prevTab;
        }
    }
}
