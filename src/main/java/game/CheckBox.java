package game;

/**
 * A toggle whose label sits to the right of the box image and widens the hit area.
 */
public class CheckBox extends Button2 {
	public CheckBoxListener listener;
	public boolean enabled3 = true;
	public String label2 = "";
	public boolean checked;
	private int originX;
	private Font font;
	public ObjectTouchListener touchListener2;

	public CheckBox(BaseGame game, Image pressedImage, Image image) {
		super(game, 0, 0, false, image, pressedImage);
		this.ready = true;
		checked = false;
		// Remembers the image width before setLabel2 grows the size, so the label is placed after
		// the box.
		originX = width;
		font = Font.create(16);
		touchListener2 = new CheckBoxTouchListener(this, this);
	}

	public void setLabel2(String label) {
		this.label2 = label;
		// Adds label width plus 20 pixels of spacing, and 10 pixels of height, to the current
		// size; calling it twice accumulates.
		setSize2(width + font.measureText(label) + 20, height + 10);
	}

	@Override
	public void draw(DrawTarget target, String disabledImage, int offsetX,
			int offsetY) {
		// Hidden unless enabled, ready and enabled3 all hold.
		if (enabled && ready && enabled3) {
			Font save = target.getFont();
			target.setFont(font);
			target.setAlpha(0.8f);
			if (checked || pressed) {
				target.drawImage(pressedImage, x, y);
			} else {
				target.drawImage(normalImage, x, y);
			}
			target.setAlpha(1.0f);
			target.strokeText(label2, x + originX + 10, y + 24);
			target.setFont(save);
		}
	}

	public void setListener(CheckBoxListener listener) {
		this.listener = listener;
	}
}
