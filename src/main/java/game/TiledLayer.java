/*
 * Tile map cut from one tileset image and drawn through a cached off-screen buffer. Cells in
 * tiles[col][row] hold byte codes: 0 is empty, a positive n is tileset tile n - 1, and a negative
 * handle -k refers to slot k - 1 of tileIndexTable. Because addStaticTile fills that table and
 * setStaticTile changes it, every cell holding a handle switches tile at once. setTileset slices
 * the image into one Image per tile and records columns and offsets. draw works out the tile range
 * under the clip, redraws into the buffer only cells whose content changed unless the range moved,
 * then draws the buffer at the range's top-left.
 */
package game;

public class TiledLayer extends Placeable implements Sprite {
	private static final long SERIAL_VERSION_UID = 1L;
	private int tileWidth;
	private int tileHeight;
	private Image[] tileSurfaces;
	private Image sourceImage;
	/**
	 * Pixel x of each tileset column, so entry 2 is 2 * tileWidth; tileOffsetsY holds the same for
	 * rows.
	 */
	private int[] tileOffsetsX;
	private int[] tileOffsetsY;
	// tile indices currently drawn into the buffer surface
	private byte[][] renderedTiles;
	/**
	 * First column and row of the range the buffer currently holds; a change forces a full redraw.
	 */
	private int cachedStartCol;
	private int cachedStartRow;
	/**
	 * End of the column and row range drawn last frame; only cells inside it are trusted as
	 * already in the buffer.
	 */
	private int lastEndCol;
	private int lastEndRow;
	private Image bufferSurface;
	private DrawTarget bufferCanvas;
	/**
	 * One-based tile index for each static handle, at slot -handle - 1; 0 means the handle draws
	 * nothing.
	 */
	private byte[] tileIndexTable;
	private int tileIndexCount;
	/**
	 * Tiles per tileset row, used to split a tile index into source column and row.
	 */
	private int tilesetColumns;
	private byte[][] tiles;
	private int mapWidth;
	private int mapHeight;
	private int pixelWidth;
	private int pixelHeight;
	private boolean visible;
	private int tileCount;
	/**
	 * Stays 0 until setAlpha; draw only changes the target's alpha for values strictly between 0
	 * and 1.
	 */
	private float alpha;

	public TiledLayer(String imageName, int mapWidth, int mapHeight, int tileWidth, int tileHeight) {
		// The grid is allocated before setTileset, which may clear it when the tileset shrinks.
		this.tiles = new byte[mapWidth][mapHeight];
		this.mapWidth = mapWidth;
		this.mapHeight = mapHeight;
		this.pixelWidth = (mapWidth * tileWidth);
		this.pixelHeight = (mapHeight * tileHeight);
		this.visible = true;

		setTileset(ImageCache.load(imageName), tileWidth, tileHeight);
	}

	public TiledLayer(Image imageSurface, int mapWidth, int mapHeight, int tileWidth, int tileHeight) {
		this.tiles = new byte[mapWidth][mapHeight];
		this.mapWidth = mapWidth;
		this.mapHeight = mapHeight;
		this.pixelWidth = (mapWidth * tileWidth);
		this.pixelHeight = (mapHeight * tileHeight);
		this.visible = true;

		setTileset(imageSurface, tileWidth, tileHeight);
	}

