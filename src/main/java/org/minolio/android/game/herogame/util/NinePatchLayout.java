/*
 * Stretches an image to any size using nine-patch markers. Black pixels in the top row and left
 * column mark the ranges that may grow, and every other range keeps its pixel size. The
 * constructor loads the image, and analyzeEdges splits it into four cell lists, each in row-major
 * order: fixed cells, cells stretched both ways, cells stretched only horizontally, and cells
 * stretched only vertically. render stores the target size in fields. computeStretchSizes then
 * turns that size into the space left for stretch cells and the weights that share it out. draw
 * walks rows and columns that alternate between fixed and stretched, consuming each list in order.
 */
package org.minolio.android.game.herogame.util;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import game.DrawTarget;
import game.Image;
import game.ImageCache;
import game.Tile;

public class NinePatchLayout {
	/**
	 * constructor, pass image path
	 */
	public NinePatchLayout(String path) {
		this.source = ImageCache.load(path, true);
		// Edge analysis runs once here; render reuses the resulting cell lists for every target
		// size.
		this.analyzeEdges();
	}

	// store top and left
	int[] topRow = null;
	int[] leftColumn = null;

	/**
	 * source still contains its one-pixel marker border, and cell coordinates start at 1 inside
	 * it; output is replaced on every render.
	 */
	Image source;
	Image output;

	/**
	 * scan an edge row or column of pixels (skipping the first and last
	 * pixel) and split it into fixed and stretch ranges; black pixels mark
	 * stretch ranges
	 */
	private Span scanRanges(int[] arr, boolean[] startsWithStretch) {
		// Ranges are half-open [start, end) in image coordinates. startsWithStretch is a
		// one-element out parameter, set only when the first range is black. For example, marker
		// pixels 1..6 of white, white, black, black, white, white give fixed (1,3), stretch (3,5)
		// and fixed (5,7), and the flag stays false.
		int current = arr[1];
		int lastStart = 1;
		int i;

		List fixed = new ArrayList();
		List stretch = new ArrayList();

		boolean inFirstRange = true;
		// Only an exact Color.BLACK counts as stretch; any other value, transparent included, is
		// fixed. A range ends at every change of pixel value.
		for (i = 1; i < arr.length - 1; i++) {
			if (arr[i] != current) {
				// the finished range is a stretch range
				if (current == Color.BLACK) {
					if (inFirstRange) {
						startsWithStretch[0] = true;
					}

					stretch.add(new Span(lastStart, i));
				} else {
					fixed.add(new Span(lastStart, i));
				}
				inFirstRange = false;
				current = arr[i];
				lastStart = i;
			}
		}

		// scan last range
		if (current == Color.BLACK) {
			if (inFirstRange) {
				startsWithStretch[0] = true;
			}
			// The loop stops before the last pixel, so the final range always ends at length - 1
			// and the far border pixel is left out.
			stretch.add(new Span(lastStart, arr.length - 1));
		} else {
			fixed.add(new Span(lastStart, arr.length - 1));
		}

		// Any fixed ranges are dropped as well, so an edge with no black becomes a single stretch
		// span covering the whole interior.
		if (stretch.size() == 0) {
			// it's not a real 9 patch, just treat it as stretch
			stretch.add(new Span(1, arr.length - 1));
			startsWithStretch[0] = true;
			fixed.clear();
		}
		// Span serves as a pair here: first holds the fixed list and second holds the stretch
		// list.
		return new Span(fixed, stretch);
	}

	/**
	 * build all possible corner cells by cutting the 9 patch image into small
	 * grid
	 */
	private List buildCrossCells(List vertical, List horizontal) {
		// Produces one Tile per pair of ranges, with rows outer and columns inner. For example, 2
		// vertical by 3 horizontal ranges give 6 tiles, with the first row's 3 coming first; draw
		// relies on this order.
		List ret = new ArrayList();
		for (Iterator iter = vertical.iterator(); iter.hasNext();) {
			Span<Integer, Integer> vr = (Span<Integer, Integer>) iter.next();
			int y = vr.first;
			int h = vr.second - vr.first;
			for (Iterator iterator = horizontal.iterator(); iterator.hasNext();) {
				Span<Integer, Integer> hr = (Span<Integer, Integer>) iterator.next();
				int x = hr.first;
				int w = hr.second - hr.first;
				ret.add(new Tile(x, y, w, h));
			}
		}

		return ret;
	}

