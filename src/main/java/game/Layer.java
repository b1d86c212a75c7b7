package game;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A font: typeface and text size in pixels, with its measurements.
 */
public final class Layer {
	final Typeface typeface;
	final int size;
	private final Paint paint = new Paint();

	Layer(Typeface typeface, int size) {
		this.typeface = typeface;
		this.size = size;
		paint.setTypeface(typeface);
		paint.setTextSize(size);
	}

	/**
	 * Font of the given family name and Typeface style.
	 */
	public static Layer create(String name, int style, int size) {
		return new Layer(Typeface.create(name, style), size);
	}

	/**
	 * Default font at the given size.
	 */
	public static Layer create(int size) {
		return new Layer(Typeface.DEFAULT, size);
	}

	public int measureText(String text) {
		return (int) paint.measureText(text);
	}

	/**
	 * Height of a line, from the top of the tallest glyph to the bottom of the lowest.
	 */
	public int getTextHeight() {
		return (int) Math.ceil(paint.descent() - paint.ascent());
	}
}
