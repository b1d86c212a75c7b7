/*
 * Loads enemy definitions from a Tiled tileset file into one shared instance. load runs
 * loadEnemies once. loadEnemies reads the tileset root's name, first global id and tile size, and
 * loads the tileset image to derive the grid size. Every other child element goes to parseEnemy,
 * which builds a CharacterInfo from that element's property children and appends it to the
 * inherited tiles list. Any parse or I/O failure is printed and swallowed, leaving whatever was
 * loaded so far.
 */
package game;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EnemyData extends Tileset {
	private static EnemyData instance;
	/**
	 * Static, so it guards the single instance; it is set after loadEnemies returns even when that
	 * call caught an exception, so a failed load is not retried.
	 */
	private static boolean loaded = false;
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private EnemyData() {
	}
	
	/**
	 * Creates the instance on first call but loads nothing; callers call load before reading
	 * tiles.
	 */
	public static EnemyData getInstance() {
		if(instance == null)
			instance = new EnemyData();
		return instance;
	}
	
	private void parseEnemy(Node n) {
		CharacterInfo c = new CharacterInfo();
		// <tile id=...
		String s = XmlUtil.getAttribute(n, "id");
		c.id = Integer.parseInt(s);
		// Look for the properties
		NodeList list = n.getChildNodes();
		int listSize = list.getLength();
		Node properties = null;
		// If several properties elements exist, the last one wins.
		for(int a=0;a<listSize;a++) {
			Node item = list.item(a);
			if(item.getNodeType() != Node.ELEMENT_NODE)
				continue;
			if(!item.getNodeName().equals("properties"))
				continue;
			properties = item;
		}
		// properties == null throws an exception
		list = properties.getChildNodes();
		listSize = list.getLength();
		for(int a=0;a<listSize;a++) {
			Node item = list.item(a);
			if(item.getNodeType() != Node.ELEMENT_NODE)
				continue;
			// <property name=...
			String name = XmlUtil.getAttribute(item, "name");
			String value = XmlUtil.getAttribute(item, "value");
			// Unknown property names are ignored, and an "id" property overrides the id attribute
			// read above. A numeric value that does not parse throws NumberFormatException, which
			// ends up in the catch of loadEnemies and stops the remaining tiles from being read.
			if("att".equals(name))
				c.attack = Integer.valueOf(value);
			else if("def".equals(name))
				c.defense = Integer.valueOf(value);
			else if("desc".equals(name))
				c.description = value;
			else if("exp".equals(name))
				c.exp = Integer.valueOf(value);
			else if("fight_anim".equals(name))
				c.fightAnim = value;
			else if("gold".equals(name))
				c.gold = Integer.valueOf(value);
			else if("hp".equals(name))
				c.hp = Integer.valueOf(value);
			else if("id".equals(name))
				c.id = Integer.valueOf(value);
			else if("name".equals(name))
				c.name = value;
			else if("walk_anim".equals(name))
				c.walkAnim = value;
		}
		this.tiles.add(c);
	}

	public void load() {
		if(!loaded) {
			loadEnemies();
			loaded = true;
		}
	}
	
	public void loadEnemies() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream s = Assets.open("assets/maps/enemies.tsx");
			Document document = builder.parse(s);
			Node root = null,n;
			NodeList list = document.getChildNodes();
			int listSize = list.getLength();
			// Keeps the last tileset element among the document's top-level children; if there is
			// none, root stays null and root.getChildNodes below throws into the catch at the
			// latest.
			for(int i=0;i<listSize;i++) {
				n = list.item(i);
				if(n.getNodeType() != Node.ELEMENT_NODE)
					continue;
				if(n.getNodeName().equals("tileset"))
					root = n;
			}
			
			name = XmlUtil.getAttribute(root, "name");
			String value = XmlUtil.getAttribute(root, "firstgid");
			firstGid = Integer.parseInt(value);
			value = XmlUtil.getAttribute(root, "tilewidth");
			tileWidth = Integer.parseInt(value);
			value = XmlUtil.getAttribute(root, "tileheight");
			tileHeight = Integer.parseInt(value);
			
			list = root.getChildNodes();
			listSize = list.getLength();
			for(int a=0;a<listSize;a++) {
				n = list.item(a);
				if(n.getNodeType() != Node.ELEMENT_NODE)
					continue;
				if(n.getNodeName().equals("image")) {
					imagePath = XmlUtil.getAttribute(n, "source");
					image = ImageCache.load("assets/maps/" + imagePath, true);
					// Integer division drops partial tiles: a 100-pixel-wide image with 32-pixel
					// tiles gives 3 columns.
					columns = image.getWidth() / tileWidth;
					rows = image.getHeight() / tileHeight;
				}
				else
					parseEnemy(n);
			}
			
			s.close();
		} catch(Exception e) {
			e.printStackTrace();
		}	
	}
}
