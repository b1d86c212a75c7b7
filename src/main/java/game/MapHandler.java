package game;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a .tsx tileset into map: the tileset element (name, firstgid, tile size), its image, whose
 * source is relative to the .tsx folder, and the properties of each tile element.
 */
public class MapHandler extends DefaultHandler {
  public TmxMap map;
  private final String folder;
  private ArrayList tileProperties;

  /**
   * resourceName is relative to assets/maps/, e.g. "enemy/enemy.tsx"; its folder becomes the
   * tileset's tags. Tilesets carry no objects, so the listener (null from Dialogs) is not used.
   */
  public MapHandler(ObjectPropertyListener listener, XMLReader reader, String resourceName) {
    folder = resourceName.substring(0, resourceName.lastIndexOf('/') + 1);
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    if (qName.equals("tileset")) {
      map = new TmxMap();
      map.name = attributes.getValue("", "name");
      map.firstGid = XmlUtils.getRequiredIntAttribute(attributes, "firstgid");
      map.tileWidth = XmlUtils.getRequiredIntAttribute(attributes, "tilewidth");
      map.tileHeight = XmlUtils.getRequiredIntAttribute(attributes, "tileheight");
      map.tags = folder;
    } else if (qName.equals("image")) {
      map.imagePath = folder + attributes.getValue("", "source");
      map.image = ImageCache.load(Dialogs.mapAssetPrefix + map.imagePath, true);
      map.columns = map.image.getWidth() / map.tileWidth;
      map.rows = map.image.getHeight() / map.tileHeight;
    } else if (qName.equals("tile")) {
      tileProperties = new ArrayList();
      map.properties.put(Integer.valueOf(XmlUtils.getRequiredIntAttribute(attributes, "id")),
          tileProperties);
    } else if (qName.equals("property") && tileProperties != null) {
      tileProperties.add(new XmlProperty(attributes.getValue("", "name"),
          attributes.getValue("", "value")));
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    if (qName.equals("tile")) {
      tileProperties = null;
    }
  }
}
