/*
 * Map object that acts as a talking character tied to one grid cell. It is built from object
 * attributes, then receives properties through applyEntry and an image through loadSource. talk()
 * picks dialog lines from the name, the talk count and game progress, then shows the dialog, or
 * calls interact() when there are no lines. interact() runs the effect tied to the name, such as a
 * shop, a stat grant or a progress flag, and then records the talk.
 */
package game;

import java.util.ArrayList;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.StringResources;
import org.xml.sax.Attributes;

public class TeleportTile extends Tile2 implements Renderable {

  public int startRow;
  public int startCol;
  public String name;
  public String type;
  /**
   * Number of recorded talks. It is read from the scene in the constructor and raised by one at
   * the end of interact(), and 0 picks the first-talk branches.
   */
  public int talkCount;
  /**
   * Every property passed to applyEntry, in arrival order, with repeats kept.
   */
  public ArrayList entries = new ArrayList();
  public boolean disabled = false;
  public boolean paused = false;
  /**
   * Offset in cells written as "dx/dy", such as "1/-2". interact() clears it once the move is
   * done.
   */
  public String moveTarget;
  public String keyItem;
  public String heroPos;
  public String targetName;
  public int dir;
  public MapObject npcInfo;
  public DialogBox dialog;
  Image standImage;
  Image baseImage;

  /**
   * The placeholder name makes interact() only show the default screen. No npcInfo or dialog is
   * created here.
   */
  public TeleportTile(){
	  name = "dummy";
  }
  
  /**
   * x and y come from the attributes and are also the start that keys the talk flag in interact().
   */
  public TeleportTile(Attributes attrs) {
    this(attrs, XmlUtils.getRequiredIntAttribute(attrs, "x"), XmlUtils.getRequiredIntAttribute(attrs, "y"));
  }

  public TeleportTile(Attributes attrs, int startCol, int startRow) {
    name = attrs.getValue("", "name");
    type = attrs.getValue("", "type");
    npcInfo = new MapObject();
    npcInfo.name = name;
    npcInfo.type = type;
    // x and y are kept as given, and move() divides them by width and height to find the cell.
    // startCol and startRow stay fixed as the key for the talk record.
    x = startCol;
    y = startRow;
    this.startCol = startCol;
    this.startRow = startRow;
    // the talks saved for this floor come back before the properties, which read them
    talkCount = Level.scene.talksAt(startCol, startRow);
    width = XmlUtils.getRequiredIntAttribute(attrs, "width");
    height = XmlUtils.getRequiredIntAttribute(attrs, "height");
    visible = true;
    timer = new IntervalTimer(150L);
    animating = true;
    standImage = ImageCache.load("assets/images/hero-1.png");
    // baseImage keeps the image held at this point. A later src entry or loadSource replaces image
    // and the dialog portrait, but not this field.
    baseImage = image;
    dialog = new DialogBox(npcInfo.dialogLines, baseImage, standImage, this);
  }

