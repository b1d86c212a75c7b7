package game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * One floor read from a TMX file: its tile layers in file order, the enemy kinds on it, the spawn
 * points, and the records of what was beaten, taken, opened or talked to, which SaveDatabase keeps
 * per floor. A record is a pixel position "x,y" (an NPC's is "x,y-talks"), each followed by ';'.
 */
public class Level {
	/** What the save says of the floor being loaded; TileLayer asks it while decoding. */
	public static Scene scene;

	public int width, height;
	public int tileWidth, tileHeight;
	public int pixelWidth, pixelHeight;
	public ArrayList layers = new ArrayList();
	/** The layers the pathfinder reads, found by name. */
	public TileLayer solid, deep, shallow, road, objects;
	/** The grid the map objects (NPCs, stairs) are placed in: the objects layer. */
	public TileLayer tileLayer;
	/** One Enemy per enemy name on this floor, for the enemy list. */
	public HashMap enemyKinds = new HashMap();
	/** Where a new game starts; where the hero arrives coming up (by "next") or down (by "pre"). */
	public TeleportTile spawn, nextSpawn, prevSpawn;
	/**
	 * These start as the save's strings for this floor and grow as records are added, each ending
	 * with ';'.
	 */
	public String enemies, npcs, items, doors;
	/** Tiles switched on the mini-game floor e1. */
	public int counter;

	/**
	 * Reads the map element; the records start from those SaveDatabase loaded for this floor.
	 */
	public Level(Attributes attrs) {
		width = XmlUtils.getRequiredIntAttribute(attrs, "width");
		height = XmlUtils.getRequiredIntAttribute(attrs, "height");
		tileWidth = XmlUtils.getRequiredIntAttribute(attrs, "tilewidth");
		tileHeight = XmlUtils.getRequiredIntAttribute(attrs, "tileheight");
		// Map size in pixels: for example, 13 by 13 tiles of 32 pixels give 416 by 416.
		pixelWidth = width * tileWidth;
		pixelHeight = height * tileHeight;
		enemies = SaveDatabase.currentEnemy;
		npcs = SaveDatabase.currentNpc;
		items = SaveDatabase.currentItem;
		doors = SaveDatabase.currentDoor;
	}

	public int getTileWidth() {
		return tileWidth;
	}

	public int getTileHeight() {
		return tileHeight;
	}

	/**
	 * Keeps the layer for drawing and, by its name, as one of the layers the pathfinder reads.
	 */
	public void addLayer(TileLayer layer) {
		layers.add(layer);
		String name = layer.getName();
		// Names match exactly. A layer with any other name is still drawn but not used by the
		// pathfinder, and a second layer of the same name replaces the first here.
		if (name.equals("solid")) {
			solid = layer;
		} else if (name.equals("deep")) {
			deep = layer;
		} else if (name.equals("shallow")) {
			shallow = layer;
		} else if (name.equals("road")) {
			road = layer;
		} else if (name.equals("objects")) {
			objects = layer;
			// objects and tileLayer always refer to the same layer.
			tileLayer = layer;
		}
	}

	/**
	 * The tileset holding gid: the last of the sorted MapLoader.tilesets whose first id is not above it.
	 */
	private TsxTileset getTileset(int gid) {
		TsxTileset found = null;
		for (int i = 0; i < MapLoader.tilesets.size(); i++) {
			TsxTileset tileset = (TsxTileset) MapLoader.tilesets.get(i);
			// Relies on MapLoader.tilesets being sorted by order, ascending. The last match wins:
			// with first ids 1, 65 and 129, gid 100 falls in the tileset at 65. A gid below every
			// first id gives null.
			if (tileset.getOrder() <= gid) {
				found = tileset;
			}
		}
		return found;
	}

	public Texture getTexture(int gid) {
		TsxTileset tileset = getTileset(gid);
		return tileset == null ? null : tileset.getTexture(gid);
	}

	/**
	 * The XmlProperty list of the tile, or null if it has none.
	 */
	public ArrayList getProperties(int gid) {
		TsxTileset tileset = getTileset(gid);
		return tileset == null ? null : tileset.getProperties(gid);
	}

	/**
	 * The tile that stops the hero at a cell: a visible object (enemy, item, door, NPC, stairs), else
	 * a visible solid tile; null for a free cell or one off the map.
	 */
	public Tile2 getTileAt(int col, int row) {
		// Assumes the map has both an objects layer and a solid layer; the tile grids are indexed
		// [row][col].
		if (col < 0 || row < 0 || col >= width || row >= height) {
			return null;
		}
		// Objects are checked first, so an object standing on a solid tile is what gets reported.
		Tile2 tile = objects.tiles[row][col];
		if (tile != null && tile.visible) {
			return tile;
		}
		tile = solid.tiles[row][col];
		if (tile != null && tile.visible) {
			return tile;
		}
		return null;
	}

	/**
	 * Draws every layer in file order; viewX and viewY are the camera offset in pixels.
	 */
	public void render(DrawTarget g, int viewX, int viewY) {
		for (int i = 0; i < layers.size(); i++) {
			// Layers later in the file draw over earlier ones.
			Tile2[][] tiles = ((TileLayer) layers.get(i)).tiles;
			for (int row = 0; row < tiles.length; row++) {
				for (int col = 0; col < tiles[row].length; col++) {
					if (tiles[row][col] != null) {
						tiles[row][col].draw(g, viewX, viewY);
					}
				}
			}
		}
	}

	/**
	 * Animates every tile: enemies, NPCs and opening doors.
	 */
	public void update(long dt) {
		for (int i = 0; i < layers.size(); i++) {
			Tile2[][] tiles = ((TileLayer) layers.get(i)).tiles;
			for (int row = 0; row < tiles.length; row++) {
				for (int col = 0; col < tiles[row].length; col++) {
					if (tiles[row][col] != null) {
						tiles[row][col].update(dt);
					}
				}
			}
		}
	}

	/**
	 * Takes a beaten enemy off the floor; its name leaves enemyKinds when no enemy of that name is
	 * left.
	 */
	public void removeEnemy(Enemy enemy) {
		// The enemy stays in its layer but is hidden, so getTileAt no longer reports it.
		// Level.scene must be set before this is called.
		enemy.visible = false;
		scene.enemies.remove(enemy);
		// This runs after the removal, so the beaten enemy itself cannot keep its name listed.
		for (int i = 0; i < scene.enemies.size(); i++) {
			if (((Enemy) scene.enemies.get(i)).stats.name.equals(enemy.stats.name)) {
				return;
			}
		}
		enemyKinds.remove(enemy.stats.name);
	}

	/** Records a beaten enemy by its "x,y". */
	public void recordBeatenEnemy(String position) {
		// A position added twice is stored twice; holds() still finds it.
		enemies += position + ";";
	}

	/** Records an opened door by its "x,y". */
	public void recordOpenedDoor(String position) {
		doors += position + ";";
	}

	/** Takes the item at a cell off the floor. */
	public void removeItem(int col, int row) {
		// Unlike a beaten enemy, the item's tile is removed from the layer outright.
		objects.tiles[row][col] = null;
	}

	/** Records a taken item by its "x,y". */
	public void recordTakenItem(String position) {
		items += position + ";";
	}

	/**
	 * Replaces an NPC's talk record "x,y-n" by the next one.
	 */
	public void replaceTalkRecord(String newFlag, String oldFlag) {
		// The leading ';' lets the first record match like the others. Example: "1,2-0;3,4-1;"
		// with old "3,4-1" and new "3,4-2" gives "1,2-0;3,4-2;". If the old record is absent, the
		// new one is appended anyway.
		npcs = (";" + npcs).replace(";" + oldFlag + ";", ";").substring(1) + newFlag + ";";
	}

	/** True when the records hold "x,y". */
	static boolean holds(String records, int x, int y) {
		// The ';' on both sides stop partial matches: position 1,2 matches neither "11,2;" nor
		// "1,23;".
		return (";" + records).contains(";" + x + "," + y + ";");
	}

	/**
	 * The saved state of the floor being loaded, from SaveDatabase: the cells whose enemy, item or
	 * door is gone, the enemies that are still there, and the NPCs' talks.
	 */
	public static class Scene {
		public List enemies = new ArrayList();

		public boolean hasEnemyAt(int x, int y) {
			// Scene reads SaveDatabase's current strings, not the Level's fields, so records added
			// after the floor loaded are not seen here.
			return holds(SaveDatabase.currentEnemy, x, y);
		}

		public boolean hasItemAt(int x, int y) {
			return holds(SaveDatabase.currentItem, x, y);
		}

		public boolean hasDoorAt(int x, int y) {
			return holds(SaveDatabase.currentDoor, x, y);
		}

		/** How often the NPC that starts at "x,y" has been talked to ("x,y-n"), 0 if never. */
		public int talksAt(int x, int y) {
			String records = ";" + SaveDatabase.currentNpc;
			// The trailing '-' keeps 1,2 from matching "1,23-". The count runs up to the next ';':
			// "5,6-2;" gives 2.
			int at = records.indexOf(";" + x + "," + y + "-");
			if (at < 0) {
				return 0;
			}
			String count = records.substring(records.indexOf("-", at) + 1);
			return Integer.valueOf(count.substring(0, count.indexOf(";")));
		}
	}
}
