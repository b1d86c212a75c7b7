package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.minolio.android.game.herogame.activity.HeroGame;
import org.minolio.android.game.herogame.util.ScreenUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The shops: each option pays its price and gives what its label says, or is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
	/**
	 * These are static so SaveTest and WalkTest drive the same activity. Each startGame replaces
	 * both.
	 */
	static HeroGame game;
	static RenderThread frames;

	/** A new game on floor 0, as the title's start button begins it. */
	static HeroSprite startGame() throws Exception {
		game = Robolectric.buildActivity(HeroGame.class).setup().get();
		frames = new RenderThread(game.getView());
		// The game is not started until the activity is idle and every tileset file is in
		// MapLoader.tilesets.
		while (game.isBusy() || MapLoader.tilesets.size() < MapLoader.tilesetFiles.length) {
			run(50);
		}
		// screens left by an earlier test belong to its activity
		GameScreen.instance = null;
		TitleScreen.getInstance().restartGame();
		// The title screen's scene switch is done by hand here.
		game.onSceneChanged(GameScreen.instance);
		while (!GameScreen.instance.ready) {
			run(50);
		}
		run(100);
		return GameScreen.instance.player;
	}

	static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(5);
			frames.frame(50);
		}
	}

	static void tap(int x, int y) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		run(50);
		// Down and up carry the same event time. One frame between them separates the two.
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		run(50);
	}

	/** Taps the shop's option i (3 is leave). */
	static void option(int i) throws InterruptedException {
		// Worked example for screenWidth 800: panelX = max(128, 448) = 448, and x = 448 + (800 -
		// 448 - 204) / 2 + 50 = 572. The y value is 80 for option 0 and 260 for option 3.
		int panelX = Math.max(128, ScreenUtil.screenWidth - 352);
		tap(panelX + (ScreenUtil.screenWidth - panelX - 204) / 2 + 50, 60 + 60 * i + 20);
	}

	static void open() throws InterruptedException {
		GameScreen.instance.setScreen(NpcDialog.getInstance());
		run(50);
	}

	@Test
	public void optionsPayAndGiveOrAreRefused() throws Exception {
		HeroSprite hero = startGame();
		CharacterInfo stats = hero.stats;

		// gold shop (floor 3): one price for HP, attack or defense
		stats.gold = 30;
		stats.hp = 1000;
		// Price 25 for 800 HP: 30 gold drops to 5 and 1000 HP rises to 1800.
		NpcDialog.getInstance().showShop(25, 800, 4, 4);
		open();
		assertSame(NpcDialog.getInstance(), GameScreen.instance.getActiveScreen());
		option(0);
		assertEquals(1800, stats.hp);
		assertEquals(5, stats.gold);
		// The popup is hidden first so the refusal below is seen to show it.
		GameScreen.instance.popup.showing = false;
		int attack = stats.attack;
		option(1);
		assertEquals(attack, stats.attack);
		assertEquals(5, stats.gold);
		assertTrue(GameScreen.instance.popup.showing);

		// key merchant (floor 5): yellow 10, blue 50, red 100
		stats.gold = 60;
		NpcDialog.getInstance().showBuyKeys(10, 50, 100);
		int blue = hero.blueKeys;
		// Blue costs 50, leaving 60 - 50 = 10. Red then costs 100 and is refused.
		option(1);
		assertEquals(blue + 1, hero.blueKeys);
		assertEquals(10, stats.gold);
		int red = hero.redKeys;
		option(2);
		assertEquals(red, hero.redKeys);
		assertEquals(10, stats.gold);

		// key buyer (floor 12): gold for a key the hero has, nothing for one he lacks
		hero.yellowKeys = 1;
		NpcDialog.getInstance().showSellKeys(7, 35, 70);
		option(0);
		// The second sale finds no yellow key and pays nothing, so gold goes 10 + 7 = 17.
		option(0);
		assertEquals(0, hero.yellowKeys);
		assertEquals(17, stats.gold);

		// old man (floor 5): a level for 100 exp, 5 attack for 30 exp
		stats.exp = 130;
		int level = hero.heroLevel;
		attack = stats.attack;
		int defense = stats.defense;
		NpcDialog.getInstance().showUpgrade(1, 5, 5, 100, 30, 30);
		// Exp goes 130 - 100 - 30 = 0, so option 2 is refused. The whole +7 defense comes from the
		// level.
		option(0);
		assertEquals(level + 1, hero.heroLevel);
		assertEquals(2800, stats.hp);
		assertEquals(attack + 7, stats.attack);
		option(1);
		assertEquals(attack + 12, stats.attack);
		option(2);
		assertEquals(defense + 7, stats.defense);
		assertEquals(0, stats.exp);

		option(3);
		assertNull(GameScreen.instance.getActiveScreen());
	}
}
