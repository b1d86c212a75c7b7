/*
 * Base panel for dialogs: a rectangle sized against a 480x320 reference screen and centered, with
 * an optional background image and helpers that draw text, images and buttons relative to its
 * position, padding and scroll offset. The cell helpers split the padded area into a grid and
 * record in columnEnds where each column's last item ended, so further items in that column
 * continue to its right. Touch dispatch comes from TouchDispatcher, and isTouchInside tests the
 * scaled, offset rectangle.
 */
package game;

import android.view.MotionEvent;

import org.minolio.android.game.herogame.util.NinePatchLayout;
import org.minolio.android.game.herogame.util.ScreenUtil;

public class Panel extends TouchDispatcher {
	private NinePatchLayout nineSlicePatch;
	public String imagePath;
	protected int paddingX, paddingY;
	protected IntervalTimer timer;
	protected int columns = 1;
	protected int rows = 1;
	public Image background;
	public Image pressedBackground;
	public int width;
	public int height;
	protected int x;
	protected int y;
	/**
	 * Sized to columns on first use, so columns must be set before any cell is drawn.
	 */
	protected int[] columnEnds;
	public int scaledHeight;
	public int scaledWidth;
	/**
	 * Scroll offset that is added to every draw position and to the hit test.
	 */
	public int offsetX;
	public int offsetY;
	public boolean visible;
	public boolean highlighted = false;
	public boolean pressed = false;

	public Panel() {
	}

	public Panel(String imagePath, int w, int h) {
		super();
		this.width = w;
		this.height = h;
		// Scales by screen size over a 480x320 reference: w 240 on a 960-wide screen gives
		// scaledWidth 480 and x (960 - 480) / 2 = 240. A panel wider than the screen is clamped to
		// x 0.
		this.scaledWidth = (int) (((float) w) / 480.0 * ScreenUtil.screenWidth);
		this.scaledHeight = (int) (((float) h) / 320.0 * ScreenUtil.screenHeight);
		this.x = (ScreenUtil.screenWidth - scaledWidth) / 2;
		this.y = (ScreenUtil.screenHeight - scaledHeight) / 2;
		if (x < 0) {
			x = 0;
		}
		if (y < 0) {
			y = 0;
		}
		this.imagePath = imagePath;
		loadImage();
		this.visible = true;
		this.timer = new IntervalTimer(100L);
	}

	public Panel(String imagePath, int w, int h, int x, int y) {
		// Overrides the centered position after the full setup has run.
		this(imagePath, w, h);
		this.x = x;
		this.y = y;
	}

	private int getColumnEnd(int column) {
		if (columnEnds == null) {
			columnEnds = new int[this.columns];
		}
		return columnEnds[column];
	}

	private void addColumnEnd(int column, int columnEnd) {
		if (columnEnds == null) {
			columnEnds = new int[this.columns];
		}
		// Records the right edge of the last item plus a 5-pixel gap, so successive cells in a
		// column flow left to right.
		columnEnds[column] = columnEnd + 5;
	}

	public void update(long elapsedTime) {

	}

	public void onScroll(MotionEvent ev1, MotionEvent ev2, float distanceX,
			float distanceY) {

	}

	public void draw(DrawTarget target) {
		if (visible && background != null) {
			target.fillImage(background, x + offsetX, y + offsetY, x
					+ scaledWidth + offsetX, y + scaledHeight + offsetY, 0, 0,
					width, height);
		}
	}

	protected void fillRect(DrawTarget target, int x, int y, int w, int h) {
		target.fillBox(this.x + x, this.y + y, w, h);
	}

	protected void drawTextColumn(DrawTarget target, String text, int column,
			int row) {
		drawTextCell(target, text, column, row, this.columns, this.rows);
	}

	protected void drawTextCell(DrawTarget target, String text, int column,
			int row, int numColumns, int numRows) {
		// Rows divide the padded width and pick the horizontal cell, while column picks the
		// vertical band; with 1 row the cell spans the whole padded width.
		int cellW = (width - paddingX * 2) / numRows;
		int cellH = (height - paddingY * 2) / numColumns;

		int cellX = (x + paddingX) + cellW * row + offsetX;
		int cellY = y + paddingY + cellH * column;

		int textY = (cellH - target.getFont().getTextHeight()) / 2 + cellY
				+ offsetY;

		int textX = cellX;
		// Together with the 5 stored by addColumnEnd, this leaves a 10-pixel gap: text ending at
		// 100 stores 105, so the next item in that column starts at 110.
		if (getColumnEnd(column) > 0) {
			textX = getColumnEnd(column) + 5;
		}
		// strokeText takes a baseline, so the text height is added to the vertically centered top.
		target.strokeText(text, textX, textY + target.getFont().getTextHeight());
		addColumnEnd(column, textX + target.getFont().measureText(text));
	}

	protected void drawImageColumn(DrawTarget target, Image image, int column,
			int row, int imageWidth, int imageHeight) {
		drawImageCell(target, image, column, row, imageWidth, imageHeight,
				this.columns, this.rows);
	}

