package game;

import android.graphics.Bitmap;

/**
 * An image of the engine: a Bitmap and the DrawTarget that draws into it.
 */
public class Image {
	private final Bitmap bitmap;
	private DrawTarget target;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * A blank image; alpha chooses a transparent ARGB_8888 bitmap over an opaque RGB_565 one.
	 */
	public Image(int width, int height, boolean alpha) {
		// RGB_565 has no alpha channel and takes 2 bytes a pixel against 4 for ARGB_8888.
		this(Bitmap.createBitmap(width, height, alpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565));
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * The target that draws into this image; made on first use, as loaded bitmaps cannot be drawn on.
	 */
	public DrawTarget getDrawTarget() {
		if (target == null) {
			target = new CanvasTarget(this);
		}
		return target;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/**
	 * The ARGB pixels of the given rectangle, row by row.
	 */
	public int[] getPixels(int x, int y, int width, int height) {
		// The rectangle must lie inside the bitmap, or Bitmap.getPixels throws.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, x, y, width, height);
		return pixels;
	}
}
