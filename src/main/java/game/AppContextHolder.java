package game;

import android.content.Context;

/**
 * Static holder of the running activity, its view and the host that drives the current screen.
 */
public final class AppContextHolder {
	public static final int MAX_WIDTH = 800;
	public static final int MAX_HEIGHT = 480;

	public static boolean gameInitialized;
	public static boolean debug;

	private static BaseActivity activity;
	private static RenderSurface view;
	private static GameHost host;
	private static long startTime;

	private AppContextHolder() {
	}

	/**
	 * Called by the game view once it exists: builds the host for the activity and the view.
	 */
	public static void init(BaseActivity baseActivity, RenderSurface surface, boolean debugMode) {
		activity = baseActivity;
		view = surface;
		debug = debugMode;
		// startTime marks the last init, not the start of the process.
		startTime = System.currentTimeMillis();
		// A new host is built on every init. getHost returns null before the first init and after
		// release.
		host = new AndroidScreenHost(baseActivity, surface, true);
	}

	public static GameHost getHost() {
		return host;
	}

	public static Context getContext() {
		return activity;
	}

	public static RenderSurface getView() {
		return view;
	}

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	public static long startTime() {
		return startTime;
	}

	public static boolean isMatrixScalingSupported() {
		return true;
	}

	/**
	 * Keeps the activity and start time, so getContext and exit still work after release.
	 */
	public static void release() {
		host = null;
		view = null;
	}

	/**
	 * Ends the game: closes the activity.
	 */
	public static void exit() {
		if (activity != null) {
			activity.finish();
		}
	}
}
