package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.GameSettings;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The hero walks by keys, the pad, a tapped path and a swipe, and takes the stairs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkTest {

	private static void key(int code) throws InterruptedException {
		ShopTest.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		ShopTest.run(50);
		ShopTest.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		// 300 ms after the key is released lets the one-tile step finish.
		ShopTest.run(300);
	}

	/** A finger down at x, y, then moved by dx, dy in eight moves (a scroll each), then up. */
	private static void swipe(int x, int y, int dx, int dy) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		ShopTest.game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 8; i++) {
			// The moves are 20 ms apart in event time with no frames between them. Dragging is
			// checked before the finger lifts.
			ShopTest.game.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
					x + dx * i / 8, y + dy * i / 8, 0));
		}
		assertTrue(GameScreen.instance.isDragging());
		ShopTest.game.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		ShopTest.run(1500);
	}

	private static void at(HeroSprite hero, int col, int row) {
		// A tile is pixels / 32, so x 160 is column 5.
		assertEquals(col + "," + row, hero.x / 32 + "," + hero.y / 32);
	}

	@Test
	public void walksEveryWayAndClimbsTheStairs() throws Exception {
		HeroSprite hero = ShopTest.startGame();
		at(hero, 5, 10);
		key(KeyEvent.KEYCODE_DPAD_UP);
		// DPAD_UP and W both step up, taking row 10 to row 8.
		key(KeyEvent.KEYCODE_W);
		at(hero, 5, 8);
		key(KeyEvent.KEYCODE_D);
		key(KeyEvent.KEYCODE_W); // a wall
		at(hero, 6, 8);

		ShopTest.tap(150, 396); // the pad's right arm
		ShopTest.run(300);
		at(hero, 7, 8);

		// 160 px to the right, but the hero stops at column 10, the map's edge.
		swipe(600, 300, 160, 0); // right, to the map's edge
		at(hero, 10, 8);
		assertEquals(3, GameScreen.instance.getTouchRegion()); // it began bottom right
		swipe(650, 250, 0, 160); // down
		at(hero, 10, 10);

		// tap-to-walk: the first tap marks the cell, the second walks there, a tap while walking stops
		GameSettings.getInstance().setOperationMode(true);
		// This is the centre of column 0, row 10 on screen, (464, 464). The path from column 10
		// has 10 steps.
		ShopTest.tap(448 + 16, 128 + 10 * 32 + 16);
		assertNotNull(GameScreen.instance.selectedTile);
		assertEquals(10, GameScreen.instance.path.size());
		ShopTest.tap(448 + 16, 128 + 10 * 32 + 16);
		ShopTest.run(200);
		// A tap while walking must stop the hero between the two ends.
		ShopTest.tap(700, 200);
		ShopTest.run(1000);
		assertTrue(hero.x > 0 && hero.x < 10 * 32);
		ShopTest.tap(448 + 16, 128 + 10 * 32 + 16);
		ShopTest.run(3000);
		at(hero, 0, 10);
		assertNull(GameScreen.instance.selectedTile);
		GameSettings.getInstance().setOperationMode(false);

		// up the stairs to floor 1 and back down
		hero.x = 9 * 32;
		hero.y = 0;
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		ShopTest.run(1000);
		assertEquals("1", GameScreen.mapName);
		at(hero, 9, 0);
		// currentMusic is read by reflection to check each floor's own track.
		Field music = GameScreen.class.getDeclaredField("currentMusic");
		music.setAccessible(true);
		assertEquals(R.raw.sound721, music.getInt(GameScreen.instance));
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		ShopTest.run(1000);
		assertEquals("0", GameScreen.mapName);
		at(hero, 9, 0);
		assertEquals(R.raw.sound720, music.getInt(GameScreen.instance));
	}

	@Test
	public void pathsEndAtWallsAndThingsButPassDoors() throws Exception {
		ShopTest.startGame();
		Pathfinder finder = GameScreen.instance.pathFinder;
		// a solid wall cannot be reached; a wall door and an item only as the goal
		assertNull(finder.findPath(new TilePoint(5, 10), new TilePoint(0, 7)));
		assertEquals("8,7", last(finder.findPath(new TilePoint(5, 10), new TilePoint(8, 7))));
		assertEquals(4, finder.findPath(new TilePoint(5, 10), new TilePoint(2, 9)).size());
		// through the doors to the stairs
		assertEquals("10,0", last(finder.findPath(new TilePoint(5, 10), new TilePoint(10, 0))));
	}

	private static String last(List path) {
		// The list is raw, so each node is cast to PathNode.
		TilePoint p = ((PathNode) path.get(path.size() - 1)).position;
		return p.x + "," + p.y;
	}
}
