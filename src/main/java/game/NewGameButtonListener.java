/*
 * Handles the new-game menu button: a touch-down on a ready, hovered button that passes checkHover
 * clears its hover and opens the shared confirmation dialog with the new-game message and a
 * NewGameConfirmCallback.
 */
package game;

import android.view.MotionEvent;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.StringResources;

/**
 * 新游戏按钮监听
 */
class NewGameButtonListener extends ObjectTouchListener {

	final GameMenu menu;

	NewGameButtonListener(GameMenu menu, Object object) {
		super(object);
		this.menu = menu;
	}

	@Override
	public boolean onTouchDown(MotionEvent evt) {
		TouchButton b = (TouchButton) this.getObject();
		if (b.ready) {
			if (b.isHovered()) {
				if (b.checkHover()) {
					b.setHovered(false);
					NewGameConfirmCallback call = new NewGameConfirmCallback(this);
					ConfirmDialog confirm = ConfirmDialog.getOrCreate(menu.host);
					confirm.setMessage(StringResources.getString(R.string.newGameConfirm));
					// The callback is attached to the shared dialog instance before show() is
					// called on it.
					ConfirmDialog.getInstance().listener = call;
					ConfirmDialog.getInstance().show();
				}
			}
		}
		// Returns false even after opening the dialog, so the event is never reported as consumed
		// here.
		return false;
	}
	
}
