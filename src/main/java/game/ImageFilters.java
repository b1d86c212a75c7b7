/*
 * Offers colour conversion helpers and a filter dispatcher for bitmaps and Image wrappers. Each
 * static shortcut fetches the lazily created shared instance and calls applyFilter with a fixed
 * id; applyFilter turns the id into a PixelMapper and passes it to applyMapper, which runs a
 * PixelMapTask and returns the new bitmap it builds. applyFilterImage does the same on an Image's
 * bitmap and wraps the result in a new Image. hsvToRgb and rgbToHsv stand apart and express hue,
 * saturation and value on a 0 to 1 scale.
 */
package game;

import android.graphics.Bitmap;

public class ImageFilters implements ImageFilter { 

	private static ImageFilters instance = null;

    /**
     * Nothing is clamped, so each input must stay in 0 to 1 for every channel to fit its 8 bits.
     */
    public static int hsvToRgb(float hue, float saturation, float value)
    {
        int green;
        int red;
        int blue;
        // Zero saturation is a gray with all three channels equal; adding 0.5 before the int cast
        // rounds to nearest, so value 0.5 gives 127.5 + 0.5 = 128 each.
        if(saturation == 0.0F)
        {
            red = (int)((255F * value) + 0.5F);
            blue = red;
            green = red;
           
        } else
        {
            // Only the fractional part of hue counts, so 1.25 and -0.75 both act as 0.25; times 6
            // that gives sector 1.5, so the switch picks case 1 with fraction 0.5.
            float sector = (hue - (float)Math.floor(hue)) * 6F;
            float fraction = sector - (float)Math.floor(sector);
            // p is the lowest channel level, q falls and t rises across a sector. With saturation
            // 1, value 1 and fraction 0.5, p is 0 and q and t are 0.5, so case 1 gives red 128,
            // green 255, blue 0.
            float p = value * (1F - saturation);
            float q = value * (1F - saturation * fraction);
            float t = value * (1F - saturation * (1F - fraction));
            switch((int)sector)
            {
            case 0:
                red = (int)((255F * value) + 0.5F);
                green = (int)((255F * t) + 0.5F);
                blue = (int)((255F * p) + 0.5F);
                break;

            case 1:
                red = (int)((255F * q) + 0.5F);
                green = (int)((255F * value) + 0.5F);
                blue = (int)((255F * p) + 0.5F);
                break;

            case 2:
                red = (int)((255F * p) + 0.5F);
                green = (int)((255F * value) + 0.5F);
                blue = (int)((255F * t) + 0.5F);
                break;

            case 3:
                red = (int)((255F * p) + 0.5F);
                green = (int)((255F * q) + 0.5F);
                blue = (int)((255F * value) + 0.5F);
                break;

            case 4:
                red = (int)((255F * t) + 0.5F);
                green = (int)((255F * p) + 0.5F);
                blue = (int)((255F * value) + 0.5F);
                break;

            case 5:
                red = (int)((255F * value) + 0.5F);
                green = (int)((255F * p) + 0.5F);
                blue = (int)((255F * q) + 0.5F);
                break;

            default:
                red = 0;
                green = 0;
                blue = 0;
                break;
            }
        }
        // -16777216 is 0xFF000000, so alpha is always full; red, green and blue fill bits 16 to
        // 23, 8 to 15 and 0 to 7.
        return -16777216 | (red << 16) | (green << 8) | (blue << 0);
    }
    

	/**
	 * Each shortcut passes a fixed id, e.g. blur uses 11, which builds BlurFilter with true and
	 * 25. No shortcut here uses ids 2, 3, 4, 9 or 10; those take a direct applyFilter call.
	 */
	public static Bitmap blur(Bitmap image) {

		return getInstance().applyFilter(image, 11);
	}
	
	public static Image blur(final Image image) {

		return getInstance().applyFilterImage(image, 11);
	}

	/**
	 * Created on the first call and returned by every later one, so all shortcuts share one
	 * instance.
	 */
	public static ImageFilters getInstance() {

		if (instance == null) {

			instance = new ImageFilters();
		}
		return instance;
	}

    /**
     * Fills hsv when it is not null, else a new 3-element array, and returns it; channels are read
     * on a 0 to 255 scale.
     */
    public static float[] rgbToHsv(int red, int green, int blue, float hsv[])
    {
        float result[];
        if(hsv == null)
            result = new float[3];
        else
            result = hsv;
        int max = red;
        if(green > max)
            max = green;
        if(blue > max)
            max = blue;
        int min = red;
        if(green < min)
            min = green;
        if(blue < min)
            min = blue;
        float value = (float)max / 255F;
        float saturation;
        // A max of 0 is black, where saturation is set to 0 instead of dividing by zero.
        if(max != 0)
            saturation = (float)(max - min) / (float)max;
        else
            saturation = 0.0F;
        float hue;
        if(saturation == 0.0F)
        {
            hue = 0.0F;
        } else
        {
            // Each distance is how far a channel sits below the max, as a share of max minus min;
            // the largest channel picks a base of 0, 2 or 4, and /6 brings the six units to 0 to
            // 1. For 255, 128, 0 the distances are 0, 0.498 and 1, so hue = 1 - 0.498 = 0.502,
            // then / 6 ≈ 0.084.
            float redDistance = (float)(max - red) / (float)(max - min);
            float greenDistance = (float)(max - green) / (float)(max - min);
            float blueDistance = (float)(max - blue) / (float)(max - min);
            if(red == max)
                hue = blueDistance - greenDistance;
            else
            if(green == max)
                hue = (2.0F + redDistance) - blueDistance;
            else
                hue = (4F + greenDistance) - redDistance;
            hue /= 6F;
            // A negative hue wraps by adding 1: 255, 0, 128 gives 0.498 - 1 = -0.502, / 6 ≈
            // -0.084, stored as ≈ 0.916.
            if(hue < 0.0F)
                hue++;
        }
        result[0] = hue;
        result[1] = saturation;
        result[2] = value;
        return result;
    }

