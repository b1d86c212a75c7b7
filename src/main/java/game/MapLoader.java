/*
 * Loads tile data through SAX readers that have external entities turned off. The static part
 * reads every tileset file into one shared list and orders it. The instance part parses a map
 * stream into a Level with a MapParser, which hands tile properties to the property listener. SAX,
 * parser-setup and I/O failures come back as TmxException.
 */
package game;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Loads tile maps from assets/maps/ through SAX. The static list holds the tilesets named in tilesetFiles.
 */
public class MapLoader {
  /**
   * Shared raw list of TsxTileset objects, filled by loadTilesets and ordered by
   * TilesetOrderComparator.
   */
  public static ArrayList tilesets = new ArrayList();
  public static final String mapAssetPrefix = "assets/maps/";
  /**
   * Paths under assets/maps/, read in this order. The sort that follows decides the final order.
   */
  public static String[] tilesetFiles = {"floor/floor-01.tsx", "npc/npc-01.tsx", "npc/npc-02.tsx",
      "npc/npc-03.tsx", "door/door-01.tsx", "door/door-02.tsx", "enemy/enemy.tsx",
      "item/item-key.tsx", "item/item-gem.tsx", "item/item-weapon.tsx", "item/item-tool.tsx"};
  private ObjectPropertyListener propertyListener;

  public MapLoader() {
    // The default listener is a PropertyApplier bound to this loader.
    propertyListener = new PropertyApplier(this);
  }

  public MapLoader(ObjectPropertyListener objPropListener) {
    this.propertyListener = objPropListener;
  }

  /**
   * Tilesets are appended in tilesetFiles order and then sorted by their order value. The first failing
   * file stops the loop, leaving earlier tilesets in the list unsorted, and the error is only printed.
   * Calling this twice appends duplicates.
   */
  public static void loadTilesets() {
    try {
      for (int i = 0; i < tilesetFiles.length; ++i) {
        tilesets.add(MapLoader.loadTileset(tilesetFiles[i]));
      }
      MapLoader.sortTilesets();
    } catch (TmxException e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens the file under assets/maps/, parses it with a TsxHandler and returns the tileset that
   * handler built. The stream is closed on every path, including failures.
   */
  public static TsxTileset loadTileset(String resourceName) throws TmxException {
    TsxTileset tileset = null;
    InputStream in = null;
    try {

      in = Assets.open("assets/maps/" + resourceName);

      SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
      XMLReader reader = saxParser.getXMLReader();
      // Runs before parse so the features are in place for this document.
      disableExternalEntities(reader);

      TsxHandler handler = new TsxHandler(null, reader, resourceName);
      reader.setContentHandler(handler);
      InputSource source = new InputSource(new BufferedInputStream(in));
      reader.parse(source);
      tileset = handler.tileset;
    } catch (SAXException e) {
      throw new TmxException(e);
    } catch (ParserConfigurationException e) {
      throw new TmxException(e);
    } catch (IOException e) {
      throw new TmxException(e);
    } finally {
      IOUtils.closeQuietly(in);
    }
    return tileset;
  }

  public static void sortTilesets() {
    Collections.sort(tilesets, new TilesetOrderComparator());
  }

  /**
   * The caller keeps ownership of the stream, and this method does not close it. The MapParser
   * gets the property listener so properties are applied while layers load.
   */
  public Level parseMap(InputStream in) throws TmxException {
    Level map = null;
    try {
      SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
      XMLReader reader = saxParser.getXMLReader();
      disableExternalEntities(reader);

      MapParser handler = new MapParser(propertyListener, reader);
      reader.setContentHandler(handler);
      InputSource source = new InputSource(new BufferedInputStream(in));
      reader.parse(source);
      map = handler.getLevel();
    } catch (SAXException e) {
      throw new TmxException(e);
    } catch (ParserConfigurationException e) {
      throw new TmxException(e);
    } catch (IOException e) {
      throw new TmxException(e);
    }
    return map;
  }

  /**
   * Opens the asset, delegates to parseMap and closes the stream itself. Any exception, including
   * a TmxException from parseMap, is wrapped again with the asset name.
   */
  public Level loadMapAsset(String assetName) throws TmxException {
    Level map = null;
    InputStream in = null;
    try {
      in = Assets.open(mapAssetPrefix + assetName);
      map = parseMap(in);
    } catch (Exception e) {
      throw new TmxException("Could not load TMXTiledMap from asset: " + assetName, e);
    } finally {
      IOUtils.closeQuietly(in);
    }
    return map;
  }

  // Keeps the reader from resolving external entities where the parser supports it
  private static void disableExternalEntities(XMLReader reader) {
    // If the first feature is rejected, the second is not tried. Parsing goes ahead either way.
    try {
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (SAXException e) {
      // parser without these features
    }
  }

}
