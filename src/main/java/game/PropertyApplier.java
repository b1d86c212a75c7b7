/*
 * Turns a tile's name/value property list into state on that tile, choosing the path by the tile's
 * runtime type. Enemies get a CharacterInfo built from the pairs, and the first tile seen for each
 * name is registered as a template in the map. Items get an Item copied into their existing item,
 * and doors take a type. Any other tile can only switch its image.
 */
package game;

import java.util.ArrayList;
import java.util.Iterator;

public class PropertyApplier implements ObjectPropertyListener {

  final MapLoader loader;

  public PropertyApplier(MapLoader loader) {
    this.loader = loader;
  }

  @Override
  public void applyProperties(Level map, TileLayer tileLayer, Tile2 sourceTile,
      ArrayList properties) {
    if (sourceTile instanceof Enemy) {
      // A non-integer value for a numeric key throws here. The catch prints it, and the enemy
      // gets none of the stats because setStats is never reached.
      try {
        Enemy enemy = (Enemy) sourceTile;
        CharacterInfo stats = new CharacterInfo();
        // Each pair sets one field. A repeated name overwrites the earlier value, and unlisted
        // names leave the defaults.
        Iterator it = properties.iterator();
        while (it.hasNext()) {
          XmlProperty pair = (XmlProperty) it.next();
          String name = pair.getName();
          String value = pair.getValue();
          if ("att".equals(name)) {
            stats.attack = Integer.valueOf(value);
          } else if ("def".equals(name)) {
            stats.defense = Integer.valueOf(value);
          } else if ("desc".equals(name)) {
            stats.description = value;
          } else if ("exp".equals(name)) {
            stats.exp = Integer.valueOf(value);
          } else if ("fight_anim".equals(name)) {
            stats.fightAnim = value;
          } else if ("gold".equals(name)) {
            stats.gold = Integer.valueOf(value);
          } else if ("hp".equals(name)) {
            stats.hp = Integer.valueOf(value);
          } else if ("id".equals(name)) {
            stats.id = Integer.valueOf(value);
          } else if ("name".equals(name)) {
            stats.name = value;
          } else if ("walk_anim".equals(name)) {
            stats.walkAnim = value;
          }
        }
        enemy.setStats(stats);
        // On map "21" the named enemy's stats are scaled by 1.5. Compound assignment on an int
        // truncates, so hp 101 becomes 151. This runs before the template is made, so the template
        // keeps the scaled values.
        if (GameScreen.mapName.equals("21") && enemy.stats.name.equals("minglingmowang")) {
          enemy.stats.attack *= 1.5;
          enemy.stats.defense *= 1.5;
          enemy.stats.hp *= 1.5;
          enemy.stats.gold *= 1.5;
          enemy.stats.exp *= 1.5;
        }
        // Keeps one template per enemy name in map.enemyKinds. The first tile seen for a name wins,
        // and later tiles with that name never replace it.
        if (map.enemyKinds.get(enemy.stats.name) == null) {
          // The template copies the stats, image, source offsets and size from the first tile of
          // that name.
          Enemy clone = new Enemy();
          clone.setStats(enemy.stats);
          clone.setImage(enemy.image);
          clone.srcY = enemy.srcY;
          clone.srcX = enemy.srcX;
          clone.width = enemy.width;
          clone.height = enemy.height;
          map.enemyKinds.put(enemy.stats.name, clone);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    } else if (sourceTile instanceof ItemObject) {
      // As with enemies, a bad number stops the loop and copyFrom is skipped. Unknown names are
      // ignored, and a repeated name keeps its last value.
      try {
        ItemObject obj = (ItemObject) sourceTile;
        Item item = new Item();
        Iterator it = properties.iterator();
        while (it.hasNext()) {
          XmlProperty pair = (XmlProperty) it.next();
          String name = pair.getName();
          String value = pair.getValue();
          if ("att".equals(name)) {
            item.attack = Integer.valueOf(value);
          } else if ("category".equals(name)) {
            item.category = Integer.valueOf(value);
          } else if ("def".equals(name)) {
            item.defense = Integer.valueOf(value);
          } else if ("desc".equals(name)) {
            obj.item.description = value;
          } else if ("hp".equals(name)) {
            item.hitPoints = Integer.valueOf(value);
          } else if ("id".equals(name)) {
            item.id = Integer.valueOf(value);
          } else if ("name".equals(name)) {
            item.name = value;
          } else if ("type".equals(name)) {
            item.type = value;
          }
        }
        obj.item.copyFrom(item);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (sourceTile instanceof ColorDoor) {
      // Door tiles take only the type value. With several type entries, the last one wins.
      ColorDoor obj = (ColorDoor) sourceTile;
      Iterator it = properties.iterator();
      while (it.hasNext()) {
        XmlProperty pair = (XmlProperty) it.next();
        String name = pair.getName();
        String value = pair.getValue();
        if (name.equals("type")) {
          obj.type = value;
        }
      }
    } else {
      // A tile with an image property loads that image from under assets/maps/, starts its frames
      // at the top-left and turns animation on. Other names are ignored.
      Iterator it = properties.iterator();
      while (it.hasNext()) {
        XmlProperty pair = (XmlProperty) it.next();
        String name = pair.getName();
        String value = pair.getValue();
        if (name.equals("image")) {
          sourceTile.setImage(ImageCache.load(MapLoader.mapAssetPrefix + value));
          sourceTile.srcX = 0;
          sourceTile.srcY = 0;
          sourceTile.animating = true;
        }
      }
    }
  }

}
