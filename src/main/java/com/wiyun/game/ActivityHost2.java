/*
 * Contract for a host that supplies a context, finishes, launches other activities and refreshes
 * its own content.
 */
package com.wiyun.game;

import android.content.Context;
import android.content.Intent;

public interface ActivityHost2 {
    Context getContext();
    void finish();
    void startActivityForResult(ActivityHost caller, Intent intent, int requestCode);
    void startActivity(Class<?> activityClass, Intent intent);
    void refresh();
}
