/*
 * Handles a button that opens a panel: a touch-up inside the button marks it hovered and pressed.
 * A later touch-down that passes checkHover switches GameScreen to the panel and clears both
 * flags.
 */
package game;

import android.view.MotionEvent;

/**
 * 面板事件监听
 */
public class PanelTouchListener extends ObjectTouchListener {
	private Panel panel;

	public PanelTouchListener(TouchButton button, Panel panel) {
		super(button);
		this.panel = panel;
	}

	@Override
	public boolean onTouchDown(MotionEvent evt) {
		TouchButton b = (TouchButton) this.getObject();
		// 面板已经打开时切换不生效
		if (b.isHovered() && b.checkHover()
				&& !panel.equals(GameScreen.instance.getActiveScreen())) {
			GameScreen.instance.setScreen(panel);
			b.setHovered(false);
			b.setPressed(false);
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent evt) {
		TouchButton b = (TouchButton) this.getObject();
		if (b.checkHover()) {
			b.setHovered(true);
			b.setPressed(true);
			return true;
		}
		return false;
	}
}
