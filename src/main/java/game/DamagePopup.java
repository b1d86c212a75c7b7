/*
 * The damage number is computed when a cycle starts, floats upward and grows on each update, and
 * is subtracted from the target when the frame check reaches the end of the image strip. The cycle
 * then restarts unless the target has died. Both attacker and target must be set before the first
 * update.
 */
package game;

import android.graphics.Paint;

import org.minolio.android.game.herogame.util.CombatRules;

/**
 * This represents the damage popup that goes up from an entity or sprite
 * when it takes damage
 */
public class DamagePopup extends Tile2 {

	public Character attacker, target;
	private OutlinePaint paint;
	private boolean started;
	private int textX, textY, textSize;
	public int damage;

	public DamagePopup(String file, int x, int y, int srcY) {
		super(file, x, y, 32, 32);
		this.srcY = srcY;
		paint = new OutlinePaint(1.5f);
		started = false;
		srcX = 0;
	}

	@Override
	public void update(long dt) {
		super.update(dt);

		if (!started) {
			textX = x + width / 2;
			textY = y + height / 2;
			// Damage is computed once per cycle, so the number shown is the same as the amount
			// applied at its end.
			damage = CombatRules.damagePerTurn(attacker, target);
			started = true;
			textSize = 12;
		} else if ((srcX + 1) * width >= image.getWidth()) {

			// hp is not clamped here and may go below 0.
			target.stats.hp -= damage;

			if (target.stats.hp <= 0) {
				if (target instanceof HeroSprite) {
					// hero dead
					((HeroSprite) target).controller = null;
					// Returns without resetting started, so no new cycle begins.
					return;
				}
				if (target instanceof Enemy) {
					Enemy p = (Enemy) target;
					p.attackScene = null;
					//make the enemy invisible
					target.visible = false;
					((HeroSprite) attacker).detach();
					return;
				}
			}
			// reset animation
			started = false;
		} else {
			// keep scrolling up & floating away
			textY -= 5;
			// The text grows one point on each update, starting from 12.
			textSize++;
		}
	}

	@Override
	public void draw(DrawTarget t, int offX, int offY) {
		super.draw(t, offX, offY);
		// Saves the style, font, brush and paint style so they can be restored after the outlined
		// text is stroked.
		ColorSpec c = t.getStyle();

		t.setStyle(ColorSpec.DAMAGE);
		t.setAntiAlias(true);
		Font l = t.getFont();
		t.setTextSize(textSize);
		Brush brush = t.getBrush();
		Paint.Style s = t.getPaint().getStyle();
		t.setPaint(paint);
		t.strokeText(String.valueOf(damage), textX + offX, textY + offY);
		t.setStyle(c);
		t.setAntiAlias(false);
		t.applyBrush(brush);
		t.getPaint().setStyle(s);
		t.setFont(l);
	}

}
