/*
 * Touch button that can also show an item icon centered over itself. The icon is drawn after the
 * button so it sits on top, unless iconHidden suppresses it. Static helpers fill an array with
 * disabled but active buttons, each indexed by its position.
 */
package game;

public class IconButton extends TouchButton {

	public ItemObject icon;
	public int iconX;
	public int iconY;
	public boolean iconHidden = false;

	public IconButton(BaseGame game, int index, int spacing, boolean vertical,
			Image ninepatch, Image pressedNinepatch) {

		super(game, index, spacing, vertical, ninepatch, pressedNinepatch);
	}

	public static void createIconButtons(BaseGame game, IconButton[] array,
			int spacing, Image image, Image ninepatchImage) {
		// This overload lays buttons out horizontally and, when no second image is given, uses a
		// copy of the first for the pressed state.
		createIconButtons(game, array, spacing, false, image,
				ninepatchImage == null ? ImageCache.copy(image)
						: ninepatchImage);
	}

	public static void createIconButtons(BaseGame game, IconButton[] array,
			int spacing, boolean vertical, Image image, Image pressedImage) {
		for (int i = 0; i < array.length; i++) {
			array[i] = new IconButton(game, i, spacing, vertical, image,
					pressedImage == null ? ImageCache.copy(image) : pressedImage);
			array[i].enabled = false;
			array[i].active = true;
		}
	}

	@Override
	public void draw(DrawTarget target) {
		super.draw(target);
		if (iconHidden) {
			// skip icon
		} else if (icon != null) {
			icon.draw(target, 0, 0);
		}
	}

	public void setIcon(ItemObject descriptor) {
		icon = descriptor;
		positionIcon();
	}

	public void positionIcon() {
		if (icon != null) {
			// Centers the icon in the button: a 50-wide button at x 10 with a 30-wide icon puts
			// icon.x at 20. Call this again after the button moves.
			icon.x = (getX() + ((getWidth() - icon.width) / 2));
			icon.y = (getY() + ((getHeight() - icon.height) / 2));
		}
	}

	public void drawForeground(DrawTarget target) {
	}

	public void drawHighlight(DrawTarget target) {
		target.setStyle(ColorSpec.HIGHLIGHT);
		target.setAntiAlias(true);
		target.strokeBox(getX(), getY(), getWidth(), getHeight());
		target.setStyle(ColorSpec.DEFAULT);

		target.setAntiAlias(false);
	}

	public void drawBorder(DrawTarget target) {
		target.setStyle(ColorSpec.DEFAULT);
		target.setAntiAlias(true);
		target.strokeBox(getX(), getY(), getWidth(), getHeight());
		target.setStyle(ColorSpec.DEFAULT);

		target.setAntiAlias(false);
	}
}