	@Override
	public int getWidth() {
		return this.pixelWidth;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setStaticTile(int staticIndex, int tileIndex) {
		// Only the upper bound is checked; tileIndex equal to tileCount is the last tile in
		// one-based form.
		if (tileIndex > this.tileCount) {
			throw new IllegalArgumentException("invalid static tile index: " + tileIndex + " (there are only [" + this.tileCount + "] tiles available.");
		}

		// Handle -1 maps to slot 0 and -3 to slot 2, matching the handles addStaticTile returns.
		this.tileIndexTable[(staticIndex * -1 - 1)] = (byte) tileIndex;
	}

	public void setTile(int col, int row, int tileIndex) {
		if (tileIndex > this.tileCount) {
			throw new IllegalArgumentException("invalid static tile index: " + tileIndex + " (there are only [" + this.tileCount + "] tiles available.");
		}

		this.tiles[col][row] = (byte) tileIndex;
	}

	public void fillTiles(int col, int row, int cols, int rows, int tileIndex) {
		if (tileIndex > this.tileCount) {
			throw new IllegalArgumentException("invalid static tile index: " + tileIndex + " (there are only [" + this.tileCount + "] tiles available.");
		}

		// End bounds are exclusive: col 2 with cols 3 fills columns 2, 3 and 4, in every row from
		// row to row + rows - 1.
		int endCol = col + cols;
		int endRow = row + rows;
		for (; col < endCol; ++col)
			for (int r = row; r < endRow; ++r)
				this.tiles[col][r] = (byte) tileIndex;
	}

	@Override
	public void update(long elapsed) {
	}

	public void setTileset(Image image, int tileWidth, int tileHeight) {
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		int imageWidth = image.getWidth();
		int imageHeight = image.getHeight();
		// Partial tiles at the image edges are dropped: a 100-pixel-wide image with 32-pixel tiles
		// gives 3 columns.
		int columns = imageWidth / tileWidth;
		int rows = imageHeight / tileHeight;
		this.sourceImage = image;
		this.tileOffsetsX = new int[columns];
		int offset = 0;
		for (int col = 0; col < columns; ++col) {
			this.tileOffsetsX[col] = offset;
			offset += tileWidth;
		}

		this.tileOffsetsY = new int[rows];
		offset = 0;
		for (int row = 0; row < rows; ++row) {
			this.tileOffsetsY[row] = offset;
			offset += tileHeight;
		}

		// cut the tileset into one surface per tile
		Image[] surfaces = new Image[columns * rows];
		int index = 0;
		for (int row = 0; row < rows; ++row)
			for (int col = 0; col < columns; ++col) {
				Image tileImage = Image.create(tileWidth, tileHeight, true);
				DrawTarget tileCanvas = tileImage.getCanvas();
				// Drawing the whole sheet shifted by minus the tile's offset puts tile (col, row)
				// at the tile image's origin; with 32-pixel tiles, col 2 row 1 is drawn at (-64,
				// -32). Surfaces are stored row by row, so index = row * columns + col.
				tileCanvas.drawImage(image, col * -1 * tileWidth, row * -1 * tileHeight);
				tileCanvas.invalidate();
				surfaces[index] = tileImage;
				++index;
			}

		this.tileSurfaces = surfaces;
		// Cells are reset to empty only when the new sheet has fewer tiles than the old one; on
		// the first call tileCount is still 0, so nothing is cleared.
		if (columns * rows < this.tileCount) {
			for (int col = 0; col < this.tiles.length; ++col)
				for (int row = 0; row < this.tiles[col].length; ++row)
					this.tiles[col][row] = 0;
		}

		this.tileCount = (rows * columns);
		this.tilesetColumns = columns;
	}

	// Draws the visible tile range into an off-screen buffer, then draws the buffer in one pass.
	@Override
	public void draw(DrawTarget target) {
		if (!(this.visible)) {
			return;
		}

		if ((this.alpha > 0.0F) && (this.alpha < 1.0D)) {
			target.setAlpha(this.alpha);
		}

		int clipX = target.getClipX();
		int clipY = target.getClipY();
		int clipWidth = target.getClipWidth();
		int clipHeight = target.getClipHeight();
		int startCol;
		int endCol;
		// When the layer starts left of the clip, the hidden columns are skipped: x = -100, clipX
		// = 0 and 32-pixel tiles give startCol 3. Otherwise drawing starts at column 0 and covers
		// the clip width plus one column; the end is then clamped to the map.
		if (getX() < clipX) {
			startCol = (clipX - getX()) / this.tileWidth;
			endCol = (clipX - getX() + clipWidth) / this.tileWidth + 1;
		} else {
			endCol = clipWidth / this.tileWidth + 1;
			startCol = 0;
		}
		if (endCol > this.mapWidth) {
			endCol = this.mapWidth;
		}

		int startRow;
		int endRow;
		if (getY() < clipY) {
			startRow = (clipY - getY()) / this.tileHeight;
			endRow = (clipY - getY() + clipHeight) / this.tileHeight + 1;
		} else {
			endRow = clipHeight / this.tileHeight + 1;
			startRow = 0;
		}
		if (endRow > this.mapHeight) {
			endRow = this.mapHeight;
		}

		// Screen position of the first drawn cell; the buffer is placed there so its origin lines
		// up with startCol and startRow.
		int bufferX = getX() + this.tileWidth * startCol;
		int bufferY = getY() + this.tileHeight * startRow;

		byte[][] tileColumns = this.tiles;

		int drawX = 0;
		int drawY = 0;
		int redrawAll = 0;
		if (this.renderedTiles == null) {
			this.renderedTiles = new byte[this.mapWidth][this.mapHeight];

			// The buffer is sized from the first call's clip plus two tiles each way and is not
			// resized for later clips.
			this.bufferSurface = Image.create(this.tileWidth * (clipWidth / this.tileWidth + 2), this.tileHeight * (clipHeight / this.tileHeight + 2), false);

			this.bufferCanvas = this.bufferSurface.getCanvas();
			this.cachedStartCol = startCol;
			this.cachedStartRow = startRow;
			redrawAll = 1;
		} else if ((this.cachedStartCol != startCol) || (this.cachedStartRow != startRow)) {
			redrawAll = 1;
			this.cachedStartCol = startCol;
			this.cachedStartRow = startRow;
		}

		DrawTarget canvas = this.bufferCanvas;
		// The CLEAR style is what fillBox uses below to erase the buffer and emptied cells.
		canvas.setStyle(ColorSpec.CLEAR);

		if (redrawAll != 0) {
			canvas.fillBox(0, 0, this.bufferSurface.getWidth(), this.bufferSurface.getHeight());
		}

		// startCol doubles as the column cursor; drawX and drawY are the cell's position inside
		// the buffer.
		while (startCol < endCol) {
			byte[] column = tileColumns[startCol];
			for (int row = startRow; row < endRow; ++row) {
				byte tile = column[row];
				// A static handle whose table entry is 0 is empty, like a 0 cell.
				if (tile > 0 || (tile < 0 && this.tileIndexTable[(tile * -1 - 1)] != 0)) {
					int tileIndex;
					if (tile < 0) {
						// Both paths give a zero-based tileset index: cell 5 gives 4, and handle
						// -2 with table slot 1 holding 7 gives 6.
						tileIndex = this.tileIndexTable[(tile * -1 - 1)] - 1;
					} else {
						tileIndex = tile - 1;
					}
					// tile already in the buffer from the last frame
					if ((redrawAll == 0) && (tileIndex + 1 == this.renderedTiles[startCol][row]) && (row < this.lastEndRow) && (startCol < this.lastEndCol)) {
						// continue skips the drawY step at the loop's end, so it is advanced here
						// to keep later rows in place.
						drawY += this.tileHeight;
						continue;
					}
					canvas.setViewport(drawX, drawY, this.tileWidth, this.tileHeight);

					canvas.clipPath(clipX, clipY, clipWidth, clipHeight);

					// With 8 tileset columns, tile 19 comes from source column 3, row 2.
					int sourceCol = tileIndex % this.tilesetColumns;
					int sourceRow = tileIndex / this.tilesetColumns;

					// The whole sheet is drawn offset so the chosen tile lands at drawX, drawY;
					// the tile's own cut surface is then drawn on the same spot.
					int sourceX = drawX - this.tileOffsetsX[sourceCol];
					int sourceY = drawY - this.tileOffsetsY[sourceRow];

					canvas.drawImage(this.sourceImage, sourceX, sourceY);

					canvas.drawImage(this.tileSurfaces[tileIndex], drawX, drawY);

					// Kept one-based like the cells, so 0 still means nothing drawn there.
					this.renderedTiles[startCol][row] = (byte) (tileIndex + 1);
				} else if (this.renderedTiles[startCol][row] != 0) {
					// A cell that is now empty but was drawn last time is erased with the clear
					// fill and marked as empty.
					canvas.fillBox(drawX, drawY, this.tileWidth, this.tileHeight);

					this.renderedTiles[startCol][row] = 0;
				}
				drawY += this.tileHeight;
			}

			// Moving to the next column shifts drawX by one tile and restarts drawY at the top of
			// the buffer.
			drawX += this.tileWidth;
			++startCol;
			drawY = 0;
		}

		target.drawImage(this.bufferSurface, bufferX, bufferY);

		// Saved so the next draw can tell which cached cells were inside this frame's range.
		this.lastEndCol = endCol;
		this.lastEndRow = endRow;

		canvas.setViewport(clipX, clipY, clipWidth, clipHeight);

		// Restores full opacity only when it was changed above.
		if ((this.alpha > 0.0F) && (this.alpha < 1.0D))
			target.setAlpha(1.0F);
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public int getHeight() {
		return this.pixelHeight;
	}

	/**
	 * Returns handles -1, -2, … in order of addition, for use as cell values. The table starts at
	 * 4 entries and doubles when full. tileIndex is one-based like a cell value, and 0 is empty.
	 */
	public int addStaticTile(int tileIndex) {
		if (tileIndex > this.tileCount) {
			throw new IllegalArgumentException("invalid static tile index: " + tileIndex + " (there are only [" + this.tileCount + "] tiles available.");
		}

		if (this.tileIndexTable == null) {
			this.tileIndexTable = new byte[4];
		} else if (this.tileIndexCount == this.tileIndexTable.length) {
			byte[] grown = new byte[this.tileIndexCount * 2];

			System.arraycopy(this.tileIndexTable, 0, grown, 0, this.tileIndexCount);

			this.tileIndexTable = grown;
		}

		this.tileIndexTable[this.tileIndexCount] = (byte) tileIndex;

		++this.tileIndexCount;

		// The handle is the new count negated, so the first call returns -1 and the fifth, after
		// the table grows from 4 to 8, returns -5.
		return (this.tileIndexCount * -1);
	}

	public int getTile(int col, int row) {
		// Returns the raw cell code, which may be a negative static handle rather than a tile
		// index.
		return this.tiles[col][row];
	}

	@Override
	public float getAlpha() {
		return this.alpha;
	}

	public int getStaticTile(int staticIndex) {
		// Returns the one-based table entry, not a zero-based tile index.
		return this.tileIndexTable[(staticIndex * -1 - 1)];
	}

	public int getTileAtPoint(int x, int y) {
		x = (x - getX()) / this.tileWidth;
		y = (y - getY()) / this.tileHeight;

		// Points outside the map return 0, the same value as an empty cell.
		if ((x < 0) || (x >= this.mapWidth) || (y < 0) || (y >= this.mapHeight)) {
			return 0;
		}

		return this.tiles[x][y];
	}

	@Override
	public HitArea getBounds() {
		// Uses the rounded float position and the full map size in pixels.
		return new HitArea(Math.round(getPosition().getX()), Math.round(getPosition().getY()), this.pixelWidth, this.pixelHeight);
	}

	@Override
	public boolean isVisible() {
		return this.visible;
	}

	public final int getTileWidth() {
		return this.tileWidth;
	}

	public final int getTileHeight() {
		return this.tileHeight;
	}

	public final int getMapWidth() {
		return this.mapWidth;
	}

	public final int getMapHeight() {
		return this.mapHeight;
	}
}
