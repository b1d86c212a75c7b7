package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.minolio.android.game.herogame.activity.HeroGame;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Saving from the in-game menu and loading from the title menu after the activity restarts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

	@Test
	public void slotOneBringsBackTheHeroTheFloorsAndTheTalks() throws Exception {
		HeroSprite hero = ShopTest.startGame();
		// the fairy on floor 0 gives her keys and steps aside, once
		((TeleportTile) GameScreen.instance.map.getTileAt(4, 8)).interact();
		hero.loadMap("1");
		waitForTheFloor();
		// a fight on floor 1 beats the enemy at (4,5)
		hero.x = 5 * 32;
		hero.y = 5 * 32;
		hero.moveInDirection(HeroSprite.DIR_LEFT);
		ShopTest.run(3000);
		assertNull(GameScreen.instance.map.getTileAt(4, 5));
		// This snapshot must match the hero after the load below.
		String saved = state(hero);

		ShopTest.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShopTest.tap(400, 219); // Save
		ShopTest.tap(400, 175); // slot 1, empty: saved at once
		ShopTest.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShopTest.tap(400, 219);
		ShopTest.tap(400, 175); // slot 1 again: asks first
		assertTrue(ConfirmDialog.getInstance().visible);
		// OK at (293,269) confirms overwriting slot 1.
		ShopTest.tap(293, 269);

		// A new activity stands in for the restart. run(2500) gets past the splash to the title
		// menu.
		ShopTest.game = Robolectric.buildActivity(HeroGame.class).setup().get();
		ShopTest.frames = new RenderThread(ShopTest.game.getView());
		ShopTest.run(2500);
		ShopTest.tap(400, 247); // Load
		ShopTest.tap(400, 211); // slot 2 is empty: nothing happens
		assertSame(MenuScreen.getInstance(), ShopTest.game.scene);
		ShopTest.tap(400, 146); // slot 1
		waitForTheFloor();
		hero = GameScreen.instance.player;
		assertEquals(saved, state(hero));
		assertNull(GameScreen.instance.map.getTileAt(4, 5));

		// floor 0 as left: the fairy was talked to, so she stands aside and gives no more keys
		hero.loadMap("0");
		waitForTheFloor();
		TeleportTile fairy = (TeleportTile) GameScreen.instance.map.getTileAt(3, 8);
		assertEquals(1, fairy.talkCount);
		int yellow = hero.yellowKeys;
		fairy.interact();
		assertEquals(yellow, hero.yellowKeys);
	}

	/** A save from an older version holds fewer flags; loading fills the list up to its full size. */
	@Test
	public void aShortStatusListLoadsAsTheFullList() throws Exception {
		HeroSprite hero = ShopTest.startGame();
		// Only two flags, as an older save holds. Loading must fill the list up to SIZE and keep
		// the stored flags.
		GameProgress.statuses = new String[] {"1", "0"};
		SaveDatabase.saveArchive("1", hero);
		SaveDatabase.loadArchive("1");
		assertEquals(GameProgress.SIZE, GameProgress.statuses.length);
		assertTrue(GameProgress.isTool1Unlocked());
	}

	/** Stats, level, keys, floor and place. */
	private static String state(HeroSprite h) {
		// Slash-joined, with the place last in pixels, e.g. ".../1/160,160".
		return h.stats.hp + "/" + h.stats.attack + "/" + h.stats.defense + "/" + h.stats.exp + "/" + h.stats.gold
				+ "/" + h.heroLevel + "/" + h.yellowKeys + "/" + h.blueKeys + "/" + h.redKeys + "/"
				+ GameScreen.mapName + "/" + h.x + "," + h.y;
	}

	private static void waitForTheFloor() throws InterruptedException {
		// This polls in 50 ms frames until the map thread marks the floor ready. There is no cap.
		do {
			ShopTest.run(50);
		} while (!GameScreen.instance.ready);
	}
}
