/*
 * Full-height NPC panel on the right of the screen with three option buttons and a leave button,
 * shared through getInstance. Each show method sets the greeting, relabels the three option
 * buttons with the offered amounts and prices, keeps those numbers in package fields and records
 * mode. The values and the mode therefore change together. Whenever the panel is visible, draw
 * paints a translucent background, the message and all four buttons.
 */
package game;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.ScreenUtil;
import org.minolio.android.game.herogame.util.StringResources;

/**
 * NPC对话框
 */
public class NpcDialog extends Panel {

	/**
	 * Single shared dialog; getInstance creates it on first use.
	 */
	private static NpcDialog instance;

	private int panelX;
	int buttonY;
	int buttonX;

	public String message;
	private int textX;
	private int textY;
	private TouchButton[] buttons;
	int shopPrice;
	int shopHp;
	int shopAttack;
	int shopDefence;
	int buyYellowPrice;
	int buyBluePrice;
	int buyRedPrice;

	int levelGain;
	int attackGain;
	int defenceGain;
	int levelPrice;
	int attackPrice;
	int defencePrice;
	/**
	 * One of the MODE_ constants, set by whichever show method ran last.
	 */
	public int mode;
	int sellRedPrice;
	int sellBluePrice;
	int sellYellowPrice;
	public static final int MODE_SHOP = 0;
	public static final int MODE_BUY_KEYS = 1;
	public static final int MODE_UPGRADE = 2;
	public static final int MODE_SELL_KEYS = 3;

	public NpcDialog() {
		this(null, ScreenUtil.screenWidth, ScreenUtil.screenHeight, 0, 0);
	}

	public NpcDialog(String imagePath, int width, int height, int x, int y) {
		super(imagePath, width, height, x, y);
		// The panel is 352 pixels wide and flush right, but it never starts left of x = 128: a
		// 480-wide screen gives 128, an 800-wide one 448. Buttons are centred in a 204-pixel span
		// inside it, so 800 gives buttonX = 448 + (800 - 448 - 204) / 2 = 522.
		panelX = ScreenUtil.screenWidth - 352 < 128 ? 128 : (ScreenUtil.screenWidth - 352);
		buttonX = panelX + (ScreenUtil.screenWidth - panelX - (60 + 72 + 72)) / 2;
		buttonY = y + 60;
		// Runs last because the button positions use buttonX and buttonY.
		this.createButtons();
	}

	public static NpcDialog getInstance() {
		if (instance == null) {
			instance = new NpcDialog();
		} else {
			// The buttons were built against whichever GameScreen.instance existed at first
			// creation, so reuse points them at the current one.
			instance.buttons[0].screen = GameScreen.instance;
			instance.buttons[1].screen = GameScreen.instance;
			instance.buttons[2].screen = GameScreen.instance;
			instance.buttons[3].screen = GameScreen.instance;
		}
		return instance;
	}

	public void showBuyKeys(int yellowPrice, int bluePrice, int redPrice) {
		this.setMessage(StringResources.getString(R.string.dialog_npc5_1));
		buyYellowPrice = yellowPrice;
		buttons[0].showLabel(StringResources.getFormattedString(
				R.string.buyYellowKey, yellowPrice));
		buyBluePrice = bluePrice;
		buttons[1].showLabel(StringResources.getFormattedString(
				R.string.buyBlueKey, bluePrice));
		buyRedPrice = redPrice;
		buttons[2].showLabel(StringResources.getFormattedString(
				R.string.buyRedKey, redPrice));
		this.mode = MODE_BUY_KEYS;
	}

	/**
	 * shopPrice is the gold cost shown in the message; the three buttons show the hp, attack and
	 * defence amounts.
	 */
	public void showShop(int gold, int hp, int attack, int defence) {
		this.shopPrice = gold;
		this.setMessage(StringResources.getFormattedString(R.string.shopGold,
				gold));
		shopHp = hp;
		buttons[0]
				.showLabel(StringResources.getFormattedString(R.string.shopHp,
						hp));
		shopAttack = attack;
		buttons[1].showLabel(StringResources.getFormattedString(
				R.string.shopAtt, attack));
		shopDefence = defence;
		buttons[2].showLabel(StringResources.getFormattedString(
				R.string.shopDef, defence));
		this.mode = MODE_SHOP;
	}

