/*
 * Row button for one save slot. showLabel parses a semicolon-separated save record into string
 * fields, or marks the slot empty when given "EMPTY". draw then paints a highlighted strip with
 * the hero icon, four labelled stat columns, and a sixth column with the save time and slot name;
 * an empty slot shows only the centred empty text.
 */
package game;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.ScreenUtil;
import org.minolio.android.game.herogame.util.StringResources;

/**
 * 存档记录按钮
 */
public class SaveSlotButton extends TouchButton {

	public Image heroImage;
	private int paddingX;
	private int paddingY;
	private int columnWidth;
	private int rowHeight;

	public String hp;
	public String attack;
	public String defence;
	public String exp;
	public String gold;
	public String mapLevel;
	public String saveTime;

	String emptyText;

	public boolean empty;

	public SaveSlotButton(BaseGame screen, int index, int spacing, boolean vertical,
			Image up, Image down) {
		super(screen, index, spacing, vertical, up, down);
		heroImage = ImageCache.load("assets/images/hero-1.png", true);
		this.ready = true;
		width = ScreenUtil.screenWidth - 40;
		height = 60;
		paddingX = 15;
		paddingY = 8;
		// Six columns share the width left after padding and 70 more pixels: a 480-wide screen
		// gives width 440, columnWidth (440 - 30 - 70) / 6 = 56 and rowHeight (60 - 16) / 2 = 22.
		columnWidth = (width - paddingX * 2 - 70) / 6;
		rowHeight = (height - paddingY * 2) / 2;
		emptyText = StringResources.getString(R.string.emtpyArchive);
	}

	@Override
	public void draw(DrawTarget t, String s, int dx, int dy) {
		// showLabel sets enabled, so nothing is drawn until a record or "EMPTY" has been given.
		if (!this.enabled)
			return;

		Font oldFont = t.getFont();
		// 高亮背景
		t.setAlpha(0.8f);
		if ((this.hovered || this.pressed)) {
			t.setStyle(ColorSpec.PRESSED);
			// The strip is 54 pixels tall, six short of the button height.
			t.fillBox(x, y, width, 54);
		} else {
			t.setStyle(ColorSpec.HIGHLIGHT);
			t.fillBox(x, y, width, 54);
		}
		t.setStyle(ColorSpec.TEXT);
		t.setAlpha(1f);
		t.setTextSize(14);
		// 画英雄的图像
		if (!empty) {
			// A 32 by 32 hero icon is centred in the first column, with its top at y + 10.
			t.fillImage(heroImage, x + columnWidth / 2 - 16, y + height / 2
					- 20, x + 32 + columnWidth / 2 - 16, y + height / 2 - 20
					+ 32, 0, 0, 32, 32);
			t.setAntiAlias(true);
			// Column k's text starts at x + paddingX + columnWidth * k - 10, with headers at y +
			// 22 and values one row lower at y + 44; with columnWidth 56 the hp column starts at x
			// + 61.
			t.strokeText(StringResources.getStringByName("hp"), x + paddingX
					+ columnWidth - 10, y + paddingY + 14);
			t.strokeText(StringResources.getStringByName("attack"), x
					+ paddingX + columnWidth * 2 - 10, y + paddingY + 14);
			t.strokeText(StringResources.getStringByName("defence"), x
					+ paddingX + columnWidth * 3 - 10, y + paddingY + 14);
			t.strokeText(StringResources.getStringByName("mapLevelTitle"), x
					+ paddingX + columnWidth * 4 - 10, y + paddingY + 14);
			t.strokeText(String.valueOf(hp), x + paddingX + columnWidth - 10, y
					+ paddingY + rowHeight + 14);
			t.strokeText(String.valueOf(attack), x + paddingX + columnWidth * 2
					- 10, y + paddingY + rowHeight + 14);
			t.strokeText(String.valueOf(defence), x + paddingX + columnWidth
					* 3 - 10, y + paddingY + rowHeight + 14);
			t.strokeText(StringResources.getFormattedString(
					R.string.mapLevel, mapLevel), x + paddingX + columnWidth * 4 - 10,
					y + paddingY + rowHeight + 14);

			t.setTextSize(12);
			// 自动保存的进度
			if (this.label.equals("autosave")) {
				t.strokeText(String.valueOf(saveTime), x + paddingX
						+ columnWidth * 5, y + paddingY + 12);
				t.strokeText(StringResources.getStringByName("autosave"), x
						+ paddingX + columnWidth * 5, y + paddingY + rowHeight
						+ 12);
			}
			// 1号进度
			if (this.label.equals("1")) {
				t.strokeText(String.valueOf(saveTime), x + paddingX
						+ columnWidth * 5, y + paddingY + 12);
				t.strokeText(StringResources.getStringByName("archive1"), x
						+ paddingX + columnWidth * 5, y + paddingY + rowHeight
						+ 12);
			}
			// 2号进度
			if (this.label.equals("2")) {
				t.strokeText(String.valueOf(saveTime), x + paddingX
						+ columnWidth * 5, y + paddingY + 12);
				t.strokeText(StringResources.getStringByName("archive2"), x
						+ paddingX + columnWidth * 5, y + paddingY + rowHeight
						+ 12);
			}
		} else {
			// The local width shadows the field, hence this.width when centring the message.
			int width = t.getFont().measureText(emptyText);
			t.strokeText(emptyText, x + this.width / 2 - width / 2, y +
					height / 2 + 3);
		}
		t.setAntiAlias(false);
		t.setFont(oldFont);
	}

	@Override
	public void showLabel(String label) {
		this.enabled = true;
		// A record needs at least 13 parts or the index reads throw; parts 5 to 8, 10 and 11 are
		// not kept. An empty slot keeps its previous values.
		if (!label.equals("EMPTY")) {
			String values[] = label.split(";");
			this.hp = values[0];
			this.attack = values[1];
			this.defence = values[2];
			this.exp = values[3];
			this.gold = values[4];
			mapLevel = values[9];
			saveTime = values[12];
			this.empty = false;
		} else {
			this.empty = true;
		}
	}
}
