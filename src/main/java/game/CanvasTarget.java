/*
 * Draws onto the bitmap of an Image through one Canvas and one shared Paint. Colour, opacity and
 * font live in fields, and colorPaint or imagePaint copies them onto the paint at each draw. Every
 * other paint setting, such as style, text alignment, shader, transfer mode, filtering and stroke
 * width, stays on the paint until it is changed or replaced. The viewport and the summed
 * translateBy shift are kept in fields so that setViewport can rebuild the canvas state from its
 * base save level. Many public methods are aliases that pass their arguments on to a few private
 * helpers.
 */
package game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

/**
 * DrawTarget over an Android Canvas and Paint on the bitmap of an Image.
 * Colour (setStyle, setRgb, setColor), opacity (setAlpha) and font (setFont, setTextSize) are
 * kept apart and put on the paint before each drawing call. Text is drawn with its baseline at y.
 */
public class CanvasTarget implements DrawTarget {
	/**
	 * Kept so that withBounds and copy can build new targets over the same bitmap.
	 */
	private final Image image;
	private final Bitmap bitmap;
	private final Canvas canvas;
	/**
	 * Not final: setPaint, applyBrush and reset replace it.
	 */
	private Paint paint = new Paint();

	/**
	 * setStyle sets both style and color, but setColor and setRgb change only color, so getStyle
	 * can then report a colour that is no longer the one drawn.
	 */
	private ColorSpec style = ColorSpec.DEFAULT;
	private int color = ColorSpec.DEFAULT.toArgb();
	/**
	 * Opacity from 0 to 1. It scales the colour's own alpha in colorPaint and sets the paint alpha
	 * directly in imagePaint.
	 */
	private float alpha = 1f;
	/**
	 * Text defaults to size 12 until setFont or setTextSize changes it.
	 */
	private Font font = Font.create(12);

	/** Viewport set by setViewport, in untranslated coordinates. */
	private int left, top, width, height;
	/** Sum of the translateBy shifts, put back after setViewport resets the canvas. */
	private int shiftX, shiftY;
	private int lineCount;

	public CanvasTarget(Image image) {
		this.image = image;
		this.bitmap = image.getBitmap();
		// Drawing writes straight into the image's bitmap, which must be mutable for a Canvas to
		// wrap it.
		this.canvas = new Canvas(bitmap);
		// The viewport starts as the whole bitmap at 0,0.
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
	}

	/**
	 * The paint with the current colour at the current opacity, and the current font.
	 */
	private Paint colorPaint() {
		paint.setColor(color);
		// setColor has just set the alpha from the colour, and this line overrides it. Example:
		// colour 0x80FF0000 (alpha 128) at opacity 0.5 gives round(64) = 64.
		paint.setAlpha(Math.round(Color.alpha(color) * alpha));
		paint.setTypeface(font.typeface);
		paint.setTextSize(font.size);
		return paint;
	}

	/**
	 * The paint with only the current opacity, for images.
	 */
	private Paint imagePaint() {
		// Colour is irrelevant for bitmaps, so only the alpha is set. Example: opacity 0.5 gives
		// round(127.5) = 128.
		paint.setAlpha(Math.round(255 * alpha));
		return paint;
	}

	private Paint stylePaint(Paint.Style s) {
		// The style stays on the shared paint afterwards, so callers that need the old one save it
		// and put it back.
		colorPaint().setStyle(s);
		return paint;
	}

