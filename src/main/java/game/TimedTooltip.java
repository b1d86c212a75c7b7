/*
 * Panel showing a message that hides itself once its timer fires. setText replaces the text,
 * resets the timer and shows the tooltip again, while show() only sets the flag. update feeds
 * elapsed time to the timer and clears showing when tick returns true; draw does not consult
 * showing itself.
 */
package game;

import org.minolio.android.game.herogame.util.ScreenUtil;

/**
 * 即时提示，初始出现，等一段时间后自动消失
 */
public class TimedTooltip extends Panel {

	private String text;
	private IntervalTimer timer;

	public boolean showing;
	public int marginX = 15;
	public int marginY = 15;

	public TimedTooltip(int w, int h, int x, int y, String text) {
		super("", w, h, x, y);
		this.text = text;
		timer = new IntervalTimer(1000L);
	}

	/**
	 * 以默认大小在屏幕中央创建即时提示
	 */
	public TimedTooltip(String tip) {
		// Default 200 by 80 box centred on screen: a 480 by 320 screen gives x = 140, y = 120.
		this(200, 80, (ScreenUtil.screenWidth - 200) / 2,
				(ScreenUtil.screenHeight - 80) / 2, tip);
	}

	/**
	 * 显示提示
	 */
	public void show() {
		showing = true;
	}

	@Override
	public void update(long elapsedMilliseconds) {
		if (timer.tick(elapsedMilliseconds))
			showing = false;
	}

	public void setText(String text) {
		this.text = text;
		timer.reset();
		showing = true;
	}

	@Override
	public void draw(DrawTarget t) {
		super.draw(t);
		Font oldFont = t.getFont();
		t.setTextSize(32);
		
		// 提示文字
		int lineWidth = t.getFont().measureText(text);
		t.setStyle(ColorSpec.BACKGROUND);
		
		t.setAlpha(0.5f);
		// The dimmed strip spans the whole screen width and is 50 pixels tall, starting 10 below
		// the panel top, while the text is centred on the panel.
		t.fillBox(0, y+10, ScreenUtil.screenWidth, 50);
		t.setAlpha(1f);

		t.setRgb(6608383);
		t.fillTextBox(text, x + width / 2 - lineWidth / 2, y + height / 2 + 5,
				Integer.MAX_VALUE, -11155224);

		t.setFont(oldFont);
	}
}
