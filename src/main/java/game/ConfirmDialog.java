/*
 * Modal OK/Cancel dialog of fixed size 420x140, centered on the screen and kept as a shared
 * instance that getOrCreate rebinds to whichever game hosts it. Its two buttons route clicks to
 * OkTouchListener and CancelTouchListener, which call the DialogCallback in listener and hide the
 * dialog. show closes any visible direction pad before making the dialog visible.
 */
package game;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.ScreenUtil;
import org.minolio.android.game.herogame.util.StringResources;

public class ConfirmDialog extends Panel {
	public static ConfirmDialog instance;

	public ConfirmDialog(BaseGame host, DialogCallback listener) {
		width = 420;
		height = 140;

		x = (ScreenUtil.screenWidth - width) / 2;
		y = (ScreenUtil.screenHeight - height) / 2;
		// host and the centered x and y must be set before createButtons, which uses them for the
		// buttons' screen and positions.
		this.host = host;
		this.listener = listener;
		font = Font.create(20);
		createButtons();
	}

	private BaseGame host;
	private Font font;
	private TouchButton okButton;
	private TouchButton cancelButton;
	public String message;
	private int textX;
	private int textY;
	public DialogCallback listener;

	public static ConfirmDialog getInstance() {
		return instance;
	}

	public static ConfirmDialog getOrCreate(BaseGame game) {
		if (instance == null) {
			// The first creation passes a null callback, so listener must be assigned before
			// either button is clicked.
			instance = new ConfirmDialog(game, null);
		} else {
			instance.host = game;
			instance.okButton.screen = game;
			instance.cancelButton.screen = game;
		}
		return instance;
	}

	public void setMessage(String message) {
		this.message = message;
		int textWidth = font.measureText(message);
		// Centers the message horizontally: a 200-pixel-wide message in the 420 dialog gets textX
		// 110, to which drawTextAt adds the dialog position and padding.
		textX = (width - textWidth) / 2;
		textY = 20;
	}

	public void setButtonLabels(String okLabel, String cancelLabel) {
		okButton.showLabel(okLabel);
		cancelButton.showLabel(cancelLabel);
	}

	@Override
	public void draw(DrawTarget target) {
		super.draw(target);
		if (isVisible()) {
			Font save = target.getFont();
			target.setStyle(ColorSpec.BACKGROUND);
			target.drawImageScaled(ImageCache.load("assets/images/dialogbg.png", true),
					x, y,
					width, height);
			target.setFont(font);
			target.setAntiAlias(true);
			drawTextAt(target, message, textX, textY);
			target.setTextSize(16);
			drawChild(target, okButton);
			drawChild(target, cancelButton);
			target.setAntiAlias(false);
			target.setFont(save);
		}
	}

	public void show() {
		if (host instanceof GameScreen) {
			if (GameScreen.instance.directionPad != null
					&& GameScreen.instance.directionPad.visible)
				GameScreen.instance.directionPad.close();
		}
		visible = true;
	}

	public void createButtons() {
		Image image = ImageCache.load("assets/images/btn-02.png", true);
		Image pressedImage = ImageCache.load(
				"assets/images/btn-02.png", true);
		okButton = new TouchButton(host, 0, 0, false, pressedImage, image);
		okButton.showLabel(StringResources.getString(R.string.ok));
		okButton.setHovered(false);
		// OK sits 25 pixels from the left edge and cancel at 245, both 60 above the bottom edge.
		okButton.setPosition(x + 25, y + height - 60);
		okButton.setTouchListener(new OkTouchListener(this, okButton));
		addTouchListener(okButton.getTouchListener());

		image = ImageCache.load(
				"assets/images/btn-02.png", true);
		pressedImage = ImageCache.load(
				"assets/images/btn-02.png", true);
		cancelButton = new TouchButton(host, 0, 0, false, pressedImage,
				image);
		cancelButton.showLabel(StringResources.getString(R.string.cancel));
		cancelButton.setHovered(false);
		cancelButton.setPosition(x + 245, y + height - 60);
		cancelButton.setTouchListener(new CancelTouchListener(this,
				cancelButton));
		addTouchListener(cancelButton.getTouchListener());
	}

	/**
	 * Resets both labels to the localized OK and Cancel strings, replacing any labels set through
	 * setButtonLabels.
	 */
	public void updateButtonLabels() {
		okButton.showLabel(StringResources.getString(R.string.ok));
		cancelButton.showLabel(StringResources.getString(R.string.cancel));
	}

}
