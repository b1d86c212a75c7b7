package game;

import org.minolio.android.game.herogame.util.ScreenUtil;

/**
 * A text across the top of the screen that fades in over one second.
 */
public class FadeText {
	private static final int STEPS = 10;
	private static final int MARGIN = 40;

	private String text = "";
	private int step;
	private IntervalTimer timer = new IntervalTimer(100L);

	/**
	 * Sets the text and starts its fade from nothing.
	 */
	public void setText(String text) {
		this.text = text;
		step = 0;
		timer.reset();
	}

	/**
	 * One step of the fade per 100 ms.
	 */
	public void update(long elapsed) {
		// step stops at STEPS, so later updates leave the text fully shown until setText starts it
		// again.
		if (step < STEPS && timer.tick(elapsed)) {
			step++;
		}
	}

	/**
	 * True once the fade has finished.
	 */
	public boolean isFinished() {
		return step >= STEPS;
	}

	public void draw(DrawTarget t) {
		Font font = t.getFont();
		t.setTextSize(24);
		t.setStyle(ColorSpec.LABEL);
		// Alpha rises in tenths, so step 4 draws at 0.4. Ten steps of 100 ms make the fade one
		// second long.
		t.setAlpha((float) step / STEPS);
		t.setAntiAlias(true);
		t.fillTextBox(text, MARGIN, MARGIN + 24, ScreenUtil.screenWidth - MARGIN * 2, 0, 12);
		t.setAntiAlias(false);
		t.setAlpha(1f);
		t.setFont(font);
	}
}
