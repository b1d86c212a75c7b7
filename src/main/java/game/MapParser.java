package game;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a TMX floor into a Level. Tile layers hold base64 + gzip data, decoded with the tilesets
 * already in MapLoader.tilesets, so the map's own tileset elements are skipped. Each object becomes a
 * TeleportTile placed in the objects layer at its pixel position; the object of type "spawn" is the
 * new-game start instead, and the "pre" and "next" stairs are where the hero arrives coming up and
 * coming down.
 */
public class MapParser extends DefaultHandler {
  private final ObjectPropertyListener listener;
  private final XMLReader reader;
  private Level level;
  private TileLayer layer;
  /** Text of the data element being read; null outside it. */
  private StringBuilder data;
  private TeleportTile object;

  public MapParser(ObjectPropertyListener listener, XMLReader reader) {
    this.listener = listener;
    this.reader = reader;
  }

  public Level getLevel() {
    return level;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    // Each map element starts a new Level and replaces the static scene.
    if (qName.equals("map")) {
      level = new Level(attributes);
      Level.scene = new Level.Scene();
    } else if (qName.equals("tileset")) {
      // The tileset element and its content go to a HandlerSwitchBack instead of this handler,
      // because tilesets come from MapLoader.tilesets.
      reader.setContentHandler(new HandlerSwitchBack(reader, this));
    } else if (qName.equals("layer")) {
      layer = new TileLayer(level, attributes);
    } else if (qName.equals("data")) {
      // A non-null buffer turns on text collection in characters. SAX may deliver the text in
      // several chunks, so they are appended.
      data = new StringBuilder();
    } else if (qName.equals("object")) {
      object = new TeleportTile(attributes);
    } else if (qName.equals("image") && object != null) {
      object.loadSource(attributes);
    } else if (qName.equals("property") && object != null) {
      object.applyEntry(new XmlProperty(attributes.getValue("", "name"),
          attributes.getValue("", "value")));
    }
  }

  @Override
  public void characters(char[] ch, int start, int length) {
    if (data != null) {
      data.append(ch, start, length);
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    if (qName.equals("data")) {
      try {
        // Trimmed so the whitespace around the encoded text is not passed to the decoder.
        layer.loadData(data.toString().trim(), listener);
      } catch (IOException e) {
        throw new SAXException(e);
      }
      // Back to null so text outside a data element is ignored.
      data = null;
    } else if (qName.equals("layer")) {
      level.addLayer(layer);
      layer = null;
    } else if (qName.equals("object")) {
      // The spawn object is kept only as level.spawn and is not placed in the objects layer.
      if ("spawn".equals(object.type)) {
        level.spawn = object;
      } else {
        if ("pre".equals(object.name)) {
          level.nextSpawn = object;
        } else if ("next".equals(object.name)) {
          level.prevSpawn = object;
        }
        // Pixel position to cell, row from y and column from x. For example, x 64 and y 96 with 32
        // px tiles is row 3, column 2.
        level.tileLayer.tiles[object.y / level.tileHeight][object.x / level.tileWidth] = object;
      }
      // Cleared so later image and property elements are not applied to this object.
      object = null;
    }
  }
}
