/*
 * Declares the key and touch queries a screen answers: press, hold and release per key, two button
 * flags, the touch point with its drag delta, and the last event's details.
 */
package game;

import android.graphics.Point;

/**
 * Key and touch state that a screen reports to its buttons.
 */
public interface InputSource {
	boolean onKeyPress(int keyCode);

	boolean onKeyHold(int keyCode);

	boolean onKeyRelease(int keyCode);

	boolean isKeyPressed(int keyCode);

	boolean onButtonHeld(int button);

	boolean handleKey(int key);

	boolean isButton0Down();

	boolean isButton1Down();

	Point getTouchPoint();

	int getTouchX();

	int getTouchY();

	int getDeltaX();

	int getDeltaY();

	void resetDelta();

	void setTouchPosition(double x, double y);

	int getLastKey();

	int getLastAction();

	int getLastSource();

	int getLastFlags();
}
