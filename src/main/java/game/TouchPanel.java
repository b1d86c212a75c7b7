package game;

/**
 * The touch layer of the title and ending screens: it fades in their story text. It has no touch
 * listeners of its own, so it takes no touch.
 */
public class TouchPanel extends Panel {
	/**
	 * The fading text; its isFinished() tells the screen when the text is fully shown.
	 */
	public FadeText fadeText = new FadeText();

	/**
	 * The text goes to fadeText, which does all of the fading.
	 */
	public void setText(String text) {
		fadeText.setText(text);
	}

	@Override
	public void update(long elapsedTime) {
		// The fade advances only here; draw just renders the current state.
		fadeText.update(elapsedTime);
	}

	@Override
	public void draw(DrawTarget target) {
		fadeText.draw(target);
	}
}
