/*
 * Moves the player's hero around a tile map of 32-pixel cells and handles what happens when it
 * meets a tile. moveInDirection aims at the next tile and passes it to interact. interact fights,
 * picks up, opens a door, teleports, talks or calls beginMoveTo, which sets a per-tick pixel step.
 * On each timer tick, update takes the next direction from pathSteps in operation mode or from the
 * direction pad otherwise, then moves the sprite toward the target and loads any map a teleport
 * queued once it arrives. The shared state field gates all of this: a new step starts only while
 * the hero is not STATE_WALKING, and teleportMode, set on a teleport, tells placeOnMap where the
 * hero appears on the next map.
 */
package game;

import java.util.List;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.AchievementHelper;
import org.minolio.android.game.herogame.util.BackgroundMusic;
import org.minolio.android.game.herogame.util.CombatRules;
import org.minolio.android.game.herogame.util.GameSettings;
import org.minolio.android.game.herogame.util.StringResources;

public class HeroSprite extends Character {
    /**
     * state holds one of these three values; STATE_CONTROLLED means controller is set and gets the
     * update and draw calls.
     */
    public static final int STATE_WALKING = 1;
    public static final int STATE_CONTROLLED = 2;
    public static final int STATE_IDLE = 4;
    /**
     * Direction codes double as sprite-sheet rows: srcY is set to one of them and draw reads row
     * srcY * height.
     */
    public static final int DIR_DOWN = 0;
    public static final int DIR_LEFT = 1;
    public static final int DIR_RIGHT = 2;
    public static final int DIR_UP = 3;
    public static final int PERCENT_BASE = 100;

    public static final String HERO_IMAGE = "assets/images/hero-1.png";
    public static final String HERO_IMAGE_ALT = "assets/images/hero-1.png";

    public int heroLevel;
    public int yellowKeys;
    public int blueKeys;
    public int redKeys;
    public Level level;
    public DamagePopup controller;
    public Image target;
    public int teleportDir;
    public List pathSteps;
    public int pathIndex;
    /**
     * Pixel destination of the current step; update ends the walk when x and y both equal it.
     */
    private int targetX;
    private int targetY;
    /**
     * Pixels moved per tick, a quarter of the distance set in beginMoveTo, so a 32-pixel step
     * takes four ticks.
     */
    private int stepDx;
    private int stepDy;
    /**
     * Map queued by a teleport; update loads it once the hero has arrived on the teleport tile.
     */
    private String pendingMap;
    // Tile step of the last requested direction.
    private int speedX;
    private int speedY;
    /**
     * Set from a teleport tile and read by placeOnMap: "next", "pre" and "random" pick the spawn
     * point, and placeOnMap then resets it to empty.
     */
    public String teleportMode = "";
    /**
     * Spawn cell in the form "col/row", read only when teleportMode is "random".
     */
    public String randomSpawnCell = "";
    private boolean snapped = false;
    private boolean teleporting = false;
    /**
     * True while update follows pathSteps; cleared by stopAutoPath.
     */
    public boolean pathActive = false;
    public int state;

    public HeroSprite(Level levelMap) {

        super(HERO_IMAGE, 0, 0, 32, 32);
        setImage(ImageCache.load(HERO_IMAGE, true));
        srcY = DIR_DOWN;
        srcX = 0;
        state = STATE_IDLE;

        // Starting stats: 2000 hp, 12 attack, 12 defense, level 1, and no exp, gold or keys.
        setStats(2000, 12, 12, 0, 1, 0, 0, 0, 0);

        // Field initializers have run by this point, so teleportMode is "" and placeOnMap takes
        // the default spawn branch.
        placeOnMap(levelMap);
        // center the image inside its 32px cell
        offsetX = (32 - width) / 2;
        offsetY = (32 - height) / 2;
        // force margin displaying
        if (offsetX < 0) offsetX = 0;
        if (offsetY < 0) offsetY = 0;
        // Movement and animation advance only when this timer ticks in update.
        timer = new IntervalTimer(5L);
    }

    private void beginMove() {
        if (teleporting) return;

        if (Math.abs(targetX - x) < 32) {
            targetX += speedX;
            targetX = Math.min(targetX, level.pixelWidth - level.tileWidth);
            targetX = Math.max(targetX, 0);
        }
        if (Math.abs(targetX - x) < 32) {
            targetY += speedY;
            targetY = Math.min(targetY, level.pixelHeight - level.tileHeight);
            targetY = Math.max(targetY, 0);
        }
        // snap the target to the 32px grid
        targetX = (targetX / 32 + 0) * 32;
        targetY = (targetY / 32 + 0) * 32;

        timer.reset(5L);
        snapped = true;
    }

