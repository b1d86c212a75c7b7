package game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.minolio.android.game.herogame.activity.HeroGame;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: runs HeroGame as the launcher would and plays the steps of the file named by
 * -Dsteps (tap X Y, drag X1 Y1 X2 Y2, key NAME, wait MS, shot NAME, restart: the activity is closed and
 * started anew), writing each shot to
 * target/shots/NAME.png and printing the text of any Android dialog that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	private static final long FRAME = 50;

	private ActivityController<HeroGame> controller;
	private HeroGame game;
	private RenderThread frames;
	private Dialog shown;

	@Test
	public void play() throws Exception {
		String steps = System.getProperty("steps");
		// Without -Dsteps, or with it empty, the run waits 3 s and takes one shot named start.
		List<String> lines = steps == null || steps.isEmpty()
				? List.of("wait 3000", "shot start")
				: Files.readAllLines(new File(steps).toPath());
		start();
		for (String line : lines) {
			// A blank line splits to one empty word. Like an unknown word, it falls to default and
			// only runs a frame.
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
			case "tap":
				touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				run(FRAME);
				touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "drag":
				// the finger moves in eight steps, a frame apart, so a drag on the map is a swipe
				float x1 = Float.parseFloat(w[1]), y1 = Float.parseFloat(w[2]);
				float x2 = Float.parseFloat(w[3]), y2 = Float.parseFloat(w[4]);
				touch(MotionEvent.ACTION_DOWN, x1, y1);
				for (int i = 1; i <= 8; i++) {
					run(FRAME);
					// For x1 100 and x2 260, the finger moves to 120, 140, ..., 260, one frame
					// apart.
					touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
				}
				run(FRAME);
				touch(MotionEvent.ACTION_UP, x2, y2);
				break;
			case "key":
				// NAME is given without its prefix, so "key BACK" sends KEYCODE_BACK.
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1]);
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				run(FRAME);
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				break;
			case "restart":
				// The old activity goes through pause, stop and destroy. start() then points game
				// and frames at the new one.
				controller.pause().stop().destroy();
				start();
				break;
			case "wait":
				run(Long.parseLong(w[1]));
				break;
			case "shot":
				File file = new File("target/shots/" + w[1] + ".png");
				file.getParentFile().mkdirs();
				try (FileOutputStream out = new FileOutputStream(file)) {
					// PNG is lossless, so Bitmap.compress ignores the quality of 100.
					game.getView().getBuffer().compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("shot: " + file);
				break;
			default:
				break;
			}
			// Every step, ignored lines included, ends with one more frame.
			run(FRAME);
		}
	}

	/** Starts the activity as the launcher does. */
	private void start() {
		controller = Robolectric.buildActivity(HeroGame.class).setup();
		game = controller.get();
		frames = new RenderThread(game.getView());
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Runs the game for ms of its clock, a frame at a time, giving its own threads time too. */
	private void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += FRAME) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
			Thread.sleep(5);
			frames.frame(FRAME);
			// This checks after each frame, so dialogs that open during a wait are printed too.
			printDialog();
		}
	}

	private void printDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// shown holds the last printed dialog, so each dialog is printed once while it stays the
		// latest.
		if (dialog == null || dialog == shown || !dialog.isShowing()) {
			return;
		}
		shown = dialog;
		if (dialog instanceof AlertDialog) {
			AlertDialog alert = (AlertDialog) dialog;
			System.out.println("dialog: " + shadowOf(alert).getTitle() + " | " + shadowOf(alert).getMessage());
			ListView list = alert.getListView();
			// Plain message dialogs have no list, so the loop is guarded against a null list or
			// adapter.
			for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				System.out.println("dialog item: " + list.getAdapter().getItem(i));
			}
		}
	}
}
