/*
 * A bitmap button whose bounds start at the origin and are moved with setPosition. The hover
 * updates set pressed from a hit test on the current touch point; onRelease and reset clear it.
 * draw uses the pressed bitmap only while the button is both pressed and hovered.
 */
package game;

import android.graphics.Bitmap;

public class ImageButton {

	private Bitmap normalImage, pressedImage;
	private Rect2 bounds;
	private int index;

	private boolean hovering;
	private boolean pressed;
	private boolean hidden;

	public ImageButton(Bitmap img, int w, int h) {
		this(img, 0, 0, w, h, false);
	}

	public ImageButton(Bitmap img, int x, int y, int w, int h) {
		this(img, x, y, w, h, true);
	}

	/**
	 * Without scale arguments, the scale size is the source image's own size, so no scaling
	 * occurs.
	 */
	public ImageButton(Bitmap img, int x, int y, int w, int h, boolean useCrop) {
		this(img, x, y, w, h, useCrop, img.getWidth(), img.getHeight());
	}
	

	public ImageButton(Bitmap img, int x, int y, int w, int h, boolean useCrop, int scaleWidth, int scaleHeight) {
		// The constructors that take x and y crop region x,y,w,h from img; the others use the
		// whole bitmap.
		if (useCrop) {
			normalImage = ImageCache.cropImage(new Image(img), x, y, w, h, true)
					.getBitmap();
		} else
			normalImage = img;
		
		// The scale size is compared with the uncropped source size, so a cropped image is not
		// rescaled when the scale arguments equal img's dimensions.
		if (img.getWidth() != scaleWidth || img.getHeight() != scaleHeight) {
			normalImage = ImageCache.scaleBitmap(normalImage, scaleWidth, scaleHeight, true);
		}
		
		pressedImage = ImageCache.copyBitmap(normalImage);

		// x and y only select the crop region; the button's screen position stays 0,0 until
		// setPosition, setX or setY is called.
		bounds = new Rect2(0, 0, normalImage.getWidth(),
				normalImage.getHeight());
	}

	public ImageButton(String path, int w, int h) {
		this(ImageCache.loadBitmap(path, true), 0, 0, w, h, false);
	}

	public ImageButton(String path, int x, int y, int w, int h) {
		this(ImageCache.loadBitmap(path, true), x, y, w, h, true);
	}

	/**
	 * Clears the state only when the released pointer index matches the one recorded by
	 * updateHoverIndexed.
	 */
	public void onRelease(int release) {
		if (index == release) {
			pressed = false;
			hovering = false;
		}
	}

	public void updateHover(int x, int y) {
		// Hit if the point is inside the bounds or passes containsWithin with half the width and a
		// quarter of the height, e.g. 32 and 8 for a 64x32 button.
		hovering = (bounds.contains(x, y) || bounds.containsWithin(x, y, bounds.width/2, bounds.height/4));

		// Hidden buttons never become pressed. Once pressed, a button stays pressed after the
		// touch slides off, but it is drawn with the normal image.
		if (!hidden) {
			if (!pressed)
				pressed = hovering;
		}
	}

	public void updateHoverIndexed(int index, int x, int y) {
		hovering = (bounds.contains(x, y) || bounds.containsWithin(x, y, bounds.width/2, bounds.height/4));
		
		// A move from the same pointer clears pressed so it is recomputed from the current hover;
		// another pointer leaves the stored index and pressed state alone.
		if (index == this.index) {
			pressed = false;
		}
		
		if (!hidden) {
			if (!pressed) {
				setIndex(index);
				pressed = hovering;
			} 
		}
	}

	public void draw(DrawTarget t) {
		if (!hidden) {
			if (pressed && hovering)
				t.drawBitmapAt(pressedImage, bounds.x, bounds.y);
			else
				t.drawBitmapAt(normalImage, bounds.x, bounds.y);
		}
	}
	
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isPressed() {
		return pressed;
	}

	public void reset() {
		pressed = false;
		hovering = false;
	}

	public void setX(int x) {
		bounds.setX(x);
	}
	
	public void setPosition(int x, int y) {
		bounds.setX(x);
		bounds.setY(y);
	}

	public int getIndex() {
		return index;
	}

	public void setY(int y) {
		bounds.setY(y);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isHidden() {
		return hidden;
	}
	
	public int getHeight() {
		return bounds.height;
	}
	
	public int getWidth() {
		return bounds.width;
	}
}
