/*
 * Linked list kept in ascending compareTo order: insertSorted places a node before the first one
 * it does not exceed, so ties go in front.
 */
package game;

import java.util.LinkedList;

class OpenList extends LinkedList {
	final Pathfinder owner;

	OpenList(Pathfinder owner) {
		super();
		this.owner = owner;
	}

	private static final long serialVersionUID = 1L;

	public void insertSorted(PathNode n) {
		for (int i = 0; i < this.size(); i++) {
			PathNode l = (PathNode) this.get(i);
			if (n.compareTo(l) <= 0) {
				this.add(i, n);
				return;
			}
		}
		this.addLast(n);
	}
}
