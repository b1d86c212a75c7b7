package game;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Base game class that handles engine interfacing and common event handling.
 *
 * Subclasses implement at least onDraw and onDragEvent.
 */
public abstract class BaseGame implements EngineCallback, InputSource {

    private final ArrayList pendingTasks;
    private GameHost engine;             // Reference to the game engine
    private int width;                   // Width of the game screen
    private int height;                  // Height of the game screen
    private int centerX;                 // X coordinate of the center of the screen
    private int centerY;                 // Y coordinate of the center of the screen
    private Bitmap screenBitmap;         // The screen bitmap used for rendering the game
    private int mode;                    // The game mode (optional)
    protected boolean running;           // Flag indicating whether the game loop is running
    protected boolean dragging;          // Flag indicating whether a dragging action is in progress
    private Point touchPoint = new Point(0, 0);
    private int touchX;                  // X coordinate of the last touch event
    private int touchY;                  // Y coordinate of the last touch event
    private int touchRegion;             // The screen quadrant that was last touched
    private int downCount;               // Number of times the screen has been touched down
    private int upCount;                 // Number of times the screen has been touched up
    private int flickCount;
    protected long frameTime;            // Time of the current frame
    private int deltaX;
    private int deltaY;
    private float downX;
    private float moveX;
    private float downY;
    private float moveY;
    private int lastX;
    private int lastY;
    protected SpriteList spriteManager;
    protected UiManager uiManager;
    private InputSource inputSource;
    private int frameEvents;

    /**
     * Constructor that initializes the game with a game engine and sets up various game parameters.
     */
    public BaseGame() {
        // Flag that a game instance has been created
        AppContextHolder.gameInitialized = true;

        // Set the initial game mode
        mode = -1;

        // Initialize the list of pending tasks
        pendingTasks = new ArrayList(1);

        // Get the game engine and initialize various parameters from the engine
        engine = (GameHost) AppContextHolder.getHost();
        // The size is read once here; centerX, centerY, the screen bitmap and the managers all
        // keep this size and are never updated.
        this.width = engine.getWidth();
        this.height = engine.getHeight();
        this.centerX = getWidth() / 2;
        this.centerY = getHeight() / 2;

        // Create a new screen bitmap with RGB_565 configuration
        this.screenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        // Set the input source for handling user input
        this.inputSource = this;

        // Initialize touch-related variables and flags
        deltaX = 0;
        deltaY = 0;
        lastX = 0;
        lastY = 0;
        touchX = 0;
        touchY = 0;

        // Initialize various game components (sprites, UI manager, etc.)
        this.spriteManager = new SpriteList(width, height);
        this.uiManager = new UiManager(inputSource, width, height);

        // Set the running flag to true, indicating that the game loop is active
        running = true;

        // Initialize the dragging flag to false
        dragging = false;
    }

    /**
     * Returns the simple name of this game class.
     *
     * @return The simple name of the class as a String
     */
    @Override
    public String getClassName() {
        return getClass().getSimpleName();
    }

    @Override
    public void resetScreen() {
        // Hook for subclasses; does nothing by default
    }

    @Override
    public AudioSystem getEffectOverlay() {
        return AppContextHolder.getView() != null ? AppContextHolder.getView().getEffectOverlay():null;
    }

    @Override
    public boolean isReady() {
        return engine != null ? engine.getActivity().isReady() : false;
    }

    @Override
    public void pauseEngine() {
        if (engine != null) engine.getActivity().pause();
    }


    @Override
    public void resumeEngine() {
        if (engine != null) engine.getActivity().resume();
    }

    /**
     * Retrieves the status of the engine.
     *
     * @return The current status of the engine
     */
    @Override
    public int getStatus() {
        // -2 marks that no engine is attached, which is distinct from any status returned by the
        // platform.
        return engine != null ? engine.getActivity().getStatus():-2;
    }

    @Override
    public void startMusic() {
        if (engine != null) engine.getSoundPlayer().startMusic();
    }

    @Override
    public void stopMusic() {
        if (engine != null) engine.getSoundPlayer().stopMusic();
    }