	private List buildVerticalCells(List vertical) {
		List ret = new ArrayList();
		for (Iterator iterator = vertical.iterator(); iterator.hasNext();) {
			Span<Integer, Integer> vr = (Span<Integer, Integer>) iterator.next();
			int y = vr.first;
			int h = vr.second - vr.first;
			// A full-width strip from x = 1, as wide as the image minus both border pixels, one
			// per vertical range.
			ret.add(new Tile(1, y, source.getWidth() - 2, h));
		}
		return ret;
	}

	private List buildHorizontalCells(List horizontal) {
		List ret = new ArrayList();
		for (Iterator iterator = horizontal.iterator(); iterator.hasNext();) {
			Span<Integer, Integer> hr = (Span<Integer, Integer>) iterator.next();
			int x = hr.first;
			int w = hr.second - hr.first;
			// A full-height strip from y = 1, as tall as the image minus both border pixels, one
			// per horizontal range.
			ret.add(new Tile(x, 1, w, source.getHeight() - 2));
		}
		return ret;
	}

	/**
	 * analyze the edge pixels and split the image into fixed and stretch
	 * cells
	 */
	private void analyzeEdges() {
		int srcWidth = source.getWidth();
		int srcHeight = source.getHeight();

		// get a row and column of data
		topRow = source.getPixels(0, 0, srcWidth, 1);
		leftColumn = source.getPixels(0, 0, 1, srcHeight);

		boolean[] vertical = new boolean[1];
		// The left column yields row ranges and the top row yields column ranges.
		Span vcells = scanRanges(leftColumn, vertical);
		verticalStartStretch = vertical[0];

		boolean[] horizontal = new boolean[1];
		Span hcells = scanRanges(topRow, horizontal);
		horizontalStartStretch = horizontal[0];

		// Fixed rows crossed with fixed columns give the cells that never grow; stretch rows
		// crossed with stretch columns give the cells that grow both ways.
		fixedCells = buildCrossCells((List) vcells.first, (List) hcells.first);
		bothStretchCells = buildCrossCells((List) vcells.second,
				(List) hcells.second);

		// fixedCells is empty exactly when the rows or the columns have no fixed range. Otherwise,
		// fixed rows crossed with stretch columns grow only in width, and stretch rows crossed
		// with fixed columns grow only in height.
		if (fixedCells.size() > 0) {
			// if there are some fixed cells, then it's a proper 9-patch
			horizontalStretchCells = buildCrossCells((List) vcells.first,
					(List) hcells.second);
			verticalStretchCells = buildCrossCells((List) vcells.second,
					(List) hcells.first);
		} else if (((List) hcells.first).size() > 0) {
			// not a real 9 patch in horizontal direction
			horizontalStretchCells = new ArrayList(0);
			// With no fixed rows, the fixed columns become full-height strips, which draw treats
			// as vertically stretched cells.
			verticalStretchCells = buildHorizontalCells((List) hcells.first);
		} else if (((List) vcells.first).size() > 0) {
			// not a real 9 patch in vertical direction
			horizontalStretchCells = buildVerticalCells((List) vcells.first);
			// With no fixed columns, the fixed rows become full-width strips used as horizontally
			// stretched cells, and nothing stretches only vertically.
			verticalStretchCells = new ArrayList(0);
		} else {
			// it's a solid stretch image
			horizontalStretchCells = verticalStretchCells = new ArrayList(0);
		}
	}

	/**
	 * Target size of the current render, set by render before computeStretchSizes and draw read
	 * it.
	 */
	private int width;
	private int height;
	private List fixedCells;
	private List bothStretchCells;

	/**
	 * Whether the first row range and the first column range are stretch ranges; draw starts its
	 * alternation from these.
	 */
	private boolean verticalStartStretch;
	private boolean horizontalStartStretch;

	/**
	 * Cells that grow in one direction only, kept in row-major order like the other lists.
	 */
	private List horizontalStretchCells;
	private List verticalStretchCells;

