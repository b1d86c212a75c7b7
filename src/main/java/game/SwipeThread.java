package game;

/**
 * Keeps the hero walking the way of a swipe: a new step each time the last one has landed, until
 * a step is refused (a wall, a door, a monster or the map's edge). Then it posts message 0, on
 * which GameScreen's SwipeHandler stops it and clears GameScreen.swipeThread for the next swipe.
 */
public class SwipeThread extends Thread {
	/**
	 * Milliseconds between checks while the hero is still stepping.
	 */
	private static final long STEP_WAIT = 20L;

	/**
	 * A moveInDirection code: 0 down, 1 left, 2 right, 3 up.
	 */
	public int direction;

	public SwipeThread(int direction) {
		this.direction = direction;
	}

	@Override
	public void run() {
		HeroSprite player = GameScreen.instance.player;
		try {
			while (!isInterrupted()) {
				// A step starts only once the last one has landed. Until then the loop just waits.
				if (player.state == HeroSprite.STATE_IDLE) {
					player.moveInDirection(direction);
					// A step that does not start walking was refused, and that ends the swipe.
					if (player.state != HeroSprite.STATE_WALKING) {
						break;
					}
				}
				sleep(STEP_WAIT);
			}
		} catch (InterruptedException e) {
			return;
		}
		// Only a refused step gets here uninterrupted; a stop from outside needs no message.
		if (!isInterrupted()) {
			GameScreen.instance.postMessage(0, "");
		}
	}
}
