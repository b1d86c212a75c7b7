/*
 * Replaces each pixel it is given with ColorSpec.FIRST as ARGB, ignoring position and input
 * colour.
 */
package game;

final class FirstColorMapper implements PixelMapper {
	
	final ImageFilters owner;
	
	FirstColorMapper(ImageFilters filter){
		owner = filter;
	}

    @Override
    public int mapPixel(int x, int y, int pixel)
    {
        return ColorSpec.FIRST.toArgb();
    }
    

}
