/*
 * Keeps sprites in a growable array whose first count slots form the list, updates and draws them
 * in array order, and culls drawing against a view rectangle. add, insert and the remove methods
 * change items and count under the object lock. Neither add nor insert sorts, and remove moves the
 * last sprite into the gap, so z-order holds only after sort, moveToFront or moveToBack. drawAt
 * shifts the target by the draw position minus the offset, draws visible sprites touching the
 * view, then undoes the shift and any viewport change.
 */
package game;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public class SpriteList implements Serializable {

	private static final long serialVersionUID = 7460335325994101982L;
	
	private static final Comparator ZORDER = new SpriteZOrderComparator();
	private Comparator comparator = ZORDER;
	
	private int	capacity = 100;
	private int	count;
	
	private Sprite[] items;
	private boolean enabled = true;
	private	boolean useOffset;
	
	private int offsetX, offsetY;
	private int viewWidth, viewHeight;

	public SpriteList()	{
		super();
		this.viewWidth = AppContextHolder.getHost().getWidth();
		this.viewHeight = AppContextHolder.getHost().getHeight();
		this.items = new Sprite[capacity];
	}

	public SpriteList(int viewWidth, int viewHeight) {
		super();
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.items = new Sprite[capacity];
	}
	
	/**
	 * Grows to exactly value slots, copying the first count entries; add and insert pass (count +
	 * 1) * 2, so a full 100-slot array becomes 202.
	 */
	private void ensureCapacity(int value) {
		
		if (items.length < value) {

			Sprite[]	held = new Sprite[value];
			System.arraycopy(items, 0, held, 0, count);
			items = held;
		}
	}

	/**
	 * Shrinks to count + 2 slots when count plus index is below the length; with 50 sprites left
	 * in 202 slots, remove's call gives 52, so the next add fits without growing.
	 */
	private void trimArray(int index) {

		int offset = count;
		offset += index;
		if (offset < items.length) {

			Sprite[] temp = new Sprite[count + 2];
			System.arraycopy(items, 0, temp, 0, count);
			items = temp;
		}
	}

	public synchronized	Sprite getSprite(int inx) {
		// An index equal to count is accepted and returns the empty slot just past the last
		// sprite.
		if (inx >= 0 && inx <= count && inx < items.length) {
			return items[inx];
		} else {
			return null;
		}
	}

	public void sort() {

		// Arrays.sort on objects is stable, so sprites with equal z-order keep their relative
		// order.
		Arrays.sort(items, 0, count, comparator);
	}

	/**
	 * Keeps fromIndex, drops toIndex: with count 5, removeRange(1, 3) moves items 3 and 4 to 1 and
	 * 2, nulls slots 4 and 3, and leaves count 3. Callers must keep 0 <= fromIndex <= toIndex <=
	 * count.
	 */
	public synchronized	void removeRange(int fromIndex, int toIndex) {
	
		int itemsLeft = count - toIndex;
		System.arraycopy(items, toIndex, items, fromIndex, itemsLeft);
		final int size = count - (toIndex - fromIndex);
		while (count != size) {
	
				items[--count] = null;
		}
	}
	
	public void setViewport(int x, int y, int width, int height) {
		useOffset = true;
		offsetX = x;
		offsetY = y;
		viewWidth = width;
		viewHeight = height;
	}

	public void updateAll(long delta) {
		for (int i = 0; i < count; i++) {
			if (items[i].isVisible())
				items[i].update(delta);
		}
	}

	public void moveToFront(Sprite sprite) {

		// A sprite not in the list changes nothing; otherwise the sort afterwards still places it
		// by z-order, so the move only sets its place among equal z-orders.
		if (count <= 1 || items[0] == sprite) {
			return;
		}
		for (int i = 0; i < count; i++) {
			Sprite iter = items[i];
			if (iter == sprite) {
				items = (Sprite[]) ArrayUtils.remove(items, i);
				items = (Sprite[]) ArrayUtils.expand(items, 1, false);
				items[0] = sprite;
				sort();
				break;
			}
		}
	}

	public void draw(DrawTarget target) {
		drawAt(target, 0, 0);
	}

	public void drawAt(DrawTarget target, int left, int top) {
		if (enabled) {

			Sprite	iter;
			int oleft, otop, oright, obottom;

			final int oldLeft = target.getLeft();
			final int oldTop = target.getTop();
			final int oldWidth = target.getWidth();
			final int oldHeight = target.getHeight();
			if (useOffset) {
				target.setViewport(left, top, viewWidth, viewHeight);
				oleft = offsetX;
				oright = viewWidth + oleft;
				otop = offsetY;
				obottom = viewHeight + otop;
			} else {
				// The target's own bounds, moved back by the shift below, so they are in sprite
				// coordinates like the offset bounds above.
				otop = oldTop - top;
				oleft = oldLeft - left;
				oright = oleft + oldWidth;
				obottom = otop + oldHeight;
			}
			// With left 10 and offsetX 100 the shift is -90, so a sprite at x 100 draws at x 10;
			// without an offset both fields stay 0, as only the offset setters write them.
			target.translateBy(left - offsetX, top - offsetY);
			for (int i = 0; i < count; i++) {
				iter = items[i];
				if (iter.isVisible()) {

					// Test to see if on screen

					final int objLeft = iter.getX();
					final int objTop = iter.getY();
					final int	objRight	= objLeft + iter.getWidth();
					final int objBottom	= objTop + iter.getHeight();
					
					// The bounds are inclusive, so a sprite at x -20 with width 20 has right edge
					// 0 and is drawn against a left bound of 0.
					if (objRight >= oleft && objLeft <= oright &&
							objBottom >= otop && objTop <= obottom) {
						
						iter.draw(target);
					}
				}
			}
			// Recomputes the shift from the fields, so the offsets must not change while sprites
			// draw or the target stays shifted.
			target.translateBy(-(left - offsetX), -(top - offsetY));
			if (useOffset) {
				target.setViewport(oldLeft, oldTop, oldWidth, oldHeight);
			}
		}
	}
	
	public void setEnabled(boolean value) {
		enabled = value;
	}

	public synchronized boolean insert(int index, Sprite obj) {

		if (obj == null) {
			return false;
		}
		if (index > count) {
			index = count;
		}
		// Appending goes through add, which refuses a sprite already present, leaving items[index]
		// empty so the call returns false; the shifting branch does no such check.
		if (index == count) {
			add(obj);
		} else {

			// Grows first when the array is full, so the shift always has a free slot.
			if (count == items.length) {
				ensureCapacity((count + 1) * 2);
			}
			// shift remaining up
			System.arraycopy(items, index, items, index + 1, count - index);
			items[index] = obj;
			count++;
		}
		return items[index] != null;
	}

	public synchronized Sprite removeAt(int index) {

		Sprite elem = items[index];
		int numMoved = count - index - 1;
		if (numMoved > 0) {

			System.arraycopy(items, index + 1, items, index, numMoved);
		}
		items[--count] = null;
		return elem;
	}

	public synchronized	void clearAll()	{
		// After this the next add grows the zero-length array to (0 + 1) * 2 = 2 slots.
		clear();
		items = new Sprite[0];
	}

	public void setOffset(int x, int y) {
		useOffset = true;
		offsetX = x;
		offsetY = y;
	}

	public void moveToBack(Sprite sprite) {
		if (count <= 1 || items[count - 1] == sprite) {
			return;
		}
		for (int i = 0; i < count; i++) {
			Sprite iter = items[i];
			if (iter == sprite) {
				items = (Sprite[]) ArrayUtils.remove(items, i);
				items = (Sprite[]) ArrayUtils.expand(items, 1, true);
				items[count - 1] = sprite;
				sort();
				break;
			}
		}
	}

	public synchronized void clear() {
		for (int i = 0; i < items.length; i++) {
			items[i] = null;
		}
		count = 0;
	}

	public synchronized boolean add(Sprite obj) {

		// A null obj passes this check, is stored and counted, and the call returns false.
		if (contains(obj)) {
			return false;
		}
		if (count == items.length) {
			
			ensureCapacity((count + 1) * 2);
		}
		items[count++] = obj;
		return (obj != null);
	}

	public void append(Sprite obj) {
		this.add(obj);
	}

	public Sprite[] getItems() {
		// Returns the backing array itself; only the first size() slots belong to the list, and
		// writes go straight into it.
		return items;
	}

	public int size() {
		return count;
	}

	public synchronized	boolean	contains(Sprite objects)	{
		boolean result = false;
		if (objects == null) {
			result = false;
		} else if (items != null) {
			result = false;
			for (int i = 0; i < count; i++) {
				if (items[i] != null && objects.equals(items[i])) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public int getHeight() {
		return viewHeight;
	}

	public synchronized	boolean	remove(Sprite objects)	{
		boolean result = false;
		if (objects == null) {
			result = false;
		} else if (items != null) {
			result = false;
			// Fills the gap with the last sprite instead of shifting, so z-order is lost until the
			// next sort.
			for (int index = count; index > 0; index--) {
				if (objects.equals(items[index - 1])) {
					result = true;
					count--;
					items[index - 1] = items[count];
					items[count] = null;
					// Removing the last sprite leaves a zero-length array, as clearAll does.
					if (count == 0)
						items = new Sprite[0];
					else
						trimArray(2);
					break;
				}
			}
		}
		return result;
	}

	public int getWidth() {
		return viewWidth;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
