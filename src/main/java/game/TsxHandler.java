package game;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a .tsx tileset into tileset: the tileset element (name, firstgid, tile size), its image, whose
 * source is relative to the .tsx folder, and the properties of each tile element.
 */
public class TsxHandler extends DefaultHandler {
  public TsxTileset tileset;
  private final String folder;
  private ArrayList tileProperties;

  /**
   * resourceName is relative to assets/maps/, e.g. "enemy/enemy.tsx"; its folder becomes the
   * tileset's tags. Tilesets carry no objects, so the listener (null from MapLoader) is not used.
   */
  public TsxHandler(ObjectPropertyListener listener, XMLReader reader, String resourceName) {
    // Keeps everything up to and including the last slash, so "enemy/enemy.tsx" gives "enemy/". A
    // name with no slash gives an empty folder.
    folder = resourceName.substring(0, resourceName.lastIndexOf('/') + 1);
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    if (qName.equals("tileset")) {
      tileset = new TsxTileset();
      tileset.name = attributes.getValue("", "name");
      tileset.firstGid = XmlUtils.getRequiredIntAttribute(attributes, "firstgid");
      tileset.tileWidth = XmlUtils.getRequiredIntAttribute(attributes, "tilewidth");
      tileset.tileHeight = XmlUtils.getRequiredIntAttribute(attributes, "tileheight");
      tileset.tags = folder;
    } else if (qName.equals("image")) {
      // The image element must come after the tileset element, because tileset is only created
      // there.
      tileset.imagePath = folder + attributes.getValue("", "source");
      tileset.image = ImageCache.load(MapLoader.mapAssetPrefix + tileset.imagePath, true);
      // Division rounds down, so a partial strip at the right or bottom edge is dropped. A 100 px
      // sheet with 32 px tiles gives 3 columns.
      tileset.columns = tileset.image.getWidth() / tileset.tileWidth;
      tileset.rows = tileset.image.getHeight() / tileset.tileHeight;
    } else if (qName.equals("tile")) {
      // Properties are collected only between the start and end of a tile; property elements found
      // elsewhere are dropped.
      tileProperties = new ArrayList();
      tileset.properties.put(Integer.valueOf(XmlUtils.getRequiredIntAttribute(attributes, "id")),
          tileProperties);
    } else if (qName.equals("property") && tileProperties != null) {
      tileProperties.add(new XmlProperty(attributes.getValue("", "name"),
          attributes.getValue("", "value")));
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    if (qName.equals("tile")) {
      // Clearing the list here keeps later property elements out of the last tile's list.
      tileProperties = null;
    }
  }
}
