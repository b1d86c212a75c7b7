/*
 * Orders enemies by title, parsed as an integer, in ascending order; a non-numeric title makes
 * Integer.valueOf throw NumberFormatException.
 */
package game;

import java.util.Comparator;

public class EnemyInfoComparator implements Comparator {

	final EnemyListPanel panel;
	
	public EnemyInfoComparator(EnemyListPanel panel) {
		this.panel = panel;
	}
	public int compare(Object o1, Object o2) {
		
		Enemy lhs = (Enemy)o1;
		Enemy rhs = (Enemy)o2;
		return Integer.valueOf(lhs.title).compareTo(Integer.valueOf(rhs.title));
	}
	
}