	public void showUpgrade(int levelGain, int attackGain,
			int defenceGain, int levelPrice, int attackPrice, int defencePrice) {
		// A gain of 3 levels uses a different greeting; the buttons are labelled the same either way.
		if (levelGain != 3) {
			this.setMessage(StringResources.getString(R.string.dialog_npc5_2));
		} else {
			this.setMessage(StringResources.getString(R.string.dialog_npc13_1));
		}
		this.levelGain = levelGain;
		this.levelPrice = levelPrice;
		buttons[0].showLabel(StringResources.getFormattedString(
				R.string.updateLevel, levelGain, levelPrice));
		this.attackGain = attackGain;
		this.attackPrice = attackPrice;
		buttons[1].showLabel(StringResources.getFormattedString(
				R.string.updateAtt, attackGain, attackPrice));
		this.defenceGain = defenceGain;
		this.defencePrice = defencePrice;
		buttons[2].showLabel(StringResources.getFormattedString(
				R.string.updateDef, defenceGain, defencePrice));
		this.mode = MODE_UPGRADE;
	}

	public void setMessage(String text) {
		this.message = text;
		// Text starts 10 pixels inside the panel at a fixed y of 44, whatever its length.
		this.textX = panelX + 10;
		this.textY = 44;
	}

	@Override
	public void draw(DrawTarget t) {
		super.draw(t);
		if (this.isVisible()) {
			// 画背景
			t.setStyle(ColorSpec.BACKGROUND);
			t.setAlpha(0.9f);
			t.fillBox(panelX, 0, 352, ScreenUtil.screenHeight);
			t.setAlpha(1f);
			// 画文字
			t.setStyle(ColorSpec.TEXT);
			t.setTextSize(16);
			t.strokeText(message, textX, textY);
			// 画按钮
			for (int i = 0; i < 4; i++) {
				this.drawChild(t, buttons[i]);
			}
		}
	}

	public void createButtons() {
		// Both button states use the same image; labels stay empty until a show method fills them,
		// except the leave button.
		buttons = new TouchButton[4];
		Image down = ImageCache.load("assets/images/btn-02.png", true);
		Image up = ImageCache.load("assets/images/btn-02.png", true);
		buttons[0] = new TouchButton(GameScreen.instance, 0, 0, false, up, down);
		buttons[0].showLabel("");
		buttons[0].setHovered(false);
		buttons[0].setTouchListener(new NpcFirstOptionListener(this, buttons[0]));
		this.addTouchListener(buttons[0].getTouchListener());

		buttons[1] = new TouchButton(GameScreen.instance, 0, 0, false, up, down);
		buttons[1].showLabel("");
		buttons[1].setHovered(false);
		buttons[1].setTouchListener(new NpcSecondOptionListener(this, buttons[1]));
		this.addTouchListener(buttons[1].getTouchListener());

		buttons[2] = new TouchButton(GameScreen.instance, 0, 0, false, up, down);
		buttons[2].showLabel("");
		buttons[2].setHovered(false);
		buttons[2].setTouchListener(new NpcThirdOptionListener(this, buttons[2]));
		this.addTouchListener(buttons[2].getTouchListener());

		buttons[3] = new TouchButton(GameScreen.instance, 0, 0, false, up, down);
		buttons[3].showLabel(StringResources.getString(R.string.shopLeave));
		buttons[3].setHovered(false);
		buttons[3].setTouchListener(new NpcLeaveListener(this, buttons[3]));
		this.addTouchListener(buttons[3].getTouchListener());

		// Buttons are stacked 60 pixels apart from buttonY; with the default y of 0 that gives 60,
		// 120, 180 and 240.
		buttons[0].setPosition(buttonX, buttonY);
		buttons[1].setPosition(buttonX, buttonY + 60);
		buttons[2].setPosition(buttonX, buttonY + 120);
		buttons[3].setPosition(buttonX, buttonY + 180);

		buttons[0].scale(1.3f);
		buttons[1].scale(1.3f);
		buttons[2].scale(1.3f);
		buttons[3].scale(1.3f);
		
		buttons[0].tint = 0x10;
		buttons[1].tint = 0x10;
		buttons[2].tint = 0x10;
		buttons[3].tint = 0x10;
	}

	/**
	 * Mirror of showBuyKeys with the sell strings and fields, setting MODE_SELL_KEYS.
	 */
	public void showSellKeys(int yellowPrice, int bluePrice, int redPrice) {
		this.setMessage(StringResources.getString(R.string.dialog_npc12_1));
		sellYellowPrice = yellowPrice;
		buttons[0].showLabel(StringResources.getFormattedString(
				R.string.sellYellowKey, yellowPrice));
		sellBluePrice = bluePrice;
		buttons[1].showLabel(StringResources.getFormattedString(
				R.string.sellBlueKey, bluePrice));
		sellRedPrice = redPrice;
		buttons[2].showLabel(StringResources.getFormattedString(
				R.string.sellRedKey, redPrice));
		this.mode = MODE_SELL_KEYS;
	}

}
