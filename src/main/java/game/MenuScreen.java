/*
 * Runs the title screen, a singleton reached through getInstance. On its first entry it
 * initialises and loads the shared resources; on every entry it starts the title music and binds
 * the shared GameMenu back to itself in its main state. Drawing paints the background scaled to
 * the screen, the version text, the menu and, when shown, the confirmation dialog. Touches are
 * dropped while the activity reports busy, go only to the dialog while it is visible, and
 * otherwise reach the menu.
 */
package game;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.activity.HeroGame;
import org.minolio.android.game.herogame.util.BackgroundMusic;
import org.minolio.android.game.herogame.util.ScreenUtil;
import org.minolio.android.game.herogame.util.StringResources;

public class MenuScreen extends BaseGame {
	private static final long serialVersionUID = 1L;
	public static final int MENU_WIDTH = 157;
	public static final int BUTTON_HEIGHT = 40;
	private static MenuScreen instance;

	private Image background;

	private ConfirmDialog dialog;

	int menuX, menuY;
	private GameMenu menu;
	private boolean started = false;
	public boolean visible;
	/**
	 * Set when the shared menu must be rebuilt for this screen; onEnter does so on every entry.
	 */
	public boolean refreshPending;

	public static MenuScreen getInstance() {
		if (instance == null) {
			instance = new MenuScreen();
		}
		return instance;
	}

	private MenuScreen() {
		instance = this;
		// Centres the menu column; for example, a 480-pixel-wide screen gives (480 - 157) / 2 =
		// 161.
		menuX = (ScreenUtil.screenWidth - MENU_WIDTH) / 2;
		menuY = 128;
		dialog = ConfirmDialog.getOrCreate(this);
		dialog.visible = false;
		if (ScreenUtil.isLargeScreen()) {
			background = ImageCache.load("assets/images/menu.jpg");

		} else {
			background = ImageCache.load("assets/images/menu.jpg");
		}
		menu = GameMenu.getInstance(this);
	}

	@Override
	public void onEnter() {
		// init runs before the music starts and loadAll after it, both only on the first entry,
		// guarded by started.
		if (!started) {
			ResourceCache.init(HeroGame.instance);
		}
		BackgroundMusic.getInstance().playLoop(
				R.raw.sound689);
		if (!started) {
			ResourceCache.loadAll(HeroGame.instance);
			started = true;
		}
		// A game leaves the shared menu bound to GameScreen, so it is bound back to the title and
		// shown in its main view on every entry.
		menu = GameMenu.getInstance(this);
		menu.setState(GameMenu.STATE_MAIN);
		refreshPending = false;
	}

	@Override
	public void onDragEvent(float amountX, float amountY, MotionEvent event, int pointerNumber,
			int numPointers) {
	}

	@Override
	public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	}

	@Override
	public boolean onTouchDown(MotionEvent tp) {
		if (HeroGame.instance.isBusy()) {
			return false;
		}
		if (super.onTouchDown(tp)) {
			return false;
		}
		// A visible dialog takes the touch alone, so the menu underneath does not react.
		if (dialog != null && dialog.visible) {
			return dialog.onTouchDown(tp);
		}
		menu.onTouchDown(tp);
		return super.onTouchDown(tp);
	}

	@Override
	public boolean onTouchMove(MotionEvent tp) {
		if (HeroGame.instance.isBusy()) {
			return false;
		}
		if (super.onTouchMove(tp)) {
			return false;
		}
		if (dialog != null && dialog.visible) {
			return dialog.onTouchMove(tp);
		}
		menu.onTouchMove(tp);
		return super.onTouchMove(tp);
	}

	@Override
	public boolean onTouchUp(MotionEvent tp) {
		if (HeroGame.instance.isBusy()) {
			return false;
		}
		if (super.onTouchUp(tp)) {
			return false;
		}
		if (dialog != null && dialog.visible) {
			return dialog.onTouchUp(tp);
		}
		menu.onTouchUp(tp);
		return super.onTouchUp(tp);
	}

	@Override
	public void onUpdate(FrameInfo frame) {
		if (dialog != null && dialog.visible) {
			return;
		}
	}

	@Override
	public void onDraw(DrawTarget drawer) {
		drawer.drawImageScaled(background, 0, 0, ScreenUtil.screenWidth,
				ScreenUtil.screenHeight);
		drawer.setTextSize(16);
		// The version string sits 80 pixels from the right and 20 from the bottom, at text size
		// 16.
		drawer.strokeText(StringResources.getString(R.string.version), ScreenUtil.screenWidth - 80,
				ScreenUtil.screenHeight - 20);

		menu.draw(drawer);
		if (dialog != null && dialog.visible) {
			dialog.draw(drawer);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only ever closes the help; it is reported as handled only when the help was
		// showing, and every other key is ignored here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return HeroGame.instance.hideHelp();
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

}
