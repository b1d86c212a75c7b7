package game;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Base implementation of the engine callback with key and touch input tracking,
 * a screen buffer, sprite and button layers and a queue of pending tasks.
 */
public abstract class GameBase implements EngineCallback, InputSource {
    private Point touchPoint = new Point(0, 0);
    /**
     * These input arrays are static, so every instance of every subclass shares them. State left
     * by a disposed screen stays visible to the next one until clearInput runs.
     */
    private static final boolean[] keyDownState = new boolean[128];
    private static final int[] keyUpHistory = new int[128];
    /**
     * keyDownHistory and keyUpHistory are separate arrays, so press and release codes recorded in
     * one frame do not overwrite each other's entries.
     */
    private static final int[] keyDownHistory = new int[128];
    private static final boolean[] touchDownState = new boolean[10];
    private static final int[] touchUpHistory = new int[10];
    /**
     * touchDownHistory and touchUpHistory share one array in the same way, so down and up actions
     * written in one frame can overwrite each other.
     */
    private static final int[] touchDownHistory = touchUpHistory;
    private int keyUpCount;
    private int keyDownCount;
    private int touchUpCount;
    private int touchDownCount;
    protected SpriteList sprites;
    protected UiManager buttons;
    private int touchRegion;
    private int screenWidth, screenHeight;
    private int centerX, centerY;
    private Bitmap screenBuffer;

    private float downX;
    private float downY;

    private float moveX;
    private float moveY;
    protected long lastFrameTime;

    protected boolean active;
    private int pendingCommand;
    private InputSource input;
    private GameHost host;

    private final ArrayList pendingTasks;

    private int touchDeltaY;
    private int touchDeltaX;

    private int prevPointerY;
    private int prevPointerX;
    private int pointerY;
    private int pointerX;
    protected boolean dragging;

    /**
     * Constructs this full engine shell and prepares UI layers.
     */
    public GameBase() {
        // The flag is raised here and cleared again in GameLoop.initialize, so it stays true only
        // while a GameLoop subclass is being built.
        AppContextHolder.initializing = true;
        pendingCommand = -1;
        // The current nano time is passed as the frame delay, so whatever AppContextHolder does
        // with that value starts from a clock reading rather than from a duration.
        setFrameDelay(getNanoTime());
        pendingTasks = new ArrayList(1);
        host = (GameHost) AppContextHolder.getHost();
        // setup screen
        screenWidth = host.getWidth();
        screenHeight = host.getHeight();
        centerX = getScreenWidth() / 2;
        centerY = getScreenHeight() / 2;

        screenBuffer = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        // input points at this object, so isKeyDown, wasKeyPressed and isPrimaryPressed go through
        // the overridable InputSource methods of this class.
        input = this;

        touchDeltaY = 0;
        touchDeltaX = 0;

        prevPointerY = 0;
        prevPointerX = 0;

        pointerY = 0;
        pointerX = 0;

        // setup managers
        sprites = new SpriteList(screenWidth, screenHeight);
        // The button layer is given this object as its input source, so it reads pointer and touch
        // state through the same methods as the game.
        buttons = new UiManager(input, screenWidth, screenHeight);

        active = true;
        dragging = false;
    }

    /**
     * Returns the class name of this engine implementation shell.
     *
     * @return current game class name
     */
    @Override
    public String getClassName() {
        return getClass().getSimpleName();
    }

    /**
     * Hook with no default behaviour.
     */
    @Override
    public void onShow() {
    }

    /**
     * Returns the audio system of the current game.
     *
     * @return audio system, or null when there is no current game
     */
    @Override
    public AudioSystem getCurrentScreen() {
        return AppContextHolder.getCurrentGame() != null ? AppContextHolder.getCurrentGame().getAudio() : null;
    }

    /**
     * Determines whether host is ready.
     *
     * @return true if the host instance is valid and ready, otherwise false
     */
    @Override
    public boolean isHostReady() {
        return host != null ? host.getPlatform().isReady() : false;
    }

    /**
     * Pauses the host instance.
     */
    @Override
    public void onHostPause() {
        if (host != null) host.getPlatform().pause();
    }

    /**
     * Resumes the host instance.
     */
    @Override
    public void onHostResume() {
        if (host != null) host.getPlatform().resume();
    }

    /**
     * Reports the host state.
     *
     * @return host state marker
     */
    @Override
    public int getHostState() {
        return host != null ? host.getPlatform().getState() : -2;
    }

