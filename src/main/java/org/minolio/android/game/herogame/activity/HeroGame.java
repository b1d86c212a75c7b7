/*
 * Runs the game on top of the engine's base activity. initialize sets the screen size, audio
 * manager, settings, background music and splash image, makes the menu the current scene through
 * onSceneChanged, and then calls startGame. The public scene field tracks the current scene:
 * onSceneChanged updates it, while setScene, onScroll and the confirm dialog listener read it. A
 * static instance field exposes the activity, and a hidden help web view on the root layout is
 * toggled by showHelp and hideHelp. Pausing stops the music loop, and resuming lifts its
 * suppression.
 */
package org.minolio.android.game.herogame.activity;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.wiyun.game.WiGame;

import game.EngineCallback;
import game.GameScreen;
import game.ImageCache;
import game.MenuScreen;

import org.minolio.android.game.herogame.util.BackgroundMusic;
import org.minolio.android.game.herogame.util.GameSettings;
import org.minolio.android.game.herogame.util.ScreenUtil;
import org.minolio.android.game.herogame.util.StringResources;

public class HeroGame extends BaseGameActivity {

	public static final float MIN_BRIGHTNESS = 0.1f;

	GameScreen stage;
	MenuScreen menuScene;
	public EngineCallback scene;

	public HelpWebView helpView;

	public AudioManager audioManager;

	public static HeroGame instance;
	private int defaultVolume;

	private void setVolume(int stream, int value) {
		audioManager.setStreamVolume(stream, value, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	public void setBrightness(float value) {
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// Maps value linearly, so 0 gives MIN_BRIGHTNESS and 1 gives full brightness; 0.5 gives
		// 0.1 + 0.5 * 0.9 = 0.55.
		layoutParams.screenBrightness = MIN_BRIGHTNESS + value * (1f - MIN_BRIGHTNESS);
		getWindow().setAttributes(layoutParams);
	}

	@Override
	public void initialize() {
		super.initialize();
		setFullscreen(true);
		StringResources.setResources(getResources());

		// The larger side becomes the width and the smaller side the height, so the stored size is
		// landscape whatever the current orientation.
		ScreenUtil.screenWidth = Math.max(getScreenSize().getWidth(), getScreenSize().getHeight());
		ScreenUtil.screenHeight = Math.min(getScreenSize().getWidth(), getScreenSize().getHeight());

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Two fifths of the music stream's maximum, in integer math: a maximum of 15 gives 30 / 5
		// = 6.
		defaultVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 2 / 5;
		GameSettings.init(this);
		BackgroundMusic.init(this);
		instance = this;

		super.setFrameRate(20L);

		setDebugMode(false);

		setTouchEnabled(false);
		setSplashImage(ImageCache.load("assets/logo.jpg"));
		setSplashEnabled(true);
		setDebugMode(false);
		menuScene = MenuScreen.getInstance();
		// Going through onSceneChanged makes the scene field non-null before startGame, and
		// setScene and onScroll both dereference that field.
		onSceneChanged(menuScene);
		startGame();
	}

	@Override
	public void onSceneChanged(EngineCallback scene) {
		// The outgoing scene is paused unless it is the shared menu instance, which is never
		// paused here.
		if (this.scene != null && this.scene != MenuScreen.getInstance()) {
			this.scene.onPause();
		}

		this.scene = scene;

		super.onSceneChanged(scene);
	}

	public void showDialog(String title, String text) {

		runOnUiThread(new MessageDialogTask(this, title, text));

	}

	public void setScene(EngineCallback scene) {
		// Delegates the switch to the current scene's setScreen instead of calling onSceneChanged
		// directly.
		this.scene.setScreen(scene);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			}
		} catch (Exception t) {
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the static instance as the context, so it relies on that field already being
		// assigned. The view starts hidden and is layered into the root layout.
		helpView = new HelpWebView(instance);
		helpView.setVisibility(View.INVISIBLE);
		getRootLayout().addView(helpView);

		WiGame.init(this, "YOUR_WIGAME_APP_KEY", "YOUR_WIGAME_SECRET_KEY", true, true);
		WiGame.setHideWelcomeBackToast(true);
	}

	@Override
	protected void onDestroy() {
		WiGame.destroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// Music stops before the base class pauses, and onResume lifts the suppression only after
		// the base class has resumed.
		BackgroundMusic.getInstance().stopLoop(true);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		BackgroundMusic.getInstance().unsuppress();
	}

	public long timestamp;

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// The scroll distances are passed into the scene's onFling callback. Returning false
		// reports the scroll as not consumed.
		scene.onFling(e1, e2, distanceX, distanceY);
		return false;

	}

	/**
	 * Returns true only when the help view was visible and has just been hidden, so a caller can
	 * tell whether anything changed.
	 */
	public boolean hideHelp() {
		if (helpView.getVisibility() == View.VISIBLE) {
			helpView.setVisibility(View.INVISIBLE);
			return true;
		}
		return false;
	}

	public void showHelp() {
		helpView.setVisibility(View.VISIBLE);

	}

}
