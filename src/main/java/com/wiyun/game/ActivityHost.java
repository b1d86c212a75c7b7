package com.wiyun.game;

import android.app.Activity;
import android.content.Intent;

/**
 * Host of an activity that receives onActivityResult.
 */
public interface ActivityHost {
    /**
     * Exposes the activity so results can be sent back to this host.
     */
    Activity getActivity();
    void onActivityResult(int requestCode, int resultCode, Intent extra);
}