  public void interact() {
	// Checked first, so the placeholder returns before any other name test and before the talk
	// record is touched.
	if(name.equals("dummy")){
		GameScreen.instance.showDefaultScreen();
		return;
	}
    HeroSprite hero = GameScreen.instance.player;
    Level map = GameScreen.instance.map;
    String type = npcInfo.type;
    // These shop, key and upgrade characters open the shared NpcDialog with fixed arguments and
    // return early. Their talks therefore never raise talkCount or reach the talk record.
    if (type != null && type.equals("shop")) {
      if (npcInfo.name.equals("npc3-1")) {
        NpcDialog.getInstance().showShop(25, 800, 4, 4);
        GameScreen.instance.setScreen(NpcDialog.getInstance());
        return;
      } else if (npcInfo.name.equals("npc11-1")) {
        NpcDialog.getInstance().showShop(100, 4000, 20, 20);
        GameScreen.instance.setScreen(NpcDialog.getInstance());
        return;
      }
    }
    if (npcInfo.name != null && npcInfo.name.equals("npc5-2")) {
      NpcDialog.getInstance().showBuyKeys(10, 50, 100);
      GameScreen.instance.setScreen(NpcDialog.getInstance());
      return;
    }
    if (npcInfo.name != null && npcInfo.name.equals("npc5-1")) {
      NpcDialog.getInstance().showUpgrade(1, 5, 5, 100, 30, 30);
      GameScreen.instance.setScreen(NpcDialog.getInstance());
      return;
    }
    if (npcInfo.name != null && npcInfo.name.equals("npc12-1")) {
      NpcDialog.getInstance().showSellKeys(7, 35, 70);
      GameScreen.instance.setScreen(NpcDialog.getInstance());
      return;
    }
    if (npcInfo.name != null && npcInfo.name.equals("npc13-1")) {
      NpcDialog.getInstance().showUpgrade(3, 17, 17, 270, 95, 95);
      GameScreen.instance.setScreen(NpcDialog.getInstance());
      return;
    }
    if (npcInfo.name != null && npcInfo.name.equals("npc0-1")) {
      // First talk: move the tile and apply the key values. Later talks, while the hero has the cross
      // and is not blessed, raise hp, attack and defense by a third using integer division (100 becomes
      // 133), then close the stage.
      if (talkCount == 0) {
        // Clearing moveTarget keeps the move from repeating. When the level is built again with a
        // nonzero talk count, applyEntry applies the offset instead.
        if (moveTarget != null) {
          String[] splitStr = moveTarget.split("/");
          move(Integer.valueOf(splitStr[0]), Integer.valueOf(splitStr[1]));
          moveTarget = null;
        }
        if (keyItem != null && keyItem.equals("") == false) {
          // keyItem holds three ';'-separated integers added to the hero's yellowKeys,
          // blueKeys and redKeys. Fewer parts or a non-number throws.
          String[] splitStr = keyItem.split(";");
          hero.yellowKeys += Integer.valueOf(splitStr[0]);
          hero.blueKeys += Integer.valueOf(splitStr[1]);
          hero.redKeys = hero.redKeys + Integer.valueOf(splitStr[2]);
        }
      } else {
        if (GameProgress.hasCross() && !GameProgress.isBlessed()) {
          GameScreen.instance.startFade();
          hero.stats.hp += hero.stats.hp / 3;
          hero.stats.attack += hero.stats.attack / 3;
          hero.stats.defense += hero.stats.defense / 3;
          hero.reloadSprite();
          GameProgress.bless();
          GameProgress.closeFairyStage();
        }
      }
    }
    if (npcInfo.name != null && npcInfo.name.equals("npc4-1")) {
      // The first talk frees the character. A later talk while holding the hoe digs and hides this
      // tile; without the hoe only the count changes.
      if (talkCount == 0) {
        GameProgress.freeThief();
      } else {
        if (GameProgress.hasHoe()) {
          GameProgress.digWall();
          visible = false;
        }
      }
    }
    // Claims the item, hides this tile and shows the formatted message, then raises attack by 70.
    // The shield case below adds 85 to defense the same way.
    if (npcInfo.name != null && npcInfo.name.equals("npc2-1")) {
      GameProgress.claimSword3();
      visible = false;
      String message = StringResources.getFormattedString(R.string.get,
          StringResources.getString(R.string.sword_3),
          StringResources.getStringByName("sword_3_desc"));
      GameScreen.instance.setText(message);
      hero.stats.attack += 70;
    }
    if (npcInfo.name != null && npcInfo.name.equals("npc2-2")) {
      GameProgress.claimShield3();
      visible = false;
      String message = StringResources.getFormattedString(R.string.get,
          StringResources.getString(R.string.shield_3),
          StringResources.getStringByName("shield_3_desc"));
      GameScreen.instance.setText(message);
      hero.stats.defense += 85;
    }
    // Runs only with at least 500 exp: exp 620 becomes 120 and attack rises by 110. Below the
    // limit nothing happens here, but the talk is still recorded.
    if (npcInfo.name != null && npcInfo.name.equals("npc15-1") && hero.stats.exp >= 500) {
      GameProgress.claimSword4();
      visible = false;
      String message = StringResources.getFormattedString(R.string.get,
          StringResources.getString(R.string.sword_4),
          StringResources.getStringByName("sword_4_desc"));
      GameScreen.instance.setText(message);
      hero.stats.attack += 110;
      hero.stats.exp -= 500;
    }
    // Same trade paid in gold, adding 120 defense. For example, 950 gold leaves 150.
    if (npcInfo.name != null && npcInfo.name.equals("npc15-2") && hero.stats.gold >= 800) {
      GameProgress.claimShield4();
      visible = false;
      String message = StringResources.getFormattedString(R.string.get,
          StringResources.getString(R.string.shield_4),
          StringResources.getStringByName("shield_4_desc"));
      GameScreen.instance.setText(message);
      hero.stats.defense += 120;
      hero.stats.gold -= 800;
    }
    if (npcInfo.name != null && npcInfo.name.equals("npc16-1")) {
      GameProgress.finishNpc16();
      visible = false;
    }
    if (npcInfo.name != null && npcInfo.name.equals("npc18-3")) {
      GameProgress.finishNpc18();
    }
    if (npcInfo.name != null && npcInfo.name.equals("npc19-1")) {
      GameProgress.finishNpc19();
      visible = false;
    }
    if (npcInfo.name != null && npcInfo.name.equals("npc-y-0-1")) {
      GameProgress.markY0();
      // The ending fires when the third of the three markers is set, in whichever order they are
      // visited, and only while isEndingShown is false.
      if (!GameProgress.isEndingShown() && GameProgress.isY1Marked() && GameProgress.isY3Marked()) {
        GameProgress.triggerEnding();
      }
    }
    if (npcInfo.name != null && npcInfo.name.equals("npc-y-1-1")) {
      GameProgress.markY1();
      if (!GameProgress.isEndingShown() && GameProgress.isY0Marked() && GameProgress.isY3Marked()) {
        GameProgress.triggerEnding();
      }
    }
    if (npcInfo.name != null && npcInfo.name.equals("npc-y-3-1")) {
      GameProgress.markY3();
      if (!GameProgress.isEndingShown() && GameProgress.isY0Marked() && GameProgress.isY1Marked()) {
        GameProgress.triggerEnding();
      }
    }
    if (npcInfo.name != null && npcInfo.name.equals("npc-e1-1")) {
      GameProgress.finishMiniIntro();
      visible = false;
    }
    // Gives 3 attack and 3 defense and shows the award text, only while isMiniGameDone is false.
    if (npcInfo.name != null && npcInfo.name.equals("npc-e1-2") && !GameProgress.isMiniGameDone()) {
      hero.stats.attack += 3;
      hero.stats.defense += 3;
      String message = StringResources.getString(R.string.miniGameAward);
      GameScreen.instance.setText(message);
      GameProgress.completeMiniGame();
    }
    // The count is raised before the keys are built. At start 3,5 a first talk passes "3,5-1" as
    // the new key and "3,5-0" as the old one.
    talkCount++;
    map.replaceTalkRecord(startCol + "," + startRow + "-" + talkCount, startCol + "," + startRow + "-"
        + (talkCount - 1));
    GameScreen.instance.showDefaultScreen();
  }