	private static Paint.Align align(int gravity) {
		// The vertical bits are masked off. Anything other than a centre or right gravity gives
		// LEFT.
		switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
		case Gravity.CENTER_HORIZONTAL:
			return Paint.Align.CENTER;
		case Gravity.RIGHT:
			return Paint.Align.RIGHT;
		default:
			return Paint.Align.LEFT;
		}
	}

	/**
	 * Draws text broken into lines no wider than width, the first baseline at y.
	 */
	private void drawLines(String text, int x, int y, int width, int lineSpacing) {
		Paint p = colorPaint();
		List<String> lines = new ArrayList<String>();
		// The split drops trailing empty strings, and an empty paragraph adds no line, so blank
		// lines between paragraphs collapse.
		for (String para : text.split("\n")) {
			int start = 0;
			while (start < para.length()) {
				// breakText counts the characters that fit in width. The minimum of 1 keeps the
				// loop moving when one character is wider than width, or width is 0.
				int n = Math.max(1, p.breakText(para, start, para.length(), true, width, null));
				// A line that ends inside a word is broken at the last space instead.
				int space = para.lastIndexOf(' ', start + n);
				// The last piece of a paragraph is never shortened. A word with no space after
				// start is cut where it stops fitting.
				if (start + n < para.length() && space > start) {
					n = space + 1 - start;
				}
				lines.add(para.substring(start, start + n));
				start += n;
			}
		}
		// Example: text height 16 and spacing 4 put the baselines at y, y + 20 and y + 40.
		int step = font.getTextHeight() + lineSpacing;
		for (int i = 0; i < lines.size(); i++) {
			// Each line is placed at x under the paint's current alignment, so centred text is
			// centred on x.
			canvas.drawText(lines.get(i), x, y + i * step, p);
		}
		lineCount = lines.size();
	}

	private void drawBitmap(Bitmap b, int sl, int st, int sr, int sb, int dl, int dt, int dr, int db) {
		// Right and bottom are exclusive. The source rectangle is stretched to fill the
		// destination.
		canvas.drawBitmap(b, new Rect(sl, st, sr, sb), new Rect(dl, dt, dr, db), imagePaint());
	}

	private void drawFlipped(Bitmap b, int left, int top, boolean flip) {
		if (flip) {
			canvas.save();
			// Mirrors about the vertical line through the bitmap's centre so it stays in place.
			// Example: left 10, width 20 gives pivot 20, and column 10 lands at 30.
			canvas.scale(-1, 1, left + b.getWidth() / 2f, 0);
			canvas.drawBitmap(b, left, top, imagePaint());
			// The restore keeps the mirror from affecting later draws.
			canvas.restore();
		} else {
			canvas.drawBitmap(b, left, top, imagePaint());
		}
	}

	/**
	 * Draws image at the given point, or scaled to the whole viewport when scale is set.
	 */
	private void drawPlaced(Bitmap b, int x, int y, boolean scale) {
		if (scale) {
			// Stretches from x, y to the viewport's right and bottom edges. Example: viewport
			// 0,0,800,480 and x 100 gives columns 100 to 800.
			drawBitmap(b, 0, 0, b.getWidth(), b.getHeight(), x, y, left + width, top + height);
		} else {
			canvas.drawBitmap(b, x, y, imagePaint());
		}
	}

	@Override
	public int getWidth() {
		// Viewport width; getMeasuredWidth gives the bitmap's width.
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public Canvas getCanvas() {
		return canvas;
	}

	@Override
	public Paint getPaint() {
		return paint;
	}

	@Override
	public Rect getClipBounds() {
		// Android reports the clip in the canvas's current coordinates, after its transform.
		return canvas.getClipBounds();
	}

	@Override
	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public boolean isVisible() {
		return alpha > 0;
	}

	@Override
	public int getLeft() {
		return left;
	}

	@Override
	public int getTop() {
		return top;
	}

	/**
	 * Drawing goes straight into the bitmap, so there is nothing to flush.
	 */
	@Override
	public void invalidate() {
	}

	@Override
	public DrawTarget withBounds(int l, int t, int w, int h) {
		// The new target shares only the pixels. It has its own canvas, a fresh paint and a zero
		// shift.
		CanvasTarget target = new CanvasTarget(image);
		target.setViewport(l, t, w, h);
		return target;
	}

	@Override
	public void reset() {
		// Drops every save, clip and transform. The new paint also discards any shader, transfer
		// mode or stroke width.
		canvas.restoreToCount(1);
		paint = new Paint();
		style = ColorSpec.DEFAULT;
		color = style.toArgb();
		alpha = 1f;
		font = Font.create(12);
		left = top = shiftX = shiftY = 0;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	@Override
	public void rotate(double value) {
		// value is in radians; Canvas wants degrees.
		canvas.rotate((float) Math.toDegrees(value));
	}

	@Override
	public void translate(double l, double t) {
		canvas.translate((float) l, (float) t);
	}

	@Override
	public void scale(double sx, double sy, double duration) {
		// duration is not used.
		canvas.scale((float) sx, (float) sy);
	}

	@Override
	public void setAlpha(float alpha) {
		// Nothing is drawn now. The value is applied by the next colorPaint or imagePaint.
		this.alpha = alpha;
	}

	@Override
	public void setScale(float factor, float value) {
		// Unlike translateBy, this scale is not recorded, so the next setViewport drops it.
		canvas.scale(factor, value);
	}

	@Override
	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public void translateBy(int left, int top) {
		// The shifts add up. Example: translateBy(10, 0) twice, then setViewport, leaves the
		// canvas shifted by 20.
		shiftX += left;
		shiftY += top;
		canvas.translate(left, top);
	}

	@Override
	public void setPixel(int x, int y, int color) {
		// Writes into the bitmap directly, ignoring transform, clip and opacity.
		bitmap.setPixel(x, y, color);
	}

	@Override
	public void drawRect(int left, int top, int right, int bottom, int color) {
		// The colour stays set for later draws.
		setColor(color);
		canvas.drawRect(left, top, right, bottom, colorPaint());
	}

	/**
	 * Callers pass left, top, width and height.
	 */
	@Override
	public void drawRoundRect(int x, int y, int w, int h, int rx, int ry) {
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), rx, ry, colorPaint());
	}

	@Override
	public void drawArc(int left, int top, int right, int bottom, int start, int sweep, int flags) {
		// A nonzero flags value draws the arc joined to the centre, as a wedge.
		canvas.drawArc(new RectF(left, top, right, bottom), start, sweep, flags != 0, colorPaint());
	}

	@Override
	public void drawShape(int x, int y, int w, int h, ColorSpec color) {
		setStyle(color);
		canvas.drawRect(x, y, x + w, y + h, colorPaint());
	}

	@Override
	public void drawRectFilled(int left, int top, int right, int bottom, boolean flag) {
		// The style is saved and put back so the shared paint keeps its style. flag true fills,
		// false outlines.
		Paint.Style old = paint.getStyle();
		canvas.drawRect(left, top, right, bottom, stylePaint(flag ? Paint.Style.FILL : Paint.Style.STROKE));
		paint.setStyle(old);
	}

	@Override
	public void drawBitmap(Bitmap image) {
		canvas.drawBitmap(image, 0, 0, imagePaint());
	}

	@Override
	public void drawBitmapAt(Bitmap image, int x, int y) {
		canvas.drawBitmap(image, x, y, imagePaint());
	}

	@Override
	public void drawBitmapAlpha(Bitmap image, int left, int top, int alpha) {
		// The given 0–255 alpha is used as is, not scaled by the opacity. It stays on the paint
		// until the next colorPaint or imagePaint sets it again.
		paint.setAlpha(alpha);
		canvas.drawBitmap(image, left, top, paint);
	}

	@Override
	public void drawBitmapScaled(Bitmap image, int left, int top, int right, int bottom) {
		drawBitmap(image, 0, 0, image.getWidth(), image.getHeight(), left, top, right, bottom);
	}

	@Override
	public void drawBitmapRegion(Bitmap image, int src_x, int src_y, int src_w, int src_h, int dst_x, int dst_y, int dst_w, int dst_h) {
		// Widths and heights are turned into right and bottom edges.
		drawBitmap(image, src_x, src_y, src_x + src_w, src_y + src_h, dst_x, dst_y, dst_x + dst_w, dst_y + dst_h);
	}

	@Override
	public void drawBitmapFlipped(Bitmap image, int left, int top, boolean flip) {
		drawFlipped(image, left, top, flip);
	}

	@Override
	public void drawBitmapMatrix(Bitmap image, Matrix matrix) {
		canvas.drawBitmap(image, matrix, imagePaint());
	}

	@Override
	public void drawBitmapMatrixFlag(Bitmap image, Matrix matrix, boolean smooth) {
		// The filtering flag stays on the paint for later draws.
		paint.setFilterBitmap(smooth);
		canvas.drawBitmap(image, matrix, imagePaint());
	}

	@Override
	public void drawBitmapRect(Bitmap image, Rect srcRect, Rect dstRect) {
		canvas.drawBitmap(image, srcRect, dstRect, imagePaint());
	}

	@Override
	public void setPaint(Paint paint) {
		// A paint set here still takes the colour, opacity and font at the next draw.
		this.paint = paint;
	}

	@Override
	public void drawPath(Path path) {
		canvas.drawPath(path, colorPaint());
	}

	@Override
	public void drawRectBounds(Rect rect) {
		canvas.drawRect(rect, colorPaint());
	}

	@Override
	public void drawText(String string, float dx, float dy) {
		canvas.drawText(string, dx, dy, colorPaint());
	}

	@Override
	public void drawTextAt(String string, int x, int y) {
		canvas.drawText(string, x, y, colorPaint());
	}

	@Override
	public void drawTextAligned(String str, int x, int y, int align) {
		Paint p = colorPaint();
		// Only this call is aligned: the paint goes back to LEFT afterwards, unlike setGravity.
		p.setTextAlign(align(align));
		canvas.drawText(str, x, y, p);
		p.setTextAlign(Paint.Align.LEFT);
	}

	@Override
	public void drawTextStyled(String str, int x, int y, int textSize, int color) {
		// Text size and colour both stay set afterwards.
		setTextSize(textSize);
		setColor(color);
		canvas.drawText(str, x, y, colorPaint());
	}

	@Override
	public void drawTextBox(String str, int x, int y, int width, int gravity, int lineSpacing) {
		// Set before drawLines, because colorPaint leaves alignment alone. width only breaks
		// lines: with centre gravity, x is the centre of each line.
		paint.setTextAlign(align(gravity));
		drawLines(str, x, y, width, lineSpacing);
		paint.setTextAlign(Paint.Align.LEFT);
	}

	@Override
	public void drawTextColored(String string, int x, int y, ColorSpec color) {
		setStyle(color);
		canvas.drawText(string, x, y, colorPaint());
	}

	@Override
	public void drawTextOutlined(String string, int x, int y, ColorSpec color1, ColorSpec color2) {
		// The outline is drawn first with color2 and the paint's stroke width, then the fill with
		// color1 on top. The paint is left in FILL with color1.
		setStyle(color2);
		canvas.drawText(string, x, y, stylePaint(Paint.Style.STROKE));
		setStyle(color1);
		canvas.drawText(string, x, y, stylePaint(Paint.Style.FILL));
	}

	@Override
	public void setStyle(ColorSpec style) {
		this.style = style;
		this.color = style.toArgb();
	}

	@Override
	public void drawPoint(ColorSpec style, int left, int top, int flags) {
		setStyle(style);
		canvas.drawPoint(left, top, colorPaint());
	}

	@Override
	public void setFont(Font font) {
		this.font = font;
	}

	@Override
	public void drawImage(Image image, int x, int y) {
		canvas.drawBitmap(image.getBitmap(), x, y, imagePaint());
	}

	@Override
	public void drawImageAlpha(Image image, int x, int y, int alpha) {
		// The alpha is used directly and is not scaled by the opacity.
		drawBitmapAlpha(image.getBitmap(), x, y, alpha);
	}

	/**
	 * Draws the whole image into the rectangle at left, top of size w by h.
	 */
	@Override
	public void drawImageScaled(Image image, int left, int top, int w, int h) {
		drawBitmap(image.getBitmap(), 0, 0, image.getWidth(), image.getHeight(), left, top, left + w, top + h);
	}

	/**
	 * Draws the source rectangle left, top, width, height at x, y, turned by angle degrees about
	 * its centre; anchor is not used.
	 */
	@Override
	public void drawImageRegion(Image image, int left, int top, int width, int height, int x, int y, int angle, int anchor) {
		canvas.save();
		// Turns in degrees about the destination's centre. The save and restore confine the turn
		// to this draw.
		canvas.rotate(angle, x + width / 2f, y + height / 2f);
		drawBitmap(image.getBitmap(), left, top, left + width, top + height, x, y, x + width, y + height);
		canvas.restore();
	}

	@Override
	public void drawImageFlipped(Image image, int left, int top, boolean flip) {
		drawFlipped(image.getBitmap(), left, top, flip);
	}

	@Override
	public void drawImageMatrix(Image image, Matrix matrix) {
		drawBitmapMatrix(image.getBitmap(), matrix);
	}

	@Override
	public void drawImageMatrixFlag(Image image, Matrix matrix, boolean smooth) {
		drawBitmapMatrixFlag(image.getBitmap(), matrix, smooth);
	}

	@Override
	public void drawImageRect(Image image, Rect srcRect, Rect dstRect) {
		drawBitmapRect(image.getBitmap(), srcRect, dstRect);
	}

	@Override
	public void applyShader(Shader shader) {
		paint.setShader(shader);
	}

	@Override
	public void applyPathEffect(PathEffect effect) {
		paint.setPathEffect(effect);
	}

	@Override
	public void drawTile(Tile tile, ColorSpec style, boolean fill) {
		setStyle(style);
		// The tile's source rectangle is used as the destination on this canvas.
		drawRectFilled(tile.srcX, tile.srcY, tile.srcX + tile.width, tile.srcY + tile.height, fill);
	}

	@Override
	public void applyCompositeMode(CompositeMode mode) {
		// The transfer mode stays on the paint until it is replaced or reset.
		paint.setXfermode(new PorterDuffXfermode(mode.mode));
	}

	/**
	 * Puts back the paint that getBrush handed out.
	 */
	@Override
	public void applyBrush(Brush brush) {
		paint = brush.paint;
	}

	@Override
	public void setAntiAlias(boolean flag) {
		paint.setAntiAlias(flag);
	}

	@Override
	public void drawBytes(byte[] bytes, int off, int len, int x, int y) {
		// The bytes are decoded with the platform's default charset.
		canvas.drawText(new String(bytes, off, len), x, y, colorPaint());
	}

	@Override
	public void drawChars(char[] arrchar, int start, int end, int x, int y) {
		// end is exclusive: end - start characters are drawn.
		canvas.drawText(arrchar, start, end - start, x, y, colorPaint());
	}

	@Override
	public void drawPixels(int[] pixels, int offset, int width, int left, int top, int imgwidth, int imgheight, boolean trans) {
		// width is the row stride in pixels. trans picks ARGB_8888, keeping alpha; otherwise
		// RGB_565 drops it.
		Bitmap b = Bitmap.createBitmap(pixels, offset, width, imgwidth, imgheight,
				trans ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		canvas.drawBitmap(b, left, top, imagePaint());
	}

	/**
	 * Copies every pixel of overlay that is not fully transparent onto target.
	 */
	@Override
	public void blendPixels(int[] overlay, int[] target, int flags) {
		// Stops at the shorter array. flags is not used.
		for (int i = 0; i < overlay.length && i < target.length; i++) {
			if (Color.alpha(overlay[i]) != 0) {
				target[i] = overlay[i];
			}
		}
	}

	@Override
	public void save() {
		canvas.save();
	}

	@Override
	public void skew(double dx, double dy) {
		canvas.skew((float) dx, (float) dy);
	}

	@Override
	public void setStrokeWidth(int width) {
		paint.setStrokeWidth(width);
	}

	@Override
	public void fillCircle(int cx, int cy, int radius) {
		canvas.drawCircle(cx, cy, radius, colorPaint());
	}

	@Override
	public void fillRect(int x, int y, int x2, int y2) {
		canvas.drawRect(x, y, x2, y2, colorPaint());
	}

	@Override
	public void fillRoundRect(int left, int top, int right, int bottom, int rx, int ry) {
		canvas.drawRoundRect(new RectF(left, top, right, bottom), rx, ry, colorPaint());
	}

	@Override
	public void fillShape(int x, int y, int w, int h, ColorSpec style) {
		drawShape(x, y, w, h, style);
	}

	@Override
	public void fillRectFlag(int x, int y, int w, int h, boolean zflag) {
		drawRectFilled(x, y, x + w, y + h, zflag);
	}

	@Override
	public void fillBitmap(Bitmap image, int src_x, int src_y, int src_w, int src_h, int dst_x, int dst_y, int dst_w, int dst_h) {
		drawBitmapRegion(image, src_x, src_y, src_w, src_h, dst_x, dst_y, dst_w, dst_h);
	}

	@Override
	public void fillBitmapFlag(Bitmap image, int dst_x, int dst_y, boolean scale) {
		drawPlaced(image, dst_x, dst_y, scale);
	}

	@Override
	public void fillText(String text, int x, int y) {
		canvas.drawText(text, x, y, colorPaint());
	}

	/**
	 * Text broken into lines of at most width; height is not used.
	 */
	@Override
	public void fillTextBox(String value, int x, int y, int width, int height, int lineSpacing) {
		drawLines(value, x, y, width, lineSpacing);
	}

	@Override
	public void fillTextBox(String text, int x, int y, int color, int shadowColor) {
		setColor(shadowColor);
		canvas.drawText(text, x + 1, y + 1, colorPaint());
		setColor(color);
		canvas.drawText(text, x, y, colorPaint());
	}

	@Override
	public void fillTextStyled(String text, int x, int y, int textSize, int color) {
		drawTextStyled(text, x, y, textSize, color);
	}

	@Override
	public void setFillStyle(ColorSpec style) {
		setStyle(style);
	}

	@Override
	public void fillStyled(ColorSpec style, int x, int y, int w) {
		drawShape(x, y, w, w, style);
	}

	/**
	 * Callers pass the destination left, top, right, bottom, then the source left, top, right, bottom.
	 */
	@Override
	public void fillImage(Image image, int dl, int dt, int dr, int db, int sl, int st, int sr, int sb) {
		drawBitmap(image.getBitmap(), sl, st, sr, sb, dl, dt, dr, db);
	}

	@Override
	public void fillImageFlag(Image image, int dst_x, int dst_y, boolean scale) {
		drawPlaced(image.getBitmap(), dst_x, dst_y, scale);
	}

	@Override
	public void applyFillShader(Shader shader) {
		applyShader(shader);
	}

	@Override
	public void applyFillPath(PathEffect effect) {
		applyPathEffect(effect);
	}

	@Override
	public void applyFillMode(CompositeMode mode) {
		applyCompositeMode(mode);
	}

	@Override
	public void blendPixelsTo(int[] overlay, int[] source, int length) {
		// length must not exceed either array.
		for (int i = 0; i < length; i++) {
			if (Color.alpha(overlay[i]) != 0) {
				source[i] = overlay[i];
			}
		}
	}

	/**
	 * Sets the colour to the given 0xRRGGBB value, fully opaque.
	 */
	@Override
	public void setRgb(int rgb) {
		// OR-ing sets all alpha bits, whatever rgb holds. Example: 0x336699 becomes 0xFF336699.
		// The style is unchanged.
		this.color = 0xFF000000 | rgb;
	}

	@Override
	public void strokeRoundRect(int left, int top, int right, int bottom, int rx, int ry) {
		Paint.Style old = paint.getStyle();
		canvas.drawRoundRect(new RectF(left, top, right, bottom), rx, ry, stylePaint(Paint.Style.STROKE));
		paint.setStyle(old);
	}

	@Override
	public void strokeShape(int x, int y, int w, int h, ColorSpec style) {
		strokeRectStyled(x, y, w, h, style);
	}

	@Override
	public void strokeBitmap(Bitmap image, int dst_x, int dst_y, boolean scale) {
		drawPlaced(image, dst_x, dst_y, scale);
	}

	/**
	 * Draws text in the current colour and font.
	 */
	@Override
	public void strokeText(String text, int x, int y) {
		canvas.drawText(text, x, y, colorPaint());
	}

	@Override
	public void setStrokeStyle(ColorSpec style) {
		setStyle(style);
	}

	@Override
	public void strokeStyled(ColorSpec style, int x, int y, int w) {
		strokeRectStyled(x, y, w, w, style);
	}

	@Override
	public void strokeImage(Image image, int dst_x, int dst_y, boolean scale) {
		drawPlaced(image.getBitmap(), dst_x, dst_y, scale);
	}

	@Override
	public void applyClipMode(CompositeMode mode) {
		applyCompositeMode(mode);
	}

	@Override
	public void copyPixels(int[] pixels, int[] c_pixels, int count) {
		System.arraycopy(pixels, 0, c_pixels, 0, count);
	}

	@Override
	public boolean isInside(int x, int y, int w, int h) {
		// Compares in viewport terms, ignoring any shift.
		return x >= left && y >= top && x + w <= left + width && y + h <= top + height;
	}

	@Override
	public float[] getMatrixValues() {
		float[] values = new float[9];
		// The nine values of the 3×3 transform, in row order.
		canvas.getMatrix().getValues(values);
		return values;
	}

	@Override
	public DrawTarget copy() {
		// The copy ignores this target's viewport, shift and paint; it starts as the constructor
		// leaves it.
		return new CanvasTarget(image);
	}

	@Override
	public void setGravity(int gravity) {
		// Stays on the paint for all later text, unlike drawTextAligned.
		paint.setTextAlign(align(gravity));
	}

	@Override
	public void strokeRect(int x, int y, int w, int h) {
		Paint.Style old = paint.getStyle();
		canvas.drawRect(x, y, x + w, y + h, stylePaint(Paint.Style.STROKE));
		paint.setStyle(old);
	}

	@Override
	public void strokeEllipse(int x, int y, int w, int h, int angle, int sweep) {
		Paint.Style old = paint.getStyle();
		canvas.drawArc(new RectF(x, y, x + w, y + h), angle, sweep, false, stylePaint(Paint.Style.STROKE));
		paint.setStyle(old);
	}

	@Override
	public void strokeRectStyled(int x, int y, int w, int h, ColorSpec style) {
		setStyle(style);
		strokeRect(x, y, w, h);
	}

	/**
	 * Sets the colour and makes later shapes drawn as outlines.
	 */
	@Override
	public void setOutline(ColorSpec outline) {
		setStyle(outline);
		// Calls that use colorPaint, such as fillRect or fillBox, then draw outlines until
		// something sets the paint's style again.
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void applyCompose(CompositeMode mode) {
		applyCompositeMode(mode);
	}

	@Override
	public void setFlags(int value) {
		paint.setFlags(value);
	}

	/**
	 * Callers pass the left, top, width and height of a button: draws its outline rectangle.
	 */
	@Override
	public void strokeBox(int x, int y, int w, int h) {
		strokeRect(x, y, w, h);
	}

	@Override
	public void strokeArc(int cx, int cy, int radius, int a1, int a2, int flags) {
		Paint.Style old = paint.getStyle();
		canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), a1, a2, flags != 0,
				stylePaint(Paint.Style.STROKE));
		paint.setStyle(old);
	}

	@Override
	public boolean isEmpty() {
		return width <= 0 || height <= 0;
	}

	@Override
	public float getScale() {
		// Only the horizontal scale entry. Under a rotation it mixes scale with the cosine of the
		// angle.
		return getMatrixValues()[Matrix.MSCALE_X];
	}

	@Override
	public void setRotation(int rotation) {
		canvas.rotate(rotation);
	}

	@Override
	public void fillEllipse(int cx, int cy, int w, int h) {
		// cx and cy are the centre and w and h the full sizes. Example: cx 50, w 20 spans 40 to
		// 60.
		canvas.drawOval(new RectF(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f), colorPaint());
	}

	@Override
	public void fillArc(int cx, int cy, int radius, int a1, int a2, int flags) {
		canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), a1, a2, flags != 0,
				colorPaint());
	}

	@Override
	public float getAlpha() {
		return alpha;
	}

	/**
	 * Sets the text size of the current font.
	 */
	@Override
	public void setTextSize(int size) {
		// The typeface is kept; a new Font replaces the old one.
		font = new Font(font.typeface, size);
	}

	/**
	 * Callers pass left, top, width and height: fills that rectangle in the current colour.
	 */
	@Override
	public void fillBox(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, colorPaint());
	}

	/**
	 * The corners of the viewport: left, top, right, bottom.
	 */
	@Override
	public float[] getPoints() {
		return new float[] { left, top, left + width, top + height };
	}

	@Override
	public void setOffset(int value) {
		translateBy(value, value);
	}

	@Override
	public void clipOut(int left, int top, int right, int bottom) {
		// The cut-out holds until a restore, so setViewport, reset and finish drop it.
		canvas.clipOutRect(left, top, right, bottom);
	}

	@Override
	public ColorSpec getStyle() {
		return style;
	}

	@Override
	public void clipRegion(int left, int top, int right, int bottom) {
		canvas.clipRect(left, top, right, bottom);
	}

	@Override
	public int getSaveCount() {
		return canvas.getSaveCount();
	}

	@Override
	public void clipPath(int left, int top, int right, int bottom) {
		Path path = new Path();
		path.addRect(left, top, right, bottom, Path.Direction.CW);
		canvas.clipPath(path);
	}

	@Override
	public int getTextSize() {
		return font.size;
	}

	/**
	 * Sets the viewport to left, top, width, height: drawing is clipped to it and getLeft, getTop,
	 * getWidth and getHeight report it. The translateBy shift in force is kept.
	 */
	@Override
	public void setViewport(int offsetx, int offsety, int width, int height) {
		this.left = offsetx;
		this.top = offsety;
		this.width = width;
		this.height = height;
		// Going back to the base level first drops the old clip and shift, since a clip can only
		// shrink.
		canvas.restoreToCount(1);
		// This save is what later restoreToCount(1) calls undo.
		canvas.save();
		// The clip is in untranslated bitmap pixels.
		canvas.clipRect(offsetx, offsety, offsetx + width, offsety + height);
		// Rotations and scales are not put back, only the shift. Example: viewport 100,50,200,100
		// with shift 10,0 clips to 100–300 by 50–150, and a draw at 0,0 lands at 10,0, outside it.
		canvas.translate(shiftX, shiftY);
	}

	/**
	 * Lines drawn by the last drawTextBox or fillTextBox with a width.
	 */
	@Override
	public int getLineCount() {
		return lineCount;
	}

	/**
	 * Sets the viewport to the region and moves the origin to its top left corner.
	 */
	@Override
	public void translateRegion(int left, int top, int right, int bottom) {
		// Example: region 100,50,300,150 gives viewport 100,50,200,100 and adds a shift of 100,50,
		// so 0,0 draws at the corner. The shift adds to any earlier one, so a second call moves
		// further.
		setViewport(left, top, right - left, bottom - top);
		translateBy(left, top);
	}

	@Override
	public int getFlags() {
		return paint.getFlags();
	}

	@Override
	public int getMeasuredWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getMeasuredHeight() {
		return bitmap.getHeight();
	}

	@Override
	public Shader getShader() {
		return paint.getShader();
	}

	@Override
	public Paint.FontMetrics getFontMetrics() {
		// Uses colorPaint so the metrics match the current font and size.
		return colorPaint().getFontMetrics();
	}

	@Override
	public Font getFont() {
		return font;
	}

	@Override
	public Font getFontCopy() {
		return new Font(font.typeface, font.size);
	}

	/**
	 * The viewport as a Tile.
	 */
	@Override
	public Tile getTile() {
		// In viewport coordinates, not bitmap size.
		return new Tile(left, top, width, height);
	}

	@Override
	public void flush() {
	}

	/**
	 * Drops every save, clip and shift.
	 */
	@Override
	public void finish() {
		// left, top, width and height keep their values, though their clip is gone.
		canvas.restoreToCount(1);
		shiftX = shiftY = 0;
	}

	/**
	 * The current paint, for applyBrush to put back after a caller has set its own.
	 */
	@Override
	public Brush getBrush() {
		// Wraps the same Paint object, not a copy, so later changes made through colorPaint show
		// up in it too.
		return new Brush(paint);
	}

	@Override
	public void clear() {
		// Clears the whole bitmap, whatever the clip or viewport.
		bitmap.eraseColor(Color.TRANSPARENT);
	}

	@Override
	public ColorSpec getColorStyle() {
		return style;
	}

	@Override
	public int getTextHeight() {
		return font.getTextHeight();
	}
}
