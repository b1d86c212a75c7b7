package game;

import android.graphics.Rect;

import org.minolio.android.game.herogame.util.ScreenUtil;

/**
 * Lines of talk shown one at a time in a box over the bottom of the map, with the speaker's
 * portrait on the left and the hero on the right. A tap shows the next line; after the last one
 * the box closes and its NPC acts (interact). Item texts use it with no portrait and no owner.
 */
public class DialogBox extends Panel {

	public String[] lines;
	public Image portrait;
	/** The frame of portrait shown: srcY picks the row, imageWidth is the width frames loop over. */
	public Tile2 portraitTile;
	private Image stand;
	private TeleportTile owner;
	private int index;

	public DialogBox(String[] lines, Image portrait, Image stand, TeleportTile owner) {
		this.lines = lines;
		this.portrait = portrait;
		this.stand = stand;
		this.owner = owner;
		portraitTile = new Tile2();
		portraitTile.width = 32;
		portraitTile.height = 32;
		portraitTile.timer = new IntervalTimer(Tile2.ANIM_DELAY);
		portraitTile.animating = true;
		portraitTile.visible = true;
		// The same strip of the map NpcDialog uses, 120 pixels high at the bottom of the screen.
		width = 352;
		height = 120;
		// The box keeps at least 128 pixels from the left edge. For example, a 400 pixel wide
		// screen gives 128 rather than 48.
		x = ScreenUtil.screenWidth - width < 128 ? 128 : (ScreenUtil.screenWidth - width);
		y = ScreenUtil.screenHeight - height;
		visible = true;
		// The touch rectangle covers the whole screen, not just the box, so a tap anywhere
		// advances the text.
		addTouchListener(new DialogTouchArea(this, new Rect(0, 0, ScreenUtil.screenWidth,
				ScreenUtil.screenHeight)));
	}

	public void setLines(String[] lines) {
		this.lines = lines;
	}

	/**
	 * Starts again at the first line. The NPC's own picture is cut at the NPC's row; a portrait
	 * that talk() swapped in keeps the row set on portraitTile.
	 */
	public void reset() {
		index = 0;
		portraitTile.srcX = 0;
		if (owner != null && portrait == owner.image) {
			portraitTile.srcY = owner.srcY;
			portraitTile.imageWidth = owner.imageWidth;
		}
	}

	/**
	 * Shows the next line; after the last one goes back to the map and lets the owner act.
	 */
	public void nextLine() {
		// lines needs at least one entry, since draw always reads lines[index]. setLines leaves
		// index as it is.
		if (index < lines.length - 1) {
			index++;
			return;
		}
		// The map screen is restored first, and interact then runs with the box already replaced.
		GameScreen.instance.showDefaultScreen();
		if (owner != null) {
			owner.interact();
		}
	}

	@Override
	public void update(long elapsedTime) {
		portraitTile.update(elapsedTime);
	}

	@Override
	public void draw(DrawTarget t) {
		if (isVisible()) {
			Font saved = t.getFont();
			t.setStyle(ColorSpec.BACKGROUND);
			// Only the backdrop is drawn at 90% opacity. Alpha goes back to 1 before the pictures
			// and the text.
			t.setAlpha(0.9f);
			t.fillBox(x, y, width, height);
			t.setAlpha(1f);
			if (portrait != null) {
				// The portrait frame is the 32 by 32 cell at (srcX, srcY), drawn 10 pixels in from
				// the box's top-left corner. The hero sits the same distance from the top-right
				// corner.
				t.fillImage(portrait, x + 10, y + 10, x + 42, y + 42, portraitTile.srcX,
						portraitTile.srcY, portraitTile.srcX + 32, portraitTile.srcY + 32);
			}
			if (stand != null) {
				t.fillImage(stand, x + width - 42, y + 10, x + width - 10, y + 42, 0, 0, 32, 32);
			}
			// The text starts at x + 52, clear of the 42 pixel portrait column, and its width
			// leaves 52 pixels on each side for the two pictures.
			t.setStyle(ColorSpec.TEXT);
			t.setTextSize(16);
			// Long lines wrap inside the space between the two pictures.
			t.fillTextBox(lines[index], x + 52, y + 30, width - 104, height, 4);
			t.setFont(saved);
			t.setStyle(ColorSpec.DEFAULT);
		}
	}
}
