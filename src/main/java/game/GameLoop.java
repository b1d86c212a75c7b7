package game;

import android.graphics.Bitmap;

/**
 * Complete engine loop providing frame timing and threading for 2D engine.
 *
 * @see game.DrawTarget
 */
public abstract class GameLoop extends GameBase implements Runnable {

    private EventHandler eventHandler;
    private Thread gameThread;
    private int targetFps;
    private DrawTarget scene;
    protected Image buffer;
    protected int offsetY;
    protected int offsetX;
    private int fontSize;
    private long lastFrameEnd;
    protected int fps;
    private int frameCounter;
    private int threadPriority;
    private long fpsWindowEnd;
    protected boolean limitFrameRate;
    private long sleepAmount;

    private long currentTime;
    private long previousTime;
    private long frameDelayMs;
    private int bufferWidth;
    private int bufferHeight;
    protected boolean bufferFitsScreen;
    protected boolean loopRunning;

    /**
     * Creates this instance.
     */
    public GameLoop() {
        // This runs after the GameBase constructor, so the screen size is already known and the
        // buffer matches the screen.
        initialize(getScreenWidth(), getScreenHeight());
    }

    /**
     * Creates this instance.
     *
     * @param bufferWidth the buffer width
     * @param bufferHeight the buffer height
     */
    public GameLoop(int bufferWidth, int bufferHeight) {
        initialize(bufferWidth, bufferHeight);
    }

    /**
     * Handles update logic.
     */
    public abstract void onUpdate();

    /**
     * Renders this instance.
     *
     * @param scene the scene
     */
    public abstract void render(DrawTarget scene);

    /**
     * Called once when the loop thread starts.
     */
    public void onStart() {
    }

    /**
     * Stops the loop and drops the thread reference.
     */
    @Override
    public void onReset() {
        try {
            loopRunning = false;
            gameThread = null;
        } catch (Exception e) {
        }
    }

    /**
     * Renders into the buffer and presents it.
     */
    public synchronized void flushFrame() {
        render(scene);
        if (bufferFitsScreen) {
            // When the buffer fits, it is drawn unscaled at the centering offset. Otherwise it is
            // scaled to bufferWidth by bufferHeight.
            AppContextHolder.presentAt(buffer, offsetX, offsetY);
        } else {
            AppContextHolder.presentScaled(buffer, bufferWidth, bufferHeight);
        }
    }

    private void countFrame() {
        // Once the one-second window ends, fps takes the number of frames counted in the window
        // that just ended. The first call sets fps to 0.
        if (fpsWindowEnd < System.currentTimeMillis()) {
            fpsWindowEnd = System.currentTimeMillis() + 1000L;
            fps = frameCounter;
            frameCounter = 0;
        }
        frameCounter++;
    }

    /**
     * Handles throttle frame logic.
     */
    private void throttleFrame() {
        try {
            previousTime = currentTime;
            currentTime = System.currentTimeMillis();
            // The sleep is the frame budget minus the time since the previous call ended. Example: a
            // 50 ms budget with 30 ms elapsed sleeps 20 ms. An overrun gives a negative value, and
            // no sleep happens.
            sleepAmount = frameDelayMs - (currentTime - previousTime);
            if (sleepAmount >= 0) Thread.sleep(sleepAmount);
            // The next frame's time is measured from the end of this sleep, not from before it.
            currentTime = System.currentTimeMillis();
        } catch (Exception e) {
        }
    }

    private void initialize(int width, int height) {
        AppContextHolder.initializing = false;
        loopRunning = true;
        bufferFitsScreen = true;

        // 20 fps gives a frame budget of 50 ms.
        setFrameRate(20);

        setPendingCommand(0);

        // The thread is started last, so run sees a buffer, scene and offsets that are already
        // set. A subclass's own fields may not be set yet when onStart runs.
        buffer = Image.create(width, height, Bitmap.Config.RGB_565);
        scene = buffer.getDrawTarget();
        fontSize = (int) scene.getFont().getSize();

        // init offsets
        offsetX = getScreenWidth() / 2 - width / 2;
        offsetY = getScreenHeight() / 2 - height / 2;

        gameThread = new Thread(this);
        threadPriority = 5;
        gameThread.setPriority(threadPriority);
        gameThread.start();
    }