    @Override
    public void dispose() {
        // Pending tasks are discarded, not run, before the managers and bitmap are released; calls
        // that touch spriteManager or uiManager afterwards will fail on null.
        processTasks(false);
        running = false;
        spriteManager = null;
        uiManager = null;
        screenBitmap = null;
        onExit();
    }

    /**
     * Retrieves the game's screen bitmap.
     *
     * @return The game's screen bitmap
     */
    @Override
    public Bitmap getScreenBitmap() {
        return screenBitmap;
    }

    /**
     * Retrieves the current time in milliseconds.
     *
     * @return The current time in milliseconds
     */
    @Override
    public long getCurrentTime() {
        return AppContextHolder.currentTime();
    }

    /**
     * Retrieves the time when the game started.
     *
     * @return The game start time in milliseconds
     */
    @Override
    public long getStartTime() {
        return AppContextHolder.startTime();
    }

    /**
     * Checks if the game loop is running.
     *
     * @return True if the game is running, otherwise false
     */
    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Interrupts the threads that are associated with the pending task runnables.
     */
    @Override
    public final void interruptThreads() {
        // Locks the queue and then each element, the same order processTasks uses (queue, then
        // task), and only Thread entries are affected; plain Runnables are skipped.
        synchronized (pendingTasks) {
            for (Object object : pendingTasks) {
                synchronized (object) {
                    if (object instanceof Thread) {
                        ((Thread) object).setPriority(Thread.MIN_PRIORITY);
                        ((Thread) object).interrupt();
                    }
                }
            }
        }
    }

    /**
     * Forces execution of pending tasks.
     */
    @Override
    public final void flushTasks() {
        processTasks(true);
    }

    /**
     * Gets the X coordinate of the center of the game screen.
     *
     * @return The X coordinate of the center
     */
    @Override
    public int getCenterX() {
        return centerX;
    }

    /**
     * Gets the Y coordinate of the center of the game screen.
     *
     * @return The Y coordinate of the center
     */
    @Override
    public int getCenterY() {
        return centerY;
    }

    /**
     * Method to check if multitouch is supported (optional override).
     *
     * @return Whether multitouch is supported
     */
    @Override
    public boolean supportsMultitouch() {
        return false;
    }

    /**
     * Gets the touch region that was last touched.
     *
     * @return The touch region indicator
     */
    @Override
    public int getTouchRegion() {
        return touchRegion;
    }

    /**
     * Gets the UiManager instance associated with the game sprites.
     *
     * @return The UiManager instance
     */
    public UiManager getUiManager() {
        return uiManager;
    }

    /**
     * Gets the managed game sprites.
     *
     * @return The SpriteList instance
     */
    public SpriteList getSpriteManager() {
        return spriteManager;
    }

    public void refreshLayers() {
        spriteManager.clearAll();
        uiManager.getRoot().removeAll();
    }

    /**
     * Gets the keyboard states; none are provided by default.
     *
     * @return null
     */
    public boolean[] getKeyStates() {
        return null;
    }

    /**
     * Gets the virtual button states; none are provided by default.
     *
     * @return null
     */
    public boolean[] getButtonStates() {
        return null;
    }

    @Override
    public int selectOption(String description, String[] options) {
        return engine!=null ? engine.getActivity().selectOption(description, options):-1;
    }

    @Override
    public void showDialog(String title, String message) {
        if (engine != null) engine.getActivity().showDialog(title, message);
    }

    /**
     * Called from dispose() to release subclass resources.
     */
    public void onExit() {

    }

    /**
     * Override to control screen touch events
     * @param x The x - coordinate of the touch.
     * @param y The y - coordinate of the touch.
     * @param event The touch event
     * @param count The pointer count
     * @param source The event source
     */
    public abstract void onDragEvent(float x, float y, MotionEvent event, int count, int source);

    /**
     * {InheritDoc}
     *
     * @param rate The frames per second.
     */
    @Override
    public void setFrameRate(long rate) {
        AppContextHolder.getView().setFrameRate(rate);
    }