	/**
	 * render source to output image buffer
	 */
	private void draw(DrawTarget tg) {
		if (bothStretchCells.size() == 0) {
			// it's not real 9 patch, just stretch whole image
			tg.drawImageScaled(source, 0, 0, width, height);
			return;
		}

		// One read index per list. Each advances as its cells are drawn, matching the row-major
		// order in which the lists were built.
		int horizontalIdx = 0;
		int verticalIdx = 0;
		int bothStretchIdx = 0;
		int fixedIdx = 0;

		int remainingStretchHeight = stretchHeight;
		// Starts at 1 and loses each stretch row's share, so the last stretch row takes all the
		// remaining height and absorbs truncation.
		float remainingVerticalStretchSizeRatio = 1;
		float verticalStretchSizeRatio = 0;
		int verticalPos = 0;
		int horizontalPos;
		int cellHeight = 0;
		int cellWidth = 0;

		// Rows alternate between fixed and stretch, starting from the kind of the first row range;
		// this relies on fixed and stretch ranges alternating along each edge.
		boolean drawVerticalStretch = verticalStartStretch;

		while (verticalPos < height - 1) {

			boolean drawHorizontalStretch = horizontalStartStretch;

			int remainingStretchWidth = stretchWidth;
			float horizontalStretchSizeRatio;
			float remainingHorizontalStretchSizeRatio = 1;

			horizontalPos = 0;
			while (horizontalPos < width - 1) {

				Tile cell;
				if (drawVerticalStretch) {
					if (drawHorizontalStretch) {
						cell = (Tile) bothStretchCells.get(bothStretchIdx);

						// An int divided by the float weight, so there is no integer truncation. A
						// row 4 pixels tall with weight 10 gets 0.4 * 44 / 1 = 17.6, which is
						// truncated to 17 when 44 stretch pixels remain.
						verticalStretchSizeRatio = cell.height
								/ stretchWeightY;
						cellHeight = (int) (verticalStretchSizeRatio
								* remainingStretchHeight /remainingVerticalStretchSizeRatio);

						horizontalStretchSizeRatio = cell.width
								/ stretchWeightX;
						// The same scheme across the row. With weight 10, columns 4 and 6 wide and
						// 91 stretch pixels, the first gets (int)(0.4 * 91 / 1) = 36. The second
						// gets 0.6 * 55 / 0.6 = 55 in exact arithmetic, filling all 91.
						cellWidth = (int) (horizontalStretchSizeRatio
								* remainingStretchWidth / remainingHorizontalStretchSizeRatio);

						// Destination and source rectangles are each passed as left, top, right
						// and bottom.
						tg.fillImage(source, horizontalPos, verticalPos,
								horizontalPos + cellWidth, verticalPos
										+ cellHeight, cell.srcX, cell.srcY,
								cell.srcX + cell.width, cell.srcY + cell.height);

						remainingHorizontalStretchSizeRatio -= horizontalStretchSizeRatio;

						remainingStretchWidth -= cellWidth;

						bothStretchIdx++;

						horizontalPos += cellWidth;
					} else {
						// Stretched vertically but not horizontally: height comes from the row's
						// share, and width stays the cell's own.
						cell = (Tile) verticalStretchCells.get(verticalIdx++);

						verticalStretchSizeRatio = cell.height
								/ stretchWeightY;
						cellHeight = (int) (verticalStretchSizeRatio
								* remainingStretchHeight /remainingVerticalStretchSizeRatio);

						tg.fillImage(source, horizontalPos, verticalPos,
								horizontalPos + cell.width, verticalPos
										+ cellHeight, cell.srcX, cell.srcY,
								cell.width + cell.srcX, cell.height + cell.srcY);

						horizontalPos += cell.width;
					}
				} else if (drawHorizontalStretch) {

					// Stretched horizontally within a fixed row: width takes its share, and height
					// stays the cell's own.
					cell = (Tile) horizontalStretchCells.get(horizontalIdx++);

					horizontalStretchSizeRatio = cell.width / stretchWeightX;
					cellWidth = (int) (horizontalStretchSizeRatio
							* remainingStretchWidth / remainingHorizontalStretchSizeRatio);

					tg.fillImage(source, horizontalPos, verticalPos,
							horizontalPos + cellWidth, verticalPos
									+ cell.height, cell.srcX, cell.srcY,
							cell.width + cell.srcX, cell.height + cell.srcY);

					remainingHorizontalStretchSizeRatio -= horizontalStretchSizeRatio;

					remainingStretchWidth -= cellWidth;

					horizontalPos += cellWidth;
				} else {

					// Fixed cells are drawn at their own size.
					cell = (Tile) fixedCells.get(fixedIdx++);

					tg.fillImage(source, horizontalPos, verticalPos,
							horizontalPos + cell.width, verticalPos
									+ cell.height, cell.srcX, cell.srcY,
							cell.srcX + cell.width, cell.srcY + cell.height);

					horizontalPos += cell.width;
				}

				// rows that are not stretched vertically keep the cell's own height
				if (!drawVerticalStretch) {
					cellHeight = cell.height;
				}

				// Columns alternate as well, restarting from the first column range's kind on
				// every row.
				drawHorizontalStretch = !drawHorizontalStretch;
			}

			// All cells in a row come from the same row range and get the same height, so the last
			// cell's height advances to the next row.
			verticalPos += cellHeight;

			// Only stretch rows use up the remaining stretch height and ratio.
			if (drawVerticalStretch) {
				remainingVerticalStretchSizeRatio -= verticalStretchSizeRatio;
				remainingStretchHeight-= cellHeight;
			}
			drawVerticalStretch = !drawVerticalStretch;
		}
		tg.invalidate();

	}

