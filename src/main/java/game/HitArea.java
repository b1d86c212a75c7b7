package game;

/**
 * Rectangle used for touch and overlap tests.
 */
public class HitArea {
	public int x, y, width, height;

	public HitArea(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean contains(int px, int py) {
		// Right and bottom edges are exclusive: an area at x 0 with width 10 contains 0 to 9, not
		// 10.
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	/**
	 * True when the point lies within dx, dy of the rectangle.
	 */
	public boolean isNear(int px, int py, int dx, int dy) {
		return px >= x - dx && py >= y - dy && px < x + width + dx && py < y + height + dy;
	}

	public boolean intersects(HitArea other) {
		// Areas that only share an edge do not intersect.
		return x < other.x + other.width && other.x < x + width && y < other.y + other.height
				&& other.y < y + height;
	}
}
