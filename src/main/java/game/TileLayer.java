/*
 * Holds one map layer as a grid of tiles indexed [row][col]. A layer is built either empty with a
 * given size or from a layer element's attributes and its map's tile size. loadData decodes the
 * layer's tile IDs into the grid and creates an enemy, item, door or plain tile from each
 * texture's tags. It skips objects the scene already holds and passes each cell's properties to
 * the listener. getTileAt maps pixel coordinates to a cell.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.xml.sax.Attributes;

public class TileLayer implements Renderable {
  private final String name;

  private final int height;

  private final int width;

  public Tile2[][] tiles;

  protected float tileWidth = 0.0f;

  protected float tileHeight = 0.0f;

  protected float pixelWidth = 0.0f;

  protected float pixelHeight = 0.0f;

  private Level map;

  public TileLayer(String name, int height, int width) {
    this.name = name;
    this.width = width;
    this.height = height;
    // The array is height by width and starts with every cell null.
    tiles = (Tile2[][]) Array.newInstance(Tile2.class, this.height, this.width);
  }

  /**
   * The map must already know its tile size, since the pixel sizes come from it. For example, 13
   * columns of 32 pixels give pixelWidth 416.
   */
  public TileLayer(Level map, Attributes attrs) {
    this.map = map;
    name = attrs.getValue("", "name");
    width = XmlUtils.getRequiredIntAttribute(attrs, "width");
    height = XmlUtils.getRequiredIntAttribute(attrs, "height");
    tiles = (Tile2[][]) Array.newInstance(Tile2.class, this.height, this.width);
    tileWidth = map.getTileWidth();
    tileHeight = map.getTileHeight();
    pixelWidth = map.getTileWidth() * this.width;
    pixelHeight = map.getTileHeight() * this.height;
  }

  /**
   * Reads a four-byte little-endian global ID: bytes 5, 1, 0, 0 give 5 + 1*256 = 261. A short
   * stream throws IllegalArgumentException instead of returning a partial ID.
   */
  private int readTileId(DataInputStream stream) throws IOException {
    int b0 = stream.read();
    int b1 = stream.read();
    int b2 = stream.read();
    int b3 = stream.read();

    if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
      throw new IllegalArgumentException("Couldn't read global Tile ID.");
    }

    int gid = b3;
    gid <<= 8;
    gid |= b2;
    gid <<= 8;
    gid |= b1;
    gid <<= 8;
    gid |= b0;
    return gid;
  }

  public String getName() {
    return name;
  }

  public Tile2 getTile(int row, int col) {
    return tiles[row][col];
  }

  public void loadData(String data, ObjectPropertyListener objPropListener) throws IOException {
    DataInputStream dataIn = null;
    Level map = this.map;
    int tileWidth = map.getTileWidth();
    int tileHeight = map.getTileHeight();
    int layerWidth = width;
    int layerHeight = height;
    Tile2[][] tiles = this.tiles;
    // Exactly width*height IDs are read, in row order, and any data after them is left unread.
    int maxDataLength = layerWidth * layerHeight;

    try {
      // The string is base64-decoded, then gunzipped, then read as raw IDs.
      dataIn =
          new DataInputStream(new GZIPInputStream(new android.util.Base64InputStream(new ByteArrayInputStream(
              data.getBytes("UTF-8")), 0)));

      for (int i = 0; i < maxDataLength; ++i) {
        int globalId = readTileId(dataIn);
        // Index to cell: with width 13, i = 27 gives column 1, row 2, and with 32-pixel tiles that
        // is pixel position 32, 64.
        int layerX = i % layerWidth;
        int layerY = i / layerWidth;
        int tileX = layerX * tileWidth;
        int tileY = layerY * tileHeight;
        Texture texture = null;
        // ID 0 means an empty cell and leaves the tile null.
        if (globalId != 0) {
          texture = map.getTexture(globalId);
        }
        Tile2 tile = null;
        if (texture != null) {

          // Tags are checked in the order enemy, item, door. An object the scene already has at
          // this pixel position is not created and its cell stays null. New enemies are also added
          // to the scene's enemy list.
          if (texture.tags.contains("enemy")) {
            if (!Level.scene.hasEnemyAt(tileX, tileY)) {
              tile = new Enemy(texture, tileX, tileY, tileWidth, tileHeight);
              Level.scene.enemies.add((Enemy) tile);
            }
          } else if (texture.tags.contains("item")) {
            if (!Level.scene.hasItemAt(tileX, tileY)) {
              tile = new ItemObject(texture, tileX, tileY, tileWidth, tileHeight);
            }
          } else if (texture.tags.contains("door")) {
            if (!Level.scene.hasDoorAt(tileX, tileY)) {
              tile = new ColorDoor(texture, tileX, tileY, tileWidth, tileHeight);
            }
          } else {
            tile = new Tile2(texture, tileX, tileY, tileWidth, tileHeight);
          }

        }

        // Apply the contained tile global IDs to corresponding tiles in the
        // map
        tiles[layerY][layerX] = tile;

        // Properties are looked up by global ID, so every cell with that ID gets the same list.
        // The listener can receive a null tile when the cell was skipped above.
        if (globalId != 0 && objPropListener != null) {
          ArrayList list = map.getProperties(globalId);
          if (list != null) {
            objPropListener.applyProperties(map, this, tile, list);
          }
        }
      }
    } finally {
      IOUtils.closeQuietly(dataIn);
    }
  }

  public int getWidth() {
    return width;
  }

  public Tile2 getTileAt(int x, int y) {
    Tile2 t = null;
    Level map = this.map;
    int xx = x / map.getTileWidth();
    // x >= 0 is checked separately because integer division rounds toward zero: x = -5 with
    // 32-pixel tiles gives column 0. Anything outside the grid returns null.
    if (x >= 0 && xx <= width - 1) {
      int yy = y / map.getTileHeight();
      if (y >= 0 && yy <= height - 1) {
        t = tiles[yy][xx];
      }
    }
    return t;
  }

  public int getHeight() {
    return height;
  }

  public Tile2[][] getTiles() {
    return tiles;
  }

  public float getTileWidth() {
    return tileWidth;
  }

  public float getTileHeight() {
    return tileHeight;
  }

}
