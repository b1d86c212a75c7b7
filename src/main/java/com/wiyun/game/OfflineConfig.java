/*
 * Holds offline game settings loaded from an optional raw JSON resource: which feature tabs to
 * show, plus the leaderboard and achievement definitions. load fills the static fields,
 * getVisibleTabs and the two find methods read them, and clear drops the lists. Until load
 * succeeds the flags keep Java's default of false and the lists stay null. In that state only tab
 * 6 is shown and every lookup returns null.
 */
package com.wiyun.game;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.wiyun.game.model.Achievement;
import com.wiyun.game.model.Leaderboard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class OfflineConfig {
    static int version;
    static boolean showLeaderboard;
    static boolean showAchievement;
    static boolean showChallenge;
    static boolean showDiscussion;
    static boolean showWhoIsPlaying;

    static List<Leaderboard> leaderboards;
    static List<Achievement> achievements;

    // tab ids: 1 leaderboard, 2 achievement, 3 challenge, 4 discussion, 5 who is playing, 6 always shown
    static int[] getVisibleTabs() {
        // The tabs are built in a six-slot array, then trimmed to the count used. For example,
        // showing only leaderboards and challenges gives {1, 3, 6}, and with all five shown no
        // copy is made.
        int[] tabs = new int[6];
        int i = 0;
        if (showLeaderboard) {
            tabs[i++] = 1;
        }
        if (showAchievement) {
            tabs[i++] = 2;
        }
        if (showChallenge) {
            tabs[i++] = 3;
        }
        if (showDiscussion) {
            tabs[i++] = 4;
        }
        if (showWhoIsPlaying) {
            tabs[i++] = 5;
        }
        tabs[i++] = 6;

        if (i < tabs.length) {
            int[] t = new int[i];
            System.arraycopy(tabs, 0, t, 0, i);
            tabs = t;
        }

        return tabs;
    }

    /**
     * A linear search that returns the first leaderboard whose id equals the argument, or null
     * when none matches or nothing was loaded.
     */
    static Leaderboard findLeaderboard(String id) {
        if (leaderboards != null) {
            for (Leaderboard c : leaderboards) {
                if (c.getId().equals(id)) {
                    return c;
                }
            }
        }

        return null;
    }

    static Achievement findAchievement(String id) {
        if (achievements != null) {
            for (Achievement c : achievements) {
                if (c.getId().equals(id)) {
                    return c;
                }
            }
        }

        return null;
    }

    static void load(Context context) {
        Resources r = context.getResources();
        // A resource id of 0 means the app has no such raw file, and then every field is left as
        // it was.
        int id = r.getIdentifier("wy_offline_config", "raw", context.getPackageName());
        Leaderboard l;
        Achievement a;
        if (id != 0) {
            try {
                byte[] data = GameUtils.readRawResource(context, id);
                String str = GameUtils.decodeUtf8(data);
                JSONObject o = new JSONObject(str);
                JSONArray array;

                // Missing keys fall back to version 1 and to showing each tab.
                version = o.optInt("version", 1);
                showLeaderboard = o.optBoolean("show_leaderboard", true);
                showAchievement = o.optBoolean("show_achievement", true);
                showChallenge = o.optBoolean("show_challenge", true);
                showDiscussion = o.optBoolean("show_discussion", true);
                showWhoIsPlaying = o.optBoolean("show_who_is_playing", true);

                if (o.has("leaderboards")) {
                    // The list is reused and cleared, so a key present with an empty array leaves
                    // an empty list, while an absent key keeps the previous entries.
                    if (leaderboards == null) {
                        leaderboards = new ArrayList<Leaderboard>();
                    }

                    leaderboards.clear();
                    array = o.getJSONArray("leaderboards");

                    int count = array.length();

                    for (int i = 0; i < count; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        l = Leaderboard.fromJSON(obj);

                        // Entries that fromJSON returns as null are skipped.
                        if (l != null) {
                            leaderboards.add(l);
                        }
                    }
                }

                if (o.has("achievements")) {
                    if (achievements == null) {
                        achievements = new ArrayList<Achievement>();
                    }

                    achievements.clear();
                    array = o.getJSONArray("achievements");

                    int count = array.length();

                    for (int i = 0; i < count; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        a = Achievement.fromJSON(obj);

                        if (a != null) {
                            achievements.add(a);
                        }
                    }
                }
            } catch (Exception e) {
                // A parse error stops loading where it happened, so fields set before it keep
                // their new values and a list may be only partly filled.
                Log.w("GameSdk", "Got exception parsing offline config.", e);
            }
        }
    }

    /**
     * Only the lists are dropped; version and the show flags keep their values.
     */
    static void clear() {
        if (leaderboards != null) {
            leaderboards.clear();
            leaderboards = null;
        }

        if (achievements != null) {
            achievements.clear();
            achievements = null;
        }
    }

}
