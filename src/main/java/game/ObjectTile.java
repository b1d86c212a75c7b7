package game;

/**
 * Map tile carrying its map object and flip flags.
 */
public class ObjectTile extends Tile2 {
	public boolean flipX = false;
	public boolean flipY = false;
	public MapObject object;
	
	/**
	 * Leaves object null, so hasDialog is false until an object is set.
	 */
	public ObjectTile() {}

	public ObjectTile ( String imagePath, int x, int y, int width, int  height, MapObject object) {  
		super( imagePath, x, y, width,height);
		this.object = object;
		ImageCache.load("assets/images/hero.png");
	}

	public boolean hasDialog() {
		// True only when the object exists and has at least one dialog line.
		return (object != null && object.dialogLines.length != 0);
	}
}
