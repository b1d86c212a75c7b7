package game;

import org.minolio.android.game.herogame.activity.HeroGame;
import org.minolio.android.game.herogame.util.AchievementHelper;

/**
 * Story and tool flags, one character each ("0" unset, "1" set). SaveDatabase writes statuses with
 * every save as the status column and reads it back on load.
 */
public class GameProgress {
	/** SaveDatabase pads a saved status to 100 entries, so a fresh one has as many. */
	public static final int SIZE = 100;

	private static final int TOOL1 = 0;
	private static final int TOOL2 = 1;
	private static final int CROSS = 2;
	private static final int HOE = 3;
	private static final int ACH_5 = 4;
	private static final int ACH_9 = 5;
	private static final int ACH_13 = 6;
	private static final int ACH_17 = 7;
	private static final int ACH_99 = 8;
	private static final int ACH_999 = 9;
	private static final int BLESSED = 10;
	private static final int STAGE_CLOSED = 11;
	private static final int THIEF_FREED = 12;
	private static final int THIEF_DIGS = 13;
	private static final int SWORD_3 = 14;
	private static final int SHIELD_3 = 15;
	private static final int SWORD_4 = 16;
	private static final int SHIELD_4 = 17;
	private static final int NPC_16 = 18;
	private static final int NPC_18 = 19;
	private static final int NPC_19 = 20;
	private static final int Y_0 = 21;
	private static final int Y_1 = 22;
	private static final int Y_3 = 23;
	private static final int ENDING = 24;
	private static final int MINI_INTRO = 25;
	private static final int MINI_GAME = 26;
	private static final int MAP_7 = 27;
	private static final int MAP_13 = 28;

	public static String[] statuses;

	/**
	 * A new game: every flag unset.
	 */
	public static void init() {
		statuses = new String[SIZE];
		for (int i = 0; i < SIZE; i++) {
			statuses[i] = "0";
		}
	}

	private static boolean isSet(int index) {
		return "1".equals(statuses[index]);
	}

	private static void set(int index) {
		statuses[index] = "1";
	}

	/** The monster book (item showEnemy) has been picked up. */
	public static boolean isTool1Unlocked() {
		return isSet(TOOL1);
	}

	public static void useShowEnemy() {
		set(TOOL1);
	}

	/** The compass has been picked up. */
	public static boolean isTool2Unlocked() {
		return isSet(TOOL2);
	}

	public static void useCompass() {
		set(TOOL2);
	}

	/** The cross has been picked up: the fairy (npc0-1) can bless the hero. */
	public static boolean isStageActive() {
		return isSet(CROSS);
	}

	public static void useCross() {
		set(CROSS);
	}

	/** The hoe has been picked up: the thief (npc4-1) can dig. */
	public static boolean isStageReady() {
		return isSet(HOE);
	}

	public static void useHoe() {
		set(HOE);
	}

	/** The fairy has given her blessing. */
	public static boolean isStageDone() {
		return isSet(BLESSED);
	}

	public static void completeStage() {
		set(BLESSED);
	}

	/** Closes the fairy's stage after the blessing; nothing reads this flag. */
	public static void resetStage() {
		set(STAGE_CLOSED);
	}

	/** The thief has been freed: he will dig once he has his hoe. */
	public static boolean isWallUnlocked() {
		return isSet(THIEF_FREED);
	}

	public static void startStage() {
		set(THIEF_FREED);
	}

	/** The thief has his hoe and digs the wall on floor 3 open. */
	public static boolean isWallSwitchOn() {
		return isSet(THIEF_DIGS);
	}

	public static void advanceStage() {
		set(THIEF_DIGS);
	}

	/** The steel doors on floors 7 and 13; nothing in the game sets these. */
	public static boolean isMap7Unlocked() {
		return isSet(MAP_7);
	}

	public static boolean isMap13Unlocked() {
		return isSet(MAP_13);
	}

	public static void claimSword3() {
		set(SWORD_3);
	}

	public static void claimShield3() {
		set(SHIELD_3);
	}

	public static void claimSword4() {
		set(SWORD_4);
	}

	public static void claimShield4() {
		set(SHIELD_4);
	}

	public static void finishNpc16() {
		set(NPC_16);
	}

	/** The captive on floor 18 has been talked to: its stairs up lead on. */
	public static boolean isComplete() {
		return isSet(NPC_18);
	}

	public static void finishNpc18() {
		set(NPC_18);
	}

	public static void finishNpc19() {
		set(NPC_19);
	}

	/** The three hidden markers (npc-y-0-1, npc-y-1-1, npc-y-3-1). */
	public static boolean isY0Marked() {
		return isSet(Y_0);
	}

	public static void markY0() {
		set(Y_0);
	}

	public static boolean isY1Marked() {
		return isSet(Y_1);
	}

	public static void markY1() {
		set(Y_1);
	}

	public static boolean isY3Marked() {
		return isSet(Y_3);
	}

	public static void markY3() {
		set(Y_3);
	}

	/** The ending has been shown. */
	public static boolean isDoneY0() {
		return isSet(ENDING);
	}

	/**
	 * All three markers are found: the game ends on the final screen with the hero's stats and
	 * score.
	 */
	public static void triggerEnding() {
		set(ENDING);
		HeroSprite hero = GameScreen.instance.player;
		GameOverScreen screen = GameOverScreen.getInstance();
		screen.copyHeroStats(hero);
		screen.score = AchievementHelper.computeScore(hero);
		HeroGame.instance.setScene(screen);
	}

	public static void finishMiniIntro() {
		set(MINI_INTRO);
	}

	/** The mini-game prize on floor e1 has been given. */
	public static boolean isMiniGameDone() {
		return isSet(MINI_GAME);
	}

	public static void completeMiniGame() {
		set(MINI_GAME);
	}

	public static boolean isAch5Done() {
		return isSet(ACH_5);
	}

	public static void markAch5Done() {
		set(ACH_5);
	}

	public static boolean isAch9Done() {
		return isSet(ACH_9);
	}

	public static void markAch9Done() {
		set(ACH_9);
	}

	public static boolean isAch13Done() {
		return isSet(ACH_13);
	}

	public static void markAch13Done() {
		set(ACH_13);
	}

	public static boolean isAch17Done() {
		return isSet(ACH_17);
	}

	public static void markAch17Done() {
		set(ACH_17);
	}

	public static boolean isAch99Done() {
		return isSet(ACH_99);
	}

	public static void markAch99Done() {
		set(ACH_99);
	}

	public static boolean isAch999Done() {
		return isSet(ACH_999);
	}

	public static void markAch999Done() {
		set(ACH_999);
	}
}
