/*
 * Switches notices on the handler's thread: message 1 shows the next notice, message 2 shows the
 * welcome; any other code is ignored.
 */
package com.wiyun.game;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
    final TextNoticeSwitcher owner;

    CallbackHandler(TextNoticeSwitcher view) {
        this.owner = view;
    }

    @Override public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            owner.showNextNotice();
            break;
        case 2:
            owner.showWelcome();
            break;
        }
    }
}
