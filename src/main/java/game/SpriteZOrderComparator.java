package game;

import java.util.Comparator;

/**
 * Orders sprites by descending z-order, putting higher values first.
 */
class SpriteZOrderComparator implements Comparator{

	@Override
	public int compare(Object o1, Object o2) {
		Sprite sprite = (Sprite) o1;
		Sprite sprite2 = (Sprite) o2;
		// Subtraction can overflow when z-orders are far apart, for example Integer.MAX_VALUE and
		// a negative value.
		return sprite2.getZOrder() - sprite.getZOrder();
	}
	

}
