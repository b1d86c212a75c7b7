/*
 * Draws the hero image with an HP gauge beside it and opens the hero menu when tapped. The gauge
 * starts full at the hero's hp, and each draw refreshes its value and maximum.
 */
package game;

import android.graphics.Rect;

public class HpBarPanel extends Panel {
	private HeroSprite hero;
	private Gauge hpBar;
	private int maxHp;
	
	public HpBarPanel(int width, int height, int x, int y, HeroSprite hero) {
		super("", width, height, x, y);
		this.hero = hero;
		initHpBar();
	}
	
	private void initHpBar() {
		maxHp = hero.stats.hp;
		// The gauge sits 30 right and 7 down from the panel origin, 80 wide and 5 high.
		hpBar = new HpGauge(hero.stats.hp, hero.stats.hp, x + 30, y + 7, 80, 5, "HP");
		hpBar.setVisible(true);
		Rect rect = new Rect(x, y, x + width, y + height);
		// The touch area is the panel rectangle as it stands at construction time.
		addTouchListener(new HpBarTouch(this, rect));
	}
	
	@Override
	public void draw(DrawTarget g) {
		super.draw(g);
		if (!isVisible()) return;

		g.fillImage(hero.image,  x, y, x + hero.width, y + hero.height,
				0, 0,  hero.width, hero.height);
		
		// The maximum is the highest hp seen, so lost health shows as an emptier gauge.
		maxHp = Math.max(maxHp, hero.stats.hp);
		hpBar.setValue(hero.stats.hp);
		hpBar.setMaxValue(maxHp);
		hpBar.draw(g);
	}
	

	
}
