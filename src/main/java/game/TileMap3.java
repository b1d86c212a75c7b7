/*
 * Loads a tile map from an XML map file in the map asset folder and keeps it as a stack of named
 * cell grids that the game queries, updates and draws. The constructor calls load, which reads the
 * map dimensions and then walks the map's children in order: tilesets are registered by first gid,
 * tile layers are filled cell by cell through loadTile, and every other element becomes an object
 * layer. After loading, the named layer fields are picked out of layersByName. render computes the
 * visible cell window that update and renderOverlay then reuse, so render must run first each
 * frame. tileAt and the remove methods address cells as column x, row y.
 */
package game;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.minolio.android.game.herogame.util.ScreenUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TileMap3 {
	/**
	 * Prefix for the map file, tileset images and object images alike.
	 */
	public static final String MAP_DIR="assets/maps/";	
	public static final int ANIM_DELAY=150;
	
	public int mapWidth,mapHeight;
	public int tileWidth,tileHeight;
	public int pixelWidth,pixelHeight;
	/**
	 * Half-open cell window, columns visibleLeft up to but not including visibleRight and rows
	 * likewise, set by render and reused by update and renderOverlay; all zero until render first
	 * runs, so update touches nothing before then.
	 */
	public int visibleLeft,visibleRight;
	public int visibleTop,visibleBottom;

	/**
	 * Nine slots filled in document order, one per tile or object layer, at the position given by
	 * layerIndex.
	 */
	public TileMap2[] layers=new TileMap2[9];
	private int layerIndex=0;
	/**
	 * Layer by its name attribute; a later layer with the same name replaces the earlier entry.
	 */
	public HashMap layersByName=new HashMap();
	
	/**
	 * Tilesets in document order; the gid scan in loadTile relies on them being in ascending
	 * firstGid order.
	 */
	public ArrayList tilesets=new ArrayList();
	/**
	 * Keyed by each tileset element's firstgid attribute, as passed to registerTileset.
	 */
	private HashMap tilesetsByGid=new HashMap();
	public ArrayList pendingTilesets=new ArrayList();
	
	// Layers
	public TileMap2 floorLayer,objectLayer,playerLayer,roofLayer, roofTopLayer,enemyLayer,itemLayer,npcLayer,collisionLayer;
	
	/**
	 * Any load failure is thrown on, so no half-built map with null layer fields is returned.
	 */
	public TileMap3(String file) {
		// Besides parser errors, a missing numeric attribute makes parseInt or valueOf throw
		// NumberFormatException, which is also wrapped below with the file name.
		try {
			load(file);
			// A layer name the file lacks leaves its field null; tileAt, update, render and
			// renderOverlay read the floor, object, player, item, enemy, npc, roof and collision
			// layers, so the map needs those names.
			floorLayer=(TileMap2) this.layersByName.get("floor");
			objectLayer=(TileMap2) this.layersByName.get("object");
			playerLayer=(TileMap2) this.layersByName.get("player");
			roofLayer=(TileMap2) this.layersByName.get("roof");
			roofTopLayer=(TileMap2) this.layersByName.get("roofTop");
			enemyLayer=(TileMap2) this.layersByName.get("enemy");
			itemLayer=(TileMap2) this.layersByName.get("item");
			npcLayer=(TileMap2) this.layersByName.get("npc");
			collisionLayer=(TileMap2) this.layersByName.get("collision");
		} catch(Exception e) {
			throw new IllegalStateException("Could not load map " + file, e);
		}
	}	
	
	/**
	 * Builds a Tileset for one tileset element, appends it to tilesets and registers it under its
	 * firstgid.
	 */
	private void loadTileset(Node node) {
		Tileset tileset;
		String sourceTsx=XmlUtil.getAttribute(node,"source");
		// Embedded tileset: tile size comes from attributes and the grid size from the image
		// child.
		if (sourceTsx==null) {
			tileset=new Tileset();
			tileset.name=XmlUtil.getAttribute(node,"name");
			tileset.firstGid=Integer.valueOf(XmlUtil.getAttribute(node,"firstgid"));
			tileset.tileWidth=Integer.parseInt(XmlUtil.getAttribute(node, "tilewidth"));
			tileset.tileHeight=Integer.parseInt(XmlUtil.getAttribute(node, "tileheight"));
			
			NodeList children=node.getChildNodes();
			int childCount=children.getLength();
			for (int i=0; i<childCount; i++) {
				Node n=children.item(i);
				if (n.getNodeType()==Node.ELEMENT_NODE) {
					if (n.getNodeName().equals("image")) {
						tileset.imagePath=XmlUtil.getAttribute(n, "source");
						tileset.image=ImageCache.load(MAP_DIR+tileset.imagePath, true);
						// Integer division drops partial tiles: a 250 px wide image with 32 px
						// tiles gives 7 columns.
						tileset.columns=tileset.image.getWidth()/tileset.tileWidth;
						tileset.rows=tileset.image.getHeight()/tileset.tileHeight;						
					}
				}
			}				
			this.tilesets.add(tileset);
			registerTileset(tileset.firstGid, tileset);
		} else {
			// External tileset: an item or enemy tsx source maps to the shared ItemData or
			// EnemyData instance, whose load runs here before it is used.
			if (sourceTsx.contains("items.tsx")) {
				ItemData.getInstance().load();
				tileset=ItemData.getInstance();
			} else if (sourceTsx.contains("enemies.tsx")) {
				EnemyData.getInstance().load();
				tileset=EnemyData.getInstance();
			} else {
				tileset=null;
			}
			
			this.tilesets.add(tileset);
			// The registry key comes from this element, while the scan in loadTile reads the
			// instance's own firstGid, so the two must be equal for the lookup there to succeed.
			registerTileset(Integer.valueOf(XmlUtil.getAttribute(node,"firstgid")), tileset);
		}
	}
	
	/**
	 * Creates a width by height grid for a tile layer, stores it at the given slot and by name,
	 * then feeds each tile element of its data child to loadTile with a running index.
	 */
	private void loadLayer(Node node, int layerIndex ) {
		TileMap2 layer=new TileMap2();
	    layer.name=XmlUtil.getAttribute(node,"name");
	    layer.height=Integer.parseInt(XmlUtil.getAttribute(node, "height"));
	    layer.width=Integer.parseInt(XmlUtil.getAttribute(node,"width"));
	    layer.layers=new Tile2[layer.height][layer.width];
	    this.layers[layerIndex]=layer;
	    this.layersByName.put(layer.name, layer);	    
	    
	    NodeList children=node.getChildNodes();
	    int childCount=children.getLength();
	    Node dataNode=null;
	    // If several data children exist, the last one is used.
	    for (int i=0; i<childCount; i++) {
	    	Node n=children.item(i);
	    	if (n.getNodeType()==Node.ELEMENT_NODE) {
	    		if (n.getNodeName().equals("data")) {
	    			dataNode=n;
	    		}
	    	}
	    }
	    
	    int tileIndex=0;
	    children=dataNode.getChildNodes();
	    childCount=children.getLength(); 
	    // Only tile elements advance the index, so whitespace text between them is skipped and
	    // cells fill in row-major order.
	    for (int i=0; i<childCount; i++) {
	    	Node n=children.item(i);
	    	if (n.getNodeType()==Node.ELEMENT_NODE) {
	    		if (n.getNodeName().equals("tile")) {
	    			loadTile(n, tileIndex, layer);	    			
	    			tileIndex++;
	    		}
	    	}
	    }	    	    
	}
	
	/**
	 * Turns one tile element into a Tile2 at cell index, converting the map-wide gid into a
	 * tileset and a local id within it.
	 */
	public void loadTile(Node node, int index, TileMap2 layer ) {
		int gid, tileGid;
		int x,y,row,column,tileRow,tileColumn;
		// Row-major: index 10 in a layer 8 cells wide is row 1, column 2.
		row=index/layer.width;
		column=index%layer.width;
		
		// this is our global/map id. it's kinda like its dna,
		// and we can use that to get the tile data
		gid=Integer.parseInt(XmlUtil.getAttribute(node, "gid"));
		
		// Gid 0 marks an empty cell, which stays null in the grid.
		if (gid==0) {
			return;
		}
		
		// this is a bit confusing: the gid also maps to a tileset,
		// and inside that tileset is a tile id. i need to find
		// the tileset using the gid (which i do below, and then use 
		// later to determine if the tile is an item or enemy
		tileGid=1;		
		int previousGid=1;
		// Finds the last tileset whose firstGid is not above gid. With firstGids 1, 65, 129 and
		// gid 70: 70>1 and 70>65 set tileGid to 65, then 70<129 breaks keeping the previous value
		// 65; gid 200 runs off the end with 129.
		Iterator i=tilesets.iterator();
		while (i.hasNext()) {			
			Tileset tileset=(Tileset)i.next();
			int firstGid=tileset.firstGid;
			if (gid>firstGid) {
				tileGid=firstGid;
				previousGid=firstGid;
			} else if (gid==firstGid) {
				tileGid=firstGid;
				break;
			} else if (gid<firstGid){
				tileGid=previousGid;
				break;
			}
		}
		
		Tileset currentTileset=(Tileset) tilesetsByGid.get(Integer.valueOf(tileGid));
		// Local id within the tileset, here 70-65=5.
		int id=gid-currentTileset.firstGid;		
		
		// then compute the x and y, and make an image for the tile
		x=column*currentTileset.tileWidth;
		y=row*currentTileset.tileHeight;		
		String tilesetImagePath=MAP_DIR+currentTileset.imagePath;
		// Source cell in the tileset image, drawn at a pixel position that uses the tileset's tile
		// size rather than the map's: with 8 columns, id 5 is row 0, column 5 and id 13 is row 1,
		// column 5.
		tileRow=id/currentTileset.columns;
		tileColumn=id%currentTileset.columns;
		Tile2 tile = null;
		
		// Enemies and items take their data from their tileset's lookup table
		if (currentTileset.name.contains("enemies")) {			
			// Enemy stats are looked up by tileset row, id/columns, so every tile in one image row
			// shares a CharacterInfo; the name is tested for enemies before items.
			tile=new Enemy(tilesetImagePath, x, y, currentTileset.tileWidth, currentTileset.tileHeight);
			((Enemy)tile).setStats((CharacterInfo) currentTileset.tiles.get(id / currentTileset.columns));
		} else if (currentTileset.name.contains("items")) {
			// Items use one table entry per local id, copied into the tile's own item through
			// copyFrom.
			tile=new ItemObject(tilesetImagePath, x, y, currentTileset.tileWidth, currentTileset.tileHeight, tileRow, tileColumn);
			((ItemObject)tile).item.copyFrom((Item)currentTileset.tiles.get(id));
		} else {
			tile=new Tile2(tilesetImagePath, x, y, currentTileset.tileWidth, currentTileset.tileHeight, tileRow, tileColumn);
		}
		
		tile.gid=gid;
		tile.localId=id;
		tile.tileWidth=currentTileset.tileWidth;
		tile.tileHeight=currentTileset.tileHeight;
		layer.layers[row][column]=tile;
	}
	
	/**
	 * Builds a MapObject from one object element and places an ObjectTile for it in the object
	 * layer's grid.
	 */
	private void loadObject(Node node, TileMap2 layer) {
		MapObject object;
		int x,y,width,height;
	    
	    object=new MapObject();
	    object.name=XmlUtil.getAttribute(node,"name");
	    object.type=XmlUtil.getAttribute(node,"type");
	    x=Integer.valueOf(XmlUtil.getAttribute(node,"x"));
	    y=Integer.valueOf(XmlUtil.getAttribute(node,"y"));
	    width=Integer.valueOf(XmlUtil.getAttribute(node,"width"));
	    height=Integer.valueOf(XmlUtil.getAttribute(node,"height"));
	    
	    NodeList children=node.getChildNodes();
		int childCount=children.getLength();
		String source="";
		String name, value;
		
		Node propertiesNode=null;
		// The properties child is kept for below; every other element child supplies the image
		// source, the last one winning.
		for (int i=0; i<childCount; i++) {
			Node n=children.item(i);
			if (n.getNodeType()==Node.ELEMENT_NODE) {
				if (n.getNodeName().equals("properties")) {
					propertiesNode=n;
				} else {
					source=XmlUtil.getAttribute(n, "source");
				}
			}
		}
		
		if (propertiesNode!=null) {
			children=propertiesNode.getChildNodes();
			childCount=children.getLength();
			for (int i=0; i<childCount; i++) {
				Node n=children.item(i);
				if (n.getNodeType()==Node.ELEMENT_NODE) {
					name=XmlUtil.getAttribute(n,"name");
					value=XmlUtil.getAttribute(n,"value");
					
					// Only a dialog property is used; its value is split on slashes, so "Hi/Bye"
					// gives two lines.
					if (name.equals("dialog")) {
						object.dialogLines=value.split("/");
					}
				}
			}
		}
	    
	    ObjectTile objectTile=new ObjectTile(MAP_DIR+source,x,y,width,height,object);
	    // The cell is the tile's pixel position divided by the map's tile size: position 64,96
	    // with 32 px tiles lands in row 3, column 2; a second object in the same cell replaces the
	    // first.
	    layer.layers[objectTile.y/tileHeight][objectTile.x/tileWidth]=objectTile;
	}
	
	/**
	 * Returns the tile at the given cell that blocks movement: a visible item,
	 * a visible enemy, an npc or a collision tile, in that order; null if there
	 * is none or the cell is outside the map.
	 */
	public Tile2 tileAt(int x, int y) {
		// x is the column and y the row; every grid is indexed [row][column].
		if ((x<0 || y<0) || x>=mapWidth || y>=mapHeight) {
			return null;
		}
		
		if (itemLayer.layers[y][x] != null && itemLayer.layers[y][x].visible) {
			return itemLayer.layers[y][x];
		} else if (enemyLayer.layers[y][x] != null && enemyLayer.layers[y][x].visible) {
			return enemyLayer.layers[y][x];
		} else if (npcLayer.layers[y][x] != null) {
			return npcLayer.layers[y][x];
		} else if (collisionLayer.layers[y][x] != null) {
			return collisionLayer.layers[y][x];
		} else {
			return null;
		}
	}
	
	/**
	 * Registering again with the same gid replaces the earlier tileset.
	 */
	public void registerTileset(int gid, Tileset tileset) {
		tilesetsByGid.put(Integer.valueOf(gid), tileset);
	}
	
	public void update(long delta) {
		// Only cells inside the window from the last render are updated, so enemies and npcs off
		// screen receive no updates.
		for (int i=visibleTop; i<visibleBottom; i++) {
			for (int j=visibleLeft; j<visibleRight; j++) {
				if (enemyLayer.layers[i][j] != null) {
					enemyLayer.layers[i][j].update(delta);
				}
				if (npcLayer.layers[i][j]!=null) {
					npcLayer.layers[i][j].update(delta);					
				}
			}
		}
	}
	
	/**
	 * Load a tmx map
	 */
	public void load(String file) throws IOException, ParserConfigurationException, SAXException {
		// No DTD validation is done while parsing.
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		documentBuilderFactory.setValidating(false);
		DocumentBuilder documentBuilder=documentBuilderFactory.newDocumentBuilder();
		InputStream in = Assets.open(MAP_DIR+file);
		
		Document xml;
		try {
			xml=documentBuilder.parse(in);
		} finally {
			// The document is read whole, so the stream is closed here even when parsing throws.
			in.close();
		}
		Node mapNode=null;
		NodeList children=xml.getChildNodes();
		int childCount=children.getLength();
		// The last map element among the document's children is used.
		for (int i=0; i<childCount; i++) {
			Node n=children.item(i);
			if (n.getNodeType()==Node.ELEMENT_NODE) {
				if (n.getNodeName().equals("map")) {
					mapNode=n;
				}
			}
		}		

		mapWidth=Integer.parseInt(XmlUtil.getAttribute(mapNode,"width"));
		mapHeight=Integer.parseInt(XmlUtil.getAttribute(mapNode,"height"));
		tileWidth=Integer.parseInt(XmlUtil.getAttribute(mapNode,"tilewidth"));
		tileHeight=Integer.parseInt(XmlUtil.getAttribute(mapNode,"tileheight"));		
		// Pixel size of the whole map: 40 cells of 32 px give 1280.
		pixelWidth=mapWidth*tileWidth;
		pixelHeight=mapHeight*tileHeight;

		children=mapNode.getChildNodes();
		childCount=children.getLength();
		// Children are handled in document order, so tilesets must come before the layers whose
		// gids use them, because loadTile resolves gids while each layer is read.
		for (int i=0; i<childCount; i++) {
			Node n=children.item(i);
			if (n.getNodeType()==Node.ELEMENT_NODE) {
				if (n.getNodeName().equals("tileset")) {
					loadTileset(n);
				} else if (n.getNodeName().equals("layer")) {
					loadLayer(n,this.layerIndex);
					layerIndex++;
				} else {
					// Every element that is neither a tileset nor a layer is read as an object
					// layer and takes a slot.
					loadObjectLayer(n);
					layerIndex++;
				}
			}
		}	
	}	
	
	public void render(DrawTarget g, int x, int y) {		
		// x and y are the drawing offset, negative as the view scrolls right or down; integer
		// division truncates before rounding, so x=-100 with 32 px tiles gives -3 and visibleLeft
		// 3, and positive offsets clamp to 0.
		visibleLeft=0-Math.round(x/tileWidth);
		visibleLeft=Math.max(visibleLeft, 0);		
		// One screen of columns plus two spare, clamped to the map: a 480 px screen with 32 px
		// tiles starting at column 3 ends at 20, exclusive.
		visibleRight=visibleLeft+ScreenUtil.screenWidth/tileWidth+2;
		visibleRight=Math.min(visibleRight, mapWidth);
		
		visibleTop=0-Math.round(y/tileHeight);
		visibleTop=Math.max(visibleTop, 0);
		// Rows get one spare instead of two.
		visibleBottom=visibleTop+ScreenUtil.screenHeight/tileHeight+1;
		visibleBottom=Math.min(visibleBottom, mapHeight);		
		
		// Within each cell the layers are drawn floor, object, player, item, enemy, so later ones
		// cover earlier ones; cells go row by row, left to right.
		for (int i=visibleTop; i<visibleBottom; i++) {			
			for (int j=visibleLeft; j<visibleRight; j++) {
				Tile2 tile=floorLayer.layers[i][j];		    
				if (tile!=null) {
					tile.draw(g, x, y);
				}				
				
				tile=objectLayer.layers[i][j];		    
				if (tile!=null) {
					tile.draw(g, x, y);
				}

				tile=playerLayer.layers[i][j];
				if (tile!=null) {
					tile.draw(g,x,y);
				}

				tile=itemLayer.layers[i][j];
				if (tile!=null) {
					tile.draw(g,x,y);
				}

				tile=enemyLayer.layers[i][j];
				if (tile!=null) {
					tile.draw(g,x,y);
				}				
			}
		}
	}

	/**
	 * Draws roof then npc tiles over what render drew, using the window render stored, so it must
	 * follow render each frame.
	 */
	public void renderOverlay(DrawTarget g, int x, int y) {		
		for (int i=visibleTop; i<visibleBottom; i++) {			
			for (int j=visibleLeft; j<visibleRight; j++) {
				Tile2 tile=roofLayer.layers[i][j];
				
				if (tile!=null) {
					tile.draw(g,x,y);
				}

				tile=npcLayer.layers[i][j];
				if (tile!=null) {
					tile.draw(g,x,y);
				}
			}
		}
	}

	
	/**
	 * Object layers carry no size attributes, so the grid spans the whole map; the slot comes from
	 * the layerIndex field, which load advances after this returns.
	 */
	private void loadObjectLayer(Node node) {
	    String name=XmlUtil.getAttribute(node,"name");	    	    	    
	    
	    TileMap2 layer=new TileMap2();
	    layer.name=name;	    
	    layer.layers=new Tile2[mapHeight][mapWidth];
	    this.layers[layerIndex]=layer;
	    this.layersByName.put(layer.name, layer);
	    
	    NodeList children=node.getChildNodes();
	    int childCount=children.getLength();
	    for (int i=0; i<childCount; i++) {
	    	Node n=children.item(i);
	    	if (n.getNodeType()==Node.ELEMENT_NODE) {
	    		if (n.getNodeName().equals("object")) {
	    			loadObject(n, layer);
	    		}
	    	}
	    }
	}	
	
	/**
	 * Clearing the cell makes tileAt stop returning the item there; x is the column, y the row.
	 */
	public void removeItem(int x, int y) {
		itemLayer.layers[y][x]=null;
	}
	
	/**
	 * Clearing the cell removes the enemy from tileAt, update and render.
	 */
	public void removeEnemy(int x, int y) {
		enemyLayer.layers[y][x]=null;
	}
}
