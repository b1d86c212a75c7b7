package game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * SurfaceView that copies an off-screen frame onto the surface and runs a render thread between
 * surface create and destroy.
 */
public class RenderSurface extends SurfaceView implements SurfaceHolder.Callback,RenderTarget {
	/**
	 * Shared by every instance and reset before each use; it is not guarded for drawing from more
	 * than one thread.
	 */
	static final Matrix scaleMatrix = new Matrix();
	private static final long ONE_SECOND_MS = 1000;
	private static final int DEFAULT_PRIORITY = Thread.NORM_PRIORITY;
	private static final int LOG_FONT_SIZE = 20;
	static final Font logFont = Font.create("Dialog",Typeface.NORMAL,LOG_FONT_SIZE);
	DrawTarget frameBuffer;
	Canvas canvas;
	AudioSystem overlay;
	Rect bounds;
	boolean visible;
	boolean ready;
	boolean initialized;
	boolean debug;
	boolean drawing;
	SurfaceHolder holder;
	volatile Image pendingFrame;
	BaseActivity activity;
	private WindowListener windowListener;
	private Effect effect;
	private GameHost gameHost;
	private int width;
	private int height;
	private RenderThread renderThread;
	private Image frame;
	Bitmap buffer;
	private int priority;
	private long frameRate;
	private long lastFrameTime;
	long frameTime;
	long accumulatedTime;
	long idleTime;
	long lastDrawTime;
	double fps;
	long framePeriod;
	int offsetX;
	int offsetY;
	protected static EngineCallback currentScreen;

	private void setupSurface() {
		// The frame, its draw target and the bounds all take the host's size, so the host must
		// be set before this runs.
		this.frame = new Image(this.width=gameHost.getWidth(),this.height=gameHost.getHeight(),false);
		this.frameBuffer=frame.getDrawTarget();
		this.buffer=frame.getBitmap();
		this.bounds=new Rect(0, 0, width, height);
		//We grab a jandy holder for the surface view
		this.holder=getHolder();
		this.initialized=true;
		//Try to set the rendering context to be as high as possible
		//For minimum interruption when drawing
		try {
			// Each fallback runs only if the type before it throws.
			holder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
		} catch (Exception ex) {
			try {
				holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
			} catch (Exception ex1) {
				//Default just in case the above fucks up
				holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
			}
		}
		holder.addCallback(this);
		// RGB_565 has no alpha channel, so the surface holds opaque pixels only.
		this.holder.setFormat(PixelFormat.RGB_565);
		// Gives framePeriod 1000/50 = 20.
		this.setFrameRate(50);
		//Set draw modes
		this.setClickable(false);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.setHapticFeedbackEnabled(false);
		this.setKeepScreenOn(true);
		this.setLongClickable(false);
		this.setDrawingCacheEnabled(false);
		this.setWillNotCacheDrawing(true);
		// The view skips onDraw; all pixels come through the lock and post calls below.
		this.setWillNotDraw(true);
	}
	/**
	* Returns the time in ms since last update call.
	*/

	final long tickElapsed() {
		long now = System.currentTimeMillis();
		long elapsed = now - this.lastFrameTime;
		this.lastFrameTime = now;
		return elapsed;
	}
	
	private void stopRenderThread() {
		try {
			//If the render thread exists
			if (renderThread != null) {
				//disable all drawing
				this.setDrawing(false);
				//join me or die
				boolean retry = true;
				// Join is retried until it completes, so this call blocks until the render thread
				// ends.
				while (retry) {
					try {
						renderThread.join();
						retry = false;
					} catch (InterruptedException e) {
						//trying again - InterruptedException
					}
				}
			}
		} catch (Exception e) {
			//ignore
		}
	}

	private void releaseSurface() {
		try {
			if (holder != null) {
				// Removing the callback first stops surfaceCreated from starting a new thread
				// during shutdown.
				holder.removeCallback(this);
				holder=null;
			}
			stopRenderThread();
		} catch(Exception e) {
			//ignore
		}
	}
	

	public RenderSurface(BaseActivity activity, boolean debug) {
		// Built on the application context; the activity itself is reached through the host.
		super(activity.getApplicationContext());
		try {
			AppContextHolder.init(activity, this, debug);
			this.gameHost = (GameHost) AppContextHolder.getHost();
			this.gameHost.setupWindow();
			this.activity=gameHost.getActivity();
			setupSurface();
		} catch (Exception e) {
		}

	}

	// Returns the frames per second.
	@Override
	public long getFrameRate() {
		return this.frameRate;
	}

