/*
 * Moves the player in MoveRequest.direction for each message handled, skipping when no GameScreen
 * instance exists or the player is still moving.
 */
package game;

import android.os.Handler;
import android.os.Message;

class MoveHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		if (GameScreen.instance == null
				|| GameScreen.instance.player.isMoving())
			return;

		GameScreen.instance.player.move(MoveRequest.direction);
	}
}
