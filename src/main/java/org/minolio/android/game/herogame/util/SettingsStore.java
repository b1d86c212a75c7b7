/*
 * Keeps boolean settings for sound, haptics, virtual keys and gestures in a SharedPreferences file
 * and mirrors them in an in-memory map. init must store the Context first, because the first
 * getInstance loads the file through it. Setters write both the map and the file and commit at
 * once, while getters read only the map.
 */
package org.minolio.android.game.herogame.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SettingsStore {

	public static final int STATE_OFF = 0;
	public static final int STATE_ON = 1;

	// 声音开关
	private static final String KEY_SOUND = "sound";
	// 震动开关
	private static final String KEY_HAPTIC = "haptic";
	// 虚拟按键开关
	private static final String KEY_VK = "vk";
	// 手势开关
	private static final String KEY_GESTURE = "gesture";
	private static final String PREFS_NAME = "settings";

	private static Context appContext;
	private static SettingsStore instance;

	public static SettingsStore getInstance() {
		if (instance == null) {
			instance = new SettingsStore();
		}
		// loadSettings runs on every call but does work only while prefs is null, so the file is
		// read once per process.
		instance.loadSettings();
		return instance;
	}

	public static void init(Context context){
		SettingsStore.appContext = context;
		SettingsStore.instance = getInstance();
		instance.loadSettings();		
	}
	
	private HashMap values = new HashMap();

	private SharedPreferences prefs;

	private SharedPreferences.Editor prefsEditor;
	
	public static void setSoundEnabled(boolean enabled){
		instance.values.put(KEY_SOUND, enabled);
		instance.prefsEditor.putBoolean(KEY_SOUND, enabled);
		instance.prefsEditor.commit();		
	}


	public static HashMap getValues(){
		instance.loadSettings();
		return instance.values;
	}

	public static void setHapticEnabled(boolean enabled){
		instance.values.put(KEY_HAPTIC, enabled);
		instance.prefsEditor.putBoolean(KEY_HAPTIC, enabled);
		instance.prefsEditor.commit();		
	}

	/**
	 * Virtual keys and gestures are kept mutually exclusive: enabling one stores the opposite
	 * value for the other, in both the map and the file.
	 */
	public static void setVkEnabled(boolean enabled){
		instance.values.put(KEY_VK, enabled);
		instance.values.put(KEY_GESTURE, !enabled);
		instance.prefsEditor.putBoolean(KEY_VK, enabled);
		instance.prefsEditor.putBoolean(KEY_GESTURE, !enabled);
		instance.prefsEditor.commit();		
	}

	public static boolean isSoundEnabled(){
		return (Boolean)instance.values.get(KEY_SOUND);	
	}

	public static void setGestureEnabled(boolean enabled){
		instance.values.put(KEY_VK, !enabled);
		instance.values.put(KEY_GESTURE, enabled);
		instance.prefsEditor.putBoolean(KEY_VK, !enabled);
		instance.prefsEditor.putBoolean(KEY_GESTURE, enabled);
		instance.prefsEditor.commit();		
	}

	public static boolean isHapticEnabled() {
		return (Boolean) instance.values.get(KEY_HAPTIC);
	}

	public static boolean isVkEnabled() {
		return (Boolean) instance.values.get(KEY_VK);
	}
	
	public static boolean isVkModeOn(){
		return (Boolean) instance.values.get(KEY_VK);
	}

	private void loadSettings() {
		if (prefs == null) {
			prefs = appContext.getSharedPreferences(PREFS_NAME, 
					Context.MODE_PRIVATE);
			prefsEditor = prefs.edit();

			Map<String, ?> prefsMap = prefs.getAll();

			// An empty file means no settings were saved yet, so defaults are written: sound,
			// haptics and virtual keys on, gestures off.
			if (prefsMap.size() == 0) {
				resetDefaults();
			}  else {
				// save them in cache
				Set<? extends Entry<String, ?>> entrys = prefsMap.entrySet();
				Iterator<? extends Entry<String, ?>> iter = entrys.iterator();

				while (iter.hasNext()) {
					Entry<String, ?> entry = iter.next();
					String key = entry.getKey();
					// Every stored entry is cast to Boolean, so the file must hold only boolean
					// values.
					Boolean value = (Boolean) entry.getValue();

					values.put(key, value);
				}
			}
		}
	}

	private static void resetDefaults() {
		// prefs is already set when this runs from loadSettings, so this call returns at once
		// instead of recursing; a fresh editor then replaces the stored one.
		instance.loadSettings();
		instance.prefsEditor = instance.prefs.edit();

		// reset default setting values
		instance.prefsEditor.putBoolean(KEY_SOUND, true);
		instance.values.put(KEY_SOUND, true);
		instance.prefsEditor.putBoolean(KEY_HAPTIC, true);
		instance.values.put(KEY_HAPTIC, true);
		instance.prefsEditor.putBoolean(KEY_VK, true);
		instance.values.put(KEY_VK, true);
		instance.prefsEditor.putBoolean(KEY_GESTURE, false);
		instance.values.put(KEY_GESTURE, false);

		instance.prefsEditor.commit();
	}
}
