/*
 * Plain holder for a map's width, height, name and a two-dimensional tile grid.
 */
package game;

public class TileMap2
{
	public int width, height;
	public Tile2[][] layers;
	public String name;
}
