/*
 * Keeps save slots in a private SQLite database. archive_table holds one row per slot name with
 * the hero fields and the progress statuses as ';'-joined text. layer_table holds per-map enemy,
 * NPC, item and door strings. attach must run first, because it sets the context and opens the
 * static database that every other method uses. Loading fills the static current* strings and
 * savedValues for callers to read, and loading any slot other than the autosave also replaces the
 * autosave with a copy of that slot.
 */
package game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 存档数据记录 包括主要角色数据 剧情信息
 */
public class SaveDatabase {
    /**
     * Index constants; MAP_FIELD addresses the map name inside savedValues, the field order being the
     * one built in saveArchive.
     */
    public static final int HP_FIELD = 0;
    public static final int ATTACK_FIELD = 1;
    public static final int DEFENSE_FIELD = 2;
    public static final int EXP_FIELD = 3;
    public static final int GOLD_FIELD = 4;
    public static final int YELLOW_KEYS_FIELD = 5;
    public static final int BLUE_KEYS_FIELD = 6;
    public static final int RED_KEYS_FIELD = 7;
    public static final int LEVEL_FIELD = 8;
    public static final int MAP_FIELD = 9;
    public static final int X_FIELD = 10;
    public static final int Y_FIELD = 11;
    public static SaveDatabase instance;
    /**
     * 存档文件名
     */
    public final static String DB_NAME = "archive.db";
    /**
     * 初始化存档表
     */
    private final static String CREATE_ARCHIVE_SQL = "create table if not exists archive_table " +
            "(" +
            "name text primary key, " +
            "value text, " +
            "time text, " +
            "status text" +
            ");";
    /**
     * 初始化地图数据表
     */
    private final static String CREATE_LAYER_SQL = "create table if not exists layer_table " +
            "(" +
            "name text, " +
            "layer text, " +
            "enemy text, " +
            "npc text, " +
            "item text, " +
            "door text" +
            ");";
    /**
     * 自动存档的key值
     */
    public final static String AUTOSAVE_SLOT = "autosave";
    /**
     * 游戏存档表名
     */
    public static final String ARCHIVE_TABLE = "archive_table";
    /**
     * 地图数据表名
     */
    public static final String LAYER_TABLE = "layer_table";
    /**
     * Opened by openDatabase and shared by all static methods; it stays null until attach is
     * called.
     */
    public static SQLiteDatabase database;
    /**
     * The Context passed to attach; it is used to open the database file.
     */
    public static Context context;
    /**
     * 当前地图层 剩余的怪物
     */
    public static String currentEnemy;
    /**
     * 当前地图层 剩余的人物
     */
    public static String currentNpc;
    /**
     * 当前地图层 剩余的物品
     */
    public static String currentItem;
    /**
     * 当前地图层 被打开的门
     */
    public static String currentDoor;
    /**
     * 读取存档时拆分出的各项数值
     */
    public static String[] savedValues;

    /**
     * loadArchive and loadAutosaveLayer call this first, so a missing row leaves empty strings
     * rather than the previous layer's values.
     */
    public static void resetState() {
        currentEnemy = "";
        currentNpc = "";
        currentItem = "";
        currentDoor = "";
        savedValues = null;
    }

    /**
     * Must be called before any other method. Later calls reuse the already open database.
     */
    public static void attach(Context instance) {
        SaveDatabase.context = instance;
        openDatabase();
    }