    /**
     * True when no tile is selected, or when the current target equals the selected tile's pixel
     * position; for example, tile (3,2) matches target (96,64).
     */
    private boolean isAtDestination() {
        if (GameScreen.instance.selectedTile == null) {
            return true;
        }
        int gridX = GameScreen.instance.selectedTile.x * 32;
        int gridY = GameScreen.instance.selectedTile.y * 32;
        return gridX == targetX && gridY == targetY;
    }

    public void reloadSprite() {
        setImage(ImageCache.load(HERO_IMAGE, true));
    }

    /**
     * Ignored while walking, so a held pad or a path step cannot restart a move midway. Each case
     * aims one tile away, records the step in speedX and speedY, turns the sprite to that row, and
     * lets interact decide whether the hero walks there.
     */
    public void moveInDirection(int direction) {
        if (state == STATE_WALKING) return;

        // interact runs before the clamp below, so an off-map target reaches beginMoveTo
        // unclamped, and beginMoveTo leaves the hero idle.
        switch (direction) {
            case DIR_DOWN:
                targetX = x;
                targetY = y + level.tileHeight;
                speedX = 0;
                speedY = level.tileHeight;
                srcY = DIR_DOWN;
                interact(targetX, targetY);
                break;
            case DIR_LEFT:
                targetX = x - level.tileWidth;
                targetY = y;
                speedX = 0 - level.tileWidth;
                speedY = 0;
                srcY = DIR_LEFT;
                interact(targetX, targetY);
                break;
            case DIR_RIGHT:
                targetX = x + level.tileWidth;
                targetY = y;
                speedX = level.tileWidth;
                speedY = 0;
                srcY = DIR_RIGHT;
                interact(targetX, targetY);
                break;
            case DIR_UP:
                targetX = x;
                targetY = y - level.tileHeight;
                speedX = 0;
                speedY = 0 - level.tileHeight;
                srcY = DIR_UP;
                interact(targetX, targetY);
                break;
        }
        // keep the target inside the map
        targetX = Math.min(targetX, level.pixelWidth - level.tileWidth);
        targetX = Math.max(targetX, 0);
        targetY = Math.min(targetY, level.pixelHeight - level.tileHeight);
        targetY = Math.max(targetY, 0);
    }

    /**
     * The tile type decides the step: an enemy is fought, an item is picked up, a door is tried, a
     * teleport moves or talks, other tiles block, and an empty cell is walked into. Only item
     * pickup leaves the auto-path running.
     */
    public void interact(final int px, final int py) {
        // Convert the pixel destination to a tile coordinate and look it up in the level.
        final int col = px / level.tileWidth;
        final int row = py / level.tileHeight;
        // Integer division maps any pixel inside a cell to that cell; for example, px 100 with
        // tileWidth 32 gives col 3.
        Tile2 tile = level.getTileAt(col, row);

        if (tile instanceof Enemy) {
            fight((Enemy) tile);
            stopAutoPath();
        } else if (tile instanceof ItemObject) {
            pickUp((ItemObject) tile, col, row);
        } else if (tile instanceof ColorDoor) {
            openDoor((ColorDoor) tile, col, row);
            stopAutoPath();
        } else if (tile instanceof TeleportTile) {
            // npcInfo.type separates real teleports from other tiles of this class; anything that
            // is not a teleport is talked to.
            String npcKind = ((TeleportTile) tile).npcInfo.type;
            // type may be null, so the literal is not used as the receiver.
            if (npcKind != null && npcKind.equals("teleport")) {
                teleportMode = ((TeleportTile) tile).name;
                randomSpawnCell = ((TeleportTile) tile).heroPos;
                teleportDir = ((TeleportTile) tile).dir;

                // On map "18", the forward teleport talks instead of moving until GameProgress
                // reports that NPC finished.
                if (GameScreen.mapName.equals("18") && teleportMode.equals("next")
                        && !GameProgress.isNpc18Finished()) {
                    talkTo((TeleportTile) tile);
                } else {
                    // walk onto the teleport, then load the target map on arrival
                    beginMoveTo(px, py, true);
                    // update loads pendingMap when this walk reaches the teleport tile.
                    pendingMap = ((TeleportTile) tile).targetName;
                    teleporting = true;
                }
            } else {
                talkTo((TeleportTile) tile);
            }
            stopAutoPath();
        } else if (tile != null) {
            // On map "e1", a tile drawn from source row 800 can be walked onto once: it is
            // switched to row 832, walked onto and counted, and a tile already at row 832 then
            // blocks.
            if (GameScreen.mapName.equals("e1")) {
                if (tile.srcY == 800) {
                    // switch the tile's frame, walk onto it and count it
                    tile.srcY = 832;
                    beginMoveTo(px, py, false);
                    GameScreen.instance.map.counter++;
                    Tracker.track(GameScreen.instance.map, GameScreen.instance.map.counter);
                    // Returning here skips stopAutoPath, so an auto-path keeps going across such
                    // tiles.
                    return;
                }
                if (tile.srcY == 832) {
                    stopAutoPath();
                    return;
                }
            }
            // Plain tile collision — stop any in-progress auto-path so the hero
            // doesn't keep stepping toward the cancelled destination.
            stopAutoPath();
        } else {
            // Empty tile — tap-to-walk.
            beginMoveTo(px, py, false);
        }
    }

