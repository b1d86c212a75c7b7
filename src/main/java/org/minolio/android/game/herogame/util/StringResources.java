/*
 * Static lookups over the Resources passed to setResources, which HeroGame.initialize calls.
 * String lookups return an empty string for id 0 or for a name that is not found.
 */
package org.minolio.android.game.herogame.util;

import android.content.res.Resources;

public class StringResources {

	private static Resources resources;

	public static String getString(int resourceId) {
		String ret = "";
		if (0 == resourceId) {
			return ret;
		}
		// A nonzero id with no matching resource throws Resources.NotFoundException here, since
		// only the name-based and array lookups catch exceptions.
		ret = resources.getString(resourceId);
		if (null == ret) {
			ret = "";
		}
		return ret;
	}

	public static String getFormattedString(int resourceId, Object... args) {
		String ret = "";
		if (0 == resourceId) {
			return ret;
		}
		ret = resources.getString(resourceId, args);
		if (null == ret) {
			ret = "";
		}
		return ret;

	}

	public static String getStringByName(String name) {
		try {
			// Looks the name up among the string resources of the app's package; 0 means no such
			// name exists.
			int id = resources.getIdentifier(name, "string",
					"org.minolio.android.game.herogame");
			if (0 == id) {
				return "";
			}

			String ret = resources.getString(id);
			if (null == ret) {
				ret = "";
			}
			return ret;
		} catch (Exception e) {
			return "";
		}
	}

	public static void setResources(Resources resources) {
		StringResources.resources = resources;
	}

	public static String[] getStringArray(int resourceId) {
		String[] res;
		try {
			res = resources.getStringArray(resourceId);
		} catch (Exception e) {
			res = new String[0];
		}
		return res;
	}
 
	public static String[] getStringArrayByName(String name) {
		try {
			int id = resources.getIdentifier(name, "array",
					"org.minolio.android.game.herogame");
			if (0 == id) {
				// An unknown name returns null here, while an exception during lookup returns an
				// empty array.
				return null;
			}

			return resources.getStringArray(id);
		} catch (Exception e) {
			
			return new String[0];
		}
	}

}