  /**
   * Move tile tx spaces horizontally and ty vertically.
   */
  public void move(int tx, int ty) {
    Level map = GameScreen.instance.map;
    Tile2[][] tiles = map.tileLayer.tiles;
    // The old cell is cleared before the new one is set, so a zero move leaves the tile where it
    // was. With 32-pixel cells, x 64 is column 2, and tx 1 makes x 96, which is column 3. A target
    // outside the grid throws an index exception.
    int col = x / width;
    int row = y / height;
    tiles[row][col] = null;
    x += tx * width;
    y += ty * height;
    col = x / width;
    row = y / height;

    tiles[row][col] = this;
  }

  public void applyEntry(XmlProperty entry) {
    entries.add(entry);
    // Each name sets one field, and a repeated name overwrites the earlier value. Unknown names
    // are only kept in entries.
    if (entry.getName().equals("dialog")) {
      String id = entry.getValue();
      // The value names a string-array resource. The lines go to both npcInfo and the existing
      // dialog.
      npcInfo.dialogLines = StringResources.getStringArrayByName(id);
      dialog.lines = npcInfo.dialogLines;
    } else if (entry.getName().equals("row")) {
      // Picks a row of frames in the image: row 2 with height 32 gives srcY 64.
      srcY = Integer.valueOf(entry.getValue()) * height;
    } else if (entry.getName().equals("moveAfterTalk")) {
      moveTarget = entry.getValue();
      // A saved talk means the first-talk move already happened, so the offset goes straight onto
      // x and y. The tile array is not touched here.
      if (talkCount > 0) {
        String[] splitStr = moveTarget.split("/");
        int xx = Integer.valueOf(splitStr[0]);
        int yy = Integer.valueOf(splitStr[1]);
        this.x += xx * width;
        this.y += yy * height;
      }
    } else if (entry.getName().equals("heropos")) {
      heroPos = entry.getValue();
    } else if (entry.getName().equals("target")) {
      targetName = entry.getValue();
    } else if (entry.getName().equals("dir")) {
      dir = Integer.valueOf(entry.getValue());
    } else if (entry.getName().equals("src")) {
      // The image is loaded from under assets/maps/ and also becomes the dialog portrait.
      imagePath = MapLoader.mapAssetPrefix + entry.getValue();
      setImage(ImageCache.load(imagePath, true));
      dialog.portrait = image;
    } else if (entry.getName().equals("key")) {
      keyItem = entry.getValue();
    }
  }

