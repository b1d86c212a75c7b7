/*
 * Replaces each pixel it is given with ColorSpec.SECOND as ARGB, ignoring position and input
 * colour.
 */
package game;

final class SecondColorMapper implements PixelMapper {
	
	final ImageFilters owner;
	
	SecondColorMapper(ImageFilters filter){
		owner = filter;
	}

    @Override
    public int mapPixel(int x, int y, int pixel)
    {
        return ColorSpec.SECOND.toArgb();
    }

    
}
