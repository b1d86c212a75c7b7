package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.minolio.android.game.herogame.util.CombatRules;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** What the hero meets: fights, doors and keys, items, the monster manual and the compass. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EncounterTest {

	/** Puts the hero on a cell, steps him one way and lets the game run. */
	private static void step(HeroSprite hero, int col, int row, int dir) throws InterruptedException {
		hero.x = col * 32;
		hero.y = row * 32;
		GameScreen.instance.popup.showing = false;
		hero.moveInDirection(dir);
		ShopTest.run(300);
	}

	private static void load(String floor) throws InterruptedException {
		while (!GameScreen.instance.ready || !floor.equals(GameScreen.mapName)) {
			ShopTest.run(50);
		}
	}

	@Test
	public void heroFightsOpensTakesAndUsesTools() throws Exception {
		HeroSprite hero = ShopTest.startGame();
		Level map = GameScreen.instance.map;
		// a key, a door without its key, then one with it
		step(hero, 2, 10, HeroSprite.DIR_UP);
		assertEquals(1, hero.stepInterval);
		assertNull(map.getTileAt(2, 9));
		step(hero, 2, 8, HeroSprite.DIR_UP);
		assertTrue(map.getTileAt(2, 7) instanceof ColorDoor);
		assertTrue(GameScreen.instance.popup.showing);
		step(hero, 5, 4, HeroSprite.DIR_UP);
		assertEquals(0, hero.stepInterval);
		assertNull(map.getTileAt(5, 3));

		// a fight he wins, then one he cannot (no harm to the red slime's defence of 2)
		step(hero, 5, 5, HeroSprite.DIR_LEFT);
		assertSame(BattlePanel.instance, GameScreen.instance.getActiveScreen());
		ShopTest.run(4000);
		assertNull(GameScreen.instance.getActiveScreen());
		assertNull(map.getTileAt(4, 5));
		assertEquals("3,3,1888", hero.stats.gold + "," + hero.stats.exp + "," + hero.stats.hp);
		hero.stats.attack = 2;
		step(hero, 8, 4, HeroSprite.DIR_DOWN);
		assertNull(GameScreen.instance.getActiveScreen());
		assertTrue(GameScreen.instance.popup.showing);
		assertTrue(map.getTileAt(8, 5) instanceof MapPortal);
		hero.stats.attack = 12;
		step(hero, 10, 4, HeroSprite.DIR_DOWN); // the blue gem
		assertEquals(15, hero.stats.defense);

		// on floor 1, the monster manual lists the kinds there by the HP they cost
		hero.loadMap("1");
		load("1");
		step(hero, 0, 4, HeroSprite.DIR_DOWN);
		assertTrue(GameScreen.instance.getActiveScreen() instanceof DialogBox);
		ShopTest.tap(600, 400);
		ShopTest.tap(100, 37);
		assertSame(EnemyListPanel.instance, GameScreen.instance.getActiveScreen());
		Object[] kinds = EnemyListPanel.instance.enemies;
		assertEquals("hongtouguai", ((MapPortal) kinds[0]).stats.name);
		assertEquals("1980", ((MapPortal) kinds[2]).title);
		ShopTest.tap(770, 25);
		assertNull(GameScreen.instance.getActiveScreen());

		// the compass goes to a floor seen before, and not to another
		step(hero, 10, 4, HeroSprite.DIR_DOWN);
		ShopTest.tap(600, 400);
		ShopTest.tap(145, 37);
		assertSame(CompassDialog.instance, GameScreen.instance.getActiveScreen());
		GameScreen.instance.popup.showing = false;
		ShopTest.tap(206, 83);
		assertTrue(GameScreen.instance.popup.showing);
		ShopTest.tap(75, 38);
		load("0");
		assertEquals(5 * 32, hero.x);
	}

	@Test
	public void combatWeighsBlowsTurnsAndBonuses() throws Exception {
		HeroSprite hero = ShopTest.startGame(); // hp 2000, attack and defence 12
		MapPortal enemy = new MapPortal();
		enemy.stats.name = "lvtouguai";
		enemy.stats.hp = 100;
		enemy.stats.attack = 12;
		enemy.stats.defense = 12;
		assertFalse(CombatRules.canKillBefore(hero, enemy));
		assertEquals(CombatRules.UNLIMITED, CombatRules.damageTaken(hero, enemy));
		enemy.stats.defense = 2; // ten blows of 10, none back
		assertTrue(CombatRules.canKillBefore(hero, enemy));
		assertEquals(0, CombatRules.damageTaken(hero, enemy));
		enemy.stats.attack = 212; // ten blows of 200 back: a tie, and the hero strikes first
		assertTrue(CombatRules.canKillBefore(hero, enemy));
		assertEquals(1800, CombatRules.damageTaken(hero, enemy));
		enemy.stats.name = "hongyifashi"; // takes 300 first
		assertFalse(CombatRules.canKillBefore(hero, enemy));
		assertEquals(2100, CombatRules.damageTaken(hero, enemy));
		enemy.stats.name = "baiyiwushi"; // a quarter of the hero's hp
		assertEquals(2300, CombatRules.damageTaken(hero, enemy));
	}

	@Test
	public void aFightWhoseFirstBlowTakesAllTheHerosHpIsRefused() throws Exception {
		HeroSprite hero = ShopTest.startGame();
		Level map = GameScreen.instance.map;
		MapPortal slime = (MapPortal) map.getTileAt(4, 5);
		slime.stats.name = "mayifashi"; // takes 100 first
		slime.stats.attack = 0; // and no harm after
		hero.stats.hp = 60;
		step(hero, 5, 5, HeroSprite.DIR_LEFT);
		ShopTest.run(4000);
		assertNull(GameScreen.instance.getActiveScreen());
		assertEquals(60, hero.stats.hp);
		assertSame(slime, map.getTileAt(4, 5));
	}

	@Test
	public void doorsTakeTheirKeyOrTheirFlag() throws Exception {
		HeroSprite hero = ShopTest.startGame();
		Level map = GameScreen.instance.map;
		ColorDoor[] keyed = {(ColorDoor) map.getTileAt(5, 3), (ColorDoor) map.getTileAt(2, 3),
				(ColorDoor) map.getTileAt(2, 7)};
		ColorDoor green = (ColorDoor) map.getTileAt(8, 3);
		for (ColorDoor door : keyed) {
			door.tryOpen(hero, map);
			assertFalse(door.type, door.animating);
		}
		hero.stepInterval = hero.frameIndex = hero.frameDelay = 1;
		for (ColorDoor door : keyed) {
			door.tryOpen(hero, map);
			assertTrue(door.type, door.animating);
		}
		assertEquals(0, hero.stepInterval + hero.frameIndex + hero.frameDelay);
		green.tryOpen(hero, map);
		assertFalse(green.animating);

		// steel opens at once but on floors 7 and 13; a wall at once but floor 3's at 1,0
		ColorDoor steel = (ColorDoor) map.getTileAt(5, 7);
		ColorDoor wall = (ColorDoor) map.getTileAt(8, 7);
		GameScreen.mapName = "7";
		steel.tryOpen(hero, map);
		assertFalse(steel.animating);
		GameScreen.mapName = "3";
		wall.tryOpen(hero, map);
		assertTrue(wall.animating);
		Level three = new Dialogs().loadMapAsset("3.tmx");
		ColorDoor dug = (ColorDoor) three.getTileAt(1, 0);
		dug.tryOpen(hero, three);
		GameProgress.startStage(); // the thief is freed, but has not dug yet
		dug.tryOpen(hero, three);
		assertFalse(dug.animating);
		GameProgress.advanceStage();
		dug.tryOpen(hero, three);
		assertTrue(dug.animating);
		GameScreen.mapName = "0";
		steel.tryOpen(hero, map);
		assertTrue(steel.animating);
	}
}
