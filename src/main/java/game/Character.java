/*
 * A map tile that also carries combat stats: each constructor hands its image source and pixel
 * bounds to Tile2, and stats starts as an empty CharacterInfo.
 */
package game;

public class Character extends Tile2 {
	public CharacterInfo stats=new CharacterInfo();

	public Character() {}
	
	public Character(String imagePath, int x, int y, int width, int height) {
		super(imagePath, x, y, width, height);
	}	
	
	public Character(Texture texture, int x, int y, int width, int height) {
		super(texture, x, y, width, height);
	}	
	
	public Character(Image image, int x, int y, int width, int height) {
		super(image, x, y, width, height);
	}
}
