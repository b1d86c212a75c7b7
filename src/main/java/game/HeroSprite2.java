package game;

/**
 * Map tile carrying an optional animation object and flip flags.
 */
public class HeroSprite2 extends Tile2 {
	public boolean flipX = false;
	public boolean flipY = false;
	public MapObject frames;
	
	public HeroSprite2() {}

	public HeroSprite2 ( String imageRef, int sx, int sy, int gid, int  localId, MapObject animation) {  
		super( imageRef, sx, sy, gid,localId);
		this.frames = animation;
		String heroAnimatedImage = "assets/images/hero.png";
		ImageCache.load(heroAnimatedImage);
		Image currentImage = image;
	}

	public boolean hasFrames() {
		// Animated only when the animation object exists and has at least one dialog line.
		return (frames != null && frames.dialogLines.length != 0);
	}
}
