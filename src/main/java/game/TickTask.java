/*
 * Posts a message with what 0 to GameTimer's handler on each timer run.
 */
package game;

import android.os.Message;

import java.util.TimerTask;

class TickTask extends TimerTask {
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 0;
		GameTimer.handler.sendMessage(msg);

	}
}
