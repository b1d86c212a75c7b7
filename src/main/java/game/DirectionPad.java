/*
 * Turns touches on an on-screen direction pad into a pending hero direction and the matching pad
 * image. The pad is a 128-pixel square anchored at baseX, baseY, and touches are accepted up to 30
 * pixels outside it. Touches in a central dead zone are dropped; the rest go to right, up, left or
 * down by which diagonal sector around the centre they fall in. selectDirection, used on
 * touch-down, commits a sector at once, while onTouchMove switches only after the same sector is
 * seen on several move events in a row.
 */
package game;

import android.view.MotionEvent;

import org.minolio.android.game.herogame.util.ScreenUtil;

/**
 * 方向键
 */
public class DirectionPad {

	public Image defaultImage;
	public Image downImage;
	public Image leftImage;
	public Image rightImage;
	public Image upImage;
	public boolean visible;
	public int pendingDirection;
	int baseX;
	int baseY;
	Image currentImage;
	/**
	 * Extra move events needed in one sector before onTouchMove commits it: from a new sector the
	 * count goes 0, 1, 2, and the fourth move event in a row commits.
	 */
	private static final int holdThreshold = 2;
	private int holdCount = 0;
	/**
	 * Sector seen on the previous touch, or -1 at first; close() resets holdCount but keeps this,
	 * so a later move in the same sector keeps counting instead of restarting.
	 */
	private int lastDirection = -1;

	public DirectionPad() {
		visible = true;
		// Direction 4 means no direction; close() returns to it.
		pendingDirection = 4;
		defaultImage = ImageCache.load("assets/images/default.png", true);
		downImage = ImageCache
				.load("assets/images/default_down.png", true);
		leftImage = ImageCache
				.load("assets/images/default_left.png", true);
		rightImage = ImageCache.load("assets/images/default_right.png", true);
		upImage = ImageCache.load("assets/images/default_up.png", true);
		// Wider screens get a 40-pixel left margin instead of 20; in both cases the top edge sits
		// 148 pixels above the bottom.
		if (ScreenUtil.screenWidth > 480) {
			baseX = 40;
			baseY = ScreenUtil.screenHeight - 148;
		} else {
			baseX = 20;
			baseY = ScreenUtil.screenHeight - 148;
		}
		currentImage = defaultImage;
	}

	public DirectionPad(int baseX, int baseY) {
		visible = true;
		pendingDirection = 4;
		this.baseX = baseX;
		this.baseY = baseY;
		currentImage = defaultImage;
	}

	public void close() {
		pendingDirection = 4;
		currentImage = defaultImage;
		holdCount = 0;
	}

	public void draw(DrawTarget t) {
		t.drawImage(currentImage, baseX, baseY);
	}

	public boolean onTouchDown(MotionEvent evt) {
		return selectDirection(evt);
	}

	public boolean onTouchMove(MotionEvent evt) {
		float x = evt.getX();
		float y = evt.getY();
		if (x < baseX - 30 || x > baseX + 158 || y < baseY - 30
				|| y > baseY + 158) {
			close();
			return false;
		}

		// 中点范围
		if (x - baseX > 46 && x - baseX < 82 && y - baseY > 46
				&& y - baseY < 82) {
			close();
			return false;
		}

		// Offsets from the pad centre; the signs of x1 - y1 and x1 + y1 split the plane along its
		// diagonals. Example: x1 = 46, y1 = 6 gives 40 and 52, both positive, so right. A point
		// with x1 == y1 matches no sector, and the method returns false without closing.
		float x1 = x - baseX - 64;
		float y1 = y - baseY - 64;
		if ((x1 - y1) > 0 && (x1 + y1) > 0) {
			// Only a repeat of the previous sector counts toward holdThreshold; once it is
			// reached, every further move in that sector commits it again.
			if (lastDirection == HeroSprite.DIR_RIGHT) {
				if (holdCount >= holdThreshold) {
					pendingDirection = HeroSprite.DIR_RIGHT;
					currentImage = rightImage;
				} else {
					holdCount += 1;
				}
			} else {
				lastDirection = HeroSprite.DIR_RIGHT;
				holdCount = 0;
			}
			return true;
		}
		if ((x1 - y1) > 0 && (x1 + y1) <= 0) {
			if (lastDirection == HeroSprite.DIR_UP) {
				if (holdCount >= holdThreshold) {
					pendingDirection = HeroSprite.DIR_UP;
					currentImage = upImage;
				} else {
					holdCount += 1;
				}
			} else {
				lastDirection = HeroSprite.DIR_UP;
				holdCount = 0;
			}
			return true;
		}
		if ((x1 - y1) < 0 && (x1 + y1) <= 0) {
			if (lastDirection == HeroSprite.DIR_LEFT) {
				if (holdCount >= holdThreshold) {
					pendingDirection = HeroSprite.DIR_LEFT;
					currentImage = leftImage;
				} else {
					holdCount += 1;
				}
			} else {
				lastDirection = HeroSprite.DIR_LEFT;
				holdCount = 0;
			}
			return true;
		}
		if ((x1 - y1) < 0 && (x1 + y1) > 0) {
			if (lastDirection == HeroSprite.DIR_DOWN) {
				if (holdCount >= holdThreshold) {
					pendingDirection = HeroSprite.DIR_DOWN;
					currentImage = downImage;
				} else {
					holdCount += 1;
				}
			} else {
				lastDirection = HeroSprite.DIR_DOWN;
				holdCount = 0;
			}
			return true;
		}

		return false;
	}

	public boolean onTouchUp(MotionEvent evt) {
		if (baseX >= baseX - 30 && baseX <= baseX + 158
				&& baseY >= baseY - 30 && baseY <= baseY + 158) {
			close();
			return true;
		}
		return false;
	}

	/**
	 * Commits the touched sector at once, with no hold count, and records it in lastDirection so
	 * later moves in that sector continue its count.
	 */
	public boolean selectDirection(MotionEvent evt) {
		float x = evt.getX();
		float y = evt.getY();
		if (x < baseX - 30 || x > baseX + 158 || y < baseY - 30
				|| y > baseY + 158) {
			close();
			return false;
		}

		// 中点范围
		if (x - baseX > 46 && x - baseX < 82 && y - baseY > 46
				&& y - baseY < 82) {
			close();
			return false;
		}

		float x1 = x - baseX - 64;
		float y1 = y - baseY - 64;
		if ((x1 - y1) > 0 && (x1 + y1) > 0) {
			pendingDirection = HeroSprite.DIR_RIGHT;
			currentImage = rightImage;
			lastDirection = HeroSprite.DIR_RIGHT;
			return true;
		}
		if ((x1 - y1) > 0 && (x1 + y1) <= 0) {
			pendingDirection = HeroSprite.DIR_UP;
			currentImage = upImage;
			lastDirection = HeroSprite.DIR_UP;
			return true;
		}
		if ((x1 - y1) < 0 && (x1 + y1) <= 0) {
			pendingDirection = HeroSprite.DIR_LEFT;
			currentImage = leftImage;
			lastDirection = HeroSprite.DIR_LEFT;
			return true;
		}
		if ((x1 - y1) < 0 && (x1 + y1) > 0) {
			pendingDirection = HeroSprite.DIR_DOWN;
			currentImage = downImage;
			lastDirection = HeroSprite.DIR_DOWN;
			return true;
		}
		return false;
	}
}
