/*
 * Runs a turn-based fight between the hero and one enemy inside a centred panel. startBattle sets
 * both fighters, resets the fight state and switches the game screen to this panel. On each
 * frameTimer tick, update makes the side whose turn it is deal one hit, and sets finished once
 * either side's hp reaches 0. draw shows both stat columns, and a dimmed result overlay once
 * finished is set. BattleTouchArea reads finished to close the panel on a tap.
 */
package game;

import android.graphics.Rect;
import android.util.Log;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.BackgroundMusic;
import org.minolio.android.game.herogame.util.CombatRules;
import org.minolio.android.game.herogame.util.ScreenUtil;
import org.minolio.android.game.herogame.util.StringResources;

public class BattlePanel extends Panel {
	
	/**
	 * Created eagerly, but each constructor call also assigns itself here, so the most recently
	 * built panel is the one referenced.
	 */
	public static BattlePanel instance = new BattlePanel();

	private IntervalTimer frameTimer;

	private Font font;
	private String winText;
	private int winTextX;
	private String resultText;
	private int resultTextX;

	private HeroSprite player;
	private Enemy enemy;
	private boolean playerTurn;
	private boolean won;
	boolean finished;

	private int blinkFrame = 0;

	private int damage;
	
	private long elapsed;

	public BattlePanel() {
		// Loads the battle background at 345x150; the column and row arguments are not passed on
		// to Panel.
		this("assets/images/battle.jpg", 345, 150, 0, 0);
		
		instance = this;
		
		// Centres the panel, e.g. on a 480-wide screen x = (480 - 345) / 2 = 67.
		x = (ScreenUtil.screenWidth - width) / 2;
		y = (ScreenUtil.screenHeight - height) / 2;
		
		paddingX = 0;
		paddingY = 0;

		frameTimer = new IntervalTimer(100);

		font = Font.create(30);
		winText = StringResources.getString(R.string.fightWin);
		winTextX = (width - font.measureText(winText)) / 2;
		// The touch area spans the whole screen, not just the panel, so a tap anywhere can dismiss
		// a finished fight.
		Rect r = new Rect(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
		addTouchListener(new BattleTouchArea(this, r));
	}

	public BattlePanel(String file, int width, int height, int numColumns,
			int numRows) {
		super(file, width, height);
	}

	@Override
	public void update(long dt) {
		// At most one combat action happens per timer tick, however many frames pass.
		if (frameTimer.tick(dt)) {
			if (finished) {
				// Only the dt of ticks that fire is summed, so the result stays up until those
				// ticks total 200; elapsed is then zeroed for the next fight.
				if (elapsed + dt >= 200 ) {
					Log.e("devtag",dt+"    "+elapsed);
					elapsed = 0;
					GameScreen.instance.showDefaultScreen();
				}else elapsed += dt;
			} else {
				// blinkFrame alternates between 0 and 1, so the hit sound plays on every other
				// tick.
				if (blinkFrame % 2 == 0) {
					BackgroundMusic.getInstance().playHitSound();
					blinkFrame = 1;
				} else
					blinkFrame = 0;

				if (playerTurn) {
					damage = CombatRules.damagePerTurn((Character) player,
							(Character) enemy);
					enemy.stats.hp -= damage;
					// Clamped at 0 so the panel never displays negative hp.
					enemy.stats.hp = Math.max(enemy.stats.hp, 0);

					if (enemy.stats.hp <= 0) {
						// enemy dead
						resultText = StringResources.getFormattedString(
								R.string.fightResult, enemy.stats.gold,
								enemy.stats.exp);
						// Centres the result text within the panel width, as done for winText.
						resultTextX = (width - font.measureText(resultText)) / 2;
						// Rewards are added only on a win; enemy.defeat is called before the
						// fight ends.
						player.stats.gold += enemy.stats.gold;
						player.stats.exp += enemy.stats.exp;
						enemy.defeat();
						finished = true;
						won = true;
						// Clears the hero's path after a win; a loss leaves it unchanged.
						player.cancelPath();
					} else
						playerTurn = false;

				} else {
					damage = CombatRules.damagePerTurn(enemy, player);
					player.stats.hp -= damage;
					player.stats.hp = Math.max(player.stats.hp, 0);
					// A loss gives no rewards and leaves won false, so draw shows the lose text.
					if (player.stats.hp <= 0) {
						finished = true;
						won = false;
					} else
						playerTurn = true;
				}
			}
		}
	}

	@Override
	public void draw(DrawTarget t) {
		if (isVisible()) {
			t.drawImage(background, x, y);
			t.setAntiAlias(true);
			Font l = t.getFont();
			t.setTextSize(12);
			t.setStyle(ColorSpec.DEFAULT);
			
			//hero
			drawImageAt(t, player.image, 291, 33, 32, 32);
			drawImageRegionAt(t, enemy.image, 21, 33, 32, 32, enemy.srcX, enemy.srcY);
			

			drawTextAt(t, String.valueOf(enemy.stats.hp), 108, 33);
			drawTextAt(t, String.valueOf(enemy.stats.attack), 108, 68);
			drawTextAt(t, String.valueOf(enemy.stats.defense), 108, 103);
			drawTextAt(t, String.valueOf(player.stats.hp), 219, 33);
			drawTextAt(t, String.valueOf(player.stats.attack), 219, 68);
			drawTextAt(t, String.valueOf(player.stats.defense), 219, 103);

			// The overlay is drawn after the stats, so it dims them beneath the result text.
			if (finished) {
				t.setStyle(ColorSpec.DIM);
				t.setAlpha(0.8f);
				fillRect(t, 0, 0, width, height);
				t.setAlpha(1f);
				t.setStyle(ColorSpec.GOLD);

				if (won) {
					t.setFont(font);
					// gold earned, exp earned
					drawTextAt(t, winText, winTextX, 20);
					drawTextAt(t, resultText, resultTextX, 75);

				} else
					drawTextAt(t, StringResources.getString(R.string.fightLose), 108, 43);
				
			}

			// Restores the font, style and anti-aliasing that were in place before this draw.
			t.setFont(l);
			t.setStyle(ColorSpec.DEFAULT);
			t.setAntiAlias(false);
		}
	}

	/**
	 * Must be called before update or draw, since both read player and enemy.
	 */
	public void startBattle(HeroSprite hero, Enemy enemy) {
		this.player = hero;
		this.enemy = enemy;
		playerTurn = true;
		won = false;
		finished = false;
		damage = 0;
		elapsed = 0;
		GameScreen.instance.setScreen(this);
		// The special bonus is taken from the hero's hp before the first turn and is not clamped
		// here.
		hero.stats.hp -= CombatRules.getSpecialBonus(hero, enemy);
	}
}
