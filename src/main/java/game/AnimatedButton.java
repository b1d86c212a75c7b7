/*
 * Draws a menu button from 32-by-32 cells of its pressed image: cell 0 normally and cell 1 when
 * hovered or pressed, both at 80% opacity. While animating, an extra cell is drawn underneath, and
 * it alternates between the same two cells as update advances a 400-unit timer. The static
 * factories fill an array with such buttons, each created disabled, so draw shows nothing until
 * both enabled and enabled2 are true.
 */
package game;

public class AnimatedButton extends MenuButton {
	public AnimatedButton(BaseGame screen, int index, int column,
			boolean vertical, Image pressedImage, Image normalImage) {
		super(screen, index, column, vertical, pressedImage, normalImage);
	}

	/**
	 * A null hover image is replaced by a copy of the main image, and the buttons are laid out
	 * with the flag false.
	 */
	public static void createArray(BaseGame screen,
			AnimatedButton[] buttons, int count, Image image, Image hoverImage) {
		if (hoverImage == null) {
			hoverImage = ImageCache.copy(image);
		}
		createArrayFlagged(screen, buttons, count, false, image, hoverImage);
	}

	public boolean enabled2 = true;
	public int frameIndex = -1;
	public boolean looping = true;
	protected IntervalTimer frameTimer = new IntervalTimer(400);
	public boolean animating = false;

	public static void createArrayFlagged(BaseGame screen,
			AnimatedButton[] buttons, int count, boolean horizontal,
			Image image, Image hoverImage) {
		// Fills every slot of the array, so buttons.length decides how many buttons are made;
		// count is passed to each as its column argument.
		for (int i = 0; i < buttons.length; i++) {
			AnimatedButton button = new AnimatedButton(screen, i, count,
					horizontal, image, hoverImage != null ? hoverImage : ImageCache.copy(image));
			buttons[i] = button;
			button.enabled = false;
			button.active = true;
		}
	}

	private int frame = 0;

	private TouchListener touchListener;


	public TouchListener getTouchListener() {
		return touchListener;
	}

	public void scale(float ratio) {
		width *= ratio;
		height *= ratio;
	}

	public void setTouchListener(TouchListener touchListener) {
		this.touchListener = touchListener;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * The frame alternates 0, 1, 0, 1 on each timer tick, so the animation's source rectangle
	 * moves between x 0 and x 32.
	 */
	public void update(long tick) {
		if (!animating) {
			return;
		}
		if (frameTimer.tick(tick)) {
			if (frame == 1) {
				frame = 0;
			} else {
				frame++;
			}
		}
	}

	@Override
	public void draw(DrawTarget drawer, String label, int labelWidth,
			int fontSize) {
		if (!enabled || !enabled2) {
			return;
		}
		// Drawn before the overlay, so the cell below is blended on top of the animation frame.
		if (animating) {
			drawer.fillImage(pressedImage, x, y, x + 32, y + 32, frame * 32, 0, frame * 32 + 32, 32);
		}
		drawer.setAlpha(0.8f);
		if (hovered || pressed) {
			drawer.fillImage(pressedImage, x, y, x + 32, y + 32, 32, 0, 64, 32);
		} else {
			drawer.fillImage(pressedImage, x, y, x + 32, y + 32, 0, 0, 32, 32);
		}
		drawer.setAlpha(1.0f);
	}
}