    /**
     * Starts the current music.
     */
    @Override
    public void startMusic() {
        if (host != null) host.getAudio().startMusic();
    }

    /**
     * Stops the current music.
     */
    @Override
    public void stopMusic() {
        if (host != null) host.getAudio().stopMusic();
    }

    /**
     * Releases resources held by this full engine shell.
     */
    @Override
    public void dispose() {
        // Queued tasks are discarded without running; a thread blocked in runAndWait on one of
        // them is notified and returns.
        processTasks(false);
        active = false;

        // After dispose these layers are null. drawFrame and updateFrame check for that, but
        // addSprite, addButton, removeSprite, removeButton and resetLayers would throw.
        sprites = null;
        buttons = null;
        screenBuffer = null;

        onReset();
    }

    /**
     * Handles reset behavior for this full engine shell.
     */
    public void onReset() {
    }

    /**
     * Gesture callback implemented by subclasses.
     *
     * @param dx the first value
     * @param dy the second value
     * @param event the motion event
     * @param x the first integer value
     * @param y the second integer value
     */
    public abstract void onGesture(float dx, float dy, MotionEvent event, int x, int y);

    /**
     * Returns the screen buffer.
     *
     * @return screen buffer
     */
    @Override
    public Bitmap getScreenBuffer() {
        return screenBuffer;
    }

    /**
     * Replaces the screen buffer, scaling the bitmap to the screen size when needed.
     *
     * @param bitmap the bitmap, ignored when null
     */
    @Override
    public void setScreenBuffer(Bitmap bitmap) {
        if (bitmap != null) {
            // A bitmap that already matches the screen size is used as it is. Any other size is
            // scaled to the screen size, so the buffer always keeps the screen dimensions.
            screenBuffer = bitmap.getWidth() == getScreenWidth() && bitmap.getHeight() == getScreenHeight() ? bitmap : ImageCache.scale(bitmap, getScreenWidth(), getScreenHeight());
        }
    }

    /**
     * Uses the bitmap of the given image as the screen buffer.
     *
     * @param image the image
     */
    @Override
    public void setScreenFromObject(Image image) {
        setScreenBuffer(image.getBitmap());
    }

    /**
     * Fills the screen buffer with a color.
     *
     * @param color the color
     */
    @Override
    public void fillScreen(ColorSpec color) {
        // This wraps the current buffer for one fill and disposes the draw target straight after.
        // A buffer swapped in later is not affected.
        DrawTarget target = new Image(screenBuffer).getDrawTarget();
        target.fillColor(color);
        target.dispose();
    }

    /**
     * Draws the scene, then the sprite and button layers.
     *
     * @param target the draw target
     */
    @Override
    public synchronized void drawFrame(DrawTarget target) {
        // The layer order sets the stacking: the scene first, then the sprites on top of it, then
        // the buttons on top of everything.
        drawScene(target);
        if (sprites != null) {
            sprites.draw(target);
        }
        if (buttons != null) {
            buttons.draw(target);
        }
    }

    /**
     * Reports the game uptime.
     *
     * @return game uptime in milliseconds
     */
    @Override
    public long getUptime() {
        return AppContextHolder.getUptimeMillis();
    }

    /**
     * Gets the nano time.
     *
     * @return nano time
     */
    @Override
    public long getNanoTime() {
        return AppContextHolder.getNanoTime();
    }

    /**
     * Passes the value to the application context.
     *
     * @param delay the value
     */
    @Override
    public void setFrameDelay(long delay) {
        AppContextHolder.setFrameDelay(delay);
    }

    /**
     * Determines whether active.
     *
     * @return true if this instance is valid and ready, otherwise false
     */
    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * Interrupt pending tasks.
     */
    @Override
    public final void interruptPendingTasks() {
        // Only Thread entries are interrupted and lowered to priority 1. Runnable entries stay
        // queued untouched.
        synchronized (pendingTasks) {
            for (Object o : pendingTasks) {
                synchronized (o) {
                    if (o instanceof Thread) {
                        ((Thread) o).setPriority(1);
                        ((Thread) o).interrupt();
                    }
                }
            }
        }
    }

    /**
     * Executes pending tasks in the current context.
     */
    @Override
    public final void runPendingTasks() {
        processTasks(true);
    }

    /**
     * Queues a task for the next run of the pending tasks.
     *
     * @param runnable the task
     */
    @Override
    public final void postTask(Runnable runnable) {
        // Tasks run only when runPendingTasks is called. dispose drops any task still queued at
        // that point.
        synchronized (pendingTasks) {
            pendingTasks.add(runnable);
        }
    }