    /**
     * Parameter order matters: exp comes before the hero level and gold after it.
     */
    public void setStats(int hp, int attack, int defense, int exp, int heroLevel,
                         int gold, int yellowKeys, int blueKeys, int redKeys) {
        stats.hp = hp;
        stats.attack = attack;
        stats.defense = defense;
        stats.exp = exp;
        this.heroLevel = heroLevel;
        stats.gold = gold;
        this.yellowKeys = yellowKeys;
        this.blueKeys = blueKeys;
        this.redKeys = redKeys;
    }

    /**
     * Sets only the state and the per-tick step; the destination must already be in targetX and
     * targetY, which moveInDirection sets before calling interact. For example, going from x 64 to
     * px 96 gives stepDx 8, which takes four ticks.
     */
    public void beginMoveTo(final int px, final int py, boolean force) {
        if (px < 0 || px >= level.pixelWidth || py < 0 || py >= level.pixelHeight) {
            state = STATE_IDLE;
            return;
        }
        state = STATE_WALKING;
        stepDx = (px - x) / 4;
        stepDy = (py - y) / 4;
    }

    @Override
    public void update(long dt) {
        // Nothing happens between timer ticks; each tick makes at most one movement decision,
        // shows one animation frame and moves one step.
        if (timer.tick(dt)) {
            if (GameSettings.getInstance().isOperationMode()) {
                if (pathActive) {
                    // An empty path ends auto-walking through stopAutoPath.
                    if (pathSteps.size() == 0) {
                        stopAutoPath();
                    } else if (state == STATE_IDLE) {
                        // Reads node pathIndex, which setPath sets to 0; the head node is removed
                        // after each started step, so the next node moves to the front.
                        TilePoint nextPos = ((PathNode) pathSteps.get(pathIndex)).position;
                        // Pixel offsets to the node choose the direction. Once one call starts a
                        // walk, later calls return at once, so horizontal moves win over vertical
                        // ones, and a step that is blocked or ends in a pickup lets the next check
                        // run.
                        if (nextPos.x * 32 - x > 0) {
                            // move right
                            moveInDirection(DIR_RIGHT);
                        }
                        if (nextPos.x * 32 - x < 0) {
                            // move left
                            moveInDirection(DIR_LEFT);
                        }
                        if (nextPos.y * 32 - y > 0) {
                            // move down
                            moveInDirection(DIR_DOWN);
                        }
                        if (nextPos.y * 32 - y < 0) {
                            // move up
                            moveInDirection(DIR_UP);
                        }

                        // The node is consumed only when a step actually started; a step that does
                        // not start leaves the node for the next tick.
                        if (state == STATE_WALKING) {
                            if (pathSteps == null || pathSteps.size() <= 0) {
                                // do nothing
                            } else {
                                pathSteps.remove(0);
                            }

                        }
                    }
                }
            } else {
                // pad mode
                if (GameScreen.instance.directionPad.pendingDirection != 4) {
                    if (state == STATE_IDLE) {
                        moveInDirection(GameScreen.instance.directionPad.pendingDirection);
                    }
                }
            }
            if (state == STATE_WALKING) {
                // srcX cycles through frames 0 to 3 while walking, and arrival resets it to 0.
                if (srcX == 3) srcX = 0; else srcX++;

                // Move one step per frame; clamp overshoot to destination.
                int newX = x + stepDx;
                int newY = y + stepDy;

                // Example with tileWidth 30: stepDx is 30/4 = 7, so x goes 7, 14, 21, and the
                // fourth tick's 28 lies within 7 of 30 and snaps to 30, so the walk ends exactly
                // on the target despite the truncated step.
                if (Math.abs(newX - targetX) < Math.abs(stepDx)) newX = targetX;
                if (Math.abs(newY - targetY) < Math.abs(stepDy)) newY = targetY;

                x = newX;
                y = newY;

                // Arrived — settle into idle and load the pending map, if any.
                if (newX == targetX && newY == targetY) {
                    // Clearing the step and restarting the timer leaves the hero idle, so a later
                    // tick can start the next move.
                    state = STATE_IDLE;
                    snapped = false;
                    timer.reset(5L);
                    srcX = 0;
                    stepDx = 0;
                    stepDy = 0;

                    if (pendingMap != null && !pendingMap.equals("")) {
                        // pendingMap is cleared after loading so the map loads once.
                        loadMap(pendingMap);
                        pendingMap = null;
                    }
                }
            } else if (state == STATE_CONTROLLED) {
                // In STATE_CONTROLLED the controller gets the tick instead; it is called without a
                // null check, so it has to be set in that state.
                controller.update(dt);
            }
        }
    }