    /**
     * 复制自动存档为第slot个存档
     */
    public static void copyAutosaveTo(final String targetSlot) {
        // 先删除目标存档
        deleteSlot(targetSlot);
        // 复制所有其他的layer
        Cursor cursor = null;
        // With the target slot already emptied, every autosave layer row is copied under the
        // target name. The current map and the hero are then written from the live game objects.
        try {
            cursor = database.query(LAYER_TABLE, null, "name='" + AUTOSAVE_SLOT + "'", null, null,
                    null, null, null);
            if (cursor != null) {
                ContentValues values = new ContentValues();
                while (cursor.moveToNext()) {
                    String layer = cursor.getString(cursor.getColumnIndexOrThrow("layer"));
                    // The current map's autosave row is skipped because saveLayer below writes
                    // that layer from the in-memory level instead of from the autosave copy.
                    if (!layer.equals(GameScreen.mapName)) {
                        // One ContentValues is reused for every row, so it is cleared before each
                        // fill.
                        values.clear();
                        values.put("name", targetSlot);
                        values.put("layer", cursor.getString(cursor.getColumnIndexOrThrow("layer")));
                        values.put("enemy", cursor.getString(cursor.getColumnIndexOrThrow("enemy")));
                        values.put("npc", cursor.getString(cursor.getColumnIndexOrThrow("npc")));
                        values.put("item", cursor.getString(cursor.getColumnIndexOrThrow("item")));
                        values.put("door", cursor.getString(cursor.getColumnIndexOrThrow("door")));
                        database.insert(LAYER_TABLE, null, values);
                    }
                }
            }
            // 保存当前地图层的数据
            SaveDatabase.saveLayer(
                    targetSlot,
                    GameScreen.mapName,
                    GameScreen.instance.map);
            // 保存角色数据
            SaveDatabase.saveArchive(
                    targetSlot,
                    GameScreen.instance.player);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the first row matching the slot and layer into the current* fields. If no row matches,
     * the fields keep whatever they held before; only null values become empty strings.
     */
    public static void loadLayer(String name, String layer) {
        Cursor cursor = null;
        try {
            cursor = database.query(LAYER_TABLE, null,
                    "name=? and layer=?",
                    new String[]{String.valueOf(name), String.valueOf(layer)}, null, null, null, "1");
            if (cursor != null && cursor.moveToNext()) {
                currentEnemy = cursor.getString(cursor.getColumnIndexOrThrow("enemy"));
                currentNpc = cursor.getString(cursor.getColumnIndexOrThrow("npc"));
                currentItem = cursor.getString(cursor.getColumnIndexOrThrow("item"));
                currentDoor = cursor.getString(cursor.getColumnIndexOrThrow("door"));
            }
            // The four fields are never left null after this method, whether the null came from a
            // column or from an earlier state.
            if (currentEnemy == null) {
                currentEnemy = "";
            }
            if (currentNpc == null) {
                currentNpc = "";
            }
            if (currentItem == null) {
                currentItem = "";
            }
            if (currentDoor == null) {
                currentDoor = "";
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * layer_table has no key, so hasLayer is checked first to update the existing row instead of
     * inserting a second one for the same slot and layer.
     */
    public static void saveLayer(String name, String layer, Level instance) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("layer", layer);
        values.put("enemy", instance.enemies);
        values.put("npc", instance.npcs);
        values.put("item", instance.items);
        values.put("door", instance.doors);
        if (hasLayer(name, layer)) {
            database.update(LAYER_TABLE, values,
                    "name=? and layer=?",
                    new String[]{String.valueOf(name), String.valueOf(layer)});
        } else {
            database.insert(LAYER_TABLE, null, values);
        }
    }

    public static void saveAutosaveLayer(String layer, Level instance) {
        saveLayer(AUTOSAVE_SLOT, layer, instance);
    }

    /**
     * Fields are joined with ';' in a fixed order that loadArchive reads by index: 0 hp, 1 attack,
     * 2 defense, 3 exp, 4 gold, 5 yellowKeys, 6 blueKeys, 7 redKeys, 8 heroLevel, 9 map
     * name, 10 x, 11 y. Reordering breaks older saves.
     */
    public static void saveArchive(String name, HeroSprite instance) {
        ContentValues values = new ContentValues();
        String value = instance.stats.hp + ";"
                + instance.stats.attack + ";"
                + instance.stats.defense + ";"
                + instance.stats.exp + ";"
                + instance.stats.gold + ";"
                + instance.yellowKeys + ";"
                + instance.blueKeys + ";"
                + instance.redKeys + ";"
                + instance.heroLevel + ";"
                + GameScreen.mapName + ";"
                + instance.x + ";"
                + instance.y;
        values.put("name", name);
        values.put("value", value);
        values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis())));
        // Makes sure statuses exists so the loop below has an array to write.
        if (GameProgress.statuses == null) {
            GameProgress.init();
        }
        // Each status is followed by ';', so statuses 1 and 0 give "1;0;"; String.split drops the
        // trailing empty entry again when the slot is loaded.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < GameProgress.statuses.length; i++) {
            builder.append(GameProgress.statuses[i]);
            builder.append(";");
        }
        values.put("status", builder.toString());
        // name is the table's primary key, so an existing slot is updated, because a second insert
        // with the same name would be rejected.
        if (hasArchive(name)) {
            database.update(ARCHIVE_TABLE, values, "name=?", new String[]{String.valueOf(name)});
        } else {
            database.insert(ARCHIVE_TABLE, null, values);
        }
    }