    /**
     * Gets the center X.
     *
     * @return center X
     */
    @Override
    public int getCenterX() {
        return centerX;
    }

    /**
     * Gets the center Y.
     *
     * @return center Y
     */
    @Override
    public int getCenterY() {
        return centerY;
    }

    /**
     * Determines whether primary touch down.
     *
     * @return true if primary touch down, otherwise false
     */
    @Override
    public boolean isPrimaryTouchDown() {
        return touchDownState[0];
    }

    /**
     * Returns the touch region.
     *
     * @return touch region
     */
    @Override
    public int getTouchRegion() {
        return touchRegion;
    }

    /**
     * Sends host command.
     *
     * @param msg the message
     * @param args the arguments
     * @return command result
     */
    @Override
    public int sendHostCommand(String msg, String[] args) {
        return host != null ? host.getPlatform().sendCommand(msg, args) : -1;
    }

    /**
     * Shows the dialog.
     *
     * @param title the title
     * @param msg the message
     * @return alert dialog
     */
    @Override
    public AlertDialog showDialog(String title, String msg) {
        return host != null ? host.getPlatform().showDialog(title, msg) : null;
    }

    /**
     * Passes an exception to the host platform.
     *
     * @param e the exception
     */
    @Override
    public void reportException(Exception e) {
        if (host != null) host.getPlatform().reportException(e);
    }

    /**
     * Passes a message to the host platform.
     *
     * @param message the message
     */
    @Override
    public void showMessage(String message) {
        if (host != null) host.getPlatform().showMessage(message);
    }

    /**
     * Plays music through the host audio.
     *
     * @param path the resource path
     * @param repeat the repeat flag
     */
    @Override
    public void playMusic(String path, boolean repeat) {
        if (host != null) host.getAudio().playMusic(path, repeat);
    }

    /**
     * Passes an effect to the current game.
     *
     * @param effect the effect
     */
    @Override
    public void applyScreenState(Effect effect) {
        if (AppContextHolder.getCurrentGame() != null) {
            AppContextHolder.getCurrentGame().applyScreenState(effect);
        }
    }

    /**
     * Marks the active state.
     *
     * @param flag enable state
     */
    public void setActive(boolean flag) {
        this.active = flag;
    }

    /**
     * Determines whether key down.
     *
     * @param keyCode the key code
     * @return true if key down, otherwise false
     */
    public boolean isKeyDown(int keyCode) {
        return input.isKeyHeld(keyCode);
    }

    /**
     * Determines whether touching sprite.
     *
     * @param sprite the sprite
     * @return true if touching sprite, otherwise false
     */
    @Override
    public boolean isTouchingSprite(Sprite sprite) {
        boolean result = false;
        if (sprite == null) {
            return result;
        }

        if (sprite.isCollidable()) {
            HitArea hitArea = sprite.getHitArea();
            int offsetX = sprite.getWidth() / 2;
            int offsetY = sprite.getHeight() / 2;

            // The pointer hits the sprite if it lies inside the hit area, or if a box of half the
            // sprite's width and height around it overlaps the hit area. A sprite that is not
            // collidable never counts as touched.
            result = hitArea.contains(pointerX, pointerY) || hitArea.overlaps(pointerX, pointerY, offsetX, offsetY);
        }
        return result;
    }

    /**
     * Determines whether touching button.
     *
     * @param button the button
     * @return true if touching button, otherwise false
     */
    @Override
    public boolean isTouchingButton(Button button) {
        boolean result = false;
        if (button == null) {
            return result;
        }

        if (button.isCollidable()) {
            HitArea hitArea = button.getHitArea();
            int offsetX = button.getWidth() / 2;
            int offsetY = button.getHeight() / 2;

            // A button is hit by the same rule as a sprite: the pointer is inside the hit area, or
            // a box of half the button's size around the pointer overlaps it.
            result = hitArea.contains(pointerX, pointerY) || hitArea.overlaps(pointerX, pointerY, offsetX, offsetY);
        }
        return result;
    }

    /**
     * Loads an image and splits it into frames.
     *
     * @param path the resource path or asset locator
     * @param frameWidth the frame width
     * @param frameHeight the frame height
     * @param repeat the flag passed to the loader
     * @return frames
     */
    @Override
    public Image[] loadSplitBitmap(String path, int frameWidth, int frameHeight, boolean repeat) {
        return splitBitmap(loadBitmap(path, repeat), frameWidth, frameHeight);
    }

