/*
 * Runs the in-game screen. Each load starts a MapLoadThread that builds the map, hero, keys and
 * panels and sets ready last; until then, updates and draws only animate the loading image and
 * game input is ignored. Once ready, onUpdate plays level music, steps the fade, promotes the
 * pending panel and turns one queued key press into a hero move. onDraw scrolls the view around
 * the hero and paints the world, the path or direction pad, the panel, popup, fade, menu and
 * dialog from back to front. Touch handlers offer each event to the topmost visible layer first:
 * dialog, menu, panel, then world taps that pathfind in operation mode, or the direction pad
 * otherwise; flings start a SwipeThread.
 */
package game;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.activity.HeroGame;
import org.minolio.android.game.herogame.util.BackgroundMusic;
import org.minolio.android.game.herogame.util.GameSettings;
import org.minolio.android.game.herogame.util.ScreenUtil;

public class GameScreen extends BaseGame {
	private static final long SERIAL_ID = 1;
	
	/**
	 * Set by the constructor, so it holds the most recently built screen; startLoad reuses it when
	 * it still holds a load thread and builds a new one otherwise.
	 */
	public static GameScreen instance;
	public LoadingImage loadingScreen;

	public DirectionPad directionPad;

	public static String mapName;
	public static String saveName;
	/**
	 * Raw list of PathNode from the pathfinder, replaced on world taps and read by drawHighlight;
	 * null or empty draws no markers.
	 */
	public List path;
	public TilePoint selectedTile;

	/**
	 * Messages from postMessage and postDelayed go through this handler; code 0 stops the current
	 * swipe.
	 */
	private Handler handler = new SwipeHandler(this);
	public SwipeThread swipeThread;

	public Level map;
	public HeroSprite player;
	public Enemy buttonA;
	public Enemy buttonB;
	public KeyInput leftKey;
	public KeyInput rightKey;
	public KeyInput upKey;
	public KeyInput downKey;
	public static final int TILE_SIZE = 32;

	public boolean musicStarted = false;
	
	/** View offset */
	private int viewX;
	/**
	 * Pixel offset of the map on screen, recomputed from the hero position at the start of each
	 * ready draw; touch handlers subtract it to turn screen taps into tiles.
	 */
	private int viewY;
	HeroInfoPanel overlay;
	int tileCountX;
	int tileCountY;

	private String lastLabel;
	TimedTooltip popup;
	GameMenu menu;
	
	Pathfinder pathFinder;
	MapLoader mapLoader;

	Panel activeScreen;
	Panel defaultScreen;
	private Panel nextScreen;

	int touchStartX, touchStartY;
	int frameCount = 0;

	/**
	 * Set true only as the last step of a successful MapLoadThread run and set false by startLoad;
	 * update, draw, touch, fling and key handling all branch on it.
	 */
	boolean ready = false;
	boolean moving = false;
	/**
	 * Counts flings that were not allowed to start a swipe, stopping at 5; at 5 the next
	 * qualifying fling starts one anyway. Reset to 0 when a swipe starts or is stopped.
	 */
	int holdFrames;
	/**
	 * Set when the active panel consumes a move and cleared on every touch up, so a fling that
	 * ends a drag the panel used is ignored.
	 */
	boolean touchConsumed;
	
	public ConfirmDialog dialog;

	/**
	 * Fade overlay opacity: startFade sets it to 0, each fadeTimer tick in onUpdate adds 0.1 until
	 * it reaches 1, then subtracts 0.2 until it reaches 0, where fading ends.
	 */
	private float fadeAlpha;
	private boolean fadingIn = true;
	private boolean fading = false;
	private IntervalTimer fadeTimer;

	/**
	 * Reused as the pathfinding goal on every tap; selectedTile is a separate object, so later
	 * taps do not move an existing selection through it.
	 */
	TilePoint tileCursor = new TilePoint();

	public static final int STATE_IDLE = 0;
	private Thread loadThread;
	/**
	 * Draw passes set this flag while reading path and active panel; touch and screen changes call
	 * waitForDraw so they do not swap those while a draw holds it. The touch handlers also hold
	 * this screen's monitor, as onUpdate does for the whole draw, so a draw cannot start after a
	 * touch has passed waitForDraw.
	 */
	private static volatile boolean drawLocked;
	private static Object drawLock = new Object();