    /**
     * Maps each slot name to its value string with the save time appended after one more ';'.
     * Splitting by ';' therefore yields the twelve hero fields at indices 0 to 11 and the time at
     * 12. Returns an empty map when no saves exist, and null only when the query yields no cursor.
     */
    public static HashMap loadAllArchives() {
        HashMap<String, String> result;
        Cursor cursor = null;
        try {
            cursor = database.query(ARCHIVE_TABLE, null, null, null, null, null, null, null);
            if (cursor != null) {
                result = new HashMap<String, String>();
                while (cursor.moveToNext()) {
                    result.put(cursor.getString(cursor.getColumnIndexOrThrow("name")),
                            cursor.getString(cursor.getColumnIndexOrThrow("value"))
                                    + ";"
                                    + cursor.getString(cursor.getColumnIndexOrThrow("time")));
                }
                return result;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Loaded state and progress are reset before the read. When no row exists, the method returns
     * with savedValues null and statuses as init left them.
     */
    public static void loadArchive(final String name) {
        long st = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            // 重置状态
            resetState();
            GameProgress.init();
            // 查询游戏状态索引表
            cursor = database.query(ARCHIVE_TABLE, null, "name=?",
                    new String[]{String.valueOf(name)}, null, null, null, "1");
            if (cursor == null) {
                return;
            }
            if (cursor.moveToNext()) {
                // 查询对应名字的存档
                String value = cursor.getString(
                        cursor.getColumnIndexOrThrow("value"));
                // savedValues is indexed by the *_FIELD constants; for example,
                // savedValues[MAP_FIELD] is the map name used below to pick the current layer.
                savedValues = value.split(";");
                String status = cursor.getString(
                        cursor.getColumnIndexOrThrow("status"));
                // Short status strings are padded with "0;" entries. For example, length 190 runs
                // i = 190, 192, 194, 196 and 198, appending five entries and giving 200 characters.
                if (status.length() < 200) {
                    StringBuilder builder = new StringBuilder(status);
                    for (int i = status.length(); i < 200; i += 2) {
                        builder.append("0;");
                    }
                    status = builder.toString();
                }
                GameProgress.statuses = status.split(";");
                // Loading a numbered slot makes it the new autosave. The old autosave archive and
                // layers are deleted, and this slot's rows are inserted under the autosave name
                // with a fresh save time.
                if (!name.equals(AUTOSAVE_SLOT)) {
                    // 删除自动存档
                    deleteAutosave();
                    // 复制第slot个存档为自动存档
                    ContentValues values = new ContentValues();
                    values.put("name", AUTOSAVE_SLOT);
                    values.put("value", value);
                    values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new Date(System.currentTimeMillis())));
                    values.put("status", status);
                    database.insert(ARCHIVE_TABLE, null, values);
                    // 关闭查询结果
                    cursor.close();
                    // 查询所有地图数据表
                    cursor = database.query(LAYER_TABLE, null,
                            "name=?",
                            new String[]{String.valueOf(name)}, null, null, null, null);
                    // finally closes only the last cursor held, which is why the archive cursor is
                    // closed above before the layer query replaces it.
                    if (cursor == null) {
                        return;
                    }
                    // Every layer row of the slot is copied to the autosave. The row for the saved
                    // map also fills the current* fields, with nulls turned into empty strings as
                    // loadLayer does.
                    while (cursor.moveToNext()) {
                        // 复制第slot个存档里面的各个地图属性为自动存档
                        String layer = cursor.getString(cursor.getColumnIndexOrThrow("layer"));
                        values.clear();
                        values.put("name", AUTOSAVE_SLOT);
                        values.put("layer", layer);
                        values.put("enemy", cursor.getString(cursor.getColumnIndexOrThrow("enemy")));
                        values.put("npc", cursor.getString(cursor.getColumnIndexOrThrow("npc")));
                        values.put("item", cursor.getString(cursor.getColumnIndexOrThrow("item")));
                        values.put("door", cursor.getString(cursor.getColumnIndexOrThrow("door")));
                        database.insert(LAYER_TABLE, null, values);
                        // 查询出当前地图层属性
                        if (layer.equals(savedValues[MAP_FIELD])) {
                            currentEnemy = cursor.getString(cursor.getColumnIndexOrThrow("enemy"));
                            currentNpc = cursor.getString(cursor.getColumnIndexOrThrow("npc"));
                            currentItem = cursor.getString(cursor.getColumnIndexOrThrow("item"));
                            currentDoor = cursor.getString(cursor.getColumnIndexOrThrow("door"));
                            if (currentEnemy == null) {
                                currentEnemy = "";
                            }
                            if (currentNpc == null) {
                                currentNpc = "";
                            }
                            if (currentItem == null) {
                                currentItem = "";
                            }
                            if (currentDoor == null) {
                                currentDoor = "";
                            }
                        }
                    }
                } else {
                    // The autosave needs no copy, so only the layer of its saved map is read.
                    loadLayer(name, savedValues[MAP_FIELD]);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads only the name column with limit 1, since only whether a row exists matters.
     */
    public static boolean hasLayer(String name, String layer) {
        Cursor cursor = null;
        try {
            cursor = database.query(LAYER_TABLE, new String[]{"name"},
                    "name=? and layer=?",
                    new String[]{String.valueOf(name), String.valueOf(layer)}, null, null, null, "1");
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    return true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public static void deleteAutosave() {
        deleteSlot(AUTOSAVE_SLOT);
    }

    /**
     * Unlike loadLayer, this clears state first, so a missing autosave row leaves all four strings
     * empty and savedValues null.
     */
    public static void loadAutosaveLayer(String layer) {
        Cursor cursor = null;
        try {
            resetState();
            cursor = database.query(LAYER_TABLE, null,
                    "name='" + AUTOSAVE_SLOT + "' and " +
                            "layer=?",
                    new String[]{String.valueOf(layer)}, null, null, null, "1");
            if (cursor != null && cursor.moveToNext()) {
                currentEnemy = cursor.getString(cursor.getColumnIndexOrThrow("enemy"));
                currentNpc = cursor.getString(cursor.getColumnIndexOrThrow("npc"));
                currentItem = cursor.getString(cursor.getColumnIndexOrThrow("item"));
                currentDoor = cursor.getString(cursor.getColumnIndexOrThrow("door"));
            }
            if (currentEnemy == null) {
                currentEnemy = "";
            }
            if (currentNpc == null) {
                currentNpc = "";
            }
            if (currentItem == null) {
                currentItem = "";
            }
            if (currentDoor == null) {
                currentDoor = "";
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 尝试打开数据库
     */
    private static void openDatabase() {
        // The create statements use "if not exists", so an existing file keeps its tables and
        // rows.
        if (database == null) {
            // 打开或创建写数据库
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            // 用SQL语句初始化数据库结构
            database.execSQL(CREATE_ARCHIVE_SQL);
            database.execSQL(CREATE_LAYER_SQL);
        }
    }

    /**
     * Removes both the layer rows and the archive row that carry exactly this slot name.
     */
    public static void deleteSlot(String tag) {
        database.delete(LAYER_TABLE, "name=?", new String[]{String.valueOf(tag)});
        database.delete(ARCHIVE_TABLE, "name=?", new String[]{String.valueOf(tag)});
    }

    private static boolean hasArchive(String name) {
        Cursor cursor = null;
        try {
            cursor = database.query(ARCHIVE_TABLE, new String[]{"name"},
                    "name=?", new String[]{String.valueOf(name)}, null, null, null, "1");
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    return true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
