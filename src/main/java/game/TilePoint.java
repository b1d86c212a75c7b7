/*
 * Mutable pair of integer tile coordinates; set() overwrites both in place.
 */
package game;

/**
 * 二维坐标点
 */
public class TilePoint {

	public int x;
	public int y;

	public TilePoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Starts at 0, 0.
	 */
	public TilePoint() {
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
