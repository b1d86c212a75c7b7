/*
 * Handles a click on one compass button, whose index names a map: travel is refused with a sound
 * and an on-screen message unless an autosave layer exists for that map or it is the current map;
 * otherwise the teleport sound plays and the map loads.
 */
package game;

import android.view.MotionEvent;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.BackgroundMusic;
import org.minolio.android.game.herogame.util.StringResources;

class CompassButtonTouchListener extends ObjectTouchListener {

	private final CompassDialog dialog;

	CompassButtonTouchListener(CompassDialog dialog, Object object) {
		super(object);
		this.dialog = dialog;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		TouchButton button = (TouchButton) getObject();
		if (!button.ready) {
			return false;
		}
		if (button.isHovered()) {
			if (button.checkHover()) {
				button.setHovered(false);
				if (!SaveDatabase.hasLayer("autosave",
						String.valueOf(button.index))
						&& !GameScreen.mapName.equals(String
								.valueOf(button.index))) {
					BackgroundMusic.getInstance().playRefusalSound();
					String cantGoLabel = StringResources
							.getString(R.string.compass_cantGo);
					GameScreen.instance.setText(cantGoLabel);
				} else {
					BackgroundMusic.getInstance().playTeleportSound();
					GameScreen.instance.player.loadMap(String.valueOf(button.index));
				}

				// The click is consumed in both branches, so no later listener sees it.
				return true;
			}
		}
		return false;
	}
}
