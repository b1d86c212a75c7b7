package game;

/**
 * Something the UI layer updates and draws above the sprites.
 */
public interface Button {
	boolean isVisible();

	void update(long elapsed);

	void draw(DrawTarget g);

	int getWidth();

	int getHeight();

	HitArea getBounds();
}
