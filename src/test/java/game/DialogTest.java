/*
 * Robolectric tests that start a game with ShopTest's helpers, talk to NPC tiles on floor 0 by
 * tapping through their dialog lines, and check keys, hit points, story flags kept through a save,
 * and the switch to the game-over screen.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.minolio.android.game.herogame.util.AchievementHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Talking to NPCs on floor 0: a line per tap, then the NPC acts; story flags are kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogTest {

	@Test
	public void fairyTalksThenGivesKeysAndLaterBlesses() throws Exception {
		HeroSprite hero = ShopTest.startGame();
		TeleportTile fairy = (TeleportTile) GameScreen.instance.map.getTileAt(4, 8);
		int yellow = hero.yellowKeys;

		hero.talkTo(fairy);
		ShopTest.run(50);
		assertSame(fairy.dialog, GameScreen.instance.getActiveScreen());
		// Tapping from 1 gives one tap fewer than there are lines, so the dialog stays open and no
		// key is given until the final tap.
		for (int i = 1; i < fairy.dialog.lines.length; i++) {
			ShopTest.tap(600, 400);
		}
		assertSame(fairy.dialog, GameScreen.instance.getActiveScreen());
		assertEquals(yellow, hero.yellowKeys);
		ShopTest.tap(600, 400);
		assertNull(GameScreen.instance.getActiveScreen());
		assertEquals(yellow + 1, hero.yellowKeys);
		// The fairy's x must then be 96 pixels, three 32-pixel tiles.
		assertEquals(3 * 32, fairy.x);

		// with the cross, the next talk blesses the hero by a third, once
		GameProgress.takeCross();
		hero.stats.hp = 300;
		hero.talkTo(fairy);
		ShopTest.run(50);
		for (int i = 0; i < fairy.dialog.lines.length; i++) {
			ShopTest.tap(600, 400);
		}
		// 300 hp raised by a third gives 400.
		assertEquals(400, hero.stats.hp);
		assertTrue(GameProgress.isBlessed());

		// the flags go with a save and come back with it
		SaveDatabase.saveArchive("1", hero);
		// The flags are checked again only after init and a reload, so they must survive the round
		// trip through archive "1".
		GameProgress.init();
		SaveDatabase.loadArchive("1");
		assertTrue(GameProgress.isBlessed());
		assertTrue(GameProgress.hasCross());
	}

	@Test
	public void thirdMarkerEndsTheGame() throws Exception {
		HeroSprite hero = ShopTest.startGame();
		TeleportTile marker = (TeleportTile) GameScreen.instance.map.getTileAt(6, 1);
		// Two markers are set beforehand, so talking to this one makes the third.
		GameProgress.markY1();
		GameProgress.markY3();

		hero.talkTo(marker);
		ShopTest.run(50);
		for (int i = 0; i < marker.dialog.lines.length; i++) {
			ShopTest.tap(600, 400);
		}
		assertTrue(GameProgress.isEndingShown());
		assertTrue(RenderSurface.currentScreen instanceof GameOverScreen);
		// The ending screen's score must equal what AchievementHelper computes for this hero.
		assertEquals(AchievementHelper.computeScore(hero),
				((GameOverScreen) RenderSurface.currentScreen).score);
	}
}
