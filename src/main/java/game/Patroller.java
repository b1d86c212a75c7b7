/*
 * A sprite that plays a walk animation once, then switches to a hurt animation and moves back and
 * forth across a 240-pixel strip. It starts at a random x at height 48 with a random facing,
 * movement style and margin. update acts only when the 10 ms timer ticks, and movement happens
 * only after the walk animation has ended and while the current animation loops. Width, height and
 * bounds come from the current animation frame.
 */
package game;

public class Patroller extends Placeable implements Sprite {
	private static final String WALK_GIF = "assets/1.gif";
	private static final String HURT_GIF = "assets/2.gif";
	private static final long serialVersionUID = 1L;
	private static final int SCREEN_WIDTH = 240;
	private boolean active;
	private Portal sprite = Portal.load(WALK_GIF, 18, 18, 150);
	private boolean reachedEnd;
	private IntervalTimer timer = new IntervalTimer(10L);
	private boolean reversed;
	private boolean chasing;
	private int range;
		
	public Patroller() {
		setPosition(AppContextHolder.random.nextInt(SCREEN_WIDTH), 48.0);
		reversed = AppContextHolder.random.nextInt(2) == 0;
		chasing = AppContextHolder.random.nextInt(2) == 0;
		// nextInt(70) gives a margin from 0 to 69 pixels.
		range = AppContextHolder.random.nextInt(70);
		active = true;
	}

	@Override
	public HitArea getBounds() {
		return new HitArea(Math.round(getX()), Math.round(getY()), getWidth(),
				getHeight());
	}

	@Override
	public int getWidth() {
		Frame frame = sprite.getFrame();
		// -1 signals that there is no current frame.
		return frame == null ? -1 : frame.getWidth();
	}

	@Override
	public int getHeight() {
		Frame frame = sprite.getFrame();
		return frame == null ? -1 : frame.getHeight();
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void setActive(boolean value) {
		active = value;
	}

	@Override
	public void draw(DrawTarget g) {
		if (sprite == null) {
			return;
		}
		if (reversed) {
			g.drawImageFlipped(sprite.getFrame().getImage(), getX(),
				getY(), false);
		} else {
			g.drawImage(sprite.getFrame().getImage(), getX(), getY());
		}
	}

	@Override
	public void update(long frameTime) {
		// Everything below runs only when timer.tick reports an elapsed interval for this frame
		// time.
		if (timer.tick(frameTime)) {
			sprite.update(frameTime);
			// A stopped animation is the ended walk animation, so it is replaced by the 26 by 18
			// hurt animation.
			if (!sprite.isLooping()) {
				sprite = Portal.load(HURT_GIF, 26, 18, 50);
			} else if (sprite.isLooping()) {
				if (!reachedEnd) {
					// nothing
				} else if (!reversed && getX() + range > 0) {
					if (chasing) {
						moveLeft();
					} else {
						stepLeft(2);
					}
					if (getX() - range <= 0) {
						reversed = true;
					}
				} else if (reversed && getX() + sprite.getFrame().getWidth() - range <= SCREEN_WIDTH) {
					if (chasing) {
						stepRight(2);
					} else {
						moveRight();
					}
					if (getX() + sprite.getFrame().getWidth() + range >= SCREEN_WIDTH) {
						reversed = false;
					}
				}
			}
			// On the last walk frame, looping stops and reachedEnd is set, so the next tick swaps
			// in the hurt animation; reachedEnd never returns to false.
			if (!reachedEnd && sprite.getFrameCount() - 1 == sprite.getFrameIndex()) {
				sprite.setLooping(false);
				reachedEnd = true;
			}
		}
	}

	@Override
	public float getSpeed() {
		return 0;
	}
}
