/*
 * Runs one PixelMapper over a bitmap: apply copies every pixel into an int array, passes each one
 * with alpha above 1 to mapPixel as column, row and value, and builds a new bitmap of the same
 * size and config from the array.
 */
package game;

import android.graphics.Bitmap;

public class PixelMapTask {
	
    private PixelMapper mapper;
	private Bitmap source;

	int index, alpha, pixel;
    
    
	public PixelMapTask (Bitmap source, PixelMapper filter) {
		this.source = source;
		mapper = filter;
	}
	
	public Bitmap apply(){
		int width = source.getWidth();
		int height = source.getHeight();
		int pixels[] = new int[width * height];
		
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		
		for (int lines = 0; lines < height; lines++) {

			for (int columns = 0; columns < width; columns++) {

				index = lines * width + columns;
				pixel = pixels[index];
				// Shift then mask takes the top byte: 0x80FF0000 gives 0x80, or 128, as the mask
				// drops the sign bits that >> copies in.
				alpha = pixel >> 24 & 0xff;
				// pixels with an alpha of 0 or 1 are left untouched
				if(alpha > 1) {
					pixel = mapper.mapPixel(columns, lines, pixel);
					pixels[index] = pixel;
				}
				
			}
		}
		return Bitmap.createBitmap(pixels, width,height,source.getConfig());
	}
    

}
