package game;

/**
 * A rectangle in an image: left, top, width and height.
 */
public class Tile {
	public int srcX, srcY, width, height;

	/**
	 * x and y are stored as srcX and srcY.
	 */
	public Tile(int x, int y, int width, int height) {
		this.srcX = x;
		this.srcY = y;
		this.width = width;
		this.height = height;
	}
}
