package game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;

/**
 * Loads images from the assets by the code's paths ("assets/images/menu.jpg") and keeps them by path.
 */
public final class ImageCache {
	/**
	 * Entries are kept for the life of the process; nothing in this class removes one.
	 */
	private static final HashMap<String, Image> cache = new HashMap<String, Image>();

	private ImageCache() {
	}

	/**
	 * Loads the image at path, shared through the cache.
	 */
	public static Image load(String path) {
		return load(path, true);
	}

	/**
	 * Loads the image at path; cached shares one image per path, otherwise a fresh one is decoded
	 * and not kept. A missing asset throws an unchecked exception.
	 */
	public static Image load(String path, boolean cached) {
		// With cached false the cache is neither read nor written.
		Image image = cached ? cache.get(path) : null;
		if (image == null) {
			try (InputStream in = Assets.open(path)) {
				image = new Image(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				throw new UncheckedIOException("Could not load image " + path, e);
			}
			if (cached) {
				cache.put(path, image);
			}
		}
		return image;
	}

	/**
	 * A separate copy of image, which can be drawn on.
	 */
	public static Image copy(Image image) {
		Bitmap bitmap = image.getBitmap();
		// Copied as mutable, so a CanvasTarget can draw into the copy.
		return new Image(bitmap.copy(bitmap.getConfig(), true));
	}

	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Cuts image into cols by rows equal frames, row by row.
	 */
	public static Image[] splitFrames(Image image, int cols, int rows) {
		// Integer division drops leftover pixels at the right and bottom: a 100-pixel-wide image
		// in 3 columns gives 33-pixel frames and loses 1 pixel.
		int frameWidth = image.getWidth() / cols;
		int frameHeight = image.getHeight() / rows;
		Image[] frames = new Image[cols * rows];
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < cols; col++) {
				// Frame index is row * cols + col: frame 5 of a 4-column sheet is row 1, column 1.
				frames[row * cols + col] = new Image(Bitmap.createBitmap(image.getBitmap(),
						col * frameWidth, row * frameHeight, frameWidth, frameHeight));
			}
		}
		return frames;
	}
}
