/*
 * Finds a tile path on a five-layer map with a search that always expands the open node ranked
 * lowest by PathNode.compareTo. findPath seeds the sorted open list with the start and expands
 * nodes one at a time, pricing each new neighbour through terrainCost and a fixed cost table. On
 * reaching the goal it walks parent links back to return the steps after the start. The goal is
 * kept in a field because terrainCost treats goal tiles specially; the open and closed lists are
 * reused and cleared at the start of each call.
 */
package game;

import java.util.LinkedList;
import java.util.List;

public class Pathfinder {
	private int[] nodeCosts;
	private TilePoint goal;
	private Tile2[][] solidTiles;
	private Tile2[][] deepTiles;
	private Tile2[][] shallowTiles;
	private Tile2[][] roadTiles;
	private Tile2[][] objectTiles;
	private OpenList openList;
	private LinkedList closedList;

	public Pathfinder(Tile2[][] solidLayer, Tile2[][] deepLayer, Tile2[][] shallowLayer, Tile2[][] roadLayer, Tile2[][] objectLayer) {
		this.solidTiles = solidLayer;
		this.deepTiles = deepLayer;
		this.shallowTiles = shallowLayer;
		this.roadTiles = roadLayer;
		this.objectTiles = objectLayer;
		openList = new OpenList(this);
		closedList = new LinkedList();
	}

	// 0 means impassable; any other value selects a step cost in findPath
	private int terrainCost(int x, int y) {
		int retval = 0;
		// Coordinates outside the arrays throw inside the try and are caught, leaving 0, so tiles
		// off the map count as impassable.
		try {
			// Layers are checked in the order solid, object, deep, shallow, road; the first
			// visible tile decides, and a position with none is -1.
			if (solidTiles[y][x] != null && solidTiles[y][x].visible) {
				retval = 0;
			} else if (objectTiles[y][x] != null && objectTiles[y][x].visible) {
				if ((objectTiles[y][x] instanceof ColorDoor)) {
					if (((ColorDoor) objectTiles[y][x]).type.equals("wall")) {
						// On the map named 5, a wall stays impassable even when it is the goal.
						if(goal.x == x && goal.y == y && !GameScreen.mapName.equals("5")) {
							retval = 2;  // Allow path to a wall, but not through.
						} else {
							retval = 0;
						}
					} else {
						retval = 2;  // Is door, allow.
					}
				} else {
					if (objectTiles[y][x].srcY == 832) {
						retval = 0;  // impassable object
					} else if ((goal.x == x) && (goal.y == y)) {
						retval = -1;
					} else {
						retval = 0;
					}
				}
			} else if (deepTiles[y][x] != null && deepTiles[y][x].visible) {
				retval = 1;
			} else if (this.shallowTiles[y][x] != null && this.shallowTiles[y][x].visible) {
				retval = 3;
			} else if (roadTiles[y][x] != null && roadTiles[y][x].visible) {
				retval = 4;
			} else {
				retval = -1;
			}
		} catch (Exception e) {
		}
		return retval;
	}

	private LinkedList buildPath(PathNode n) {
		LinkedList retval = new LinkedList();

		PathNode last = n;
		// Stops at the node without a parent, the start, so the list omits the start and begins
		// with the first step; if start equals goal the list is empty.
		while (last.parent != null) {
			retval.addFirst(last);
			last = last.parent;
		}

		return retval;
	}

	public List findPath(TilePoint start, TilePoint goal) {
		// init
		this.goal = goal;
		openList.clear();
		closedList.clear();

		PathNode startNode = new PathNode(start);
		PathNode goalNode = new PathNode(goal);
		startNode.gCost = 0;
		startNode.hCost = startNode.distanceTo(goalNode);
		startNode.parent = null;

		openList.insertSorted(startNode);

		while (!openList.isEmpty()) {
			PathNode current = (PathNode) openList.removeFirst();

			if (current.equals(goalNode)) {
				goalNode.terrain = terrainCost(goalNode.position.x, goalNode.position.y);
				return buildPath(current);
			}

			closedList.add(current);

			LinkedList neighbors = current.neighbors();
			for (int i = 0; i < neighbors.size(); i++) {
				PathNode neighbor = (PathNode) neighbors.get(i);

				boolean inOpen = openList.contains(neighbor);
				boolean inClosed = closedList.contains(neighbor);

				int cost = terrainCost(neighbor.position.x, neighbor.position.y);
				neighbor.terrain = cost;

				// Lower stepCost is cheaper. Shallow (3) costs 1, empty tiles and goal objects
				// (-1) cost 10, doors and goal walls (2) cost 100, road (4) costs 1000 and deep
				// (1) costs 10000. A cost of 0 leaves stepCost as it is, but such neighbours are
				// never queued.
				switch (cost) {
				case -1:
					neighbor.stepCost = 10;
					break;
				case 0:
					break;
				case 1:
					neighbor.stepCost = 10000;
					break;
				case 2:
					neighbor.stepCost = 100;
					break;
				case 3:
					neighbor.stepCost = 1;
					break;
				case 4:
					neighbor.stepCost = 1000;
					break;
				}

				// Neighbours already seen are skipped even when this route is cheaper, so a node
				// keeps the gCost from its first discovery. Example: current gCost 10 plus a
				// shallow neighbour gives gCost 11.
				if (!inOpen && !inClosed && cost != 0) {
					neighbor.gCost = current.gCost + neighbor.stepCost;
					neighbor.hCost = neighbor.distanceTo(goalNode);
					neighbor.parent = current;
					openList.insertSorted(neighbor);
				}
			}
		}

		// Reached only when the open list runs out without finding the goal.
		openList.clear();
		closedList.clear();

		return null;
	}
}