    /**
     * {InheritDoc}
     *
     * @param bitmap The new screen bitmap to be set.
     */
    @Override
    public void setScreenBitmap(Bitmap bitmap) {
        if(bitmap != null) {
            // A bitmap whose size differs from the screen is replaced by a scaled copy; one of
            // exactly screen size is kept by reference, and null leaves the current bitmap.
            this.screenBitmap = (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) ?
                    ImageCache.scale(bitmap, getWidth(), getHeight()) : bitmap;
        }
    }

    /**
     * {InheritDoc}
     *
     * @param e The exception to be reported.
     */
    @Override
    public void reportError(Exception e) {
        if (engine != null) {
            engine.getActivity().reportError(e);
        }
    }

    /**
     * {InheritDoc}
     * Adds the task to the pending queue without blocking.
     * Queued threads are started and other tasks are run by processTasks(true).
     *
     * @param task The Runnable task to be queued.
     */
    @Override
    public final void postTask(Runnable task) {
        synchronized (pendingTasks) {
            pendingTasks.add(task);
        }
    }

    /**
     *  {InheritDoc}
     * @param message The message to be logged.
     */
    @Override
    public void logMessage(String message) {
        if (engine != null) {
            engine.getActivity().logMessage(message);
        }
    }

    /**
     * {InheritDoc}
     *
     * @param filename The filename of the sound effect to play.
     * @param looped   A flag indicating whether the sound effect should be looped or not.
     */
    @Override
    public void playSound(String filename, boolean looped) {
        if (engine != null) {
            engine.getSoundPlayer().playSound(filename, looped);
        }
    }

    /**
     * {InheritDoc}
     *
     * @param color The color to be used for the transition.
     */
    @Override
    public void pushTransition(ColorSpec color) {
        // The outline is applied through a drawing target wrapped around the current screen
        // bitmap, not the canvas passed to onUpdate.
        DrawTarget g = new Image(screenBitmap).getDrawTarget();
        g.setOutline(color);
        g.invalidate();
    }

    /**
     * {InheritDoc}
     *
     * @param image The image to use as the screen bitmap.
     */
    @Override
    public void setScreenImage(Image image) {
        setScreenBitmap(image.getBitmap());
    }

    /**
     * {InheritDoc}
     *
     * @param canvas The canvas on which the game should be rendered.
     */
    @Override
    public synchronized void onUpdate(DrawTarget canvas) {
        // Draw order is subclass content, then sprites, then UI, so buttons always end up on top;
        // synchronized against other synchronized methods of this game.
        onDraw(canvas);
        if (spriteManager != null) spriteManager.draw(canvas);
        if (uiManager != null) uiManager.draw(canvas);
    }

    /**
     * Sets the effect of the game view, if there is one.
     *
     * @param effect The effect to set
     */
    @Override
    public void setEffect(Effect effect) {
        if (AppContextHolder.getView() != null) {
            AppContextHolder.getView().setEffect(effect);
        }
    }

    /**
     * Center a placeable object on the game screen.
     *
     * @param placeable The object to be centered.
     */
    public void centerOnScreen(Placeable placeable) {
        placeable.setPosition(getWidth() / 2 - placeable.getWidth() / 2, getHeight() / 2 - placeable.getHeight() / 2);
    }

    @Override
    public void onUpdate(FrameInfo f) {
        // Called at the end of every tick; does nothing by default
    }

    /**
     * Check if the sprite has been tapped.
     *
     * @param sprite The sprite to be tested.
     * @return The result of the hit test.
     */
    @Override
    public boolean hitTestSprite(Sprite sprite) {
        if (sprite == null || !sprite.isVisible()) {
            return false;
        }
        HitArea bounds = sprite.getBounds();
        // A hit counts when the touch lies inside the bounds or near them, using half the object's
        // width and height as the tolerance passed to isNear.
        return bounds.contains(touchX, touchY) ||
                bounds.isNear(touchX, touchY, sprite.getWidth() / 2, sprite.getHeight() / 2);
    }

    /**
     * Check if the button has been tapped.
     *
     * @param button The button to be tested.
     * @return The result of the hit test.
     */
    @Override
    public boolean hitTestButton(Button button) {
        if (button == null || !button.isVisible()) {
            return false;
        }
        HitArea bounds = button.getBounds();
        return bounds.contains(touchX, touchY) ||
                bounds.isNear(touchX, touchY, button.getWidth() / 2, button.getHeight() / 2);
    }

