/*
 * Callback that receives a tile's property list while a layer loads.
 */
package game;

import java.util.ArrayList;

public interface ObjectPropertyListener {
  void applyProperties(Level map, TileLayer tileLayer, Tile2 sourceTile, ArrayList properties);
}
