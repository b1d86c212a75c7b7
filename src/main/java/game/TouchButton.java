/*
 * Menu button with a pluggable touch listener and its own rendering. It draws a background image
 * for the normal or hovered/pressed state, or a rounded outline when that image is missing and
 * showBorder is set. It then draws an optional text and a centered label. Static helpers fill
 * arrays of disabled but active buttons.
 */
package game;

import android.graphics.Color;

public class TouchButton extends MenuButton {
	private TouchListener touchListener;
	public int tint = Color.WHITE;
	public boolean showBorder = true;
	public int textShadowColor = Color.WHITE;
	public int textColor = Color.BLACK;
	public int pressedTextColor = Color.RED;

	public TouchButton(BaseGame game, int index, int spacing, boolean vertical, Image normalImage,
			Image pressedImage) {
		super(game, index, spacing, vertical, pressedImage, normalImage);
	}

	public static void createButtons(BaseGame game, TouchButton[] buttons,
			int spacing, Image normalImage, Image pressedImage) {

		// Lays the buttons out horizontally and substitutes a copy of the normal image when no
		// pressed image is given.
		createButtons(game, buttons, spacing, false, normalImage, pressedImage == null ? ImageCache
				.copy(normalImage) : pressedImage);
	}

	public static void createButtons(BaseGame game, TouchButton[] buttons,
			int spacing, boolean vertical, Image normalImage, Image pressedImage) {

		// Each button gets its array position as its index and the shared value as its spacing, so
		// the caller must pre-size the array.
		for (int i = 0; i < buttons.length; i++) {
			TouchButton button = new TouchButton(game, i, spacing, vertical, normalImage,
					pressedImage == null ? ImageCache.copy(normalImage)
							: pressedImage);
			buttons[i] = button;
			// Every created button starts disabled but active.
			button.enabled = false;
			button.active = true;
		}
	}

	public TouchListener getTouchListener() {
		return touchListener;
	}

	public void scale(float scale) {
		// Truncates toward zero: a 90x35 button scaled by 1.5 becomes 135x52.
		width = (int) (width * scale);
		height = (int) (height * scale);
	}

	public void setTouchListener(TouchListener touchListener) {
		this.touchListener = touchListener;
	}

	public void setSize2(int width, int height) {
		// Sets the size in pixels as given; CheckBox.setCaption uses it to add to the current
		// size.
		this.width = width;
		this.height = height;
	}

	@Override
	public void draw(DrawTarget target, String text, int offsetX, int offsetY) {
		// Nothing is drawn, neither background nor label, unless both enabled and ready hold.
		if (enabled && ready) {
			Font savedFont = target.getFont();
			target.setAlpha(0.8f);		    
			if (hovered || pressed) {
				if (pressedImage != null) {
					target.drawImageScaled(pressedImage, x, y, width, height);
				} else if (showBorder) {
					target.setRgb(16443057);
					target.drawRoundRect(x, y, width, height, 6, 6);
				}
			} else {
				if (normalImage != null) {
					target.drawImageScaled(normalImage, x, y, width, height);
				} else if (showBorder) {
					target.setRgb(15519098);
					target.drawRoundRect(x, y, width, height, 6, 6);
				}
			}
			
			target.setAlpha(1.0f);
			if (tint != Color.WHITE) {
				target.setTextSize(tint);
			}
			if (text != null) {
				target.drawTextAt(text, offsetX, offsetY);
			}
			
			int textWidth = target.getFont().measureText(label);
			// The label switches to pressedTextColor while the button is pressed, or while it is
			// hovered and active.
			boolean bold = (hovered && active) || pressed;
			target.setAntiAlias(true);
			
			// Centers the label horizontally: with x 100, width 90 and a 40-wide label, it starts
			// at 100 + 45 - 20 = 125.
			target.fillTextBox(label, x + width / 2 - textWidth / 2, y + height / 2 + 7,
					bold ? pressedTextColor : textColor, textShadowColor);
			target.setAntiAlias(false);
			
			target.setFont(savedFont);
		}
	}
}
