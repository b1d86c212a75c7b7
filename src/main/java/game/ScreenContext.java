/*
 * Read side of a game host: window, view, context and window manager, screen size, sound player,
 * window setup and resuming the screen. GameHost extends it.
 */
package game;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract interface ScreenContext {
	public abstract SoundPoolManager getSoundPlayer();

	public abstract void setupWindow();

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract View getView();

	public abstract Context getContext();

	public abstract Window getWindow();

	public abstract WindowManager getWindowManager();

	public abstract void resumeScreen();

}