    /**
     * Splits an image into frames.
     *
     * @param bitmap the image
     * @param frameWidth the frame width
     * @param frameHeight the frame height
     * @return frames
     */
    @Override
    public Image[] splitBitmap(Image bitmap, int frameWidth, int frameHeight) {
        return ImageCache.split(bitmap, frameWidth, frameHeight);
    }

    /**
     * Sleeps for the specified duration.
     *
     * @param ms the milliseconds
     */
    @Override
    public void pause(long ms) {
        try {
            TimeUnit.MILLISECONDS.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt becomes an unchecked exception, so a thread interrupted while pausing,
            // for example through interruptPendingTasks, leaves its loop.
            throw new RuntimeException("Interrupted in pause !");
        }
    }

    /**
     * Executes a task and waits for completion.
     *
     * @param r the r
     */
    @Override
    public final void runAndWait(Runnable r) {
        // The lock on r is taken before r is queued. processTasks cannot notify until this thread
        // releases the lock inside wait, so the wakeup cannot happen before the wait begins.
        synchronized (r) {
            synchronized (pendingTasks) {
                pendingTasks.add(r);
            }
            try {
                // If the thread is interrupted, it returns without knowing whether r has run, and
                // r may still be queued.
                r.wait();
            } catch (InterruptedException e) {
                // Ignore
            }
        }
    }

    /**
     * Executes host property in the current context.
     *
     * @param key the key
     * @param value the value
     */
    @Override
    public void setHostProperty(String key, String value) {
        if (host != null) host.getPlatform().setProperty(key, value);
    }

    /**
     * Loads an image and uses it as the screen buffer.
     *
     * @param image the image path
     * @param repeat the flag passed to the loader
     */
    @Override
    public void drawImage(String image, boolean repeat) {
        setScreenFromObject(loadBitmap(image, repeat));
    }

    /**
     * Adds this sprite.
     *
     * @param sprite the sprite
     */
    public void addSprite(Sprite sprite) {
        sprites.add(sprite);
    }

    /**
     * Releases this state and hands the host over to another callback.
     *
     * @param state the state
     */
    @Override
    public void switchTo(EngineCallback state) {
        if (host != null) {
            dispose();
            host.attachCallback(state);
        }
    }

    /**
     * Adds this button.
     *
     * @param button the button
     */
    public void addButton(Button button) {
        buttons.add(button);
    }

    /**
     * Implement the drawing code.
     *
     * @param drawTarget the draw target
     */
    @Override
    public abstract void drawScene(DrawTarget drawTarget);

    /**
     * Centers the placeable horizontally at the top edge.
     *
     * @param placeable the placeable
     */
    public void alignTop(Placeable placeable) {
        // Integer halving: on a 481-wide screen with a 100-wide item, x = 240 - 50 = 190.
        placeable.setPosition(getScreenWidth() / 2 - placeable.getWidth() / 2, 0);
    }

    /**
     * Advances the layers, calls onEvent and then resets the per-frame input history.
     *
     * @param frameEvent the frame event
     */
    @Override
    public void updateFrame(FrameInfo frameEvent) {

        // store last frame time
        lastFrameTime = frameEvent.getTime();

        // update sprites
        if (sprites != null) {
            if (sprites.size() > 0) {
                sprites.updateAll(lastFrameTime);
            }
        }

        // update the button layer
        if (buttons != null) {
            if (buttons.getEngine().getCount() > 0) {
                buttons.update(lastFrameTime);
            }
        }

        // calc offset
        touchDeltaX = pointerX - prevPointerX;
        touchDeltaY = pointerY - prevPointerY;
        // save pointer
        prevPointerX = pointerX;
        prevPointerY = pointerY;

        // process user code
        onEvent(frameEvent);

        // The history counters reset after onEvent runs, so wasKeyPressedThisFrame and
        // wasKeyReleased in onEvent see the input that arrived since the previous frame.
        keyUpCount = 0;
        keyDownCount = 0;
        touchUpCount = 0;
        touchDownCount = 0;
    }

    /**
     * Implements the sound enabled operation in the current context.
     *
     * @param flag enable state
     */
    @Override
    public void setSoundEnabled(boolean flag) {
        // Any failure in the audio lookup or call is swallowed, so a missing audio system leaves
        // the setting unchanged without an error.
        if (AppContextHolder.getCurrentGame() != null) try {
            AppContextHolder.getCurrentGame().getAudio().setEnabled(flag);
        } catch (Exception e) {
        }
    }

