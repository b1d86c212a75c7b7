package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.minolio.android.game.herogame.activity.HeroGame;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A new game's first floor, read as MapLoadThread reads it: tilesets first, then 0.tmx. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapLoadTest {

	@Test
	public void floorZeroHoldsItsThingsInTheirCells() throws Exception {
		// the title menu loads the tilesets when it is first entered
		Robolectric.buildActivity(HeroGame.class).setup();
		// Polls up to 200 × 50 ms, about 10 s, for the tilesets to finish loading in the
		// background.
		for (int i = 0; i < 200 && MapLoader.tilesets.size() < MapLoader.tilesetFiles.length; i++) {
			Thread.sleep(50);
		}
		// Fails if not every tileset loaded within the wait.
		assertEquals(MapLoader.tilesetFiles.length, MapLoader.tilesets.size());
		// Starting from a reset state makes the floor load as it would for a new game.
		SaveDatabase.resetState();
		GameScreen.mapName = "0";

		Level level = new MapLoader().loadMapAsset("0.tmx");

		// 11 cells of 32 px gives 352 in each direction.
		assertEquals(11 * 32, level.pixelWidth);
		assertEquals(11 * 32, level.pixelHeight);
		assertNotNull(level.solid);
		assertNotNull(level.deep);
		assertNotNull(level.shallow);
		assertNotNull(level.road);
		assertNotNull(level.objects);

		// enemy, with its stats and its kind in the enemy list
		Tile2 tile = level.getTileAt(2, 5);
		assertTrue(tile instanceof Enemy);
		assertEquals("lvtouguai", ((Enemy) tile).stats.name);
		assertEquals(50, ((Enemy) tile).stats.hp);
		assertEquals(2 * 32, tile.x);
		assertEquals(5 * 32, tile.y);
		assertTrue(level.enemyKinds.containsKey("lvtouguai"));

		// item
		tile = level.getTileAt(2, 9);
		assertTrue(tile instanceof ItemObject);
		assertEquals("key_yellow", ((ItemObject) tile).item.name);

		// doors
		tile = level.getTileAt(5, 3);
		assertTrue(tile instanceof ColorDoor);
		assertEquals("yellow", ((ColorDoor) tile).type);
		assertEquals("steel", ((ColorDoor) level.getTileAt(5, 7)).type);

		// NPC and stairs, in the objects grid
		tile = level.getTileAt(4, 8);
		assertTrue(tile instanceof TeleportTile);
		assertEquals("npc0-1", ((TeleportTile) tile).name);
		// Cell 10,0 is the top right corner of the 11-wide floor.
		TeleportTile stairs = (TeleportTile) level.getTileAt(10, 0);
		assertEquals("next", stairs.name);
		assertEquals("teleport", stairs.npcInfo.type);
		assertEquals("1", stairs.targetName);
		assertEquals(stairs, level.prevSpawn);

		// wall and free floor
		assertNotNull(level.getTileAt(0, 3));
		assertNull(level.getTileAt(0, 0));

		// new-game spawn
		assertEquals(5 * 32, level.spawn.x);
		assertEquals(10 * 32, level.spawn.y);
		assertEquals(HeroSprite.DIR_UP, level.spawn.dir);
	}

	/** A floor whose file is missing keeps the loading screen up instead of a ready screen with no map. */
	@Test
	public void aMissingFloorLeavesTheScreenNotReady() throws Exception {
		Robolectric.buildActivity(HeroGame.class).setup();
		GameScreen screen = new GameScreen();
		// run() is called directly on the test thread, so the result is known when it returns.
		new MapLoadThread(screen, SaveDatabase.AUTOSAVE_SLOT, "99.tmx").run();
		assertFalse(screen.ready);
	}
}
