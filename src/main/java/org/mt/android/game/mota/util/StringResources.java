/*
 * Static lookup helpers over an Android Resources object that setResources must supply before any
 * lookup; HeroGame.init does this. String lookups return an empty string instead of null.
 */
package org.mt.android.game.mota.util;

import android.content.res.Resources;

public class StringResources {
	private static Resources resources;
	
	public static String getString(int id) {
		// A zero id returns an empty string without touching resources.
		if(id == 0) return "";
		String ret = resources.getString(id);
		return ret == null ? "" : ret;
	}

	public static String getFormattedString(int id, Object... args) {
		if(id == 0) return "";
		String ret = resources.getString(id, args);
		return ret == null ? "" : ret;
	}
	
	public static String getStringByName(String name) {
		try {
			// Resolves the name within the fixed package shown; an id of 0 means not found and
			// yields an empty string.
			int id = resources.getIdentifier(name, "string", "org.minolio.android.game.herogame");
			if(id == 0) return "";
			String ret = resources.getString(id);
			return ret == null ? "" : ret;
		} catch (Exception e) {
			return "";
		}
	}

	public static void setResources(Resources resources) {
		StringResources.resources = resources;
	}
	
	public static String[] getStringArray(int id) {
		String[] ret = null;
		try {
			ret = resources.getStringArray(id);
		} catch (Exception e) {
			// A failed lookup yields an empty array rather than null.
			ret = new String[0];
		}
		return ret;
	}
	
	public static String[] getStringArrayByName(String name) {
		String[] ret = null;
		try {
			int id = resources.getIdentifier(name, "array", "org.minolio.android.game.herogame");
			// An unknown name returns null, while an exception during lookup returns an empty
			// array.
			if(id == 0) return null;
			ret = resources.getStringArray(id);
		} catch (Exception e) {
			ret = new String[0];
		}
		return ret;
	}
}
