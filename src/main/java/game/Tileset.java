/*
 * Describes one tileset: its first gid, tile size, source image with its column and row counts,
 * and a list of per-tile data entries that TileMap3 uses to give items and enemies their data.
 * load does nothing here and is called on the ItemData and EnemyData instances before use.
 * printAll loads both instances and prints each with all its entries.
 */
package game;

import java.util.ArrayList;
import java.util.Iterator;

public class Tileset {
	public String name;
	public int firstGid;
	public int tileWidth;
	public int tileHeight;
	public String imagePath;
	public Image image;
	public int columns;
	public int rows;
	public ArrayList tiles=new ArrayList();
	
	public Tileset() {		
	}
	
	public void load() {		
	}
	
	/**
	 * Columns, rows and tiles are not part of the text.
	 */
	public String toString() {
		StringBuilder sb=new StringBuilder();
		sb.append("name:").append(name).append("/");
		sb.append("firstgid:").append(firstGid).append("\n");
		sb.append("tilewidth:").append(tileWidth).append("/");
		sb.append("tileheight:").append(tileHeight).append("/");
		sb.append("imagepath:").append(imagePath).append("/");
		
		return sb.toString();
	}
	
	public static void printAll(String[] args) {
		ItemData itemData=ItemData.getInstance();
		itemData.load();
		System.out.println(itemData.toString());
		Iterator i=itemData.tiles.iterator();
		while (i.hasNext()) {
			Entity item=(Entity) i.next();
			System.out.println(item.toString());
		}
		System.out.println(" ");
		
		EnemyData enemyData=EnemyData.getInstance();
		enemyData.load();
		System.out.println(enemyData.toString());		
		i=enemyData.tiles.iterator();
		while (i.hasNext()) {
			Entity enemy=(Entity) i.next();
			System.out.println(enemy.toString());
		}
	}
	
}
