package game;

/**
 * Runs the game view's frames while it is drawing: the splash first, then the current screen's
 * tick, its drawing into the off-screen frame, and the copy onto the surface.
 */
class RenderThread extends Thread {
	private final RenderSurface surface;

	RenderThread(RenderSurface surface) {
		this.surface = surface;
	}

	/**
	 * One frame, elapsed milliseconds after the one before.
	 */
	void frame(long elapsed) {
		BaseActivity activity = surface.activity;
		EngineCallback screen = RenderSurface.currentScreen;
		// While the activity is busy, only the splash is drawn and frameTime does not advance.
		if (activity != null && activity.isBusy()) {
			surface.frameBuffer.drawImageScaled(activity.getSplashImage(), 0, 0, surface.getFrame().getWidth(),
					surface.getFrame().getHeight());
		} else if (screen != null && (activity == null || !activity.isPaused())) {
			surface.frameTime += elapsed;
			screen.processTasks(true);
			screen.onTick(new FrameInfo(surface.frameTime, elapsed));
			surface.frameBuffer.clear();
			screen.onUpdate(surface.frameBuffer);
		}
		surface.drawBuffer();
	}

	@Override
	public void run() {
		// Read once before the loop, so the first frame measures from here.
		surface.tickElapsed();
		while (surface.isDrawing()) {
			frame(surface.tickElapsed());
			try {
				Thread.sleep(surface.framePeriod);
			} catch (InterruptedException e) {
				// An interrupt ends the thread.
				return;
			}
		}
	}
}
