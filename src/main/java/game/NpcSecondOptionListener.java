package game;

import android.view.MotionEvent;

/**
 * The shop's second option: attack for gold, a blue key for gold, attack for exp, or gold for a
 * blue key, as the shop was set up. Refused with the price shown when the hero cannot pay.
 */
class NpcSecondOptionListener extends ObjectTouchListener {

	private final NpcDialog dialog;

	NpcSecondOptionListener(NpcDialog dialog, Object object) {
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
					hero.stats.attack += dialog.shopAttack;
					break;
				case NpcDialog.MODE_BUY_KEYS:
					if (hero.stats.gold < dialog.buyBluePrice) {
						GameScreen.instance.setText(button.label);
						break;
					}
					hero.stats.gold -= dialog.buyBluePrice;
					hero.frameIndex++;
					break;
				case NpcDialog.MODE_UPGRADE:
					if (hero.stats.exp < dialog.attackPrice) {
						GameScreen.instance.setText(button.label);
						break;
					}
					hero.stats.exp -= dialog.attackPrice;
					hero.stats.attack += dialog.attackGain;
					break;
				case NpcDialog.MODE_SELL_KEYS:
					if (hero.frameIndex <= 0) {
						GameScreen.instance.setText(button.label);
						break;
					}
					hero.frameIndex--;
					hero.stats.gold += dialog.sellBluePrice;
					break;
				}
				return true;
			}
		}
		return false;
	}
}
