/*
 * A 480 by 320 screen that animates five patrolling sprites over a background image on its own
 * thread. The constructor fills the sprite list, sets the running flag and hands the base class a
 * thread on this runnable. run then repeats refresh, a 30 ms pause and an update of every sprite
 * until stop clears the flag. Input callbacks do nothing.
 */
package game;

import android.view.MotionEvent;

import java.util.ArrayList;

public class PatrolDemoScreen extends GameScreen implements Runnable {

	public TileMap2 buttonA;
	public TileMap2 buttonB;
	public TileMap2 buttonC;
	public TileMap2 buttonD;
	public TileMap2 buttonE;
	public TileMap2 buttonF;
	public TileMap2 buttonG;
	public TileMap2 buttonH;

	public ArrayList enemies;

	private SpriteList scene =
			new SpriteList(240, 80);
	private Image background = Image.load("assets/3.gif");

	private long frameDelayMs = 30L;
	private volatile boolean running;

	public void run() {
		// running is volatile, so another thread's stop is seen at the next check.
		while (running) {
			refresh();
			pause(frameDelayMs);
			scene.updateAll(frameDelayMs);
		}
	}

	public void stop() {
		running = false;
	}

	public void onDrag(double x, double y) {
	}

	public void onDragEnd(double x, double y) {
	}

	public void onFling(MotionEvent event, MotionEvent event1, float x, float y) {
	}

	public void onEvent(EngineCallback callback) {
	}

	public void onHover(double x, double y) {
	}

	public void onKeyDown(int keyCode) {
	}

	public void onKeyUp(int keyCode) {
	}

	public void onResume() {
	}
	
	/**
	 * The background is drawn first so the sprites appear over it.
	 */
	public void draw(DrawTarget g) {
		g.drawImage(background, 0, 0);
		scene.draw(g);
	}

	public PatrolDemoScreen() {
		super(480, 320, 480, 320);
		Patroller[] patrollers = new Patroller[5];
		for (int i = 0; i < patrollers.length; i++) {
			scene.add(patrollers[i] = new Patroller());
		}
		running = true;
		setThread(new Thread(this));
	}
}
