/*
 * Full-screen menu with a column of four slot buttons, a close button and one sub-panel per slot,
 * of which only the selected one is updated, drawn and given touches. Construction loads the
 * background, builds the buttons, then the panels, selects slot 0 and stores itself as the static
 * instance HpBarTouch opens. Each touch event goes first to the menu's own listeners and then to
 * the selected panel's, stopping at the first that returns true.
 */
package game;

import android.view.MotionEvent;

import org.minolio.android.game.herogame.util.ScreenUtil;

public class HeroMenu extends Panel {
	public static HeroMenu instance;
	
	private TouchButton[] heroSlots;
	private TouchButton closeButton;
	public int selected;
	
	private Panel[] panels;
	
	private static int slotCount = 4;
	
	public HeroMenu() {
		this("", ScreenUtil.screenWidth,ScreenUtil.screenHeight, 0, 0);
	}

	public HeroMenu(String filePath, int width, int height,int x, int y) {
		super("assets/images/yangpizhi.jpg", width, height, x, y);
		initButtons();
		initPanels();
		// selectSlot deactivates heroSlots[selected] first, so it needs initButtons to have run;
		// selected is still 0 here.
		selectSlot(0);
		instance = this;
	}
	
	private void initButtons() {
		heroSlots = new TouchButton[slotCount];
		Image slotImage = ImageCache.load("assets/images/char2_hoz.png");
		Image pressedSlotImage = ImageCache.load("assets/images/char1_hoz.png");
		TouchButton.createButtons(GameScreen.instance, heroSlots, 0, slotImage, pressedSlotImage);
		for (int i = 0; i < heroSlots.length; i++) {
			heroSlots[i].setLabel("");
			heroSlots[i].setActive(false);
			// Slots stack 60 pixels apart from y 10: 10, 70, 130 and 190.
			heroSlots[i].setPosition(0,  10 + i * 60);
			
			heroSlots[i].setTouchListener(new HeroSlotTouch(this, heroSlots[i], i));
			addTouchListener(heroSlots[i].getTouchListener());
		}

		Image closeImage = ImageCache.load("assets/images/close.png");
		closeButton = new TouchButton(GameScreen.instance, 4, 0, false, closeImage,closeImage);
		closeButton.setLabel("");
		closeButton.setActive(false);
		closeButton.setTouchListener(new HeroMenuCloseTouch(this, closeButton));
		addTouchListener(closeButton.getTouchListener());
	}
	
	public void close() {
		GameScreen.waitForDraw();
		GameScreen.instance.showDefaultScreen();
	}
	
	/**
	 * The old slot is turned off before the new one is turned on, so one slot button is active at
	 * a time.
	 */
	public void selectSlot(int idx) {
		heroSlots[selected].setActive(false);
		selected = idx;
		heroSlots[selected].setActive(true);
	}
	
	@Override
	public void update(long elapsedMillis) {
		// initPanels fills only indices 0 to 2, so slot 3 has no panel and the null check leaves
		// it empty.
		if (panels[selected] != null)
			panels[selected].update(elapsedMillis);
	}
	
	@Override
	public void draw(DrawTarget g) {
		super.draw(g);
		
		if (!isVisible()) return;
		
		g.setAlpha(1.0F);
		//在draw 层上画子对象
		for (int i = 0; i < heroSlots.length; i++) {
			drawChild(g,heroSlots[i]);
		}
		
		
		if (panels[selected] != null)
			panels[selected].draw(g);
		// Drawn after the sub-panel, 70 pixels in from the right edge and 10 down.
		drawButtonAt(g,closeButton,width - 70, 10);
		columnEnds = null;
	}
	
	@Override
	public boolean dispatchTouchUp(MotionEvent event) {
		// Menu listeners get first refusal; the selected panel's listeners are tried only if none
		// of them consumes the event.
		for (TouchListener listener : getTouchListeners()) {
			if (listener.onTouchUp(event))
				return true;
		}
		
		if (panels[selected] != null) {
			for (TouchListener listener : panels[selected].getTouchListeners()) {
				if (listener.onTouchUp(event))
					return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchMove(MotionEvent event) {
		for (TouchListener listener : getTouchListeners()) {
			if (listener.onTouchMove(event))
				return true;
		}
		
		if (panels[selected] != null) {
			for (TouchListener listener : panels[selected].getTouchListeners()) {
				if (listener.onTouchMove(event))
					return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchDown(MotionEvent event) {
		for (TouchListener listener : getTouchListeners()) {
			if (listener.onTouchDown(event))
				return true;
		}
		
		if (panels[selected] != null) {
			for (TouchListener listener : panels[selected].getTouchListeners()) {
				if (listener.onTouchDown(event))
					return true;
			}
		}
		return false;
	}

	public void initPanels() {
		panels = new Panel[slotCount];

		panels[0] = new InventoryPanel(GameScreen.instance.player);
		// The inventory panel is shifted 50 right via offsetX, matching the x of 50 given to
		// EquipPanel.
		panels[0].offsetX = 50;
		panels[1] = new EquipPanel(GameScreen.instance.player,50,0);
		panels[2] = new EnemyListPanel();
	}
	

}
