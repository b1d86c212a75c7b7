/*
 * Stand-in for the social gaming service's client (its server is a sign-in and social service, which
 * is not rebuilt here). It keeps on the device, in SharedPreferences, the scores submitted to each
 * leaderboard and the achievements unlocked, and shows them in plain Android dialogs.
 */
package com.wiyun.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WiGame {
	private static final String PREFS = "wigame";
	private static Context context;

	public static void init(Context ctx, String appKey, String secretKey, boolean landscape, boolean hideBanner) {
		context = ctx;
	}

	public static void setHideWelcomeBackToast(boolean hide) {
	}

	public static void destroy(Context ctx) {
		context = null;
	}

	private static SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Keeps the score under the leaderboard; the data blob and the flag are not used here.
	 */
	public static void submitScore(String leaderboardId, int score, byte[] data, boolean showNotification) {
		String scores = prefs().getString("board_" + leaderboardId, "");
		prefs().edit().putString("board_" + leaderboardId, scores + score + ";").commit();
	}

	public static void unlockAchievement(String achievementId) {
		String unlocked = prefs().getString("achievements", "");
		if (!(";" + unlocked).contains(";" + achievementId + ";")) {
			prefs().edit().putString("achievements", unlocked + achievementId + ";").commit();
		}
	}

	/**
	 * Shows the board's scores, best first.
	 */
	public static void openLeaderboard(String leaderboardId) {
		List<Integer> scores = new ArrayList<Integer>();
		for (String s : prefs().getString("board_" + leaderboardId, "").split(";")) {
			if (s.length() > 0) {
				scores.add(Integer.valueOf(s));
			}
		}
		Collections.sort(scores, Collections.reverseOrder());
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < scores.size(); i++) {
			text.append(i + 1).append(". ").append(scores.get(i)).append('\n');
		}
		show("Leaderboard", scores.isEmpty() ? "No scores yet" : text.toString().trim());
	}

	/**
	 * Shows the achievements unlocked so far.
	 */
	public static void startUI() {
		String unlocked = prefs().getString("achievements", "");
		show("Achievements", unlocked.length() == 0 ? "None unlocked yet" : unlocked.replace(';', '\n').trim());
	}

	private static void show(final String title, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(context).setTitle(title).setMessage(message)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
