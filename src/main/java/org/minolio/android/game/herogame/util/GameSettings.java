/*
 * Keeps the player's options in memory and stores them in a private shared-preferences file.
 * HeroGame calls init, which replaces the static singleton with a new instance holding defaults;
 * getInstance returns null before that. load copies stored values over the in-memory ones and save
 * writes them back, both through the static context captured by the latest constructor call. Plain
 * setters only change fields, while setAndApplyVolume also pushes the volume to the system.
 * Turning operation mode off also clears the game screen's path and selected tile.
 */
package org.minolio.android.game.herogame.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import game.GameScreen;

public class GameSettings {
	private static final String PREF_NAME = "gameconfig";
	private static final String KEY_VOLUME = "k_volume";
	private static final String KEY_BGSOUND = "k_bgsound";
	private static final String KEY_EFFECTSOUND = "k_effectsound";
	private static final String KEY_LIGHT = "k_light";
	public static final float DEFAULT_LIGHT = 0.1f;
	private static final String KEY_VIBRATE = "k_vibrate";
	private static final String KEY_OPERATION = "k_operation";
	/**
	 * Static, so every instance shares the context passed to the most recent constructor; load and
	 * save depend on it.
	 */
	private static Context context;

	public AudioManager audioManager;

	private int volume;
	private float light;
	private boolean vibrate;

	private boolean bgSound;

	private boolean effectSound;
	private boolean notifyEnabled;
	private boolean fastMode;
	public boolean operationMode;

	public GameSettings(Context context) {
		super();
		GameSettings.context = context;
		vibrate = true;
		light = 0.8f;
		notifyEnabled = true;
		fastMode = false;
		bgSound = true;
		effectSound = true;
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// The default volume is two fifths of the music stream's maximum in integer math, so a
		// maximum of 15 gives 6.
		volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 2 / 5;

	}

	private static GameSettings instance;

	public static GameSettings getInstance() {
		return instance;
	}

	public static void init(Context context) {
		// Each call builds a new instance with default values and discards anything loaded into
		// the previous one.
		instance = new GameSettings(context);
	}

	private void applyVolume(int stream, int value) {
		audioManager.setStreamVolume(stream, value,
				AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	public void setLight(float value) {
		light = value;

	}

	public void setVolume(int value) {
		volume = value;

	}

	public void setAndApplyVolume(int stream, int value) {
		// Stores the value first, then sets it on the given stream with a flag that removes any
		// queued or playing volume-change sound and vibration.
		setVolume(value);
		applyVolume(stream, value);
	}

	public void setVibrate(boolean state) {
		vibrate = state;
	}

	public int getVolume() {
		return volume;
	}

	public int getStreamVolume(int streamType) {
		return audioManager.getStreamVolume(streamType);
	}

	public void setNotifyEnabled(boolean notifyEnabled) {
		this.notifyEnabled = notifyEnabled;
	}

	public int getStreamMaxVolume(int streamType) {
		return audioManager.getStreamMaxVolume(streamType);
	}

	public void setBgSound(boolean bgSound) {
		this.bgSound = bgSound;

	}

	public boolean isVibrate() {
		return vibrate;
	}

	public float getLight() {
		return light;
	}

	public void setEffectSound(boolean effectSound) {
		this.effectSound = effectSound;
	}

	public void setFastMode(boolean state) {
		fastMode = state;
	}

	public boolean isNotifyEnabled() {
		return notifyEnabled;

	}

	public void setOperationMode(boolean state) {
		this.operationMode = state;

		// Only turning the mode off touches the game screen, and only when a GameScreen instance
		// exists.
		if (!state && GameScreen.instance != null) {
	    	GameScreen.instance.path = null;
			GameScreen.instance.selectedTile = null;
		}
	}

	public boolean isBgSound() {
		return bgSound;
	}

	public boolean isEffectSound() {
		return effectSound;
	}

	public boolean isFastMode() {
		return fastMode;
	}

	public boolean isOperationMode() {
		return operationMode;
	}

	public void load() {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Each key falls back to the current in-memory value, so a missing entry keeps the
		// constructor default.
		setVolume(sp.getInt(KEY_VOLUME, getVolume()));
		setBgSound(sp.getBoolean(KEY_BGSOUND, isBgSound()));
		setEffectSound(sp.getBoolean(KEY_EFFECTSOUND, isEffectSound()));
		setLight(sp.getFloat(KEY_LIGHT, getLight()));
		setVibrate(sp.getBoolean(KEY_VIBRATE, isVibrate()));
		// Operation mode falls back to false instead. Because it goes through the setter, loading
		// it as false also clears the game screen's path and selected tile.
		setOperationMode(sp.getBoolean(KEY_OPERATION, false));
	}

	public void save() {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();

		// Notify and fast mode are not stored; only these six keys are written.
		ed.putInt(KEY_VOLUME, getVolume());
		ed.putBoolean(KEY_BGSOUND, isBgSound());
		ed.putBoolean(KEY_EFFECTSOUND, isEffectSound());
		ed.putFloat(KEY_LIGHT, getLight());
		ed.putBoolean(KEY_VIBRATE, isVibrate());
		ed.putBoolean(KEY_OPERATION, isOperationMode());
		// commit writes the preferences synchronously on the calling thread.
		ed.commit();
	}

}