	/**
	 * Track last started by playLevelMusic, compared so that a level in the same range keeps the
	 * running loop.
	 */
	private int currentMusic;

	/**
	 * Uses a fixed 32-pixel tile: the selection box is a 26-pixel square inset 3 pixels, and each
	 * path marker is a 10-pixel square inset 11 pixels, which centres it (11 + 10 + 11 = 32).
	 */
	private void drawHighlight(DrawTarget drawer) {

		// draw selection
		if (selectedTile != null) {
			drawer.setStyle(ColorSpec.SELECTED);
			drawer.setAlpha(0.4f);
			drawer.fillBox(viewX + selectedTile.x*32 + 3, viewY + selectedTile.y*32 + 3, 26,26);
		}
		// draw path
		if (path != null) {
			for (int i = 0; i < path.size(); i++) {
				PathNode node = (PathNode)path.get(i);
				// Path node terrain picks the marker style: -1 and 4 get their own styles, every
				// other terrain draws as open.
				switch (node.terrain) {
				case -1:
					drawer.setStyle(ColorSpec.SLOW);
					break;
				case 4:
					drawer.setStyle(ColorSpec.BLOCKED);
					break;
				default:
					drawer.setStyle(ColorSpec.OPEN);
					break;
				}
				drawer.setAlpha(0.9f);
				drawer.fillBox(viewX + node.position.x*32 + 11, viewY + node.position.y*32 + 11, 10, 10);
			}
		}

		// Restores full opacity so that later draws are not tinted by the last marker's alpha.
		drawer.setAlpha(1.0f);
	}
	
	private void drawWorld(DrawTarget drawer) {
		map.render(drawer, viewX, viewY);
		player.draw(drawer, viewX, viewY);
		overlay.draw(drawer);
	}

	/**
	 * Assigning instance first lets static callers such as startLoad find this screen; the loading
	 * image fills the screen because it is all that draws until ready.
	 */
	public GameScreen() {
		instance = this;
		mapLoader = new MapLoader();
		loadingScreen = (LoadingImage)ResourceCache.get("loading");
		loadingScreen.setFullscreen(true);
	}
	
	/**
	 * Runs every frame, so each branch only restarts playback when the track differs; level 0 has
	 * no such check and replays whenever musicStarted is false.
	 */
	private void playLevelMusic() {
		if (ready) {
			try {
				if (!musicStarted) {
					// the map name is the level number
					int level = Integer.valueOf(mapName);
					if (level == 0) {						
						BackgroundMusic.getInstance().playLoop(R.raw.sound720);
						musicStarted = true;
						currentMusic = R.raw.sound720;
					}
					else if (level >= 1 && level <= 7) {
						if (currentMusic != R.raw.sound721) {
							BackgroundMusic.getInstance().playLoop(R.raw.sound721);
							musicStarted = true;
							currentMusic = R.raw.sound721;	
						}
					}
					else if (level >= 8 && level <= 14) {
						if (currentMusic != R.raw.sound722) {
							BackgroundMusic.getInstance().playLoop(R.raw.sound722);
							musicStarted = true;
							currentMusic = R.raw.sound722;
						}
					}
					else if (level >= 15 && level <= 18) {
						if (currentMusic != R.raw.sound723) {
							BackgroundMusic.getInstance().playLoop(R.raw.sound723);
							musicStarted = true;
							currentMusic = R.raw.sound723;
						}
					}
					else if (level >= 19 && level <= 21) {
						if (currentMusic != R.raw.sound724) {
							BackgroundMusic.getInstance().playLoop(R.raw.sound724);
							musicStarted = true;
							currentMusic = R.raw.sound724;
						}
					}
				}

			} catch (Exception e) {
				BackgroundMusic.getInstance().playLoop(R.raw.sound720);
				musicStarted = true;
				currentMusic = R.raw.sound720;
	
			}
		}
	}
	
	public static void loadMap(String map) {
		// Loads a map into the autosave slot.
		startLoad(map, "autosave");
	}

