package game;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A tileset read from a .tsx file. Its first global id, the firstgid of the file's tileset
 * element, orders the loaded tilesets, so one global id means the same tile on every floor.
 */
public class TsxTileset extends Tileset {
  /** The tileset's folder under assets/maps/, e.g. "enemy/"; copied to each texture. */
  public String tags;
  /** Local tile id to the list of its XmlProperty entries; tiles without properties are absent. */
  public HashMap properties = new HashMap();

  public int getOrder() {
    return firstGid;
  }

  /**
   * The tile for a global id of this tileset, cut row by row from the sheet. With 4 columns of 32
   * px, local id 5 starts at (32, 32).
   */
  public Texture getTexture(int gid) {
    // gid must be at least firstGid and lie on this sheet; the local id is not range-checked.
    int id = gid - firstGid;
    // Every call makes a new Texture, and all of them share the one sheet image.
    Texture texture = new Texture();
    texture.image = image;
    texture.srcX = (id % columns) * tileWidth;
    texture.srcY = (id / columns) * tileHeight;
    texture.path = MapLoader.mapAssetPrefix + imagePath;
    texture.tags = tags;
    return texture;
  }

  /**
   * The properties of a global id of this tileset, or null if the tile has none.
   */
  public ArrayList getProperties(int gid) {
    // The map is keyed by local id, so the gid is shifted by firstGid first.
    return (ArrayList) properties.get(Integer.valueOf(gid - firstGid));
  }
}