	protected void drawImageCell(DrawTarget target, Image image, int column,
			int row, int imageWidth, int imageHeight, int numColumns,
			int numRows) {
		int cellW = (width - paddingX * 2) / numRows;
		int cellH = (height - paddingY * 2) / numColumns;

		int cellX = (x + paddingX) + cellW * row + offsetX;
		int cellY = y + paddingY + cellH * column;

		int imageY = (cellH - imageHeight) / 2 + cellY + offsetY;

		int imageX = cellX;
		if (getColumnEnd(column) > 0) {
			imageX = getColumnEnd(column) + 5;
		}
		target.fillImage(image, imageX, imageY, imageX + imageWidth, imageY
				+ imageHeight, 0, 0, imageWidth, imageHeight);
		addColumnEnd(column, imageX + imageWidth);
	}

	protected void drawButtonColumn(DrawTarget target, TouchButton button,
			int column, int row) {
		drawButtonCell(target, button, column, row, this.columns, this.rows);
	}

	protected void drawChild(DrawTarget target, MenuButton button) {
		button.draw(target);
	}

	protected void drawButtonCell(DrawTarget target, TouchButton button,
			int column, int row, int numColumns, int numRows) {
		// An unready button is neither positioned nor drawn, and it leaves the column end
		// unchanged.
		if (!button.ready) {
			return;
		}
		int cellW = (width - paddingX * 2) / numRows;
		int cellH = (height - paddingY * 2) / numColumns;

		int cellX = (x + paddingX) + cellW * row + offsetX;
		int cellY = y + paddingY + cellH * column;

		int buttonY = (cellH - button.getHeight()) / 2 + cellY + offsetY;

		int buttonX = cellX;
		if (getColumnEnd(column) > 0) {
			buttonX = getColumnEnd(column) + 5;
		}
		// The button is moved to its cell on every draw, so its stored position follows the layout
		// each frame.
		button.setPosition(buttonX, buttonY);
		button.draw(target);
		addColumnEnd(column, buttonX + button.getWidth());
	}

	protected void drawTextAt(DrawTarget target, String text, int x, int y) {
		// Coordinates are relative to the panel's top-left inside its padding; y is the top of the
		// text, moved down by the text height to the baseline.
		target.strokeText(text, this.x + x + offsetX + paddingX, this.y + y
				+ target.getFont().getTextHeight() + offsetY + paddingY);
	}

	protected void drawImageAt(DrawTarget target, Image image, int x, int y,
			int imageWidth, int imageHeight) {

		target.fillImage(image, this.x + x + offsetX + paddingX, this.y + y
				+ offsetY + paddingY, this.x + x + imageWidth + offsetX
				+ paddingX, this.y + y + imageHeight + offsetY + paddingY, 0, 0,
				imageWidth, imageHeight);
	}

	protected void drawImageRegionAt(DrawTarget target, Image image, int x,
			int y, int imageWidth, int imageHeight, int imageX, int imageY) {
		// Draws only the imageWidth by imageHeight region that starts at imageX, imageY in the
		// image.
		target.fillImage(image, this.x + x + offsetX + paddingX, this.y + y
				+ offsetY + paddingY, this.x + x + imageWidth + offsetX
				+ paddingX, this.y + y + imageHeight + offsetY + paddingY,
				imageX, imageY, imageX + imageWidth, imageY + imageHeight);
	}

	protected void drawButtonAt(DrawTarget target, TouchButton button, int x, int y) {
		// Unlike the other At helpers, this one ignores padding.
		button.setPosition(this.x + x + offsetX, this.y + y + offsetY);
		button.draw(target);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		// Hiding the panel also disables touch handling through the dispatcher's enabled flag.
		setEnabled(visible);
	}

	protected void drawLabel(DrawTarget target, String text, int x, int y) {
		target.strokeText(text, this.x + x + offsetX, this.y + y
				+ target.getFont().getTextHeight() + offsetY);
	}

	@Override
	public boolean isTouchInside() {
		// Uses the scaled width and height that draw fills, with strict bounds, so the edges
		// themselves are outside.
		if (GameScreen.instance.getTouchPoint().x > (double) x + offsetX
				&& GameScreen.instance.getTouchPoint().x < (double) x + scaledWidth
						+ offsetX
				&& GameScreen.instance.getTouchPoint().y > (double) y + offsetY
				&& GameScreen.instance.getTouchPoint().y < (double) y + scaledHeight
						+ offsetY) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void loadImage() {
		if (imagePath != null && !imagePath.isEmpty()) {

			// A path containing .9. is rendered as a nine-patch stretched to the unscaled width
			// and height, and any other non-empty path loads a cached image. A null or empty path
			// leaves background untouched.
			if (imagePath.contains(".9.")) {
				nineSlicePatch = new NinePatchLayout(imagePath);
				background = nineSlicePatch.render(width, height);
			} else {
				this.background = ImageCache.load(imagePath,true);
			}
		}
	}
}