    /**
     * Executes key pressed in the current context.
     *
     * @param keyCode the key code
     * @return true if key pressed, otherwise false
     */
    public boolean wasKeyPressed(int keyCode) {
        return input.wasKeyPressedThisFrame(keyCode);
    }

    /**
     * Loads the bitmap raw.
     *
     * @param path the resource path or asset locator
     * @param repeat the flag passed to the loader
     * @return image loaded
     */
    @Override
    public Image loadBitmapRaw(String path, boolean repeat) {
        return ImageCache.loadRaw(path, repeat);
    }

    /**
     * Receives event dispatched after screen update.
     *
     * @param frameEvent the frame event
     */
    @Override
    public void onEvent(FrameInfo frameEvent) {
    }

    /**
     * Sets this pending command.
     *
     * @param command the command
     */
    @Override
    public void setPendingCommand(int command) {
        pendingCommand = command;
    }

    /**
     * Removes this sprite.
     *
     * @param sprite the sprite
     */
    public void removeSprite(Sprite sprite) {
        sprites.remove(sprite);
    }

    /**
     * Removes this button.
     *
     * @param button the button
     */
    public void removeButton(Button button) {
        buttons.remove(button);
    }

    /**
     * Centers the placeable vertically at the left edge.
     *
     * @param placeable the placeable
     */
    public void alignLeft(Placeable placeable) {
        placeable.setPosition(0, getScreenHeight() / 2 - placeable.getHeight() / 2);
    }

    /**
     * Centers the placeable on the screen.
     *
     * @param placeable the placeable
     */
    public void alignCenter(Placeable placeable) {
        placeable.setPosition(getScreenWidth() / 2 - placeable.getWidth() / 2, getScreenHeight() / 2 - placeable.getHeight() / 2);
    }

    /**
     * Runs or discards the queued tasks.
     *
     * @param run true to run the tasks, false to discard them
     */
    @Override
    public final void processTasks(boolean run) {
        // The discard branch clears the queue and notifies anyone waiting on a dropped task.
        if (!run) {
            ArrayList droppedTasks;
            synchronized (pendingTasks) {
                droppedTasks = new ArrayList(pendingTasks);
                pendingTasks.clear();
            }
            for (Object o : droppedTasks) {
                synchronized (o) {
                    o.notifyAll();
                }
            }
        } else {
            // This size check is made without the lock. A task added at the same moment may be
            // seen only on the next call.
            if (pendingTasks.size() != 0) {
                ArrayList currentTasks;
                synchronized (pendingTasks) {
                    // A copy is taken under the lock so tasks run without holding it, and tasks
                    // can post further tasks without deadlock. Those new tasks run on the next
                    // call.
                    currentTasks = new ArrayList(pendingTasks);
                    pendingTasks.clear();
                }
                for (Object o : currentTasks) {
                    synchronized (o) {
                        try {
                            if (o instanceof Thread) {
                                Thread t = (Thread) o;
                                // A Thread entry is started rather than run here, so the waiter is
                                // notified as soon as it is started, not when it finishes. A
                                // thread that is already alive is only notified.
                                if (!t.isAlive()) t.start();
                            } else ((Runnable) o).run();
                        } catch (Exception e) {
                        }
                        // Waiters are notified even when the task threw, because the exception is
                        // swallowed just above.
                        o.notifyAll();
                    }
                }
            }
        }
    }

    /**
     * Determines whether dragging.
     *
     * @return true if dragging, otherwise false
     */
    @Override
    public boolean isDragging() {
        return dragging;
    }

    /**
     * Handles key down logic.
     *
     * @param keyCode the key code
     * @param msg the message
     * @return true if key down, otherwise false
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        try {
            // update state
            keyDownState[keyCode] = true;
            // update history
            keyDownHistory[keyDownCount] = keyCode;
            keyDownCount++;
        } catch (Exception e) {
            keyDownCount = 0;
        }
        // process key down sent to subclass instance
        return onKeyPressed(keyCode, msg);
    }

    /**
     * Returns the pending command.
     *
     * @return pending command
     */
    @Override
    public int getPendingCommand() {
        return pendingCommand;
    }

    /**
     * Loads an image.
     *
     * @param path the resource path or asset locator
     * @param repeat the flag passed to the loader
     * @return image loaded
     */
    @Override
    public Image loadBitmap(String path, boolean repeat) {
        return ImageCache.load(path, repeat);
    }