    /**
     * Executes frame rate in the current context.
     *
     * @param fps the fps
     */
    public void setFrameRate(int fps) {
        targetFps = fps;
        // Integer division: 60 fps gives a 16 ms budget. Passing 0 throws ArithmeticException.
        frameDelayMs = 1000 / fps;
    }

    /**
     * Updates buffer size.
     *
     * @param width the width
     * @param height the height
     */
    public void setBufferSize(int width, int height) {
        bufferWidth = width;
        bufferHeight = height;
        // Scaling is used only when the requested size differs from the buffer's own size.
        bufferFitsScreen = bufferWidth == buffer.getWidth() && bufferHeight == buffer.getHeight();

        // recalculate offset
        if (!bufferFitsScreen) {
            offsetX = getScreenWidth() / 2 - bufferWidth / 2;
            offsetY = getScreenHeight() / 2 - bufferHeight / 2;
        }
    }

    /**
     * Sets the drawing color.
     *
     * @param r the r
     * @param g the g
     * @param b the b
     */
    public void setColor(int r, int g, int b) {
        scene.setStyle(new ColorSpec(r, g, b));
    }

    /**
     * Executes rect in the current context.
     *
     * @param left the left
     * @param top the top
     * @param right the right
     * @param bottom the bottom
     */
    public void fillRect(int left, int top, int right, int bottom) {
        scene.fillRect(left, top, right, bottom);
    }

    /**
     * Renders the shadow text.
     *
     * @param x the x coordinate
     * @param y the y coordinate
     * @param text the text
     */
    public void drawShadowText(int x, int y, String text) {
        setColor(0, 0, 0);
        // Three copies offset by one pixel, drawn in black, make the shadow. The white copy at x,
        // y is drawn last so it sits on top.
        drawText(text, x + 1, y + 1);
        drawText(text, x, y + 1);
        drawText(text, x + 1, y);

        setColor(255, 255, 255);
        drawText(text, x, y);
    }

    /**
     * Renders the centered text.
     *
     * @param text the text
     * @param y the y coordinate
     */
    public void drawCenteredText(String text, int y) {
        try {
            int width = scene.getFont().measureText(text);
            drawShadowText((buffer.getWidth() - width) / 2, y, text);
        } catch (Exception e) {
        }
    }

    /**
     * Renders the text.
     *
     * @param text the text
     * @param x the x coordinate
     * @param y the y coordinate
     */
    public void drawText(String text, int x, int y) {
        // One font size is added to y, so y refers to the top of the text rather than its
        // baseline.
        scene.strokeText(text, x, y + fontSize);
    }

    /**
     * Enables or disables frame rate limiting.
     *
     * @param enabled true to enable the feature
     */
    public void setActive(boolean enabled) {
        // This method replaces GameBase.setActive. It switches frame-rate limiting and leaves the
        // active flag alone.
        this.limitFrameRate = enabled;
    }

    /**
     * Determines whether limit frame rate.
     *
     * @return true if limit frame rate, otherwise false
     */
    public boolean isLimitFrameRate() {
        return limitFrameRate;
    }

    /**
     * Determines whether loopRunning.
     *
     * @return true if loopRunning, otherwise false
     */
    public boolean isLoopRunning() {
        return loopRunning;
    }

    /**
     * Gets the offset y.
     *
     * @return offset Y
     */
    public int getOffsetY() {
        return offsetY;
    }

    /**
     * Gets the offset x.
     *
     * @return offset X
     */
    public int getOffsetX() {
        return offsetX;
    }

