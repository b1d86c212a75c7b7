package game;

/**
 * A labelled horizontal slider from 0 to max, set by dragging its knob along the track. It takes
 * touches only while visible.
 */
public class Slider {
	public static final int TRACK_WIDTH = 170;

	public BaseGame host;
	public TouchListener touchListener;
	public boolean visible;
	public int max = 100;

	int x;
	int y;
	int progress;
	boolean dragging;
	private String label = "";
	private SliderListener listener;
	private Font font;

	public Slider(BaseGame host, int x, int y) {
		this.host = host;
		this.x = x;
		this.y = y;
		font = Font.create(18);
		touchListener = new SliderTouchListener(this);
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setListener(SliderListener listener) {
		this.listener = listener;
	}

	public void setMax(int max) {
		this.max = max;
	}

	/**
	 * Sets the progress without telling the listener.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * True when the touch is on the track, with 10 pixels to spare each way.
	 */
	boolean isTouched() {
		int tx = host.getTouchPoint().x;
		int ty = host.getTouchPoint().y;
		// Vertically the touch area covers 40 px from y, the label and the track.
		return tx >= x - 10 && tx <= x + TRACK_WIDTH + 10 && ty >= y && ty <= y + 40;
	}

	/**
	 * Moves the knob under the touch and reports a new progress to the listener.
	 */
	void dragTo(int touchX) {
		// For example, a touch 85 px right of x with max 100 gives 85 * 100 / 170 = 50.
		// Multiplying before dividing keeps the precision.
		int value = (touchX - x) * max / TRACK_WIDTH;
		// Clamped, so touches left or right of the track give 0 or max.
		value = Math.max(0, Math.min(max, value));
		// Only a real change reaches the listener. A listener must be set before the first drag or
		// release.
		if (value != progress) {
			progress = value;
			listener.onSliderProgress(this, progress);
		}
	}

	/**
	 * Ends a drag: the listener hears of the change, then of the release.
	 */
	void release() {
		dragging = false;
		listener.onSliderChanged(this);
		listener.onSliderReleased(this);
	}

	public void draw(DrawTarget t) {
		if (!visible) {
			return;
		}
		// The caller's font is restored at the end.
		Font save = t.getFont();
		t.setFont(font);
		t.setAntiAlias(true);
		t.setStyle(ColorSpec.WHITE);
		t.strokeText(label, x, y + 14);
		// For example, progress 50 of max 100 puts the knob 85 px along. max must not be 0 here.
		int knobX = x + progress * TRACK_WIDTH / max;
		t.setStyle(ColorSpec.TEXT);
		t.setAlpha(0.4f);
		t.fillBox(x, y + 24, TRACK_WIDTH, 8);
		t.setAlpha(1f);
		t.setStyle(ColorSpec.HIGHLIGHT);
		t.fillBox(x, y + 24, knobX - x, 8);
		t.setStyle(ColorSpec.WHITE);
		t.fillCircle(knobX, y + 28, 10);
		t.setAntiAlias(false);
		t.setFont(save);
	}
}
