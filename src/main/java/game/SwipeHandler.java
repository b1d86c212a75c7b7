/*
 * Receives the messages GameScreen posts: code 0 interrupts and drops the owner's swipe thread and
 * resets holdFrames, so a later fling can start a new swipe; other codes are ignored.
 */
package game;

import android.os.Handler;
import android.os.Message;

class SwipeHandler extends Handler {
	final GameScreen owner;
	
	SwipeHandler(GameScreen gameScreen) {
		
		owner = gameScreen;
		
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// stop the running swipe
		case 0:
			// With no swipe running, holdFrames keeps its count.
			if (owner.swipeThread != null) {
				owner.swipeThread.interrupt();
				owner.swipeThread = null;
				owner.holdFrames = 0;
			}
			break;
		default:
			break;
		}
	}
	
}