    /**
     * Gets the buffer width.
     *
     * @return buffer width
     */
    public int getBufferWidth() {
        return bufferWidth;
    }

    /**
     * Gets the buffer height.
     *
     * @return buffer height
     */
    public int getBufferHeight() {
        return bufferHeight;
    }

    /**
     * Gets the thread priority.
     *
     * @return thread priority
     */
    public int getThreadPriority() {
        return threadPriority;
    }

    /**
     * Creates a sound handle for the given text.
     *
     * @param text the text
     * @return sound handle
     */
    public SoundHandle newText(String text) {
        return new SoundHandle(text);
    }

    /**
     * Updates offset y.
     *
     * @param offset the offset
     */
    public void setOffsetY(int offset) {
        this.offsetY = offset;
    }

    /**
     * Renders the rect.
     *
     * @param left the left
     * @param top the top
     * @param right the right
     * @param bottom the bottom
     */
    public void drawRect(int left, int top, int right, int bottom) {
        scene.drawRectFilled(left, top, right, bottom, false);
    }

    /**
     * Renders the bitmap.
     *
     * @param bitmap the bitmap
     * @param x the x coordinate
     * @param y the y coordinate
     */
    public void drawBitmap(Image bitmap, int x, int y) {
        scene.drawImage(bitmap, x, y);
    }

    /**
     * Block thread for frame rate limiting.
     *
     * @param holdFrame the hold frame state
     */
    public void waitMillis(long holdFrame) {
        // This busy-waits, keeping the CPU occupied until holdFrame milliseconds have passed since
        // the last call.
        while (System.currentTimeMillis() < lastFrameEnd + holdFrame) {
        }
        lastFrameEnd = System.currentTimeMillis();
    }

    /**
     * Does nothing; drawing is done through render.
     *
     * @param scene the scene
     */
    @Override
    public final void drawScene(DrawTarget scene) {
    }

    /**
     * Updates loopRunning.
     *
     * @param running the running state
     */
    public void setLoopRunning(boolean running) {
        this.loopRunning = running;
    }

    /**
     * Updates the offset x.
     *
     * @param offsetX the offset x
     */
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * Updates thread priority.
     *
     * @param priority the priority
     */
    public void setThreadPriority(int priority) {
        // Values from 0 to 10 are stored. Thread.setPriority rejects 0, and the catch swallows
        // that rejection.
        if (priority >= 0 && priority <= 10) {
            this.threadPriority = priority;
            if (gameThread != null) {
                try {
                    gameThread.setPriority(priority);
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Main loop.
     */
    @Override
    public void run() {
        // init state
        onStart();

        // The body runs at least once, even if loopRunning is already false. While paused, the loop
        // checks the flag every 500 ms.
        do {
            if (!AppContextHolder.paused) {
                // Counting and throttling happen only when limiting is enabled. Otherwise fps is
                // never updated.
                if (limitFrameRate) countFrame();

                // update frame
                onUpdate();

                if (limitFrameRate) throttleFrame();
            } else {
                pause(500L);
            }
        } while (loopRunning);
    }

    /**
     * Gets the fps.
     *
     * @return fps
     */
    public int getFps() {
        return fps;
    }

    /**
     * Gets the last frame end.
     *
     * @return current time in milliseconds
     */
    public long getLastFrameEnd() {
        return lastFrameEnd;
    }

    /**
     * Gets the target fps.
     *
     * @return target fps
     */
    public int getTargetFps() {
        return targetFps;
    }

    /**
     * Gets the event handler.
     *
     * @return event handler
     */
    public synchronized EventHandler getEventHandler() {
        if (eventHandler == null) {
            eventHandler = new DefaultEventHandler(this);
        }
        return eventHandler;
    }

    /**
     * Returns the buffer.
     *
     * @return buffer image
     */
    public Image getBuffer() {
        return buffer;
    }

    /**
     * Returns the scene.
     *
     * @return draw target
     */
    public DrawTarget getScene() {
        return scene;
    }

}
