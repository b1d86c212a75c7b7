package game;

/**
 * Something the sprite layer updates and draws.
 */
public interface Sprite {
	boolean isVisible();

	/**
	 * elapsed is in milliseconds since the last update.
	 */
	void update(long elapsed);

	void draw(DrawTarget g);

	int getZOrder();

	int getX();

	int getY();

	int getWidth();

	int getHeight();

	HitArea getBounds();
}