    public void loadMap(String mapName) {
        // The current level's autosave layer is written under the current map name before
        // GameScreen.loadMap runs.
        SaveDatabase.saveAutosaveLayer(GameScreen.mapName, level);
        if (GameScreen.instance.directionPad != null && GameScreen.instance.directionPad.visible) {
            GameScreen.instance.directionPad.close();
        }
        GameScreen.instance.showDefaultScreen();
        // The name comes without an extension: ".tmx" is appended for loading, while the
        // achievement uses the bare name.
        GameScreen.loadMap(mapName + ".tmx");

        AchievementHelper.unlockAchievement(mapName);
    }

    /**
     * A null list is ignored and leaves any current path running. The list is stored, not copied,
     * and update removes nodes from it, so the caller's list shrinks as the hero walks.
     */
    public void setPath(List steps) {
        if (steps == null) return;
        pathSteps = steps;
        pathActive = true;
        pathIndex = 0;
    }

    /**
     * Puts the hero in the idle state first, then hands over to the tile's talk.
     */
    public void talkTo(TeleportTile tile) {
        state = STATE_IDLE;
        tile.talk();
    }

    /**
     * heroPos strings have the form "col/row"; for example, "3/5" with 32-pixel tiles and a spawn
     * offset of 0 puts the hero at (96, 160). A non-numeric part throws NumberFormatException, and
     * a missing "/" throws ArrayIndexOutOfBoundsException.
     */
    public void placeOnMap(Level map) {
        level = map;
        if (teleportMode.equals("next")) {
            // to next map's entrance
            String[] posStr = map.nextSpawn.heroPos.split("/");
            int px = Integer.valueOf(posStr[0]);
            int py = Integer.valueOf(posStr[1]);
            x = px * map.tileWidth + map.nextSpawn.x;
            y = py * map.tileHeight + map.nextSpawn.y;
            srcY = map.nextSpawn.dir;
            // Resetting teleportMode makes the next placeOnMap fall back to the default branch.
            teleportMode = "";
        } else if (teleportMode.equals("pre")) {
            // to last map's entrance
            String[] posStr = map.prevSpawn.heroPos.split("/");
            int px = Integer.valueOf(posStr[0]);
            int py = Integer.valueOf(posStr[1]);
            x = px * map.tileWidth + map.prevSpawn.x;
            y = py * map.tileHeight + map.prevSpawn.y;
            srcY = map.prevSpawn.dir;
            teleportMode = "";
        } else if (teleportMode.equals("random")) {
            // to the cell given by the teleport
            String[] posStr = randomSpawnCell.split("/");
            int px = Integer.valueOf(posStr[0]);
            int py = Integer.valueOf(posStr[1]);
            x = px * map.tileWidth;
            y = py * map.tileHeight;
            srcY = teleportDir;
            teleportMode = "";
        } else {
            // Without a teleport, the map's own spawn is used, and its x and y are already pixels;
            // a map without one uses its next-entrance spawn.
            if (map.spawn != null) {
                // to new game
                x = map.spawn.x;
                y = map.spawn.y;
                srcY = map.spawn.dir;
            } else {
                String[] posStr = map.nextSpawn.heroPos.split("/");
                int px = Integer.valueOf(posStr[0]);
                int py = Integer.valueOf(posStr[1]);
                x = px * map.tileWidth + map.nextSpawn.x;
                y = py * map.tileHeight + map.nextSpawn.y;
                srcY = map.nextSpawn.dir;
                teleportMode = "";
            }
        }
    }

