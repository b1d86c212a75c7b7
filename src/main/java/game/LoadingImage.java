package game;

/**
 * The picture shown while a map loads: a ring of dots with one lit in turn, centred in the area it
 * is drawn in. Full screen, it first fills that area with black.
 */
public class LoadingImage {
	private static final int DOTS = 8;

	private int width;
	private int height;
	private boolean fullscreen;
	private int litDot;
	private IntervalTimer timer = new IntervalTimer(100L);

	public LoadingImage(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	/**
	 * Moves the lit dot on every 100 ms.
	 */
	public void update(long elapsed) {
		if (timer.tick(elapsed)) {
			litDot = (litDot + 1) % DOTS;
		}
	}

	public void draw(DrawTarget t, int x, int y, int w, int h) {
		if (fullscreen) {
			t.setStyle(ColorSpec.BLACK);
			t.fillBox(x, y, w, h);
		}
		int centerX = x + w / 2;
		int centerY = y + h / 2;
		// The radius comes from the image's own size, not the area drawn in: a 100 by 80 image
		// puts the dots 32 pixels from the centre.
		int radius = Math.min(width, height) / 2 - 8;
		for (int i = 0; i < DOTS; i++) {
			// Dot i sits i eighths of a turn from the right of the centre. Screen y grows
			// downward, so the lit dot moves clockwise.
			double angle = 2 * Math.PI * i / DOTS;
			t.setStyle(i == litDot ? ColorSpec.WHITE : ColorSpec.HIGHLIGHT);
			t.fillCircle(centerX + (int) (Math.cos(angle) * radius),
					centerY + (int) (Math.sin(angle) * radius), 6);
		}
	}
}
