package game;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A font: typeface and text size in pixels, with its measurements.
 */
public final class Font {
	final Typeface typeface;
	final int size;
	private final Paint paint = new Paint();

	Font(Typeface typeface, int size) {
		this.typeface = typeface;
		this.size = size;
		paint.setTypeface(typeface);
		paint.setTextSize(size);
	}

	/**
	 * Font of the given family name and Typeface style.
	 */
	public static Font create(String name, int style, int size) {
		return new Font(Typeface.create(name, style), size);
	}

	/**
	 * Default font at the given size.
	 */
	public static Font create(int size) {
		return new Font(Typeface.DEFAULT, size);
	}

	public int measureText(String text) {
		// The int cast drops the fraction, so a width of 12.7 pixels gives 12.
		return (int) paint.measureText(text);
	}

	/**
	 * Height of a line, from the top of the tallest glyph to the bottom of the lowest.
	 */
	public int getTextHeight() {
		// Android reports ascent as a negative offset above the baseline, so subtracting it adds.
		// The result is rounded up, so 18.2 gives 19.
		return (int) Math.ceil(paint.descent() - paint.ascent());
	}
}