    /**
     * {InheritDoc}
     *
     * @param filename The filename of the image to be split into frames.
     * @param cols     The number of columns to split the frames into.
     * @param rows     The number of rows to split the frames into.
     * @param resize   A flag indicating whether the image should be resized.
     * @return An array of split images (frames).
     */
    @Override
    public Image[] splitFrames(String filename, int cols, int rows, boolean resize) {
        return splitFrames(loadSprite(filename, resize), cols, rows);
    }

    /**
     * {InheritDoc}
     *
     * @param image The image to be split into frames.
     * @param cols  The number of columns to split the frames into.
     * @param rows  The number of rows to split the frames into.
     * @return An array of split images (frames).
     */
    @Override
    public Image[] splitFrames(Image image, int cols, int rows) {
        return ImageCache.splitFrames(image, cols, rows);
    }

    /**
     * Sleeps the calling thread.
     *
     * @param millis The number of milliseconds to sleep.
     */
    @Override
    public void sleepMillis(long millis) {
        try {
            TimeUnit.MILLISECONDS.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt is turned into an unchecked exception and the thread's interrupt
            // status is not restored.
            throw new RuntimeException("Interrupted in pause !");
        }
    }

    /**
     * {InheritDoc}
     * Queues the task and blocks until it has been processed.
     */
    @Override
    public final void runAndWait(Runnable task) {
        // The task's monitor is held from before queueing until wait() releases it, so
        // processTasks cannot notify before this thread is waiting and the wake-up cannot be
        // missed.
        synchronized (task) {
            synchronized (pendingTasks) {
                pendingTasks.add(task);
            }
            try {
                // Returns after the task has been run, a thread task started or the queue dropped
                // by dispose; an interrupt also returns early with the task possibly still queued.
                task.wait();
            } catch (InterruptedException e) {
                // ignore InterruptedException here
            }
        }
    }

    /**
     * {InheritDoc}
     */
    @Override
    public void logEntry(String tag, String data) {

            if (engine != null) {
                engine.getActivity().logEntry(tag, data);
            }

    }

    /**
     * {InheritDoc}
     *
     * @param filename   The filename of the image to be loaded.
     * @param autoResize A flag indicating whether the image should be resized automatically.
     */
    @Override
    public void loadImage(String filename, boolean autoResize) {
        setScreenImage(loadSprite(filename, autoResize));
    }

    /**
     * Adds a sprite to the sprite manager.
     *
     * @param sprite The sprite to be added to the game.
     */
    public void addSprite(Sprite sprite) {
        spriteManager.add(sprite);
    }

    /**
     * {InheritDoc}
     * Disposes this game and hands the engine over to the given callback.
     *
     * @param listener The callback to hand the engine over to.
     */
    @Override
    public void setScreen(EngineCallback listener) {
        if (engine != null) {
            // This game is disposed before the engine is handed to the new callback, so its queued
            // tasks are dropped rather than run.
            dispose();
            // The host of the running activity: a screen kept from an earlier one still switches there.
            ((GameHost) AppContextHolder.getHost()).getActivity().onSceneChanged(listener);
        }
    }

    /**
     * Adds a button to the UI manager.
     *
     * @param button The button to be added to the game in a pane.
     */
    public void addButton(Button button) {
        uiManager.add(button);
    }

    /**
     * {InheritDoc}
     *
     * @param canvas The canvas on which the game data must be rendered.
     */
    @Override
    public abstract void onDraw(DrawTarget canvas);

    /**
     * Center a placeable object on the top of the game screen.
     *
     * @param placeable The object to be centered.
     */
    public void centerTop(Placeable placeable) {
        placeable.setPosition(getWidth() / 2 - placeable.getWidth() / 2, 0);
    }

