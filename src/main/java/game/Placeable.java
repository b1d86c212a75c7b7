package game;

/**
 * Something a screen can place by its size.
 */
public interface Placeable {
	void setPosition(double x, double y);

	/**
	 * Size in the same units as setPosition, so the item can be placed by it.
	 */
	int getWidth();

	int getHeight();
}
