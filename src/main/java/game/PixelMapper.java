/*
 * Called once per pixel with column, row and ARGB value; returns the replacement ARGB.
 */
package game;

public interface PixelMapper {
	
    public abstract int mapPixel(int x, int y, int pixel);

}
