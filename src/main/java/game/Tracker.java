package game;

import android.util.Log;

/**
 * Trace of the mini-game on map "e1": how many of its tiles the hero has switched so far.
 */
public class Tracker {

	public static void track(Level level, int count) {
		// Logs at debug level under the tag devtag and changes no game state.
		Log.d("devtag", "e1: " + count + " tiles switched on a " + level.width + "x" + level.height
				+ " map");
	}
}