    /**
     * {InheritDoc}
     */
    @Override
    public void onTick(final FrameInfo frameInfo) {
        // Managers are updated only when they hold something, then the per-frame counters are
        // cleared before onUpdate runs.
        frameTime = frameInfo.getTime();
        if (spriteManager != null && spriteManager.size() > 0) spriteManager.updateAll(frameTime);
        if (uiManager != null && uiManager.getRoot().getChildCount() > 0) uiManager.update(frameTime);
        frameEvents = 0;
        flickCount = 0;
        upCount = 0;
        downCount = 0;
        // Delta is the touch movement since the previous tick, e.g. touch 120 last tick and 135
        // now gives deltaX 15; the current position then becomes the baseline.
        deltaX = touchX - lastX;
        deltaY = touchY - lastY;
        lastX = touchX;
        lastY = touchY;
        onUpdate(frameInfo); // override this if you need motion

    }

    /**
     * {InheritDoc}
     *
     * @param muted The mute state.
     */
    @Override
    public void setMuted(boolean muted) {
        if (AppContextHolder.getView() != null) {
            try {
                // Any failure while muting, including a view without an overlay, is swallowed.
                AppContextHolder.getView().getEffectOverlay().setMuted(muted);
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    /**
     * {InheritDoc}
     */
    @Override
    public Image loadAsset(String id, boolean resize) {
        return ImageCache.load(id, resize);
    }

    /**
     * {InheritDoc}
     *
     * @param mode The game mode.
     */
    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Removes a sprite from the sprite manager.
     *
     * @param sprite The sprite to be removed from the game.
     */
    public void removeSprite(Sprite sprite) {
        spriteManager.remove(sprite);
    }

    /**
     * Removes a button from the UI manager.
     *
     * @param button The button to be removed from the game.
     */
    public void removeButton(Button button) {
        uiManager.remove(button);
    }

    /**
     * Center a placeable object vertically at the left edge of the game screen.
     *
     * @param placeable The object to be centered.
     */
    public void centerVertically(Placeable placeable) {
        placeable.setPosition(0, (getHeight() / 2 - (placeable.getHeight() / 2)));
    }

    /**
     * Process all pending tasks in the queue.
     *
     * @param execute A flag indicating whether the tasks should be executed (true) or not (false).
     */
    @Override
    public final void processTasks(boolean execute) {
        // With execute false the queued tasks are dropped without being run; a runAndWait caller
        // waiting on one of them is notified, as after a run, so it does not stay blocked.
        if (!execute) {
            ArrayList droppedTasks;
            synchronized (pendingTasks) {
                droppedTasks = new ArrayList(pendingTasks);
                pendingTasks.clear();
            }
            for (Object task : droppedTasks) {
                synchronized (task) {
                    task.notifyAll();
                }
            }
        } else {
            // The size check runs outside the lock as a quick exit; a task added concurrently is
            // picked up on the next call.
            if (pendingTasks.size() == 0) {
                return; // NOTE: Limit overhead when no task(s) are pending.
            }
            ArrayList taskRunnables;
            synchronized (pendingTasks) {
                // The queue is copied and cleared under the lock, then run outside it, so a task
                // may call postTask without deadlocking and tasks posted meanwhile wait for the
                // next call.
                taskRunnables = new ArrayList(pendingTasks);
                pendingTasks.clear();
            }
            // Process all pending tasks
            for (Object task : taskRunnables) {
                synchronized (task) {
                    try {
                        // Threads are only started, never joined; a thread that is already alive
                        // is left as is.
                        if (task instanceof Thread) {
                            Thread thread = (Thread) task;
                            if (!thread.isAlive()) {
                                thread.start();
                            }
                        } else {
                            ((Runnable) task).run();
                        }
                    } catch (Exception ex) {
                        // ignore
                    }
                    // notifyAll runs even if the task threw, so a caller blocked in runAndWait is
                    // always released once its task has been taken from the queue.
                    task.notifyAll();
                }
            }
        }
    }

    /**
     * Checks whether a drag is in progress.
     *
     * @return The dragging state of the 'App'
     */
    @Override
    public boolean isDragging() {
        return dragging;
    }

    /**
     * Handles 'App' key down events.
     *
     * @param keyCode The Android key code.
     * @param event The android KeyEvent to be consumed
     * @return The handled state of the event
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return processKeyDown(keyCode, event);
    }


    /**
     * {InheritDoc}
     *
     * @return The mode of the game.
     */
    @Override
    public int getMode() {
        return mode;
    }

    /**
     * Checks if a specific key is currently in a pressed state.
     *
     * @param keyCode The key code of the key to check.
     * @return Always false by default.
     */
    @Override
    public boolean isKeyPressed(int keyCode) {
        return false;
    }

    /**
     * {InheritDoc}
     * Implement this method to handle other 'none touch' key actions.
     *
     * @param keyCode The key code to be processed.
     * @return The handled state of the event.
     */
    @Override
    public boolean onKeyPress(int keyCode) {
        return false;
    }

    /**
     * {InheritDoc}
     *
     * @param imageFile The name of the image file to load.
     * @param autoResize A flag indicating whether the image should be automatically resized to fit the screen.
     * @return The loaded image or 'sprite' object without adding it to the graphics pipeline.
     */
    @Override
    public Image loadSprite(String imageFile, boolean autoResize) {
        return ImageCache.load(imageFile, autoResize);
    }

    /**
     * {InheritDoc}
     * @param keyCode The key code to be processed.
     * @param event The android KeyEvent to be consumed
     * @return The handled state of the event
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return processKeyUp(keyCode, event);
    }

    /**
     * {InheritDoc}
     *
     * @param x The x coordinate of the simulated touch event.
     * @param y The y coordinate of the simulated touch event.
     */
    @Override
    public void setTouchPosition(double x, double y) {
        touchX = (int) x;
        touchY = (int) y;
    }

    /**
     * {InheritDoc}
     *
     * @param event The touchpanel (or keyboard) event
     * @return The handled state of the event.
     */
    @Override
    public boolean onGenericMotion(MotionEvent event) {
        return false;
    }

    /**
     * Align the right edge of the placeable object with the right edge of the game screen.
     *
     * @param placeable The object to be aligned.
     */
    public void alignRight(Placeable placeable) {
        placeable.setPosition(getWidth() - placeable.getWidth(), getHeight() / 2 - placeable.getHeight() / 2);

    }

    /**
     * Sets the running flag.
     *
     * @param running The running state.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Checks if the specified key is in the 'held down' state.
     *
     * @param keyCode The key code of the key to check.
     * @return Always false by default.
     */
    @Override
    public boolean onKeyHold(int keyCode) {
        return false;
    }

    /**
     * Get the last touched point on the screen.
     *
     * @return The touched point as a Point object.
     */
    @Override
    public Point getTouchPoint() {
        // The same Point instance is reused on every call, so a caller keeping it sees it change
        // on the next call.
        touchPoint.set(touchX, touchY);
        return touchPoint;
    }

    /**
     * Check if the specified key is in the 'key released' state.
     *
     * @param keyCode The key code of the key to check.
     * @return Always false by default.
     */
    @Override
    public boolean onKeyRelease(int keyCode) {
        return false;
    }

    /**
     * Get the current width of the game screen.
     *
     * @return The width of the game screen as an integer.
     */
    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Get the current height of the game screen.
     *
     * @return The height of the game screen as an integer.
     */
    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Checks if the specified virtual button is currently pressed.
     *
     * @param button The button number to check.
     * @return Always false by default.
     */
    @Override
    public boolean onButtonHeld(int button) {
        return false;
    }

    /**
     * {InheritDoc}
     */
    @Override
    public void resetDelta() {
        deltaX = 0;
        deltaY = 0;
    }

    /**
     * Get the last touched x-coordinate on the screen.
     *
     * @return The x-coordinate of the last touched point as an integer.
     */
    @Override
    public int getTouchX() {
        return touchX;
    }

    /**
     * Get the last touched y-coordinate on the screen.
     *
     * @return The y-coordinate of the last touched point as an integer.
     */
    @Override
    public int getTouchY() {
        return touchY;
    }

    /**
     * {InheritDoc}
     *
     * @param volume The audio volume.
     */
    @Override
    public void setVolume(int volume) {
        if (engine != null) {
            engine.getSoundPlayer().setVolume(volume);
        }
    }

    /**
     * {InheritDoc}
     *
     * @return The change in the x - direction (from previous last touchX) between frames.
     */
    @Override
    public int getDeltaX() {
        return deltaX;
    }

    /**
     * Asks the input source whether the specified key is held.
     *
     * @param key The key code of the key to check.
     * @return true if the key is held down, false otherwise.
     */
    public boolean isKeyDown(int key) {
        // inputSource is always this instance, so by default these input queries reach the
        // overridable methods of this class.
        return inputSource.onButtonHeld(key);
    }



    /**
     * Get the change in the y-direction (from previous last touchY) between frames.
     *
     * @return The change in the y-direction as an integer.
     */
    @Override
    public int getDeltaY() {
        return deltaY;
    }

    /**
     * Asks the input source whether the specified key is pressed.
     *
     * @param key The key code of the key to check.
     * @return true if the key is pressed, false otherwise.
     */
    public boolean hasKeyAction(int key) {
        return inputSource.isKeyPressed(key);
    }

    /**
     * Passes button 0 to the input source's key handler.
     *
     * @return The handled state of button 0.
     */
    @Override
    public boolean isButton0Down() {
        return inputSource.handleKey(0);
    }

    /**
     * Placeholder method for handling key events.
     * @see game.InputSource#handleKey(int)
     * @param key The key code to handle.
     * @return always returns false, indicating the event hasn't been handled.
     */
    @Override
    public boolean handleKey(int key) {
        // The result of onKeyPress is ignored; this method always returns false.
        if (!onKeyPress(key)) {
        }
        return false;
    }


    /**
     * Handles screen touch events.
     *
     * @param event The touch event to handle.
     * @return true if the event was handled; false otherwise.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean handled = false;

        // Process touch events
        try {
            final int action = event.getAction();
            final int count = MotionCompat.getPointerCount(event);

            // The pointer path runs whenever the platform reports multitouch, for one pointer as for
            // several, so a single finger keeps the down, up and drag records too; only a platform
            // without multitouch takes the single-touch branch below.
            if (MotionCompat.isMultitouchSupported() && count > 0) {
                for (int i = 0; i < count; i++) {

                    // The coordinate getters take the pointer's index, found again from its id,
                    // so ids that no longer match indices after a finger lifts still read the
                    // right pointer; after the loop touchX/touchY hold the last pointer's position.
                    final int touchID = MotionCompat.getPointerId(event, i);
                    this.touchX = Math.round(MotionCompat.getX(event, MotionCompat.findPointerIndex(event, touchID)));
                    this.touchY = Math.round(MotionCompat.getY(event, MotionCompat.findPointerIndex(event, touchID)));

                    // getAction() is used unmasked, so an action that carries a pointer index in
                    // its upper bits only matches the legacy ACTION_POINTER_n constants; any other
                    // combined value falls through every case.
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            if (i == 0) {
                                downX = touchX;
                                downY = touchY;
                                dragging = false;

                                // deltaX/deltaY are set to the absolute down position here, not to
                                // a difference; they become a real difference only at the next
                                // onTick, which subtracts lastX/lastY.
                                deltaX = lastX = touchX;
                                deltaY = lastY = touchY;


                                downCount++;

                                // Quadrant split uses the center computed once in the constructor;
                                // a touch exactly on the center line counts as right or bottom,
                                // e.g. on a 480x800 screen x=240,y=100 gives region 1.
                                if (touchX < centerX && touchY < centerY) {
                                    touchRegion = 0; // TOP_LEFT;
                                } else if (touchX >= centerX && touchY < centerY) {
                                    touchRegion = 1; // TOP_RIGHT;
                                } else if (touchX < centerX && touchY >= centerY) {
                                    touchRegion = 2; // BOTTOM_LEFT;
                                } else {
                                    touchRegion = 3; // BOTTOM_RIGHT;
                                }
                                // Returning inside the loop stops processing after the first
                                // matching pointer, so later pointers never update touchX/touchY
                                // for this event.
                                handled = onTouchDown(event);
                                return handled;
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                            if (i == 0) {
                                dragging = false;

                                deltaX = lastX = touchX;
                                deltaY = lastY = touchY;

                                upCount++;

                                handled = onTouchUp(event);
                                return handled;
                            }
                            break;

                        case MotionEvent.ACTION_POINTER_1_DOWN:
                            if (i == 0) {
                                handled = onTouchDown(event);
                                return handled;
                            }
                            break;

                        case MotionEvent.ACTION_POINTER_1_UP:
                            if (i == 0) {
                                handled = onTouchUp(event);
                                return handled;
                            }
                            break;

                        case MotionEvent.ACTION_POINTER_2_DOWN:
                            // The second pointer's down/up is reported only when the loop reaches
                            // index 1, so touchX/touchY hold that pointer's coordinates when
                            // onTouchDown/onTouchUp runs.
                            if (i == 1) {
                                handled = onTouchDown(event);
                                return handled;
                            }
                            break;

                        case MotionEvent.ACTION_POINTER_2_UP:
                            if (i == 1) {
                                handled = onTouchUp(event);
                                return handled;
                            }
                            break;

                        case MotionEvent.ACTION_POINTER_3_DOWN:
                            if (i == 2) {
                                handled = onTouchDown(event);
                                return handled;
                            }
                            break;

                        case MotionEvent.ACTION_POINTER_3_UP:
                            if (i == 2) {
                                handled = onTouchUp(event);
                                return handled;
                            }
                            break;

                        case MotionEvent.ACTION_MOVE:
                            if (i == 0) {
                                moveX = touchX;
                                moveY = touchY;
                                // A move counts as a drag only after pointer 0 is more than 5
                                // pixels away from its down position on either axis; smaller moves
                                // neither set dragging nor reach onTouchMove.
                                if (Math.abs(downX - moveX) > 5.0f || Math.abs(downY - moveY) > 5.0f) {
                                    // moved more than 5 pixels from the down position: dragging
                                    dragging = true;
                                    handled = onTouchMove(event);
                                    return handled;
                                }
                            }
                            break;
                    }
                }
                // Reached only when no case returned early, so the multi-pointer path reports the
                // event as unhandled.
                handled = false;
            } else {
                // Single Touch
                touchX = Math.round(event.getX());
                touchY = Math.round(event.getY());
                // In the single-touch path down, up and move are passed straight on, without
                // updating the down/up counters, touchRegion, dragging or the drag threshold.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        handled = onTouchDown(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        handled = onTouchUp(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        handled = onTouchMove(event);
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception while dispatching clears the per-frame down/up counters and the event
            // is reported as unhandled.
            downCount = 0;
            upCount = 0;
            e.printStackTrace();
        }
        return handled;
    }

    /**
     * Passes button 1 to the input source's key handler.
     *
     * @return The handled state of button 1.
     */
    @Override
    public boolean isButton1Down() {
        return inputSource.handleKey(1);
    }

    /**
     * Gets the last key pressed.
     *
     * @return Always returns -1.
     */
    @Override
    public int getLastKey() {
        return -1;
    }

    /**
     * Gets the last action performed.
     *
     * @return Always returns -1.
     */
    @Override
    public int getLastAction() {
        return -1;
    }


    /**
     * Gets the source of the last action performed.
     *
     * @return Always returns -1.
     */
    @Override
    public int getLastSource() {
        return -1;
    }

    /**
     * Gets the flags associated with the last mouse event.
     *
     * @return Always returns 0.
     */
    @Override
    public int getLastFlags() {
        return 0;
    }


    /**
     * Runs once each time the host makes this the current screen, on the host's own thread.
     */
    @Override
    public void run() {
        onEnter();
    }

    /**
     * Hook run when this becomes the current screen; does nothing by default.
     */
    public void onEnter() {
    }

    /**
     * Hook run when another screen replaces this one; does nothing by default.
     */
    @Override
    public void onPause() {
    }

    /**
     * Touch hooks of the subclasses; true means the event was taken here.
     */
    public boolean onTouchDown(MotionEvent event) {
        return false;
    }

    public boolean onTouchMove(MotionEvent event) {
        return false;
    }

    public boolean onTouchUp(MotionEvent event) {
        return false;
    }

    @Override
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    }

    /**
     * Key hooks behind onKeyDown and onKeyUp; false means not handled.
     */
    protected boolean processKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    protected boolean processKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
