package game;

import android.view.MotionEvent;

/**
 * The shop's first option: HP for gold, a yellow key for gold, levels for exp, or gold for a
 * yellow key, as the shop was set up. Refused with the price shown when the hero cannot pay.
 */
class NpcFirstOptionListener extends ObjectTouchListener {

	private final NpcDialog dialog;

	NpcFirstOptionListener(NpcDialog dialog, Object object) {
		super(object);
		this.dialog = dialog;
	}

	@Override
	public boolean onTouchDown(MotionEvent ev) {
		TouchButton button = (TouchButton) getObject();
		if (!button.ready) {
			return false;
		}
		if (button.isHovered()) {
			if (button.checkHover()) {
				button.setHovered(false);
				HeroSprite hero = GameScreen.instance.player;
				switch (dialog.mode) {
				case NpcDialog.MODE_SHOP:
					if (hero.stats.gold < dialog.shopPrice) {
						GameScreen.instance.setText(dialog.message);
						break;
					}
					hero.stats.gold -= dialog.shopPrice;
					hero.stats.hp += dialog.shopHp;
					break;
				case NpcDialog.MODE_BUY_KEYS:
					if (hero.stats.gold < dialog.buyYellowPrice) {
						GameScreen.instance.setText(button.label);
						break;
					}
					hero.stats.gold -= dialog.buyYellowPrice;
					hero.stepInterval++;
					break;
				case NpcDialog.MODE_UPGRADE:
					if (hero.stats.exp < dialog.levelPrice) {
						GameScreen.instance.setText(button.label);
						break;
					}
					hero.stats.exp -= dialog.levelPrice;
					// Each level brings what a small wing (fly_small) brings.
					hero.stepCount += dialog.levelGain;
					hero.stats.hp += 1000 * dialog.levelGain;
					hero.stats.attack += 7 * dialog.levelGain;
					hero.stats.defense += 7 * dialog.levelGain;
					break;
				case NpcDialog.MODE_SELL_KEYS:
					if (hero.stepInterval <= 0) {
						GameScreen.instance.setText(button.label);
						break;
					}
					hero.stepInterval--;
					hero.stats.gold += dialog.sellYellowPrice;
					break;
				}
				return true;
			}
		}
		return false;
	}
}
