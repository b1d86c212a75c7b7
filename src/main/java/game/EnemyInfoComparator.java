package game;

import java.util.Comparator;

public class EnemyInfoComparator implements Comparator {

	final EnemyListPanel panel;
	
	public EnemyInfoComparator(EnemyListPanel panel) {
		this.panel = panel;
	}
	public int compare(Object o1, Object o2) {
		
		MapPortal mp1 = (MapPortal)o1;
		MapPortal mp2 = (MapPortal)o2;
		// Compares titles as integers; each title must still hold a number written by sortEnemies,
		// or parsing throws.
		return Integer.valueOf(mp1.title).compareTo(Integer.valueOf(mp2.title));
	}
	
}