    /**
     * Updates pointer position.
     *
     * @param x the x coordinate
     * @param y the y coordinate
     */
    @Override
    public void setPointer(double x, double y) {
        pointerX = (int) x;
        pointerY = (int) y;
    }

    /**
     * Centers the placeable vertically at the right edge.
     *
     * @param placeable the placeable
     */
    public void alignRight(Placeable placeable) {
        placeable.setPosition(getScreenWidth() - placeable.getWidth(), getScreenHeight() / 2 - placeable.getHeight() / 2);
    }

    /**
     * Handles touch up logic.
     *
     * @param action the action
     * @return true if touch up, otherwise false
     */
    @Override
    public boolean wasTouchUp(int action) {
        boolean result = false;
        try {
            // exists in touchup history?
            for (int i = 0; i < touchUpCount; i++) {
                if (touchUpHistory[i] == action) {
                    result = true;
                    break;
                }
            }
            // check last up
            if (!result) {
                // Index 0 is checked even when the count is zero. An action left in the first slot
                // by an earlier frame, or by a key code written to the shared array, therefore
                // still matches.
                if (touchUpHistory[0] == action) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * Handles key up logic.
     *
     * @param keyCode the key code
     * @param msg the message
     * @return true if key up, otherwise false
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        try {
            // update state
            keyDownState[keyCode] = false;
            // update history
            keyUpHistory[keyUpCount] = keyCode;
            keyUpCount++;
        } catch (Exception e) {
            keyUpCount = 0;
        }
        // process key up sent to subclass instance
        return onKeyReleased(keyCode, msg);
    }

    /**
     * Handles touch event.
     *
     * @param event the event
     * @return true if touch event, otherwise false
     */
    @Override
    public boolean onGenericMotion(MotionEvent event) {
        return false;
    }

    /**
     * Centers the placeable horizontally at the bottom edge.
     *
     * @param placeable the placeable
     */
    public void alignBottom(Placeable placeable) {
        placeable.setPosition(getScreenWidth() / 2 - placeable.getWidth() / 2, getScreenHeight() - placeable.getHeight());
    }

    /**
     * Determines whether primary pressed.
     *
     * @return true if primary pressed, otherwise false
     */
    @Override
    public boolean isPrimaryPressed() {
        return input.wasTouchDown(0);
    }

    /**
     * Handles touch down logic.
     *
     * @param action the action
     * @return true if touch down, otherwise false
     */
    @Override
    public boolean wasTouchDown(int action) {
        boolean result = false;
        // Only when previously up
        if (wasTouchUp(action)) {
            try {
                // exists in touchdown history?
                for (int i = 0; i < touchDownCount; i++) {
                    if (touchDownHistory[i] == action) {
                        result = true;
                        break;
                    }
                }

                // check last down
                if (!result) {
                    // As in wasTouchUp, slot 0 is checked whatever the count is, so a value left
                    // from an earlier frame can match.
                    if (touchDownHistory[0] == action) {
                        result = true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Handles touch event.
     *
     * @param event the event
     * @return true if touch event, otherwise false
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        try {
            int action = event.getAction();
            int ptrCount = MotionCompat.getPointerCount(event);

            // multitouch handling
            if (MotionCompat.isMultitouchSupported() && ptrCount > 1) {
                for (int ptr = 0; ptr < ptrCount; ptr++) {
                    int id = MotionCompat.getPointerId(event, ptr);
                    // The getters take the pointer's index, found again from its id, so the
                    // position is right also when ids and indices no longer match.
                    pointerX = Math.round(MotionCompat.getX(event, MotionCompat.findPointerIndex(event, id)));
                    pointerY = Math.round(MotionCompat.getY(event, MotionCompat.findPointerIndex(event, id)));

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            if (ptr == 0) {
                                downX = pointerX;
                                downY = pointerY;
                                dragging = false;
                                // update state
                                touchDownState[action] = true;
                                // update history
                                touchDownHistory[touchDownCount] = action;

                                // update delta
                                prevPointerX = pointerX;
                                prevPointerY = pointerY;

                                // Right after a down, the delta holds the absolute position, not a
                                // difference. It turns back into a true difference at the next
                                // updateFrame.
                                touchDeltaX = pointerX;
                                touchDeltaY = pointerY;

                                touchDownCount++;

                                // Quadrants split at the screen center: 0 top-left, 1 top-right, 2
                                // bottom-left, 3 bottom-right. Points on the center lines go to
                                // the right or lower quadrant.
                                if (pointerX < centerX && pointerY < centerY) {
                                    touchRegion = 0;
                                } else if (pointerX >= centerX && pointerY < centerY) {
                                    touchRegion = 1;
                                } else if (pointerX < centerX && pointerY >= centerY) {
                                    touchRegion = 2;
                                } else {
                                    touchRegion = 3;
                                }
                                return onTouchDown(event);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (ptr == 0) {
                                moveX = pointerX;
                                moveY = pointerY;
                                // A move counts as a drag only once the pointer is more than 5
                                // pixels from the down point on either axis. Smaller moves are not
                                // passed to onTouchMove.
                                if (Math.abs(downX - moveX) > 5 || Math.abs(downY - moveY) > 5) {
                                    dragging = true;
                                    return onTouchMove(event);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (ptr == 0) {
                                dragging = false;
                                // update touch down state: the slot the down set
                                touchDownState[MotionEvent.ACTION_DOWN] = false;
                                // update touch up history
                                touchUpHistory[touchUpCount] = action;
                                // update
                                prevPointerX = pointerX;
                                prevPointerY = pointerY;

                                touchDeltaX = pointerX;
                                touchDeltaY = pointerY;

                                touchUpCount++;
                                return onTouchUp(event);
                            }
                            break;

                        case MotionEvent.ACTION_POINTER_DOWN:
                            if (ptr == 0) {
                                return onTouchDown(event);
                            }
                            break;

                        case MotionEvent.ACTION_POINTER_2_DOWN:
                            if (ptr == 1) {
                                return onTouchDown(event);
                            }
                            break;
                        case MotionEvent.ACTION_POINTER_3_DOWN:
                            if (ptr == 2) {
                                return onTouchDown(event);
                            }
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            if (ptr == 0) {
                                return onTouchUp(event);
                            }
                            break;

                        case MotionEvent.ACTION_POINTER_2_UP:
                            if (ptr == 1) {
                                return onTouchUp(event);
                            }
                            break;
                        case MotionEvent.ACTION_POINTER_3_UP:
                            if (ptr == 2) {
                                return onTouchUp(event);
                            }
                            break;
                        default:
                            break;
                    }
                }
                return result;
            }

            // raw action
            pointerX = Math.round(event.getX());
            pointerY = Math.round(event.getY());

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = pointerX;
                    downY = pointerY;

                    dragging = false;

                    // update state
                    touchDownState[action] = true;
                    // update history
                    touchDownHistory[touchDownCount] = action;

                    // update delta
                    prevPointerX = pointerX;
                    prevPointerY = pointerY;

                    touchDeltaX = pointerX;
                    touchDeltaY = pointerY;

                    touchDownCount++;

                    if (pointerX < centerX && pointerY < centerY) {
                        touchRegion = 0;
                    } else if (pointerX >= centerX && pointerY < centerY) {
                        touchRegion = 1;
                    } else if (pointerX < centerX && pointerY >= centerY) {
                        touchRegion = 2;
                    } else {
                        touchRegion = 3;
                    }
                    result = onTouchDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = pointerX;
                    moveY = pointerY;

                    if (Math.abs(downX - moveX) > 5
                            || Math.abs(downY - moveY) > 5) {
                        dragging = true;
                        result = onTouchMove(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    dragging = false;

                    // update touch down state: the slot the down set
                    touchDownState[MotionEvent.ACTION_DOWN] = false;
                    // update touch up history
                    touchUpHistory[touchUpCount] = action;
                    // update
                    prevPointerX = pointerX;
                    prevPointerY = pointerY;

                    touchDeltaX = pointerX;
                    touchDeltaY = pointerY;

                    touchUpCount++;
                    result = onTouchUp(event);
                    break;
            }
        } catch (Exception e) {
            // Any failure here, including an index going out of range, clears both touch histories
            // for this frame.
            touchDownCount = 0;
            touchUpCount = 0;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Determines whether secondary pressed.
     *
     * @return true if secondary pressed, otherwise false
     */
    @Override
    public boolean isSecondaryPressed() {
        return input.wasTouchDown(1);
    }

    /**
     * Determines whether touch down.
     *
     * @param action the action
     * @return true if touch down, otherwise false
     */
    @Override
    public boolean isTouchDown(int action) {
        // action indexes a ten-slot array, so a value outside 0 to 9 throws.
        return touchDownState[action];
    }

    /**
     * Returns the pointer position.
     *
     * @return pointer point
     */
    @Override
    public Point getPointer() {
        // One Point instance is reused, so a caller that holds the result sees it change on the
        // next call.
        touchPoint.set(pointerX, pointerY);
        return touchPoint;
    }

    /**
     * Handles key up logic.
     *
     * @param keyCode the key code
     * @return true if key up, otherwise false
     */
    @Override
    public boolean wasKeyReleased(int keyCode) {
        // Only the current frame's releases are searched, since updateFrame resets keyUpCount.
        for (int i = 0; i < keyUpCount; i++) {
            if (keyUpHistory[i] == keyCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the screen width.
     *
     * @return screen width
     */
    @Override
    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Handles key down logic.
     *
     * @param keyCode the key code
     * @return true if key down, otherwise false
     */
    @Override
    public boolean wasKeyPressedThisFrame(int keyCode) {
        for (int i = 0; i < keyDownCount; i++) {
            if (keyDownHistory[i] == keyCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the screen height.
     *
     * @return screen height
     */
    @Override
    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Determines whether key held.
     *
     * @param keyCode the key code
     * @return true if key held, otherwise false
     */
    @Override
    public boolean isKeyHeld(int keyCode) {
        return keyDownState[keyCode];
    }

    /**
     * Clears the touch and key states and the touch deltas.
     */
    @Override
    public void clearInput() {
        // Only the held states and deltas are cleared. The history counts and the pointer position
        // stay as they were.
        for (int i = 0; i < touchDownState.length; i++) {
            touchDownState[i] = false;
        }
        touchDeltaY = 0;
        touchDeltaX = 0;
        for (int i = 0; i < keyDownState.length; i++) {
            keyDownState[i] = false;
        }
    }

    /**
     * Returns the pointer position.
     *
     * @return pointer X
     */
    @Override
    public int getPointerX() {
        return pointerX;
    }

    /**
     * Returns the pointer position.
     *
     * @return pointer Y
     */
    @Override
    public int getPointerY() {
        return pointerY;
    }

    /**
     * Implements the volume operation in the current context.
     *
     * @param volume the volume
     */
    @Override
    public void setVolume(int volume) {
        if (host != null) host.getAudio().setVolume(volume);
    }

    /**
     * Returns the touch delta x.
     *
     * @return touch delta X
     */
    @Override
    public int getTouchDeltaX() {
        return touchDeltaX;
    }

    /**
     * Returns the touch delta y.
     *
     * @return touch delta Y
     */
    @Override
    public int getTouchDeltaY() {
        return touchDeltaY;
    }

    /**
     * Returns the last recorded touch up action.
     *
     * @return last touch up action, or -1 when none
     */
    @Override
    public int getLastTouchUp() {
        // This returns -1 once updateFrame has reset the count, even if a touch up happened before
        // that frame.
        return touchUpCount > 0 ? touchUpHistory[touchUpCount - 1] : -1;
    }

    /**
     * Returns the last recorded touch down action.
     *
     * @return last touch down action, or -1 when none
     */
    @Override
    public int getLastTouchDown() {
        return touchDownCount > 0 ? touchDownHistory[touchDownCount - 1] : -1;
    }

    /**
     * Returns the last recorded key up code.
     *
     * @return last key up code, or -1 when none
     */
    @Override
    public int getLastKeyUp() {
        return keyUpCount > 0 ? keyUpHistory[keyUpCount - 1] : -1;
    }

    /**
     * Returns the last recorded key down code.
     *
     * @return last key down code, or -1 when none
     */
    @Override
    public int getLastKeyDown() {
        return keyDownCount > 0 ? keyDownHistory[keyDownCount - 1] : -1;
    }

    /**
     * Returns the buttons.
     *
     * @return button layer
     */
    public UiManager getButtons() {
        return buttons;
    }

    /**
     * Returns the sprites.
     *
     * @return sprites layer
     */
    public SpriteList getSprites() {
        return sprites;
    }

    /**
     * Resets the layers.
     */
    public void resetLayers() {
        sprites.clearAll();
        buttons.getEngine().reset();
    }

    /**
     * Returns the touch down states.
     *
     * @return touch down state array
     */
    public boolean[] getTouchDownStates() {
        // The shared static array itself is returned, so writes by a caller change the input state
        // of every instance.
        return touchDownState;
    }
    /**
     * Returns the key down states.
     *
     * @return key state array
     */
    public boolean[] getKeyDownStates() {
        return keyDownState;
    }
}
