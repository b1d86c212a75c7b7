/*
 * Map tile carrying an Item that is applied when the hero collects it. collect removes the tile,
 * records its pixel position as taken, then applies effects chosen by item.name. Tools and
 * doubleHp show a description dialog and return early; every other item, keys included, also adds
 * its hitPoints, attack and defense and shows a pickup text.
 */
package game;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.StringResources;

public class ItemObject extends Tile2 {
	public Item item = new Item();

	public ItemObject(String path, int x, int y, int width, int height, int srcY, int srcX) {
		super(path, x, y, width, height, srcY, srcX);
	}

	public ItemObject(Texture texture, int x, int y, int width, int height) {
		super(texture, x, y, width, height);
	}

	public static ItemObject none() {
		return null;
	}

	@Override
	public void update(long elapsedMillis) {
	}

	public void collect(HeroSprite hero, Level level, int tx, int ty) {
		level.removeItem(tx, ty);

		// The taken-item key is the pixel position "x,y"; with 32-pixel tiles, tile (3, 5) records
		// "96,160".
		int x = level.tileWidth * tx;
		int y = level.tileHeight * ty;
		level.recordTakenItem(x + "," + y);
		if (item.name != null) {
			// The three key counts are stored in hero.yellowKeys, blueKeys and redKeys, the
			// same fields HeroInfoPanel shows beside the key icons.
			if (item.name.equals("key_yellow"))			hero.yellowKeys++;
			if (item.name.equals("key_blue"))			hero.blueKeys++;
			if (item.name.equals("key_red"))			hero.redKeys++;
			if (item.name.equals("bigKey")) {
				hero.yellowKeys++;
				hero.blueKeys++;
				hero.redKeys++;
			}
			if (item.name.equals("coin"))				hero.stats.gold += 300;
			// Besides raising hp, attack and defense, this raises heroLevel, which the info panel
			// shows as the hero level.
			if (item.name.equals("fly_small")) {
				hero.heroLevel++;
				hero.stats.hp += 1000;
				hero.stats.attack += 7;
				hero.stats.defense += 7;
			}
			if (item.name.equals("fly_big")) {
				hero.heroLevel += 3;
				hero.stats.hp += 3000;
				hero.stats.attack += 20;
				hero.stats.defense += 20;
			}

			
			// This case and the four after it return before the generic stat bonus and pickup
			// text, so any hitPoints, attack or defense on such an item is not applied.
			if (item.name.equals("cross")) {
				GameProgress.takeCross();
				GameScreen.instance.setScreen(new DialogBox(
						new String[] {
								StringResources.getStringByName(item.name + "_desc")
								},
								null, null, null));
				return;
			}
			if (item.name.equals("showEnemy")) {
				GameProgress.takeMonsterBook();
				GameScreen.instance.setScreen(new DialogBox(
						new String[] {
								StringResources.getStringByName(item.name + "_desc")
								},
								null, null, null));
				// Starts the tool button animating; Tool1Touch stops it on first use.
				// HeroInfoPanel must already exist.
				HeroInfoPanel.instance.tool1Button.animating = true;
				return;
			}
			
			if (item.name.equals("compass")) {
				GameProgress.takeCompass();
				GameScreen.instance.setScreen(new DialogBox(new String[] {StringResources.getStringByName(item.name + "_desc")}, null, null, null));
				HeroInfoPanel.instance.tool2Button.animating = true;
				return;
			}
			
			if (item.name.equals("hoe")) {
				GameProgress.takeHoe();
				GameScreen.instance.setScreen(new DialogBox(
						new String[] {
								StringResources.getStringByName(item.name + "_desc")
								},
								null, null, null));
				return;
			}
			if (item.name.equals("doubleHp")) {
				// Doubles current hp, e.g. 450 becomes 900.
				hero.stats.hp *= 2;
				GameScreen.instance.setScreen(new DialogBox(
						new String[] {
								StringResources.getStringByName(item.name + "_desc")
								},
								null, null, null));
				return;
			}
		}

		// Zero fields are skipped; negative values still apply and lower the stat.
		if (item.hitPoints != 0)
			hero.stats.hp += item.hitPoints;
		if (item.attack != 0)
			hero.stats.attack += item.attack;
		if (item.defense != 0)
			hero.stats.defense += item.defense;

		// The get format is filled with the display name and description, looked up by item.name
		// and item.name + "_desc".
		String text = StringResources.getFormattedString(R.string.get,
				StringResources.getStringByName(item.name),
				StringResources.getStringByName(item.name + "_desc"));
		GameScreen.instance.setText(text);
	}

}