	int stretchWidth;
	int stretchHeight;
	float stretchWeightX;
	float stretchWeightY;

	/**
	 * Requires width and height to be set. stretchWidth and stretchHeight become the target size
	 * minus the fixed size, and the weights become the natural size of the stretch columns and
	 * rows. For example, fixed columns 4 and 4 wide and fixed rows 3 and 3 tall, at a target of
	 * 100 by 50, give stretchWidth 92 and stretchHeight 44.
	 */
	void computeStretchSizes() {
		stretchWidth = 0;
		stretchHeight = 0;
		if (fixedCells.size() > 0) {
			int lastY = ((Tile) fixedCells.get(0)).srcY;
			boolean isNewRow = true;
			boolean pastFirstRow = false;
			// only the first row counts towards the fixed width
			for (Iterator iter = fixedCells.iterator(); iter.hasNext();) {
				Tile c = (Tile) iter.next();

				// Cells are row-major, so a larger srcY means a new row. Each row's first cell
				// adds its height, while widths are summed only across the first row.
				if (c.srcY > lastY) {
					// moved to next row
					isNewRow = true;
					pastFirstRow = true;
				}

				if (!pastFirstRow) {
					stretchWidth += c.width;
				}

				if (isNewRow) {
					stretchHeight += c.height;
					lastY = c.srcY;
					isNewRow = false;
				}
			}
		}

		// With no fixed cells, the whole target size is left for stretching.
		stretchWidth = width - stretchWidth;
		stretchHeight = height - stretchHeight;

		int lastX = -1;
		stretchWeightX = 0.0f;
		if (horizontalStretchCells.size() > 0) {
			// has some horizontal stretch cells
			for (Iterator iterator = horizontalStretchCells.iterator(); iterator
					.hasNext();) {
				Tile c = (Tile) iterator.next();
				// Every row repeats the same column ranges at the same srcX, so skipping any srcX
				// not beyond the last one counts each stretch column once.
				if (c.srcX <= lastX) {
					continue;
				}
				stretchWeightX += c.width;
				lastX = c.srcX;

			}
		} else {
			// use bothStretchCell
			for (Iterator iterator = bothStretchCells.iterator(); iterator
					.hasNext();) {
				Tile c = (Tile) iterator.next();
				if (c.srcX <= lastX) {
					continue;
				}
				stretchWeightX += c.width;
				lastX = c.srcX;

			}
		}

		int lastY = -1;
		stretchWeightY = 0;
		if (verticalStretchCells.size() > 0) {
			// calculate stretch weight for vertical direction

			for (Iterator iter = verticalStretchCells.iterator(); iter
					.hasNext();) {
				Tile c = (Tile) iter.next();

				// srcY repeats within a row, so only the first cell of each row adds its height.
				if (c.srcY <= lastY) {
					continue;
				}
				stretchWeightY += c.height;
				lastY = c.srcY;
			}

		} else {
			// use bothStretchCell
			for (Iterator iter = bothStretchCells.iterator(); iter.hasNext();) {
				Tile c = (Tile) iter.next();

				if (c.srcY <= lastY) {
					continue;
				}
				stretchWeightY += c.height;
				lastY = c.srcY;
			}

		}

	}

	/**
	 * render the 9 patch layout
	 */
	public Image render(int width, int height) {
		// Stores the size in the fields that computeStretchSizes and draw read, so the two must
		// run after this.
		this.width = width;
		this.height = height;

		computeStretchSizes();

		// A new image is created on every call.
		output = new Image(width, height, true);
		draw(output.getDrawTarget());

		return output;
	}

}
