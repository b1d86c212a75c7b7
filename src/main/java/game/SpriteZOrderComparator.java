/*
 * Orders sprites by descending getZOrder, so higher z-orders sort first.
 */
package game;

import java.util.Comparator;

class SpriteZOrderComparator implements Comparator{

	@Override
	public int compare(Object o1, Object o2) {
		Sprite lhs = (Sprite) o1;
		Sprite rhs = (Sprite) o2;
		return rhs.getZOrder() - lhs.getZOrder();
	}
	

}
