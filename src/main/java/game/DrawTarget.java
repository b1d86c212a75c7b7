/*
 * Declares the drawing surface that sprites and image code paint through: size and position
 * queries, transforms, clipping, state getters, and draw, fill and stroke calls for shapes,
 * bitmaps, Image objects and text. The interface has no method bodies, so each behaviour,
 * including what the flag, style and gravity ints mean, is set by the implementing class.
 * SpriteList.drawAt shows one call order the contract must carry: it reads getLeft, getTop,
 * getWidth and getHeight, may call setViewport, shifts with translateBy, lets each sprite draw,
 * then calls translateBy with the negated amounts and restores the viewport from the values it
 * read.
 */
package game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;

public interface DrawTarget extends Slots {
	
	/**
	 * Right-angle multiples in radians, π/2 and 3π/2, stored as double literals.
	 */
	public static final double	HALF_PI		= 1.5707963267948966;
	public static final double	THREE_HALF_PI		= 4.71238898038469;

	/**
	 * Zero plus distinct powers of two from 1 to 64, so several can be ORed into one int and each
	 * tested with &; for example FLAG_2 | FLAG_8 is 10, and 10 & FLAG_8 is nonzero while 10 &
	 * FLAG_4 is 0. FLAG_ONE and FLAG_1 are both 1, so they set the same bit and are not two
	 * separate options.
	 */
	public static final int		FLAG_NONE = 0;
	public static final int		FLAG_ONE = 1;
	public static final int		FLAG_1 = 1;
	public static final int		FLAG_2 = 2;
	public static final int		FLAG_4 = 4;
	public static final int		FLAG_8 = 8;
	public static final int		FLAG_16 = 16;
	public static final int		FLAG_32 = 32;
	public static final int		FLAG_64 = 64;
	
	/**
	 * SpriteList.drawAt adds these to getLeft and getTop to form the rectangle it culls sprites
	 * against, then hands the same four values back to setViewport to restore the target.
	 */
	int getWidth();
	int getHeight();
	
	Canvas getCanvas();
	Paint getPaint();
	Rect getClipBounds();
	Bitmap getBitmap();
	
	boolean isVisible();
	
	int getLeft();
	int getTop();

	void invalidate();
	/**
	 * Returns a DrawTarget, so callers must keep the returned value; the signature leaves open
	 * whether it is this object or a new one.
	 */
	DrawTarget withBounds(int l, int t, int w, int h);
	void reset();
	
	void rotate(double value);
	void translate(double l, double t);
	void scale(double sx, double sy, double duration);
	void setAlpha(float alpha);
	void setScale(float factor, float value);
	void setColor(int color);
	/**
	 * SpriteList undoes each shift by calling this again with the negated amounts, so two opposite
	 * calls must cancel exactly.
	 */
	void translateBy(int left, int top);
	void setPixel(int x, int y, int color);
	
	/**
	 * Names its corners left, top, right, bottom and takes a color, whereas fillRect and
	 * strokeRect below take x and y with x2, y2 or w, h; callers must follow each method's own
	 * parameter order.
	 */
	void drawRect(int left, int top, int right, int bottom, int color);
	void drawRoundRect(int x, int y, int w, int h, int rx, int ry);
	void drawArc(int left, int top, int right, int bottom, int start, int sweep, int flags);
	void drawShape(int x, int y, int w, int h, ColorSpec color);
	void drawRectFilled(int left, int top, int right, int bottom, boolean flag);
	void drawBitmap(Bitmap image);
	void drawBitmapAt(Bitmap image, int x, int y);
	void drawBitmapAlpha(Bitmap image, int left, int top, int alpha);

	void drawBitmapScaled(Bitmap image, int left, int top, int right, int bottom);
	/**
	 * The source region and the destination region each come as x, y, width, height, unlike
	 * drawBitmapScaled above, which names right and bottom edges.
	 */
	void drawBitmapRegion(Bitmap image, int src_x, int src_y, int src_w, int src_h, int dst_x, int dst_y, int dst_w, int dst_h);
	void drawBitmapFlipped(Bitmap image, int left, int top, boolean flip);
	void drawBitmapMatrix(Bitmap image, Matrix matrix);
	void drawBitmapMatrixFlag(Bitmap image, Matrix matrix, boolean smooth);
	void drawBitmapRect(Bitmap image, Rect srcRect, Rect dstRect);
	void setPaint(Paint paint);
	void drawPath(Path path);
	void drawRectBounds(Rect rect);
	void drawText(String string, float dx, float dy);
	void drawTextAt(String string, int x, int y);
	void drawTextAligned(String str, int x, int y, int align);
	void drawTextStyled(String str, int x, int y, int textSize, int color);
	void drawTextBox(String str, int x, int y, int width, int gravity, int lineSpacing);
	void drawTextColored(String string, int x, int y, ColorSpec color);
	void drawTextOutlined(String string, int x, int y, ColorSpec color1, ColorSpec color2);
	void setStyle(ColorSpec style);
	void drawPoint(ColorSpec style, int left, int top, int flags);
	void setFont(Font font);
	void drawImage(Image image, int x, int y);
	void drawImageAlpha(Image image, int x, int y, int alpha);
	void drawImageScaled(Image image, int left, int top, int w, int h);
	void drawImageRegion(Image image, int left, int top, int width, int height, int x, int y, int angle, int anchor);
	void drawImageFlipped(Image image, int left, int top, boolean flip);
	void drawImageMatrix(Image image, Matrix matrix);
	void drawImageMatrixFlag(Image image, Matrix matrix, boolean smooth);
	void drawImageRect(Image image, Rect srcRect, Rect dstRect);
	void applyShader(Shader shader);
	void applyPathEffect(PathEffect effect);
	void drawTile(Tile tile, ColorSpec style, boolean fill);
	void applyCompositeMode(CompositeMode mode);
	void applyBrush(Brush brush);
	void setAntiAlias(boolean flag);
	/**
	 * Names its span by offset and length, while drawChars below names start and end, so the same
	 * three items from index 2 are passed differently to each.
	 */
	void drawBytes(byte[] bytes, int off, int len, int x, int y);
	void drawChars(char[] arrchar, int start, int end, int x, int y);
	void drawPixels(int[] pixels, int offset, int width, int left, int top, int imgwidth, int imgheight, boolean trans);
	void blendPixels(int[] overlay, int[] target, int flags);
	