	/**
	* Sets the priority for the rendering thread. Can be from 0 to 10.
	*/
	public void setPriority(int priority) {
		// Values outside 0 to 10 are ignored without notice, matching Thread's priority range.
		if ((priority >= 0) && (priority <= 10)) {
			this.priority = priority;
			if (this.renderThread != null) {
				// Try to set the priority for the running thread
				try {
					this.renderThread.setPriority(priority);
				} catch (Exception e) {
					//ignore
				}
			}
		}
	}

	@Override
	public void setFrameRate(long rate) {
		this.frameRate = rate;
		// Computed from the rate: 50 gives 20, 1 gives 1000. A rate of 0 gives infinity, which
		// the cast turns into Long.MAX_VALUE.
		this.framePeriod = (long) ((1d / (double) this.frameRate) * ONE_SECOND_MS);
	}

	@Override
	public void drawFrame(Bitmap frame) {
		// A locked canvas must always be posted, so every early return comes before lockCanvas.
		if ((!this.drawing) || (frame == null)) {
			return;
		}

		// Grab a fresh canvas from the holder
		this.canvas = this.holder.lockCanvas(this.bounds);
		if (this.canvas == null) {
			return;
		}
		// The lock on holder orders drawing against other code that syncs on the same holder.
		synchronized(holder) {
			this.canvas.drawBitmap(frame, 0, 0, null);
			if (overlay!=null) {
				overlay.draw(canvas);
			}
		}
		this.holder.unlockCanvasAndPost(this.canvas);
	}

	@Override
	public void drawFrameAt(Bitmap frame, int x, int y) {
		if ((!this.drawing) || (frame == null)) {
			return;
		}

		// Grab a fresh canvas from the holder
		this.canvas = this.holder.lockCanvas(this.bounds);
		if (this.canvas == null) {
			return;
		}
		synchronized(holder) {
			this.canvas.drawBitmap(frame, x, y, null);
			if (overlay!=null) {
				overlay.draw(canvas);
			}
		}
		holder.unlockCanvasAndPost(this.canvas);
	}

	public void setScreen(EngineCallback screen) {
		gameHost.setScreen(screen);
	}

	@Override
	public void drawSource(Image frame) {
		if (frame!=null) {
			drawFrame(frame.getBitmap());
		}
	}

	@Override
	public void drawSourceAt(Image frame, int x, int y) {
		if (frame!=null) {
			drawFrameAt(frame.getBitmap(), x, y);
		}
	}
	
	@Override
	public void setEffect(Effect effect) {
		this.effect=effect;
		if (this.effect!=null) {
			if (overlay==null) {
				// The overlay is created once at surface size and then reused; a null effect drops
				// it.
				overlay=new AudioSystem(effect,width,height);
			} else {
				overlay.setEffect(effect);
			}
		} else {
			overlay=null;
		}
	}

	public void setDebug(boolean debug) {
		this.debug=debug;
		AppContextHolder.debug=this.debug;
	}
	
	@Override
	public long getFrameTime() {
		return this.frameTime;
	}
	
	@Override
	public void drawBitmapCentered(Bitmap frame, int w, int h) {
		if ((!this.drawing) || (frame == null)) {
			return;
		}

		// Grab a fresh canvas from the holder
		this.canvas = this.holder.lockCanvas(this.bounds);
		if (this.canvas == null) {
			return;
		}

		synchronized(holder) {
			// Integer halves: a 320 by 240 surface with a 100 by 50 bitmap puts it at (110, 95).
			this.canvas.drawBitmap(frame, (width/2)-(w/2), (height/2)-(h/2), null);
			if (overlay!=null) {
				overlay.draw(canvas);
			}
		}
		this.holder.unlockCanvasAndPost(this.canvas);
	}

	public void setPendingFrame(Image pendingFrame) {
		this.pendingFrame = pendingFrame;
	}
	