  /**
   * Same as a src entry, but the path comes from the source attribute.
   */
  public void loadSource(Attributes pair) {
    imagePath = MapLoader.mapAssetPrefix + pair.getValue("", "source");
    setImage(ImageCache.load(imagePath, true));
    dialog.portrait = image;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @return the type
   */
  public String getType() {
    return type;
  }

  /**
   * @return the entries
   */
  public ArrayList getEntries() {
    return entries;
  }

  public boolean hasDialog() {
    // False when there is no dialog, no lines or an empty array. talk() then falls back to
    // interact().
    return dialog != null && dialog.lines != null && dialog.lines.length != 0;
  }

  public void talk() {
    HeroSprite hero = GameScreen.instance.player;
    Level map = GameScreen.instance.map;
    // After the first talk the lines follow progress. No cross and not blessed, cross and not
    // blessed, and cross and blessed each get their own array; blessed without a cross keeps the
    // current lines.
    if (npcInfo.name != null && npcInfo.name.equals("npc0-1")) {
      if (talkCount > 0) {
        if (!GameProgress.hasCross() && !GameProgress.isBlessed()) {
          dialog.setLines(StringResources.getStringArray(R.array.xianzi_dialog2));
        }
        if (GameProgress.hasCross() && !GameProgress.isBlessed()) {
          dialog.setLines(StringResources.getStringArray(R.array.xianzi_dialog3));
        }
        if (GameProgress.hasCross() && GameProgress.isBlessed()) {
          dialog.setLines(StringResources.getStringArray(R.array.xianzi_dialog4));
        }
      }
      dialog.reset();
      GameScreen.instance.setScreen(dialog);
    } else if (npcInfo.name != null && npcInfo.name.equals("npc4-1")) {
      // After the first talk the lines depend only on whether the hoe is held.
      if (talkCount > 0) {
        if (GameProgress.hasHoe()) {
          dialog.setLines(StringResources.getStringArray(R.array.xiaotou_dialog2));
        } else {
          dialog.setLines(StringResources.getStringArray(R.array.xiaotou_dialog3));
        }
      }
      dialog.reset();
      GameScreen.instance.setScreen(dialog);
    } else if (npcInfo.name != null && npcInfo.name.equals("npc15-1")) {
      // Uses the same 500 exp limit as interact(), so the lines match what the trade will do.
      if (hero.stats.exp >= 500) {
        dialog.setLines(StringResources.getStringArray(R.array.dialog_npc15_1_ok));
      } else {
        dialog.setLines(StringResources.getStringArray(R.array.dialog_npc15_1_no));
      }
      dialog.reset();
      GameScreen.instance.setScreen(dialog);
    } else if (npcInfo.name != null && npcInfo.name.equals("npc15-2")) {
      if (hero.stats.gold >= 800) {
        dialog.setLines(StringResources.getStringArray(R.array.dialog_npc15_2_ok));
      } else {
        dialog.setLines(StringResources.getStringArray(R.array.dialog_npc15_2_no));
      }
      dialog.reset();
      GameScreen.instance.setScreen(dialog);
    } else {
      // Swaps the portrait for a fixed region of the enemy image, then continues to the generic
      // path below.
      if (npcInfo.name != null && npcInfo.name.equals("npc16-1")) {
        dialog.portrait = ImageCache.load(MapLoader.mapAssetPrefix + "enemy/enemy.png");
        dialog.portraitTile.imageWidth = 128;
        dialog.portraitTile.srcY = 1664;
      }
      if (npcInfo.name != null && npcInfo.name.equals("npc18-3")) {
        // Always shows the dialog, even with no lines, and changes the lines only after the first
        // talk.
        if (talkCount > 0) {
          dialog.setLines(StringResources.getStringArray(R.array.dialog_npc18_3_1));
        }
        dialog.reset();
        GameScreen.instance.setScreen(dialog);
      } else {
        if (npcInfo.name != null && npcInfo.name.equals("npc19-1")) {
          dialog.portrait = ImageCache.load(MapLoader.mapAssetPrefix + "enemy/enemy.png");
          dialog.portraitTile.imageWidth = 128;
          dialog.portraitTile.srcY = 224;
        }
        if (npcInfo.name != null && npcInfo.name.equals("npc-e1-2")) {
          // The lines follow the same flag that guards the award in interact().
          if (!GameProgress.isMiniGameDone()) {
            dialog.setLines(StringResources.getStringArray(R.array.npc_e1_2_1));
          } else {
            dialog.setLines(StringResources.getStringArray(R.array.npc_e1_2_2));
          }
        }

        // With no lines, the effect runs at once through interact().
        if (hasDialog()) {
          dialog.reset();
          GameScreen.instance.setScreen(dialog);
        } else {
          interact();
        }
      }
    }
  }

}
