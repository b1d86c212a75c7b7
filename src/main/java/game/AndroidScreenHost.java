/*
 * Android game host that fixes the activity's orientation, caches its application context, window
 * and window manager, and stores a screen width and height ordered to that orientation and capped
 * by the AppContextHolder limits. setScreen makes an EngineCallback the current screen in both the
 * static RenderSurface.currentScreen and this host, hands it to the view as its effect when it is
 * an Effect, and starts a ScreenRunner thread that calls its run method. Key, touch and generic
 * motion events are forwarded to that screen, as are resume and dispose.
 */
package game;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class AndroidScreenHost implements GameHost {
	private Context appContext;
	private View view;
	private BaseActivity activity;
	private WindowManager windowManager;
	private int width;
	private int height;
	private Window window;
	/**
	 * Current screen, null until setScreen is first called.
	 */
	private EngineCallback screen;
	private SoundPoolManager soundPlayer;

	public AndroidScreenHost(BaseActivity baseActivity, RenderSurface v, boolean isLandscape) {
		this.activity = baseActivity;
		if (isLandscape) {
			this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		this.appContext = this.activity.getApplicationContext();
		this.window = this.activity.getWindow();
		this.windowManager = this.activity.getWindowManager();
		this.view = v;

		// order the screen dimensions to match the orientation, then cap them
		ScreenSize screenSize = this.activity.getScreenSize();
		// The branches put the longer reported side into width for landscape and into height for
		// portrait; a landscape host given 720 by 1280 stores width 1280 and height 720. A square
		// screen matches none of them, so both fields stay 0.
		if ((isLandscape) && (screenSize.getWidth() > screenSize.getHeight())) {
			this.width = screenSize.getWidth();
			this.height = screenSize.getHeight();
		} else if ((isLandscape) && (screenSize.getWidth() < screenSize.getHeight())) {
			this.height = screenSize.getWidth();
			this.width = screenSize.getHeight();
		} else if ((!(isLandscape)) && (screenSize.getWidth() < screenSize.getHeight())) {
			this.width = screenSize.getWidth();
			this.height = screenSize.getHeight();
		} else if ((!(isLandscape)) && (screenSize.getWidth() > screenSize.getHeight())) {
			this.height = screenSize.getWidth();
			this.width = screenSize.getHeight();
		}
		// Landscape caps width by MAX_WIDTH and height by MAX_HEIGHT, portrait swaps the two
		// limits, so the long side is checked against MAX_WIDTH in either orientation.
		if (isLandscape) {
			this.width = ((this.width >= AppContextHolder.MAX_WIDTH) ? AppContextHolder.MAX_WIDTH : this.width);
			this.height = ((this.height >= AppContextHolder.MAX_HEIGHT) ? AppContextHolder.MAX_HEIGHT : this.height);
		} else {
			this.width = ((this.width >= AppContextHolder.MAX_HEIGHT) ? AppContextHolder.MAX_HEIGHT : this.width);
			this.height = ((this.height >= AppContextHolder.MAX_WIDTH) ? AppContextHolder.MAX_WIDTH : this.height);
		}

	}

	/**
	 * Fetches the SoundPoolManager instance on the first call and returns that same reference
	 * afterwards.
	 */
	@Override
	public SoundPoolManager getSoundPlayer() {
		if (this.soundPlayer == null) {
			this.soundPlayer = SoundPoolManager.getInstance();
		}
		return this.soundPlayer;
	}

	@Override
	public void setScreen(EngineCallback newScreen) {
		// A null screen is rejected before the lock, leaving the current screen and view effect
		// unchanged.
		if (newScreen == null) {
			throw new RuntimeException("Cannot create a [IScreen] instance !");
		}

		synchronized (this) {
			RenderSurface.currentScreen = newScreen;
			this.screen = newScreen;
			// A screen that is not an Effect clears the view's effect, so an effect from the
			// previous screen does not stay attached.
			if (this.screen instanceof Effect) {
				if (this.view instanceof RenderSurface) {
					((RenderSurface) this.view).setEffect((Effect) this.screen);
				}
			} else if (this.view instanceof RenderSurface)
				((RenderSurface) this.view).setEffect(null);

			// Each call starts a new thread for the new screen; nothing here stops a runner
			// started by an earlier call.
			new ScreenRunner(this, newScreen).start();
		}
	}

	@Override
	public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		try {
			// Any exception from the screen, including the NullPointerException thrown while no
			// screen is set yet, has its stack trace printed, and the key counts as unhandled.
			handled = this.screen.onKeyDown(keyCode, event);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return handled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = false;
		try {
			// Here and in the key-up and motion paths, exceptions are dropped without output and
			// the event is reported as unhandled.
			handled = this.screen.onTouchEvent(event);
		} catch (Exception ex) {
		}
		return handled;
	}

	@Override
	public void setupWindow() {
		// Android requires requestFeature to run before the activity's content is set, so this
		// must be called early in setup.
		this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.window.requestFeature(Window.FEATURE_NO_TITLE);
		try {
			// Any exception from clearing the background drawable is ignored and setup continues.
			this.window.setBackgroundDrawable(null);
		} catch (Exception ex) {
		}
	}

	@Override
	public boolean dispatchKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		try {
			handled = this.screen.onKeyUp(keyCode, event);
		} catch (Exception ex) {
		}
		return handled;
	}

	@Override
	public boolean dispatchMotionEvent(MotionEvent event) {
		boolean handled = false;
		try {
			handled = this.screen.onGenericMotion(event);
		} catch (Exception ex) {
		}
		return handled;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public View getView() {
		return this.view;
	}

	@Override
	public BaseActivity getActivity() {
		return this.activity;
	}

	@Override
	public Context getContext() {
		return this.appContext;
	}

	@Override
	public Window getWindow() {
		return this.window;
	}

	@Override
	public WindowManager getWindowManager() {
		return this.windowManager;
	}

	@Override
	public void resumeScreen() {
		// Resume and shutdown do nothing while no screen has been set.
		if (this.screen != null)
			this.screen.resumeEngine();
	}

	@Override
	public void shutdown() {
		if (this.screen != null)
			this.screen.dispose();
	}

}
