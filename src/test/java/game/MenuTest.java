package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.minolio.android.game.herogame.activity.HeroGame;
import org.minolio.android.game.herogame.util.BackgroundMusic;
import org.minolio.android.game.herogame.util.GameSettings;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The title and in-game menu, driven by taps on the running game's screen (800 x 480).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	/**
	 * One frame of game clock in ms. run(2100) steps 42 frames, and tap() spends 5 frames.
	 */
	private static final long FRAME = 50;
	/** Centres of the title menu's buttons, of the dialog's buttons and of the option controls. */
	private static final int X = 399, NEW_GAME = 204, LOAD = 246, OPTIONS = 288, HELP = 330, EXIT = 372;
	/** In the game: Main Menu at the top, Resume at the bottom. */
	private static final int MAIN_MENU = 118, RESUME = 368;
	/**
	 * OK and Cancel share DIALOG_Y. Back has the same y as Help, which the load test relies on.
	 */
	private static final int BACK = 330, OK_X = 293, CANCEL_X = 513, DIALOG_Y = 269;
	/**
	 * The light track's middle is at x 200 and the volume track's right end at x 685, both on
	 * SLIDER_Y.
	 */
	private static final int MUSIC_X = 99, BOXES_Y = 265, SLIDER_Y = 215;

	private HeroGame game;
	private RenderThread frames;

	@Before
	public void startGame() throws Exception {
		// the raw sounds are short placeholders: tell the stand-in media player they play
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// This must come before the activity is built, or getInstance would return screens made
		// for an earlier test's activity.
		newProcess();
		game = Robolectric.buildActivity(HeroGame.class).setup().get();
		// Nothing draws unless run() calls frames.frame, so every wait here goes through run().
		frames = new RenderThread(game.getView());
		run(2100); // the splash
	}

	@Test
	public void newGameAsksThenTellsTheStoryThenStarts() throws Exception {
		tap(X, NEW_GAME);
		assertTrue(ConfirmDialog.getInstance().visible);
		tap(CANCEL_X, DIALOG_Y);
		assertFalse(ConfirmDialog.getInstance().visible);
		assertSame(MenuScreen.getInstance(), game.scene);

		tap(X, NEW_GAME);
		tap(OK_X, DIALOG_Y);
		assertFalse(ConfirmDialog.getInstance().visible);
		assertTrue(game.scene instanceof TitleScreen);
		// the start button waits for the story text to fade in
		tap(718, 439);
		assertTrue(game.scene instanceof TitleScreen);
		run(1200);
		tap(718, 439);
		assertSame(GameScreen.instance, game.scene);
		waitForTheFloor();
	}

	@Test
	public void inGameBackOpensTheMenuResumeClosesItMainMenuLeadsToTheTitleMenu() throws Exception {
		tap(X, NEW_GAME);
		tap(OK_X, DIALOG_Y);
		run(1200);
		tap(718, 439);
		waitForTheFloor();
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(GameScreen.instance.menu.visible);
		tap(X, RESUME);
		assertFalse(GameScreen.instance.menu.visible);

		key(KeyEvent.KEYCODE_BACK);
		tap(X, MAIN_MENU);
		assertTrue(ConfirmDialog.getInstance().visible);
		tap(CANCEL_X, DIALOG_Y); // leave without uploading the score
		assertSame(MenuScreen.getInstance(), game.scene);
		// the title's own menu again, not the in-game one
		assertFalse(GameMenu.instance.inGame);
		tap(X, NEW_GAME);
		assertTrue(ConfirmDialog.getInstance().visible);
	}

	@Test
	public void loadShowsTheSlotsBackReturnsHelpShowsThePage() throws Exception {
		// The rectangle holds slot 1's label. It must be dark on the title menu and lit only on
		// the Load page.
		assertFalse(textIn(370, 135, 430, 155));
		tap(X, LOAD);
		// slot 1's label, read from the (empty) save database
		assertTrue(textIn(370, 135, 430, 155));
		tap(X, BACK);
		assertFalse(textIn(370, 135, 430, 155));

		// Help sits where Back was, so this also shows the main view is back
		tap(X, HELP);
		assertEquals(View.VISIBLE, game.helpView.getVisibility());
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.INVISIBLE, game.helpView.getVisibility());
	}

	@Test
	public void optionsChangeTheSettingsWhichComeBackAfterARestart() throws Exception {
		SharedPreferences prefs = game.getSharedPreferences("gameconfig", 0);
		assertTrue(BackgroundMusic.getInstance().isPlaying());
		tap(X, OPTIONS);

		tap(MUSIC_X, BOXES_Y);
		assertFalse(GameSettings.getInstance().isBgSound());
		assertFalse(prefs.getBoolean("k_bgsound", true));
		assertFalse(BackgroundMusic.getInstance().isPlaying());

		// the hidden haptic box at its default place takes no touch
		tap(20, 50);
		assertTrue(GameSettings.getInstance().isVibrate());

		// light: the middle of the track is 50 of 100
		tap(200, SLIDER_Y);
		assertEquals(0.5f, prefs.getFloat("k_light", 0), 0.001f);
		// Light 0..1 maps to brightness 0.1..1.0, so 0.5 gives 0.1 + 0.45 = 0.55.
		assertEquals(0.1f + 0.5f * 0.9f, game.getWindow().getAttributes().screenBrightness, 0.001f);
		// volume: the right end is the stream's maximum
		tap(685, SLIDER_Y);
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// This acts as a restart: the singletons are cleared and a new activity must read back the
		// preferences written above.
		startGame();
		assertFalse(BackgroundMusic.getInstance().isPlaying());
		tap(X, OPTIONS);
		assertEquals(0.5f, GameSettings.getInstance().getLight(), 0.001f);
		// the light knob is drawn at the middle of its track
		assertTrue(white(200, SLIDER_Y + 2));
		// the music box shows unchecked: a tap checks it and the title loop plays again
		tap(MUSIC_X, BOXES_Y);
		assertTrue(GameSettings.getInstance().isBgSound());
		assertTrue(BackgroundMusic.getInstance().isPlaying());
	}

	@Test
	public void exitAsksAndOkEndsTheApp() throws Exception {
		tap(X, EXIT);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Hero Tower", shadowOf(dialog).getTitle());
		// Cancel must leave the app running. The frame lets the dismissal run on the main looper.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		run(FRAME);
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		tap(X, EXIT);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(FRAME);
		assertTrue(game.isFinishing());
	}

	/** Clears the game's singletons, as a new process finds them. */
	private static void newProcess() throws Exception {
		for (Class<?> c : new Class<?>[] { MenuScreen.class, TitleScreen.class, GameMenu.class,
				ConfirmDialog.class, GameScreen.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			// The field is static, so the target object is null.
			instance.set(null, null);
		}
	}

	/** Lets the game load its first floor (its map thread). */
	private void waitForTheFloor() throws InterruptedException {
		// The cap is 100 frames, 5 s of game clock, before the assert fails.
		for (int i = 0; i < 100 && !GameScreen.instance.ready; i++) {
			run(FRAME);
		}
		assertTrue(GameScreen.instance.ready);
	}

	/** A tap: down, a frame, up, then a few frames. */
	private void tap(int x, int y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(FRAME);
		touch(MotionEvent.ACTION_UP, x, y);
		// Four frames after the release let the screen act on it and redraw before the caller's
		// asserts.
		run(4 * FRAME);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void key(int code) throws InterruptedException {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		run(FRAME);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		run(FRAME);
	}

	/** Runs the game for ms of its clock, a frame at a time, giving its own threads time too. */
	private void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += FRAME) {
			// This advances Robolectric's main-looper clock. The 5 ms real sleep gives the game's
			// own threads, such as the map loader, a chance to run before the frame is drawn.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
			Thread.sleep(5);
			frames.frame(FRAME);
		}
	}

	/** True when the screen shows near-white text somewhere in the rectangle. */
	private boolean textIn(int left, int top, int right, int bottom) {
		for (int y = top; y < bottom; y++) {
			for (int x = left; x < right; x++) {
				if (white(x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean white(int x, int y) {
		int c = game.getView().getBuffer().getPixel(x, y);
		// Near-white means each channel is above 200 of 255.
		return Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200;
	}
}
