package game;

/**
 * A labelled menu button with normal and pressed images; position is derived from its index in a
 * row or column.
 */
public class MenuButton {

	public BaseGame screen;
	public int index;

	public boolean hovered;
	public boolean pressed;

	public boolean enabled;

	public Image normalImage;
	public Image pressedImage;

	public String label;
	public int x, y, width, height;

	public boolean ready = true;;

	public boolean active;

	public String text = "";

	/**
	 * 
	 * @param screen
	 *            - the {@link GameScreen} to use
	 * @param index
	 *            - the index to assign to this button
	 * @param spacing
	 *            - the spacing between buttons
	 * @param vertical
	 *            - if true, buttons are laid out vertically, otherwise
	 *            horizontally
	 * @param pressedImage
	 *            - an image to be used for when the button is pressed
	 * @param normalImage
	 *            - an image to be used for when the button is not pressed
	 */
	public MenuButton(BaseGame screen, int index, int spacing,
			boolean vertical, Image pressedImage, Image normalImage) {
		this.screen = screen;
		this.index = index;
		this.normalImage = normalImage;
		this.pressedImage = pressedImage;
		this.active = true;
		// Interned, so labels like "button0" share one string instance per index.
		label = ("button" + index).intern();

		// Size comes only from the pressed image; with a null pressed image width and height stay
		// 0 and layout collapses to spacing alone.
		if (pressedImage != null) {
			width = pressedImage.getWidth();
			height = pressedImage.getHeight();
		}

		// Worked example: height 40, spacing 10, index 2 gives y = 2 * 50 + 5 = 105 vertically;
		// width 60 gives x = 70 * 2 = 140 horizontally.
		if (vertical) {
			x = spacing;
			y = index * (height + spacing) + 5;
		} else {
			x = (width + spacing) * index;
			y = height + 5;
		}

	}

	/**
	 * Creates a row of new {@link MenuButton}s in the given area
	 * 
	 * @param screen
	 *            - the {@link GameScreen} that will own the buttons
	 * @param buttons
	 *            - an array of {@link MenuButton}s to fill in
	 * @param spacing
	 *            - the spacing between buttons
	 * @param pressedImage
	 *            - an image to use for when the buttons are pressed
	 * @param normalImage
	 *            - an image to use for when the buttons are not pressed, if
	 *            null, a copy of pressedImage is used for the non-pressed state
	 */
	public static void createRow(BaseGame screen, MenuButton[] buttons,
			int spacing, Image pressedImage, Image normalImage) {
		createRow(screen, buttons, spacing, false, pressedImage,
				(normalImage == null) ? (ImageCache.copy(pressedImage))
						: normalImage);
	}

	/**
	 * Creates a row of new {@link MenuButton}s in the given area
	 * 
	 * @param screen
	 *            - the {@link GameScreen} that will own the buttons
	 * @param buttons
	 *            - an array of {@link MenuButton}s to fill in
	 * @param spacing
	 *            - the spacing between buttons
	 * @param vertical
	 *            - if true, buttons are laid out vertically, otherwise
	 *            horizontally
	 * @param pressedImage
	 *            - an image to be used for when the buttons are pressed
	 * @param normalImage
	 *            - an image to use for when the buttons are not pressed, if
	 *            null, a copy of pressedImage is used for the non-pressed state.
	 */
	public static void createRow(BaseGame screen, MenuButton[] buttons,
			int spacing, boolean vertical, Image pressedImage, Image normalImage) {
		// Buttons start disabled, so they neither draw nor report hover until showLabel or
		// setEnabled turns them on.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new MenuButton(screen, i, spacing, vertical,
					pressedImage,
					normalImage == null ? ImageCache.copy(pressedImage)
							: normalImage);
			buttons[i].enabled = false;
			buttons[i].active = true;
		}
	}

	/**
	 * True only when no button in the array is hovered; an empty array counts as all released.
	 */
	public static boolean allReleased(MenuButton[] buttons) {
		for (int i = 0; i < buttons.length; i++)
			if (buttons[i].isHovered())
				return false;
		return true;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setPressedImage(Image pressedImage) {
		this.pressedImage = pressedImage;
	}

	public void draw(DrawTarget t) {
		draw(t, null, 0, 0);
	}

	public void draw(DrawTarget t, String text, int textX, int textY) {
		if (enabled) {
			Font l = t.getFont();
			// Button images draw at 80% opacity; alpha is restored to full before text so labels
			// stay opaque.
			t.setAlpha(0.8f);
			if (!hovered && !pressed)
				t.drawImageScaled(normalImage, x, y, width, height);
			else
				t.drawImageScaled(pressedImage, x, y, width, height);

			t.setAlpha(1f);
			if (text != null)
				t.drawTextAt(text, textX, textY);
			int w = t.getFont().measureText(label);
			// A label is red while pressed, or while hovered on an active button, and black
			// otherwise.
			boolean focused = (hovered && active || pressed);
			t.setAntiAlias(true);
			// Centres the label horizontally; the +6 drops the baseline so the text sits near the
			// vertical middle.
			t.fillTextBox(label, x + width / 2 - w / 2, y + height / 2 + 6,
					(focused ? 0xFFFF0000 : 0xFF000000), 0xFFFFFFFF);
			t.setAntiAlias(false);
			// Restores the layer saved at the start so later drawing is not affected by the label
			// settings.
			t.setFont(l);
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void showLabel(String s) {
		enabled = true;
		label = s;
	}

	public void setNormalImage(Image normalImage) {
		this.normalImage = normalImage;
	}

	public void setHovered(boolean hovered) {
		this.hovered = hovered;
	}

	public Image getPressedImage() {
		return pressedImage;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Reports this button's index only while enabled, active, hovered and the screen reports
	 * button 0 down; otherwise -1.
	 */
	public int hoverIndex() {
		if (enabled && active) {
			if (screen.isButton0Down() && hovered)
				return index;
			else
				return -1;
		} else
			return -1;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void placeAt(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * A disabled button never hovers. The bounds test is strict, so a touch exactly on an edge is
	 * outside; the sums are done in double so large coordinates cannot overflow.
	 */
	public boolean checkHover() {
		if (!enabled)
			return false;
		final double tx = screen.getTouchPoint().x;
		final double ty = screen.getTouchPoint().y;

		if (tx > x && tx < (double) x + (double) width && ty > y
				&& ty < (double) y + (double) height) {
			hovered = true;
		} else
			hovered = false;

		return hovered;

	}

	public void setY(int y) {
		this.y = y;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Image getNormalImage() {
		return normalImage;
	}

	public boolean isHovered() {
		return hovered;
	}

	public int getHeight() {
		return height;
	}

	public int getIndex() {
		return index;
	}

	public String getLabel() {
		return label;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isPressed() {
		return pressed;
	}

	public int getWidth() {
		return width;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
