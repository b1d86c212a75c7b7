/*
 * Keeps a screen's buttons in the order they were added; update passes the elapsed time to every
 * button, and draw paints only the visible ones in that order, so later buttons land on top.
 */
package game;

import java.util.ArrayList;

/**
 * The UI layer of a screen: the buttons drawn above its sprites.
 */
public class UiManager {
	private final InputSource input;
	private final int width;
	private final int height;
	private final ArrayList<Button> buttons = new ArrayList<Button>();

	public UiManager(InputSource input, int width, int height) {
		this.input = input;
		this.width = width;
		this.height = height;
	}

	public UiManager getRoot() {
		return this;
	}

	/**
	 * Every method locks this manager, so adding or removing a button cannot overlap a loop in
	 * update or draw.
	 */
	public synchronized void add(Button button) {
		buttons.add(button);
	}

	public synchronized void remove(Button button) {
		buttons.remove(button);
	}

	public synchronized void removeAll() {
		buttons.clear();
	}

	public synchronized int getChildCount() {
		return buttons.size();
	}

	public synchronized void update(long elapsed) {
		for (Button button : buttons) {
			button.update(elapsed);
		}
	}

	public synchronized void draw(DrawTarget g) {
		for (Button button : buttons) {
			if (button.isVisible()) {
				button.draw(g);
			}
		}
	}
}