	public static void startLoad(String map, String saveName) {
		// A non-null loadThread means this screen has loaded or is loading (onExit clears it), so
		// the same screen is reused: the pending load is interrupted, a running swipe is stopped
		// through message 0 and the hero is set idle. Otherwise a new screen is built, which
		// replaces instance.
		if (instance!= null && instance.loadThread != null) {
			instance.loadThread.interrupt();
			instance.loadThread = null;
			// 0 stops the running swipe
			instance.postMessage(0, "");
			instance.moving = false;
			instance.player.state = HeroSprite.STATE_IDLE;
		} else {
			instance = new GameScreen();
		}
		// Cleared before the thread starts, so frames show the loading image and game input is
		// ignored until the new load finishes.
		instance.ready = false;
		instance.startLoading(map, saveName);
	}

	public void startLoading(String map, String saveName) {
		loadThread = new MapLoadThread(this, saveName, map);
		loadThread.start();
	}

	/**
	 * Starts the screen fade
	 */
	public void startFade() {
		fading = true;
		fadingIn = true;
		fadeAlpha = 0;
		// The 100-unit timer is created once and kept for later fades.
		if (fadeTimer == null) {
			fadeTimer = new IntervalTimer(100);
		}
	}

	@Override
	public void onExit() {
		// Cleared so that the level music is started again when play resumes.
		musicStarted = false;
		if (loadThread != null) {
			loadThread.interrupt();
		}
		loadThread = null;
		super.onExit();
	}

	@Override
	public synchronized boolean onTouchDown(MotionEvent tp) {
		if (super.onTouchDown(tp)) {
			return false;
		}
		if (ready) {
			// A visible dialog or menu takes the touch outright, and a fade in progress swallows
			// it.
			if (dialog != null && dialog.visible) {
				return dialog.onTouchDown(tp);
			}
			if (menu != null && menu.visible) {
				return menu.onTouchDown(tp);
			}
			if (fading) {
				return false;
			}
			// Blocks until any draw holding the draw flag has finished before reading
			// activeScreen.
			waitForDraw();
			if (activeScreen != null && activeScreen.visible) {
				// A battle panel passes the touch on to the overlay and the map when it does not
				// consume it; any other visible panel gets the touch alone.
				if (activeScreen instanceof BattlePanel) {
					if (activeScreen.onTouchDown(tp)) {
						return true;
					}
				} else {
					 return activeScreen.onTouchDown(tp);
				}
			}

			if (overlay != null && overlay.visible) {
				overlay.onTouchDown(tp);
			}
			waitForDraw();
			if (GameSettings.getInstance().isOperationMode()) {
				// While the hero is walking a path, any tap stops him instead of selecting a tile.
				if (player.pathActive) {
					player.stopAutoPath();
				} else {
				// The cast applies to the difference, then integer division gives the tile; with
				// viewX at -64, a tap at x 100 gives (100 + 64) / 32 = 5. Differences from -31 to
				// -1 truncate to tile 0.
				int tileX = (int) (tp.getX() - viewX) / TILE_SIZE;
				int tileY = (int) (tp.getY() - viewY) / TILE_SIZE;
				// a second tap on the selected tile walks the path
				if (selectedTile != null && selectedTile.x == tileX && selectedTile.y == tileY) {
					player.setPath(path);
				} else {
					tileCursor.set(tileX, tileY);
					// The path runs from the hero's current tile to the tapped tile; a tap that
					// yields no path clears the selection, so the next tap on that tile searches
					// again rather than walking.
					path = pathFinder.findPath(new TilePoint(player.x / TILE_SIZE, player.y / TILE_SIZE), tileCursor); 

					if (path != null && path.size() != 0) {
						if (selectedTile == null) {
							selectedTile = new TilePoint(tileX, tileY);
						} else {
							selectedTile.set(tileX, tileY);
						}
					} else {
						selectedTile = null;
					}
				}					
				}
			} else {
				if (directionPad != null && directionPad.visible) {
					directionPad.onTouchDown(tp);
				}
			}
		}
		return false;
	}

