package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.minolio.android.game.herogame.util.AchievementHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The social service: the score upload, the leaderboard, the floor achievements and the ending. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndingTest {
	private static final int X = 400, MAIN_MENU = 118, SCORES_X = 72, SCORES_Y = 255;

	@Test
	public void uploadedScoreIsOnTheBoardFloorFiveUnlocksTheEndingShowsTheScore() throws Exception {
		HeroSprite hero = ShopTest.startGame();
		// Reaching floor 5 sets the floor-5 achievement.
		hero.loadMap("5");
		waitForTheFloor();
		assertTrue(GameProgress.isAch5Done());
		back();
		ShopTest.tap(77, 351); // the social icon
		// The service's last dialog names the achievement that was unlocked.
		assertEquals(AchievementHelper.ACH_LEVEL_5, shown());

		// Main Menu: "Just Exit" leaves without the score
		ShopTest.tap(X, MAIN_MENU);
		ShopTest.tap(513, 269);
		assertSame(MenuScreen.getInstance(), ShopTest.game.scene);
		ShopTest.tap(SCORES_X, SCORES_Y);
		// Nothing has been uploaded yet, so the board is empty.
		assertEquals("No scores yet", shown());

		// back in the game from the autosave, "Upload" submits the score to the board the title opens
		ShopTest.tap(X, 247);
		ShopTest.tap(X, 276);
		waitForTheFloor();
		hero = GameScreen.instance.player;
		// Gold is set after the autosave loads, so both the score and end.stats.gold reflect 10.
		hero.stats.gold = 10;
		int score = AchievementHelper.computeScore(hero);
		back();
		ShopTest.tap(X, MAIN_MENU);
		ShopTest.tap(293, 269);
		assertSame(MenuScreen.getInstance(), ShopTest.game.scene);
		ShopTest.tap(SCORES_X, SCORES_Y);
		// The single uploaded score is listed as rank 1.
		assertEquals("1. " + score, shown());

		// the ending shows the final stats and score; its button opens the same board
		GameProgress.triggerEnding();
		// This gives the ending screen time to replace the game.
		ShopTest.run(3000);
		GameOverScreen end = (GameOverScreen) ShopTest.game.scene;
		assertEquals(score, end.score);
		assertEquals(10, end.stats.gold);
		ShopTest.tap(327, 420);
		assertEquals("1. " + score, shown());
		ShopTest.tap(718, 438);
		assertSame(MenuScreen.getInstance(), ShopTest.game.scene);
	}

	private static void back() {
		ShopTest.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The text of the service's last dialog. */
	private static String shown() throws InterruptedException {
		ShopTest.run(50);
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	private static void waitForTheFloor() throws InterruptedException {
		// At least one step runs before ready is checked, and there is no time limit.
		do {
			ShopTest.run(50);
		} while (!GameScreen.instance.ready);
	}
}
