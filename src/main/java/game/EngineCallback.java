/*
 * Declares what a game screen must offer its host: lifecycle control, a clock, audio, loading of
 * images and sprites, a queue of posted tasks, and callbacks for keys, touches, flings and generic
 * motion. Since it extends Runnable, each screen is also the Runnable that run() executes. Only
 * declarations live here, so every behaviour comes from the implementing screen.
 */
package game;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A screen that the host drives: run() is started when it becomes current, then every frame gets
 * onTick and onUpdate, and input arrives through the on* methods.
 */
public interface EngineCallback extends Runnable {
	String getClassName();

	void resetScreen();

	AudioSystem getEffectOverlay();

	boolean isReady();

	void pauseEngine();

	void resumeEngine();

	int getStatus();

	void startMusic();

	void stopMusic();

	void dispose();

	Bitmap getScreenBitmap();

	long getCurrentTime();

	long getStartTime();

	boolean isRunning();

	void interruptThreads();

	void flushTasks();

	int getCenterX();

	int getCenterY();

	boolean supportsMultitouch();

	int getTouchRegion();

	int selectOption(String description, String[] options);

	void showDialog(String title, String message);

	void setFrameRate(long rate);

	void setScreenBitmap(Bitmap bitmap);

	void reportError(Exception e);

	void postTask(Runnable task);

	void logMessage(String message);

	void playSound(String filename, boolean looped);

	void pushTransition(ColorSpec color);

	void setScreenImage(Image image);

	/**
	 * Overloaded with the onUpdate below: this one receives a DrawTarget, the other a FrameInfo,
	 * so which one runs depends on the argument's static type.
	 */
	void onUpdate(DrawTarget canvas);

	void setEffect(Effect effect);

	void onUpdate(FrameInfo frame);

	boolean hitTestSprite(Sprite sprite);

	boolean hitTestButton(Button button);

	/**
	 * Two forms: this one starts from a file name and a resize flag, while the one below takes an
	 * Image that is already loaded.
	 */
	Image[] splitFrames(String filename, int cols, int rows, boolean resize);

	Image[] splitFrames(Image image, int cols, int rows);

	void sleepMillis(long millis);

	void runAndWait(Runnable task);

	void logEntry(String tag, String data);

	void loadImage(String filename, boolean autoResize);

	void setScreen(EngineCallback screen);

	void onDraw(DrawTarget canvas);

	void onTick(FrameInfo frameInfo);

	void setMuted(boolean muted);

	Image loadAsset(String id, boolean resize);

	void setMode(int mode);

	int getMode();

	void processTasks(boolean execute);

	boolean isDragging();

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onKeyUp(int keyCode, KeyEvent event);

	Image loadSprite(String imageFile, boolean autoResize);

	boolean onGenericMotion(MotionEvent event);

	boolean onTouchEvent(MotionEvent event);

	int getWidth();

	int getHeight();

	void setVolume(int volume);

	void onPause();

	void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
