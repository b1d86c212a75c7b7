/*
 * Full-screen map picker with twenty numbered buttons laid out four per row and a close button.
 * Each button's touch listener is registered on this panel, so the dispatcher routes clicks to it.
 * Creating the dialog stores it in the static instance. Drawing paints the background, every
 * button and a description line near the screen bottom.
 */
package game;

import android.graphics.Color;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.ScreenUtil;
import org.minolio.android.game.herogame.util.StringResources;

public class CompassDialog extends Panel {

	private TouchButton[] buttons;
	private TouchButton closeButton;
	public static CompassDialog instance;

	public CompassDialog() {
		this("", ScreenUtil.screenWidth - 8, ScreenUtil.screenHeight - 8);
		instance = this;
		paddingX = 30;
		paddingY = 10;
		columns = 8;
		rows = 1;
		initButtons();
		background = (Image) ResourceCache.get("dialog_full_screen");
	}

	public CompassDialog(String image, int width, int height) {
		super(image, width, height);
	}

	private void initButtons() {
		buttons = new TouchButton[20];
		for (int j = 0; j < buttons.length; j++) {
			int index = j;
			TouchButton button = new TouchButton(GameScreen.instance, j, 0, false,
					null, null);
			button.showLabel(String.valueOf(index));
			button.setHovered(false);
			button.setSize2(90, 35);
			if (ScreenUtil.screenWidth > 480) {
				// The column is j % 4 and the row is j / 4; on screens wider than 480, button 5
				// lands at x + 30 + 130 and y 1 * 45 + 20 = 65.
				button.setPosition(x + 30 + j % 4 * (90 + 40), j / 4
						* (35 + 10) + 20);
			} else if (ScreenUtil.screenWidth == 480) {
				button.setPosition(x + 30 + j % 4 * (80 + 30), j / 4
						* (35 + 10) + 20);
			} else {
				// Narrow screens drop the 30-pixel margin, tighten the step to 95 and shrink
				// buttons to 80 wide.
				button.setPosition(x + j % 4 * (75 + 20), j / 4 * (35 + 10)
						+ 20);
				button.setSize2(80, 35);
			}
			button.textShadowColor = Color.BLACK;
			button.textColor = 0x7FFFFFFF;
			button.pressedTextColor = Color.WHITE;
			button.setTouchListener(new CompassButtonTouchListener(this, button));
			addTouchListener(button.getTouchListener());
			buttons[j] = button;
		}

		closeButton = new TouchButton(GameScreen.instance, 4, 0, false, null, null);
		closeButton.showLabel(StringResources
				.getString(R.string.close));
		closeButton.setHovered(false);
		// Placed 110 from the right and 55 from the bottom of the dialog's own width and height,
		// without adding x.
		closeButton.setPosition(width - 110, height - 55);
		closeButton.setSize2(90, 35);

		closeButton.textShadowColor = Color.BLACK;
		closeButton.textColor = 0x7FFFFFFF;
		closeButton.pressedTextColor = Color.WHITE;

		closeButton.setTouchListener(new CloseTouchListener(this, closeButton));
		addTouchListener(closeButton.getTouchListener());
	}

	@Override
	public void update(long arg0) {
	}

	@Override
	public void draw(DrawTarget target) {
		if (isVisible()) {
			target.fillImage(background, offsetX + 4, offsetY + y, offsetX
					+ width + 4, offsetY + y + height, 0, 0, width, height);
			for (int i = 0; i < buttons.length; i++) {
				drawChild(target, buttons[i]);
			}

			drawChild(target, closeButton);

			target.setStyle(ColorSpec.DEFAULT);
			target.strokeText(StringResources
					.getString(R.string.compass_desc1), x + 30,
					ScreenUtil.screenHeight - 40);
		}
	}
}