	@Override
	public void drawSourceCentered(Image frame,int w, int h) {
		if (frame!=null) {
			drawBitmapCentered(frame.getBitmap(),w,h);
		}
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	@Override
	public void drawBuffer() {
		try {
			// Copies the whole frame buffer without the overlay.
			if ((!this.drawing) || (this.buffer == null)) {
				return;
			}

			// Grab a fresh canvas from the holder
			this.canvas = this.holder.lockCanvas(this.bounds);
			if (this.canvas == null) {
				return;
			}
			synchronized (holder) {
				this.canvas.drawBitmap(this.buffer, 0, 0, null);
			}
			this.holder.unlockCanvasAndPost(this.canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void drawScaled(Bitmap frame, int w, int h) {
		if (!this.drawing) return;
		if (frame==null) return;

		// Grab a fresh canvas from the holder
		this.canvas = this.holder.lockCanvas(this.bounds);
		if (this.canvas == null) return;

		// Check the original size of the bitmap
		int frameWidth = frame.getWidth();
		int frameHeight = frame.getHeight();

		// A bitmap already at w by h is only centered, with no scaling.
		if ((frameWidth == w) && (frameHeight == h)) {
			
			// We dont need to scale here
			synchronized (holder) {
				this.canvas.drawBitmap(frame, (width/2)-(w/2), (height/2)-(h/2), null);
				if (overlay!=null) {
					overlay.draw(canvas);
				}
			}
			this.holder.unlockCanvasAndPost(this.canvas);
			return;
		}
		
		// Lets figure out the best way to draw this one here
		if (AppContextHolder.isMatrixScalingSupported()) {
			// Scale and center with a matrix
			scaleMatrix.reset();
			// Scale first, then translate, so the offset is in screen pixels: 160 to 320 wide
			// gives 2.0.
			scaleMatrix.postScale(w/(float)frameWidth, h/(float)frameHeight);
			scaleMatrix.postTranslate((width/2-(w/2)),(height/2-(h/2)));
			synchronized (holder) {
				this.canvas.drawBitmap(frame, scaleMatrix, null);
				if (overlay!=null) {
					overlay.draw(canvas);
				}
			}
			this.holder.unlockCanvasAndPost(this.canvas);
		} else {
			// Scale and center with source and destination rectangles
			int xPos = (width/2)-(w/2);
			int yPos = (height/2)-(h/2);
			// Fallback when matrix scaling is unsupported: the whole source is stretched into the
			// centered destination rectangle.
			Rect rectSrc = new Rect(0, 0, frameWidth, frameHeight);
			Rect rectDst = new Rect(xPos, yPos, xPos + w, yPos + h);
			//Lets be safe here ...
			synchronized (holder) {
				this.canvas.drawBitmap(frame, rectSrc, rectDst, null);
				if (overlay!=null) {
					overlay.draw(canvas);
				}
			}
			this.holder.unlockCanvasAndPost(this.canvas);
		}

	}

	@Override
	public void drawSourceScaled(Image frame, int w, int h) {
		if (frame!=null) {
			drawScaled(frame.getBitmap(),w,h);
		}
	}

	public void setReady(boolean ready) {
		this.ready=ready;
	}

	@Override
	public Effect getEffect() {
		return this.effect;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public AudioSystem getEffectOverlay() {
		return this.overlay;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder sh, int format, int w, int h) {
	}

	// Destroys the animation loop
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			// In debug mode the thread is kept on destroy; otherwise it is only flagged to stop
			// and dropped without a join.
			if ((!this.debug) && (renderThread!=null)) {
				this.setDrawing(false);
				renderThread=null;
			}
		} catch (Exception ex) {
			//ignore
		}
	}

	public void setDrawing(boolean drawing) {
		this.drawing=drawing;
	}

	// Starts the animation loop
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Only starts when not already drawing, so repeated create callbacks never start a
			// second thread.
			if (!this.drawing) {
				this.setDrawing(true);
				if (renderThread==null) {
					renderThread = new RenderThread(this);
					// A new thread always starts at the default priority, replacing any earlier
					// setPriority value.
					this.priority=DEFAULT_PRIORITY;
					renderThread.setPriority(priority);
					renderThread.start();
				}
			}
		} catch (Exception ex) {
			//ignore
		}
	}

	public boolean isDebug() {
		return this.debug;
	}

	public final Bitmap getBuffer() {
		return buffer;
	}

	public final Image getFrame() {
		return this.frame;
	}

	public void shutdown() {
		try {
			synchronized (this) {
				// Order: shut the host down, release the context holder, then join the render
				// thread.
				this.gameHost.shutdown();
				AppContextHolder.release();
				this.releaseSurface();
				// Wakes any thread waiting on this surface once shutdown is done.
				notifyAll();
			}
		} catch (Exception ex) {
			//ignore
		}
	}

	public boolean isInitialized() {
		return this.initialized;
	}

	public Image getPendingFrame() {
		return pendingFrame;
	}

	public boolean isReady() {
		return ready;
	}

	public Thread getRenderThread() {
		return this.renderThread;
	}

	public boolean isDrawing() {
		return this.drawing;
	}

	public int getPriority() {
		return priority;
	}
	
	@Override
	protected void onAttachedToWindow() {
		if (windowListener!=null) {
			windowListener.onAttached();
		}
		super.onAttachedToWindow();
		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if (this.windowListener!=null) {
			windowListener.onDetached();
		}
		super.onDetachedFromWindow();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Key events go to the host activity, so it decides the result.
		return activity.onKeyDown(keyCode, msg);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return activity.onKeyUp(keyCode, msg);
	}

	public GameHost getGameHost() {
		return gameHost;
	}

}