	@Override
	public synchronized boolean onTouchMove(MotionEvent tp) {
		if (super.onTouchMove(tp)) {
			return false;
		}
		if (ready) {
			if (dialog != null && dialog.visible) {
				return dialog.onTouchMove(tp);
			}
			if (menu != null && menu.visible) {
				return menu.onTouchMove(tp);
			}
			if (fading) {
				return false;
			}
			waitForDraw();
			// Unlike touch down, a visible panel keeps moves from the direction pad and the
			// overlay even when it does not consume them.
			if (activeScreen != null && activeScreen.visible) {
				if (activeScreen.onTouchMove(tp)) {
					touchConsumed = true;
					return true;
				}
			} else {
				if (!GameSettings.getInstance().isOperationMode() && directionPad != null && directionPad.visible) {
					directionPad.onTouchMove(tp);
				}
				if (overlay != null && overlay.visible) {
					overlay.onTouchMove(tp);
				}
			}
		}
		return false;
	}

	@Override
	public synchronized boolean onTouchUp(MotionEvent tp) {
		if (super.onTouchUp(tp)) {
			return false;
		}
		if (ready) {
			// Recorded, and the consumed flag cleared, before any layer check, so both change on
			// every ready touch up, even one that a dialog or menu takes.
			touchTime = System.currentTimeMillis();
			touchConsumed = false;
			if (dialog != null && dialog.visible) {
				return dialog.onTouchUp(tp);
			}
			
			if (menu != null && menu.visible) {
				return menu.onTouchUp(tp);
			}
			if (fading) {
				return false;
			}
			waitForDraw();
			if (activeScreen != null && activeScreen.visible) {
				return activeScreen.onTouchUp(tp);
			} else {
				if (!GameSettings.getInstance().isOperationMode() && directionPad != null && directionPad.visible) {
					directionPad.onTouchUp(tp);
				}
				if (overlay != null && overlay.visible) {
					overlay.onTouchUp(tp);
				}
			}
		}
		return false;
	}

