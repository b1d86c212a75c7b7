/*
 * Restarts the game through the title screen for any message, ignoring the message's contents.
 */
package game;

import android.os.Handler;
import android.os.Message;

class TitleHandler extends Handler {
    final TitleScreen screen;

    TitleHandler(TitleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg) {
        screen.restartGame();
    }
}
