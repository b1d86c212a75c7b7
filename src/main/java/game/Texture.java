package game;

/**
 * One tile of a tileset: its sheet, the tile's top-left pixel on it, the sheet's asset path and the
 * tileset's tags (its folder, e.g. "enemy/"), which tell TileLayer what kind of tile to make.
 */
public class Texture {
	public Image image;
	/**
	 * Pixel offset of the tile's top-left corner on image.
	 */
	public int srcX, srcY;
	public String path;
	public String tags;
}
