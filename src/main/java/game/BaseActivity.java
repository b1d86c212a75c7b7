package game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Activity that builds the game view and its host, shows the splash, then hands input and frames
 * to the current screen. Subclasses set themselves up in initialize(), which onCreate runs.
 */
public abstract class BaseActivity extends Activity {
	private static final long SPLASH_TIME = 2000L;

	ProgressDialog progressDialog;
	int selectedItem;

	private RenderSurface view;
	private GameHost host;
	private FrameLayout rootLayout;
	private boolean debugMode;
	private boolean touchEnabled;
	private Image splashImage;
	private boolean splashEnabled;
	private long startTime;
	private boolean paused;
	private KeyEvent lastKeyEvent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// debugMode is still false here, because setDebugMode needs the view; setDebugMode updates
		// the view later.
		view = new RenderSurface(this, debugMode);
		host = view.getGameHost();
		rootLayout = new FrameLayout(this);
		rootLayout.addView(view);
		// Runs after the view and host exist and before setContentView, so subclasses can add
		// views to rootLayout.
		initialize();
		setContentView(rootLayout);
		// Focus lets the game view receive key events.
		view.requestFocus();
	}

	/**
	 * Set-up hook run from onCreate, once the game view and its host exist.
	 */
	public void initialize() {
	}

	public void setFullscreen(boolean fullscreen) {
		if (fullscreen) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public ScreenSize getScreenSize() {
		return new ScreenSize(getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().heightPixels);
	}

	/**
	 * Frames per second of the game view.
	 */
	public void setFrameRate(long rate) {
		view.setFrameRate(rate);
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
		view.setDebug(debugMode);
	}

	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	public void setSplashImage(Image splashImage) {
		this.splashImage = splashImage;
	}

	public Image getSplashImage() {
		return splashImage;
	}

	public void setSplashEnabled(boolean splashEnabled) {
		this.splashEnabled = splashEnabled;
	}

	/**
	 * Makes the scene the current screen of the host.
	 */
	public void onSceneChanged(EngineCallback scene) {
		host.setScreen(scene);
	}

	/**
	 * Starts the clock of the splash; the frames start with the view's surface.
	 */
	public void startGame() {
		startTime = SystemClock.uptimeMillis();
	}

	public ViewGroup getRootLayout() {
		return rootLayout;
	}

	public RenderSurface getView() {
		return view;
	}

	/**
	 * True while the splash is showing.
	 */
	public boolean isBusy() {
		return splashEnabled && splashImage != null && SystemClock.uptimeMillis() - startTime < SPLASH_TIME;
	}

	public boolean isReady() {
		return !isBusy();
	}

	public boolean isPaused() {
		return paused;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public int getStatus() {
		// 1 while paused, 0 otherwise.
		return paused ? 1 : 0;
	}

	/**
	 * Shows the options in a list; selectedItem takes the choice once it is made.
	 */
	public int selectOption(String description, String[] options) {
		runOnUiThread(new ItemListDialogTask(this, description, options));
		// Off the UI thread, runOnUiThread only posts the dialog, so this returns the choice held
		// before, not the new one.
		return selectedItem;
	}

	public void showDialog(String title, String message) {
		runOnUiThread(new AlertDialogTask(this, title, message));
	}

	public void reportError(Exception e) {
		runOnUiThread(new ErrorReportTask(this, e));
	}

	void showError(Exception e) {
		// Runs the dialog task on the calling thread, so call it only on the UI thread.
		// reportError posts it instead.
		new AlertDialogTask(this, "Error", String.valueOf(e)).run();
	}

	public void logMessage(String message) {
		Log.i(getClass().getSimpleName(), message);
	}

	public void logEntry(String tag, String data) {
		Log.i(tag, data);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return host.dispatchTouchEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return host.dispatchMotionEvent(event);
	}

	/**
	 * The game view hands its keys here, and a key it leaves unhandled comes here once more: each
	 * key event goes to the screen once.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Compared by identity: a second delivery of the same event object skips the screen and
		// goes to the default handling.
		if (event != lastKeyEvent) {
			lastKeyEvent = event;
			if (host.dispatchKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (event != lastKeyEvent) {
			lastKeyEvent = event;
			if (host.dispatchKeyUp(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Paused is set before the platform pause and cleared after the platform resume, then the
		// screen is resumed.
		pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resume();
		host.resumeScreen();
	}

	@Override
	protected void onDestroy() {
		view.shutdown();
		super.onDestroy();
	}
}