    @Override
    public void draw(DrawTarget tb, int offsetX, int offsetY) {
        if (visible) {
            drawRegion(tb, x + offsetX, y + offsetY,
                    x + offsetX + width, y + offsetY + height,
                    srcX * width, srcY * height,
                    srcX * width + width, srcY * height + height);
        }
    }

    public void openDoor(ColorDoor door, int col, int row) {
        door.tryOpen(this, level);
    }

    public void fight(Enemy enemy) {
        // CombatRules decides beforehand whether the hero can win, and only then does the battle
        // panel open; otherwise a fail sound plays, the cantWin hint shows, and the hero stays
        // where it is.
        if (CombatRules.canKillBefore(this, enemy)) {
            // trigger battle screen
            BattlePanel.instance.startBattle(this, enemy);
        } else {
            // play fail sound
            BackgroundMusic.getInstance().playFailSound();
            String hintText = StringResources.getString(R.string.cantWin);
            GameScreen.instance.setText(hintText);
        }
    }

    /**
     * Setting idle without calling beginMoveTo keeps the hero on its cell; in auto-path mode the
     * same node is tried again on the next tick.
     */
    public void pickUp(ItemObject item, int col, int row) {
        // play pick-item sound
        BackgroundMusic.getInstance().playPickUpSound();
        // stop movement
        state = STATE_IDLE;
        item.collect(this, level, col, row);
    }

    /**
     * Field order in data: 0 hp, 1 attack, 2 defense, 3 exp, 4 gold, 5 to 7 yellow, blue and
     * red keys, 8 heroLevel, 10 and 11 pixel x and y. Index 9 is not read.
     */
    public void restoreState(String[] data) {
        // Each value goes through Integer.valueOf, so a non-numeric entry throws
        // NumberFormatException and leaves the fields read before it already overwritten.
        stats.hp = Integer.valueOf(data[SaveDatabase.HP_FIELD]);
        stats.attack = Integer.valueOf(data[SaveDatabase.ATTACK_FIELD]);
        stats.defense = Integer.valueOf(data[SaveDatabase.DEFENSE_FIELD]);
        stats.exp = Integer.valueOf(data[SaveDatabase.EXP_FIELD]);
        heroLevel = Integer.valueOf(data[SaveDatabase.LEVEL_FIELD]);
        stats.gold = Integer.valueOf(data[SaveDatabase.GOLD_FIELD]);
        yellowKeys = Integer.valueOf(data[SaveDatabase.YELLOW_KEYS_FIELD]);
        blueKeys = Integer.valueOf(data[SaveDatabase.BLUE_KEYS_FIELD]);
        redKeys = Integer.valueOf(data[SaveDatabase.RED_KEYS_FIELD]);
        x = Integer.valueOf(data[SaveDatabase.X_FIELD]);
        y = Integer.valueOf(data[SaveDatabase.Y_FIELD]);

        // Whatever the hero was doing, it is reset to the first frame, facing down and idle.
        srcY = DIR_DOWN;
        srcX = 0;
        state = STATE_IDLE;
    }

    public void detach() {
        // Setting state idle first means update and renderOverlay stop calling the controller
        // before it is set to null.
        state = STATE_IDLE;
        controller = null;
        GameScreen.instance.buttonA = null;
    }

    public void renderOverlay(DrawTarget tb, int offsetX, int offsetY) {
        // The controller is drawn on top only while the hero is controlled.
        if (state == STATE_CONTROLLED) {
            controller.draw(tb, offsetX, offsetY);
        }
    }

    public boolean isInPanel() {
        return state == STATE_CONTROLLED;
    }

    /**
     * Does nothing in pad mode. Otherwise it always ends path following, but it clears the
     * selected tile and empties pathSteps only when the target is that tile or no tile is
     * selected, so a path blocked on the way keeps its selection.
     */
    public void stopAutoPath() {
        if (GameSettings.getInstance().isOperationMode()) {
            pathActive = false;
            if (isAtDestination()) {
                GameScreen.instance.selectedTile = null;
                if (pathSteps != null) pathSteps.clear();
            }
        }
    }

    /**
     * Unlike stopAutoPath, it leaves pathActive and the selected tile unchanged.
     */
    public void cancelPath() {
        if (GameSettings.getInstance().isOperationMode()) {
            // Marks the head node with terrain -1 and leaves the list as it is.
            if (pathSteps != null && pathSteps.size() != 0) {
                ((PathNode) pathSteps.get(0)).terrain = -1;
            }
        }
    }
}