	long touchTime;
	@Override
	public
	void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (ready) {
			if (menu.visible || fading) {
				return;
			}
			if (touchConsumed) {
				return;
			}
			if (activeScreen != null) {
				activeScreen.onScroll(e1, e2, velocityX, velocityY);
			} else if (swipeThread == null && (!(Math.abs(velocityX) < 15) || !(Math.abs(velocityY) < 15))) {
				// Starts when the hero is idle with moving set, or after five earlier flings were
				// turned away; for example, five refused flings raise holdFrames to 5, and the
				// sixth starts a swipe whatever the hero's state.
				if (holdFrames == 5 || (player != null && player.state == HeroSprite.STATE_IDLE && moving)) {
					float deltaX = e2.getX() - e1.getX();
					float deltaY = e2.getY() - e1.getY();

					int direction;
					// The larger drag component chooses the axis and the velocity sign on it
					// chooses the direction. The velocities are scroll distances (HeroGame.onScroll),
					// positive when the finger moves left or up, so the codes are moveInDirection's:
					// left 1, right 2, up 3, down 0.
					if (Math.abs(deltaX) >= Math.abs(deltaY)) {
						if (velocityX > 0) {
							direction = HeroSprite.DIR_LEFT;
						} else {	
							direction = HeroSprite.DIR_RIGHT;
						}
					} else {
						if (velocityY > 0) {
							direction = HeroSprite.DIR_UP;						
						} else {
							direction = HeroSprite.DIR_DOWN;
						}
					}
					if (swipeThread == null) {
						swipeThread = new SwipeThread(direction);
						swipeThread.start();
					} else {
						swipeThread.direction = direction;
					}
					holdFrames = 0;
				} else {
					if (holdFrames != 5) {
						holdFrames++;
					}
				}
			}
		}
	}
	
	@Override
	public
	void onUpdate(FrameInfo frame) {
		super.onUpdate(frame);
		// Until the load finishes, only the loading image advances; keys and world stay untouched.
		if (!ready) {
			loadingScreen.update(frame.getElapsed());
			return;
		}
		playLevelMusic();
		// An open dialog or menu pauses everything below it, including the fade, the popup and the
		// panel swap.
		if ((dialog != null && dialog.visible) || (menu != null && menu.visible)) {
			return;
		}
		if (fading && fadeTimer.tick(frame.getElapsed())) {
			if (fadingIn) {
				fadeAlpha += 0.1f;
				if (fadeAlpha >= 1) {
					fadingIn = false;
				}
			} else {
				fadeAlpha -= 0.2f;
				if (fadeAlpha <= 0) {
					fading = false;
				}
			}
		}
		if (popup != null && popup.showing) {
			popup.update(frame.getElapsed());
		}

		// The panel chosen by setScreen and the related calls takes effect here, once per frame;
		// while one is active, resetButtons drops queued key presses and the hero, map and overlay
		// do not update.
		activeScreen = nextScreen;
		if (activeScreen != null) {
			activeScreen.update(frame.getElapsed());
			resetButtons();
			return;
		}
		// Only one direction moves the hero per frame, tested in the order right, left, up, down;
		// other queued presses wait for later frames.
		if (rightKey.consume()) {
			player.moveInDirection(HeroSprite.DIR_RIGHT);
		} else if (leftKey.consume()) {
			player.moveInDirection(HeroSprite.DIR_LEFT);
		} else if (upKey.consume()) {
			player.moveInDirection(HeroSprite.DIR_UP);
		} else if (downKey.consume()) {
			player.moveInDirection(HeroSprite.DIR_DOWN);
		}
		player.update(frame.getElapsed());
		map.update(frame.getElapsed());
		overlay.update(frame.getElapsed());
	}

	public void setScreen(Panel screen) {
		if (directionPad != null && directionPad.visible) {
			directionPad.close();
		}
		waitForDraw();
		this.nextScreen = screen;
	}

	@Override
	public void onDraw(DrawTarget drawer) {
		if (!ready) {
			loadingScreen.draw(drawer, 0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
			return;
		}
		// Screens under 480 pixels wide centre the hero shifted four tiles right, cap the offset
		// at max(width - 352, 128) and floor it at width minus map width. Example: width 400, hero
		// x 320, map 1000 wide gives 200 - 320 + 128 = 8; the cap 128 keeps 8, and the floor -600
		// keeps 8.
		if (ScreenUtil.screenWidth - TILE_SIZE * 4 < 352) {
			viewX = ScreenUtil.screenWidth / 2 - player.x + 4 * TILE_SIZE;
			viewX = Math.min(viewX, ScreenUtil.screenWidth - 352 < 4 * TILE_SIZE ? 4 * TILE_SIZE
					: ScreenUtil.screenWidth - 352);
			viewX = Math.max(viewX, ScreenUtil.screenWidth - map.pixelWidth);
		} else {
			// Wider screens align the hero's x with the right edge and clamp the offset to at most
			// 0. When the map is at least as wide as the screen, it is also held at no less than
			// width minus map width. The whole view is then shifted right by width - 352.
			viewX = ScreenUtil.screenWidth - player.x;
			viewX = Math.min(viewX, 0);
			if (ScreenUtil.screenWidth <= map.pixelWidth) {
				viewX = Math.max(viewX, ScreenUtil.screenWidth - map.pixelWidth);
			}
			viewX += ScreenUtil.screenWidth - 352;
		}
		// Centres the hero vertically, clamped to the map; the lower bound is applied last, so a
		// map shorter than the screen sits at the bottom. Example: height 480, a map 320 high and
		// hero y 100 give 140, then 0, then max(0, 160) = 160.
		viewY = ScreenUtil.screenHeight / 2 - player.y;
		viewY = Math.min(viewY, 0);
		viewY = Math.max(viewY, ScreenUtil.screenHeight - map.pixelHeight);
		drawWorld(drawer);
		if (GameSettings.getInstance().isOperationMode()) {
			// Held while the path is drawn so touch handlers waiting in waitForDraw cannot replace
			// it mid-draw.
			lockDraw();
			drawHighlight(drawer);
			unlockDraw();
		} else {
			directionPad.draw(drawer);
		}
		lockDraw();
		if (activeScreen != null) {
			activeScreen.draw(drawer);
		}
		unlockDraw();
		// Later layers stack in the reverse of the touch handlers' test order, so the dialog is
		// drawn last and lies on top.
		if (popup != null && popup.showing) {
			popup.draw(drawer);
		}
		if (fading) {
			drawer.setStyle(ColorSpec.FADE);
			drawer.setAlpha(fadeAlpha);
			drawer.fillBox(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
			drawer.setAlpha(1);
		}
		if (menu != null && menu.visible) {
			menu.draw(drawer);
		}
		if (dialog != null && dialog.visible) {
			dialog.draw(drawer);
		}
	}

	/**
	 * Blocks the caller until unlockDraw runs; interrupts are printed and the wait continues.
	 */
	public static void waitForDraw() {
		synchronized (drawLock) {
			while (drawLocked) {
				try {
					drawLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sets the flag without taking the monitor; callers pair it with unlockDraw, which notifies
	 * the waiters.
	 */
	public static void lockDraw() {
		drawLocked = true;
	}

	public static void unlockDraw() {
		// notifyAll wakes every thread blocked in waitForDraw; each one rechecks the flag in its
		// loop.
		synchronized (drawLock) {
			drawLocked = false;
			drawLock.notifyAll();
		}
	}

	@Override
	public
	boolean onKeyDown(int keyCode, KeyEvent event) {
		if (super.onKeyDown(keyCode, event)) {
			return false;
		}
		if (!ready) {
			return false;
		}
		// Back first closes the help if it is shown; otherwise it toggles the menu, opening it in
		// its main state, and is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (HeroGame.instance.hideHelp()) {
				return true;
			}
			if (menu.visible) {
				menu.visible = false;
			} else {
				menu.setState(GameMenu.STATE_MAIN);
				menu.visible = true;
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		// With a panel, menu or dialog up, movement keys are not queued. W, A, S and D map to the
		// same four inputs as the directional pad, and the method returns false even for a key it
		// queued.
		if (activeScreen != null || menu.visible || (dialog != null && dialog.visible)) {
			return false;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			leftKey.press();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			rightKey.press();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			upKey.press();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			downKey.press();
			break;
		case KeyEvent.KEYCODE_A:
			leftKey.press();
			break;
		case KeyEvent.KEYCODE_W:
			upKey.press();
			break;
		case KeyEvent.KEYCODE_D:
			rightKey.press();
			break;
		case KeyEvent.KEYCODE_S:
			downKey.press();
			break;
		}
		return false;
	}

	@Override
	public
	boolean onKeyUp(int keyCode, KeyEvent event) {
		if (super.onKeyUp(keyCode, event)) {
			return false;
		}
		if (!ready) {
			return false;
		}
		// Releases are skipped while a panel, menu or dialog is up; resetButtons in onUpdate
		// clears key state each frame that a panel is active.
		if (activeScreen != null || menu.visible || (dialog != null && dialog.visible)) {
			return false;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			leftKey.release();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			rightKey.release();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			upKey.release();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			downKey.release();
			break;
		case KeyEvent.KEYCODE_A:
			leftKey.release();
			break;
		case KeyEvent.KEYCODE_W:
			upKey.release();
			break;
		case KeyEvent.KEYCODE_D:
			rightKey.release();
			break;
		case KeyEvent.KEYCODE_S:
			downKey.release();
			break;
		}
		return false;
	}

	public void showEnemyList() {
		// The list is sorted before the panel is made pending.
		EnemyListPanel.instance.sortEnemies();
		if (directionPad != null && directionPad.visible) {
			directionPad.close();
		}
		// Assigned without waitForDraw, unlike setScreen and showDefaultScreen.
		this.nextScreen = EnemyListPanel.instance;
	}

	public void showDefaultScreen() {
		if (directionPad != null && directionPad.visible) {
			directionPad.close();
		}
		waitForDraw();
		nextScreen = defaultScreen;
	}

	public void resetButtons() {
		// Clears each key's state and its pending presses.
		leftKey.reset();
		rightKey.reset();
		upKey.reset();
		downKey.reset();
	}

	public void setText(String msg) {
		popup.setText(msg);
	}

	public Panel getActiveScreen() {
		return activeScreen;
	}

	public void postMessage(int what, String param) {
		// Messages are handled by SwipeHandler on its handler's thread; postDelayed sends a
		// message without an object.
		handler.sendMessage(handler.obtainMessage(what, param));
	}

	public void postDelayed(int what, int millis) {
		handler.sendMessageDelayed(handler.obtainMessage(what), millis);
	}

	@Override
	public
	void onDragEvent(float amountX, float amountY, MotionEvent event, int pointerNumber,
			int numPointers) {
	}
}
