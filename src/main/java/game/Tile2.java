package game;

/**
 * Sprite that plays one pass of vertical frames, then hides itself.
 */
public class Tile2  extends Sprite {

    public static final int EMPTY = 0;
    public int frameDelay = 0;    
 
    /**
     * Frames advance every 100 unless a subclass replaces the timer.
     */
    public Timer2 timer = new Timer2(100L);

    public Tile2(String str, int px, int py, int width, int height, int iw, int ih) {
        super(str, px, py, width, height);
        imageWidth = iw;
        imageHeight = ih;
    }
    public Tile2(Texture texture, int sx, int sy, int iw, int ih) {
        super(texture, sx, sy, iw, ih);
    }
    public Tile2() {

    }
    public void update(long delta) {
        if (animating && timer.tick(delta)) {
            if (srcY + this.height < imageHeight) {
                srcY += this.height;
            } else {
                 // After the last frame the tile is hidden and stops animating for good.
                 visible = false;
                 animating = false;
            }
        }
    }
}
