/*
 * Sets up and runs the game activity. init fills the shared string and screen-size helpers, reads
 * audio settings, configures the splash and frame timing, installs the shared main scene and then
 * calls start. setScene keeps currentScene in step with the base class, and pushScene and onScroll
 * forward to that scene, so a scene must be set before either is used. onCreate adds a hidden
 * overlay view that showOverlay and hideOverlay toggle, and the pause and resume callbacks pause
 * and resume the music player.
 */
package org.mt.android.game.mota.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.papaya.social.PPYSocial;

import mt.AssetLoader;
import mt.GameData;
import mt.MainScene;
import mt.Scene;

import org.mt.android.game.mota.util.GameInitializer;
import org.mt.android.game.mota.util.MusicPlayer;
import org.mt.android.game.mota.util.ScreenSize;
import org.mt.android.game.mota.util.StringResources;

public class HeroGame extends BaseGameActivity {
	/**
	 * Lowest window brightness setBrightness can produce, so the screen never goes fully dark.
	 */
	public static final float MIN_BRIGHTNESS = 0.10f;
	public static HeroGame instance;

	public long timestamp;
	public OverlayView overlayView;

	public AudioManager audioManager;
	/**
	 * Set in init to two fifths of the music stream maximum using integer division, so a maximum
	 * of 15 gives 6.
	 */
	private int volumeLevel;

	GameData gameData;

	MainScene defaultScene;

	public Scene currentScene;

	private void setVolume(int stream, int volume) {
		audioManager.setStreamVolume(stream, volume,
				AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	public void setBrightness(float progress) {
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// Maps progress 0 to 1 linearly onto MIN_BRIGHTNESS to 1: 0 gives 0.10, 0.5 gives 0.55 and
		// 1 gives 1.0.
		layoutParams.screenBrightness = MIN_BRIGHTNESS + progress
				* (1 - MIN_BRIGHTNESS);
		getWindow().setAttributes(layoutParams);
	}

	@Override
	public void init() {
		super.init();
		setFullScreen(true);
		StringResources.setResources(getResources());
		// Stores the larger and smaller display dimensions, so the values do not depend on the
		// current orientation.
		ScreenSize.longSide = Math.max(getDisplaySize().getWidth(), getDisplaySize().getHeight());
		ScreenSize.shortSide = Math.min(getDisplaySize().getWidth(), getDisplaySize().getHeight());
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		volumeLevel = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 2 / 5;

		GameInitializer.init(this);

		MusicPlayer.init(this);

		// onCreate passes this static reference to the OverlayView it builds.
		instance = this;

		setFrameDelay(20L);

		setShowFps(false);

		setShowProgress(false);
		setSplashImage(AssetLoader.loadImage("assets/logo.jpg"));
		setShowSplash(true);

		setShowFps(false);

		defaultScene = MainScene.getInstance();
		setScene(defaultScene);

		// Called last, once the scene and splash settings are in place.
		start();
	}

	@Override
	public void setScene(Scene s) {
		// the main scene is shared and must not be disposed when leaving it
		if (currentScene != null && currentScene != MainScene.getInstance()) {
			currentScene.dispose();
		}

		currentScene = s;
		super.setScene(s);
	}

	public void showMessage(String title, String message) {
		runOnUiThread(new ToastRunnable(this, title, message));
	}

	/**
	 * Throws NullPointerException if no scene has been set yet.
	 */
	public void pushScene(Scene newScene) {
		currentScene.pushScene(newScene);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			} else {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				}
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        overlayView = new OverlayView(instance);
        overlayView.setVisibility(View.INVISIBLE);
        getRootLayout().addView(overlayView);
        PPYSocial.initWithConfig(this, new SocialCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// Music pauses before the base class pauses, and onResume restarts it only after the base
		// class has resumed.
		MusicPlayer.getInstance().pause(true);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		MusicPlayer.getInstance().resume();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {		
		// Every scroll goes to the current scene, and the method always reports it as unhandled.
		currentScene.onScroll(e1, e2, distanceX, distanceY);
		return false;
	}

	/**
	 * Returns true only when a visible overlay was actually hidden, so the caller can tell whether
	 * anything was dismissed.
	 */
	public boolean hideOverlay() {
		if(overlayView.getVisibility() == View.VISIBLE) {
			overlayView.setVisibility(View.INVISIBLE);
			return true;
		}
		return false;
	}

	public void showOverlay() {
		overlayView.setVisibility(View.VISIBLE);
	}
}
