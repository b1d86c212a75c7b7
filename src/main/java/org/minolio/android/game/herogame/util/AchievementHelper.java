package org.minolio.android.game.herogame.util;

import com.wiyun.game.WiGame;

import game.GameProgress;
import game.GameScreen;
import game.HeroSprite;

public class AchievementHelper {

	public static final String APP_KEY = "YOUR_APP_KEY";
	public static final String SECRET_KEY= "YOUR_SECRET_KEY";

	public static final String ACH_LEVEL_5 = "fd20a07e55daca50";
	public static final String ACH_LEVEL_9 = "7665da807e6304f5";
	public static final String ACH_LEVEL_13 = "7a6943ab79eb60aa";
	public static final String ACH_LEVEL_17 = "9a240ea45b18e982";
	public static final String ACH_LEVEL_999 = "40c2b1764e05aca8";
	public static final String ACH_LEVEL_99 = "028e87b3c7647649";
	
	public static final String SCORE_LEADERBOARD = "a607c27bdc6a8cdc";
	
	/**
	 * Weighted sum of hero fields in int; large values can overflow and go negative.
	 */
	public static int computeScore(HeroSprite hero){
		int score = hero.stats.hp + hero.stats.attack * 200 + hero.stats.defense * 200 + hero.stats.gold * 35 + hero.stats.exp * 172 + hero.stepInterval * 248 + hero.frameIndex * 1240
		+ hero.frameDelay * 2480; 		
		return score;
	}
	public static void submitScore(int score){
		WiGame.submitScore(SCORE_LEADERBOARD, score, null, true);
	}
	
	/**
	 * Each achievement is marked done locally before the unlock call, so each is sent at most once
	 * per recorded progress; unknown levels do nothing.
	 */
	public static void unlockAchievement(String level){
		HeroSprite player = GameScreen.instance.player;
		if("5".equals(level) && !GameProgress.isAch5Done()){
			GameProgress.markAch5Done();
			WiGame.unlockAchievement(ACH_LEVEL_5);
		} else if ("9".equals(level) && !GameProgress.isAch9Done()){
			GameProgress.markAch9Done();
			WiGame.unlockAchievement(ACH_LEVEL_9);
		} else if ("13".equals(level) && !GameProgress.isAch13Done()){
			GameProgress.markAch13Done();
			WiGame.unlockAchievement(ACH_LEVEL_13);
		} else if ("17".equals(level) && !GameProgress.isAch17Done()){
			GameProgress.markAch17Done();
			WiGame.unlockAchievement(ACH_LEVEL_17);
		} else if ("999".equals(level) && !GameProgress.isAch999Done()){
			GameProgress.markAch999Done();
			WiGame.unlockAchievement(ACH_LEVEL_999);
		} else if ("99".equals(level) && !GameProgress.isAch99Done()){
			GameProgress.markAch99Done();
			WiGame.unlockAchievement(ACH_LEVEL_99);
		}
	}

	/**
	 * 判断关卡名是否为已知的关卡
	 */
	private static boolean isKnownStage(String name){
		if ("2".equals(name) || "4".equals(name) || "6".equals(name)
				|| "8".equals(name) || "10".equals(name) || "12".equals(name)
				|| "14".equals(name) || "16".equals(name) || "18".equals(name)
				|| "20".equals(name) || "21".equals(name)) {
			return true;
		} else {
			return false;
		}
	}
}
