/*
 * Loads item definitions from a Tiled tileset file into one shared instance, parsed the same way
 * as the enemy tileset. load runs loadItems a single time. loadItems reads the root's name, first
 * global id and tile size, and sets columns and rows from the tileset image. Every other child
 * element goes to parseItem, which fills an Item from its properties, including a numeric
 * category, and adds it to the inherited tiles list. Exceptions are printed and swallowed, so a
 * broken file leaves a partial list.
 */
package game;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ItemData extends Tileset {
	private static ItemData instance;
	/**
	 * Static flag for the single instance; it becomes true even if loadItems caught an exception,
	 * so the file is read at most once.
	 */
	private static boolean loaded = false;
	
	private ItemData() {
	}
	
	/**
	 * Creates the instance lazily but does not load it; call load first.
	 */
	public static ItemData getInstance() {
		if(instance == null)
			instance = new ItemData();
		return instance;
	}
	
	private void parseItem(Node n) {
		Item c = new Item();
		// <tile id=...
		String s = XmlUtil.getAttribute(n, "id");
		c.id = Integer.parseInt(s);
		// Look for the properties
		NodeList list = n.getChildNodes();
		int listSize = list.getLength();
		Node properties = null;
		// The last properties child is the one used.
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
			// Unrecognised names are skipped, and an "id" property replaces the id attribute. A
			// non-numeric value for att, category, def, hp or id throws, and the catch in
			// loadItems then abandons the remaining tiles.
			if("att".equals(name))
				c.attack = Integer.valueOf(value);
			else if("category".equals(name))
				c.category = Integer.valueOf(value);
			else if("def".equals(name))
				c.defense = Integer.valueOf(value);
			else if("desc".equals(name))
				c.description = value;
			else if("hp".equals(name))
				c.hitPoints = Integer.valueOf(value);
			else if("id".equals(name))
				c.id = Integer.valueOf(value);
			else if("name".equals(name))
				c.name = value;
			else if("type".equals(name))
				c.type = value;
		}
		this.tiles.add(c);
	}
	
	public void load() {
		if(!loaded) {
			loadItems();
			loaded = true;
		}
	}
	
	public void loadItems() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream s = Assets.open("assets/maps/items.tsx");
			Document document = builder.parse(s);
			Node root = null,n;
			NodeList list = document.getChildNodes();
			int listSize = list.getLength();
			// Picks the last top-level tileset element; without one, root is null and reading its
			// children throws into the catch.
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
					// Partial tiles are dropped by integer division: a 70-pixel image with
					// 32-pixel tiles gives 2.
					columns = image.getWidth() / tileWidth;
					rows = image.getHeight() / tileHeight;
				}
				else
					parseItem(n);
			}
			
			s.close();
		} catch(Exception e) {
			e.printStackTrace();
		}	
	}
}
