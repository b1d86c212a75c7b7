package org.minolio.android.game.herogame.util;

import game.Character;
import game.HeroSprite;
import game.MapPortal;

/**
 * Combat calculations.
 */
public class CombatRules {

	public static final int UNLIMITED = Integer.MAX_VALUE;

	/**
	 * damage c1 deals to c2 per turn, never below zero
	 */
	public static int damagePerTurn(Character c1, Character c2) {
		// Attacker's attack minus defender's defense; a negative gap clamps to 0.
		return Math.max(0, c1.stats.attack - c2.stats.defense);
	}

	/**
	 * tests whether the hero kills the enemy before being beaten
	 */
	public static boolean canKillBefore(HeroSprite hero, MapPortal enemy) {
		int attackGap = damagePerTurn(hero, enemy);
		int defendGap = damagePerTurn(enemy, hero);

		// Deals no damage, so the hero can never win.
		if (attackGap == 0) {
			return false;
		}

		// Takes no blows, so the hero wins unless the special bonus alone beats him.
		if (defendGap == 0) {
			return hero.stats.hp > getSpecialBonus(hero, enemy);
		}

		int specialBonus = getSpecialBonus(hero, enemy);

		// Turns needed, rounded up: hp 10 with a gap of 3 takes 4 turns.
		double heroKillTime = Math.ceil((float) enemy.stats.hp / attackGap);
		// The special bonus is taken off the hero's hp before the turns he survives are counted.
		double enemyKillTime = Math.ceil((float) (hero.stats.hp - specialBonus)
				/ defendGap);
		// Only reached when the enemy's hp is 0 or below.
		if (heroKillTime <= 0) {
			return false;
		}
		// A tie counts as a win since the hero strikes first.
		return heroKillTime <= enemyKillTime;
	}

	/**
	 * damage the hero takes before the enemy is beaten, UNLIMITED if the
	 * enemy cannot be beaten
	 */
	public static int damageTaken(HeroSprite hero, MapPortal enemy) {

		int specialBonus = getSpecialBonus(hero, enemy);

		int attackGap = damagePerTurn(hero, enemy);
		int defendGap = damagePerTurn(enemy, hero);

		int ret;
		if (attackGap == 0) {
			ret = UNLIMITED;
		} else if (defendGap == 0) {
			// With no incoming damage, only the special bonus is lost.
			ret = specialBonus;
		} else {
			int heroKillTime = (int) Math
					.ceil((float) enemy.stats.hp / attackGap);
			if (heroKillTime <= 0) {
				ret = UNLIMITED;
			} else {
				// The hero lands the last blow, so he takes one hit fewer: 4 turns with a gap of 5
				// cost bonus + 15.
				ret = specialBonus + (heroKillTime - 1) * defendGap;
			}
		}

		return ret;
	}

	/**
	 * extra damage dealt by particular enemies
	 */
	public static int getSpecialBonus(HeroSprite hero, MapPortal enemy) {
		int specialBonus = 0;
		if (enemy.stats.name.equals("mayifashi")) {
			specialBonus += 100;
		} else if (enemy.stats.name.equals("hongyifashi")) {
			specialBonus += 300;
		} else if (enemy.stats.name.equals("baiyiwushi")) {
			// A quarter of the hero's current hp, rounded down by integer division.
			specialBonus += hero.stats.hp / 4;
		} else if (enemy.stats.name.equals("lingfashi")) {
			specialBonus += hero.stats.hp / 3;
		}
		return specialBonus;
	}

}