	public static Bitmap grayscale(Bitmap image) {

		return getInstance().applyFilter(image, 8);
	}

	public static Image grayscaleImage(final Image image) {

		return getInstance().applyFilterImage(image, 8);
	}

	public static Bitmap sharpen(Bitmap image) {

		return getInstance().applyFilter(image, 13);
	}

	public static Image sharpenImage(final Image image) {

		return getInstance().applyFilterImage(image, 13);
	}

	public static Bitmap emboss(Bitmap image) {

		return getInstance().applyFilter(image, 12);
	}

	public static Image embossImage(final Image image) {

		return getInstance().applyFilterImage(image, 12);
	}

	public static Bitmap invert(Bitmap image) {

		return getInstance().applyFilter(image, 5);
	}

	public static Image invertImage(final Image image) {

		return getInstance().applyFilterImage(image, 5);
	}

	public static Bitmap brightness(Bitmap image) {

		return getInstance().applyFilter(image, 1);
	}

	public static Image brightnessImage(final Image image) {

		return getInstance().applyFilterImage(image, 1);
	}

	public static Bitmap sepia(Bitmap image) {

		return getInstance().applyFilter(image, 6);
	}

	public static Image sepiaImage(final Image image) {

		return getInstance().applyFilterImage(image, 6);
	}

	public static Bitmap posterize(Bitmap image) {

		return getInstance().applyFilter(image, 7);
	}

	public static Image posterizeImage(final Image image) {

		return getInstance().applyFilterImage(image, 7);
	}

	public static Bitmap pixelate(Bitmap image) {

		return getInstance().applyFilter(image, 14);
	}

	public static Image pixelateImage(final Image image) {

		return getInstance().applyFilterImage(image, 14);
	}

	public static Bitmap fillSecondColor(Bitmap image) {

		return getInstance().applyFilter(image, 15);
	}

	public static Image fillSecondColorImage(final Image image) {

		return getInstance().applyFilterImage(image, 15);
	}

	public static Bitmap mosaic(Bitmap image) {

		return getInstance().applyFilter(image, 16);
	}

	public static Image mosaicImage(final Image image) {

		return getInstance().applyFilterImage(image, 16);
	}

	public static Bitmap fillFirstColor(Bitmap image) {

		return getInstance().applyFilter(image, 17);
	}

	public static Image fillFirstColorImage(final Image image) {

		return getInstance().applyFilterImage(image, 17);
	}

	/**
	 * filterId picks the filter: 0 returns the same bitmap, 1 to 17 each build one mapper, and a null
	 * source gives null.
	 */
	public Bitmap applyFilter(Bitmap source, int filterId) {

		if (source != null) {
			if (filterId == 0) {
				return source;
			} else {
			    PixelMapper mapper = null;
			    switch (filterId){
			    	
			    	case 1:
			    		mapper = new BrightnessFilter(this);
			    		break;
			    	case 2:
			    		mapper = new ContrastFilter(this);
			    		break;
			    	case 3:
			    		mapper = new GammaFilter(this);
			    		break;
			    	case 4:
			    		mapper = new SaturationFilter(this);
			    		break;
			    	case 5:
			    		mapper = new InvertFilter(this);
			    		break;
			    	case 6:
			    		mapper = new SepiaFilter(this);
			    		break;
			    	case 7:
			    		mapper = new PosterizeFilter(this);
			    		break;
			    	case 8:
			    		mapper = new GrayscaleFilter(this);
			    		break;
			    	case 9:
			    		mapper = new ThresholdFilter(this);
			    		break;
			    	case 10:
			    		mapper = new SolarizeFilter(this);
			    		break;
			    	case 11:
			    		mapper = new BlurFilter(this, true, 25);
			    		break;
			    	case 12:
			    		mapper = new EmbossFilter(this);
			    		break;
			    	case 13:
			    		mapper = new SharpenFilter(this);
			    		break;
			    	case 14:
			    		mapper = new PixelateFilter(this);
			    		break;
			    	case 15:
			    		mapper = new SecondColorMapper(this);
			    		break;
			    	case 16:
			    		mapper = new MosaicFilter(this);
			    		break;
			    	case 17:
			    		mapper = new FirstColorMapper(this);
			    		break;
			    	// An id outside 0 to 17 leaves mapper null, and the task then throws
			    	// NullPointerException at the first pixel with alpha above 1.
			    	default:
			    		break;
			    }
			    // Every filter other than 0 returns a new bitmap.
			    return applyMapper(source,mapper);
			}
		}
		return null;
	}

	public Bitmap applyMapper(Bitmap source, PixelMapper filter) {

			PixelMapTask task = new PixelMapTask(source, filter);
			return task.apply();
	}

	/**
	 * With id 0 the new Image wraps the very bitmap the input holds.
	 */
	public Image applyFilterImage(Image image, int filterId) {

		if (image == null) {
			return null;
		} else {
			return new Image(applyFilter(image.getBitmap(), filterId));
		}
	}
}
