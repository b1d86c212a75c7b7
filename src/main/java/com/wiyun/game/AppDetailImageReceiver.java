/*
 * Updates an app detail screen when a downloaded image with a key in its cache arrives, and uses
 * the image type to pick what to redraw: the app icon, the market icon or the screenshot gallery.
 */
package com.wiyun.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

class AppDetailImageReceiver extends BroadcastReceiver {
    final AppDetail appDetail;

    AppDetailImageReceiver(AppDetail activity) {
        this.appDetail = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.wiyun.game.IMAGE_DOWNLOADED".equals(action)) {
            final String id = intent.getStringExtra("image_id");
            final String type = intent.getStringExtra("image_type");
            // For example type "app_" with id "5" gives the key "app_5".
            final String localId = new StringBuilder(String.valueOf(type)).append(id).toString();

            // Images whose keys are not in this screen's cache are dropped here, before any UI
            // work.
            if (!appDetail.imageCache.containsKey(localId)) return;

            // The cache load and view updates run on the UI thread; a type other than the three
            // handled ones does nothing.
            appDetail.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("app_".equals(type)) {
                        GameUtils.loadCachedImage(appDetail, appDetail.imageCache, true, type, id, null);
                        appDetail.updateAppIcon();
                    } else if ("mrk_".equals(type)) {
                        GameUtils.loadCachedImage(appDetail, appDetail.imageCache, true, type, id, null);
                        appDetail.updateMarketIcon();
                    } else if ("sscr_".equals(type)) {
                        GameUtils.loadCachedImage(appDetail, appDetail.imageCache, true, type, id, null);
                        ((BaseAdapter) appDetail.screenshotView.getAdapter()).notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
