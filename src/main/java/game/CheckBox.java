package game;

/**
 * A toggle whose label sits to the right of the box image and widens the hit area.
 */
public class CheckBox extends TouchButton {
	public CheckBoxListener listener;
	public boolean shown = true;
	public String caption = "";
	public boolean checked;
	private int boxWidth;
	private Font font;
	public ObjectTouchListener toggleListener;

	public CheckBox(BaseGame game, Image pressedImage, Image image) {
		super(game, 0, 0, false, image, pressedImage);
		this.ready = true;
		checked = false;
		// Remembers the image width before setCaption grows the size, so the label is placed after
		// the box.
		boxWidth = width;
		font = Font.create(16);
		toggleListener = new CheckBoxTouchListener(this, this);
	}

	public void setCaption(String label) {
		this.caption = label;
		// Adds label width plus 20 pixels of spacing, and 10 pixels of height, to the current
		// size; calling it twice accumulates.
		setSize2(width + font.measureText(label) + 20, height + 10);
	}

	@Override
	public void draw(DrawTarget target, String text, int offsetX,
			int offsetY) {
		// Hidden unless enabled, ready and shown all hold.
		if (enabled && ready && shown) {
			Font save = target.getFont();
			target.setFont(font);
			target.setAlpha(0.8f);
			if (checked || pressed) {
				target.drawImage(pressedImage, x, y);
			} else {
				target.drawImage(normalImage, x, y);
			}
			target.setAlpha(1.0f);
			target.strokeText(caption, x + boxWidth + 10, y + 24);
			target.setFont(save);
		}
	}

	public void setListener(CheckBoxListener listener) {
		this.listener = listener;
	}
}