	void save();
	void skew(double dx, double dy);
	void setStrokeWidth(int width);
	void fillCircle(int cx, int cy, int radius);
	void fillRect(int x, int y, int x2, int y2);
	void fillRoundRect(int left, int top, int right, int bottom, int rx, int ry);
	void fillShape(int x, int y, int w, int h, ColorSpec style);
	void fillRectFlag(int x, int y, int w, int h, boolean zflag);

	void fillBitmap(Bitmap image, int src_x, int src_y, int src_w, int src_h, int dst_x, int dst_y, int dst_w , int dst_h);

	void fillBitmapFlag(Bitmap image, int dst_x, int dst_y, boolean scale);
	void fillText(String text, int x, int y);
	/**
	 * Shares its name with the next method and differs only in how many ints follow the string:
	 * five select this one, four select the shadow form, so a dropped or extra argument compiles
	 * into the other method instead of failing.
	 */
	void fillTextBox(String value, int x, int y, int width, int height, int lineSpacing);
	/**
	 * Draws text with its baseline at y in color, over a copy one pixel down and right in shadowColor.
	 */
	void fillTextBox(String text, int x, int y, int color, int shadowColor);
	void fillTextStyled(String text, int x, int y, int textSize, int color);
	void setFillStyle(ColorSpec style);
	void fillStyled(ColorSpec style, int x, int y, int w);
	
	void fillImage(Image image, int dl, int dt, int dr, int db, int sl, int st, int sr, int sb);
	void fillImageFlag(Image image, int dst_x, int dst_y, boolean scale);
	void applyFillShader(Shader shader);
	void applyFillPath(PathEffect effect);
	void applyFillMode(CompositeMode mode);
	void blendPixelsTo(int[] overlay, int[] source, int length);
	
	void setRgb(int rgb);
	void strokeRoundRect(int left, int top, int right, int bottom, int rx, int ry);
	void strokeShape(int x, int y, int w, int h, ColorSpec style);

	void strokeBitmap(Bitmap image, int dst_x, int dst_y, boolean scale);

	void strokeText(String text, int x, int y);
	void setStrokeStyle(ColorSpec style);
	void strokeStyled(ColorSpec style, int x, int y, int w);
	void strokeImage(Image image, int dst_x, int dst_y, boolean scale);
	void applyClipMode(CompositeMode mode);
	void copyPixels(int[] pixels, int[] c_pixels, int count);
	boolean isInside(int x, int y, int w, int h);
	float[] getMatrixValues();
	
	DrawTarget copy();
	
	void setGravity(int gravity);
	void strokeRect(int x, int y, int w, int h);
	void strokeEllipse(int x, int y, int w, int h, int angle, int sweep);
	void strokeRectStyled(int x, int y, int w, int h, ColorSpec style);
	void setOutline(ColorSpec outline);
	void	applyCompose(CompositeMode mode);
	void setFlags(int value);
	void strokeBox(int x, int y, int w, int h);
	void strokeArc(int cx, int cy, int radius, int a1, int a2, int flags);
	boolean	isEmpty();
	float getScale();
	void setRotation(int rotation);
	void fillEllipse(int cx, int cy, int w, int h);
	void fillArc(int cx, int cy, int radius, int a1, int a2, int flags);
	float getAlpha();
	void setTextSize(int size);
	void fillBox(int x, int y, int w, int h);
	float[] getPoints();
	void setOffset(int value);
	void clipOut(int left, int top, int right, int bottom);
	ColorSpec getStyle();
	void clipRegion(int left, int top, int right, int bottom);
	int	getSaveCount();
	void clipPath(int left, int top, int right, int bottom);
	int	getTextSize();
	void setViewport(int left, int top, int width, int height);
	int	getLineCount();
	void translateRegion(int left, int top, int right, int bottom);
	int getFlags();
	int	getMeasuredWidth();
	int	getMeasuredHeight();
	Shader getShader();
	Paint.FontMetrics getFontMetrics();

	Font getFont();
	Font getFontCopy();
	Tile getTile();

	void flush();
	void finish();
	Brush getBrush();
	void clear();
	ColorSpec getColorStyle();
	int	getTextHeight();
	
}
