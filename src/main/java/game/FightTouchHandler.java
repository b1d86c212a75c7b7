package game;

import android.view.MotionEvent;

/**
 * Touch handling for a fight button; a press on it cancels any running swipe thread and presses
 * the key input callback, and a release or a move off the button resets that callback.
 */
class FightTouchHandler extends ObjectTouchListener {
	
	final TouchOwner owner;
	
	private final KeyInput callback;
	
	FightTouchHandler(TouchOwner owner, Object obj, KeyInput callback) {
		super(obj);
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public boolean onTouchDown(MotionEvent e) {
		TouchButton b = (TouchButton)getObject();
		// Only a button already marked hovered is acted on; the hover flag is cleared either way
		// so the next press starts fresh.
		if (b.isHovered()) {
			if (b.checkHover()) {
				// The swipe thread is interrupted and dropped before the callback reset so it
				// cannot keep feeding input after the reset.
				if (GameScreen.instance.swipeThread != null) {
					GameScreen.instance.swipeThread.interrupt();
					GameScreen.instance.swipeThread = null;
				}
				callback.reset();
				b.setHovered(false);
				return true;
			} else {
				
				b.setHovered(false);
			}
		}
		
		
		return false;
	}
	
	@Override
	public boolean onTouchUp(MotionEvent e) {
		TouchButton b = (TouchButton)getObject();
	
		if (b.checkHover()) {
		
			if (GameScreen.instance.swipeThread != null) {
				GameScreen.instance.swipeThread.interrupt();
				GameScreen.instance.swipeThread = null;
			}
			
			callback.press();
		
			return true;
		}
		
		
		
		return false;
	}
	
	  @Override
	    public boolean onTouchMove(MotionEvent e) {
		  TouchButton b = (TouchButton)getObject();
		  // Sliding off a hovered button counts as a cancel, with the same teardown as a touch
		  // down.
		  if (b.isHovered() && !b.checkHover()) {
				b.setHovered(false);
				if (GameScreen.instance.swipeThread != null) {
					GameScreen.instance.swipeThread.interrupt();
					GameScreen.instance.swipeThread = null;
				}
				callback.reset();
				b.setHovered(false);
				return true;
			} else {
				
				return false;
			}
	  }
	
}
