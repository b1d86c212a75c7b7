/*
 * Host contract for a running game: it adds the activity, screen switching, key, touch and generic
 * motion dispatch, and shutdown to the ScreenContext methods it re-declares. AndroidScreenHost
 * implements it by forwarding each event to the current screen.
 */
package game;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract interface GameHost extends ScreenContext {
	@Override
	public abstract SoundPoolManager getSoundPlayer();

	public abstract void setScreen(EngineCallback paramScreen);

	/**
	 * Returns whether the current screen handled the event; the key-up, touch and motion methods
	 * follow the same convention.
	 */
	public abstract boolean dispatchKeyDown(int keyCode, KeyEvent event);

	public abstract boolean dispatchTouchEvent(MotionEvent event);

	@Override
	public abstract void setupWindow();

	public abstract boolean dispatchKeyUp(int keyCode, KeyEvent event);

	public abstract boolean dispatchMotionEvent(MotionEvent event);

	@Override
	public abstract int getWidth();

	@Override
	public abstract int getHeight();

	@Override
	public abstract View getView();

	public abstract BaseActivity getActivity();

	@Override
	public abstract Context getContext();

	@Override
	public abstract Window getWindow();

	@Override
	public abstract WindowManager getWindowManager();

	@Override
	public abstract void resumeScreen();

	/**
	 * Releases the current screen when the game view shuts down.
	 */
	public abstract void shutdown();

}
