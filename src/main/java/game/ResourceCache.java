/*
 * Keeps named resources in one static map shared across the game; loadAll fills it and then loads
 * the tilesets, and init attaches the save database to the context.
 */
package game;

import android.content.Context;

import java.util.HashMap;

import org.minolio.android.game.herogame.util.NinePatchLayout;
import org.minolio.android.game.herogame.util.ScreenUtil;

public class ResourceCache {

    /**
     * Raw map keyed by name; put with an existing name replaces the entry, and get returns null
     * both for absent names and for entries stored as null.
     */
    public static HashMap cache = new HashMap();

    public static Object get(String name) {
        return cache.get(name);
    }

    public static void init(Context context) {
        SaveDatabase.attach(context);
    }

    public static void put(String name, Object resource) {
        cache.put(name, resource);
    }

    /**
     * Entries must be loaded before MapLoader.loadTilesets runs; "dialog_472_120" is stored as null, so get
     * returns null for it.
     */
    public static void loadAll(Context context) {
        cache.put("loading",  new LoadingImage(100, 100));
      NinePatchLayout patch1 = new NinePatchLayout("assets/images/window.9.png");
      cache.put("dialog_472_120",  null);
     cache.put("dialog_full_screen", patch1.render(
      ScreenUtil.screenWidth - 8, ScreenUtil.screenHeight - 8));

        MapLoader.loadTilesets();
    }

}
