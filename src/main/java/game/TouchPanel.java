package game;

/**
 * The touch layer of the title and ending screens: it fades in their story text. It has no touch
 * listeners of its own, so it takes no touch.
 */
public class TouchPanel extends Panel {
	/**
	 * The fading text; its fadeTimer() tells the screen when the text is fully shown.
	 */
	public FadeText screen = new FadeText();

	public void setText(String text) {
		screen.setText(text);
	}

	@Override
	public void update(long elapsedTime) {
		screen.update(elapsedTime);
	}

	@Override
	public void draw(DrawTarget target) {
		screen.draw(target);
	}
}
