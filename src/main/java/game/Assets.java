package game;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the game's files from the APK assets; the code names them with an "assets/" prefix.
 */
public final class Assets {
	private static final String PREFIX = "assets/";

	private Assets() {
	}

	/**
	 * Opens the asset at path, e.g. "assets/maps/items.tsx"; the "assets/" prefix is stripped.
	 */
	public static InputStream open(String path) throws IOException {
		// A path without the prefix is passed on as it stands, since AssetManager takes paths
		// relative to the assets folder.
		String rest = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
		return AppContextHolder.getContext().getAssets().open(rest);
	}
}
