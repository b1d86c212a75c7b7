package game;

import android.view.MotionEvent;

/**
 * The shop's third option: defense for gold, a red key for gold, defense for exp, or gold for a
 * red key, as the shop was set up. Refused with the price shown when the hero cannot pay.
 */
class NpcThirdOptionListener extends ObjectTouchListener {

	private final NpcDialog dialog;

	NpcThirdOptionListener(NpcDialog dialog, Object object) {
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
					hero.stats.defense += dialog.shopDefence;
					break;
				case NpcDialog.MODE_BUY_KEYS:
					if (hero.stats.gold < dialog.buyRedPrice) {
						GameScreen.instance.setText(button.label);
						break;
					}
					hero.stats.gold -= dialog.buyRedPrice;
					hero.frameDelay++;
					break;
				case NpcDialog.MODE_UPGRADE:
					if (hero.stats.exp < dialog.defencePrice) {
						GameScreen.instance.setText(button.label);
						break;
					}
					hero.stats.exp -= dialog.defencePrice;
					hero.stats.defense += dialog.defenceGain;
					break;
				case NpcDialog.MODE_SELL_KEYS:
					if (hero.frameDelay <= 0) {
						GameScreen.instance.setText(button.label);
						break;
					}
					hero.frameDelay--;
					hero.stats.gold += dialog.sellRedPrice;
					break;
				}
				return true;
			}
		}
		return false;
	}
}
