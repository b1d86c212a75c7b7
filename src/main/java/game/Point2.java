package game;

/**
 * 二维坐标点
 */
public class Point2 {

	public int x;
	public int y;

	/**
	 * Plain mutable pair of integer coordinates.
	 */
	public Point2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Starts at 0, 0.
	 */
	public Point2() {
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
