package game;

import java.util.Arrays;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.CombatRules;
import org.minolio.android.game.herogame.util.ScreenUtil;
import org.minolio.android.game.herogame.util.StringResources;

/**
 * Full-screen list of the map's enemies, sorted by damage taken, with up, down and close buttons
 * and a four-row scrolling window.
 */
public class EnemyListPanel extends Panel {
	
	public static EnemyListPanel instance;
	
	Object[] enemies;
	
	/**
	 * Background image dimensions
	 */
	private int bgWidth, bgHeight;
	
	String emptyText;
	int emptyTextWidth;
	
	private TouchButton upButton;
	private TouchButton downButton;
	private TouchButton closeButton;
	
	int scrollOffset = 0;
	
	/**
	 * Individual item row dimensions
	 */
	private int columnX;
	private int columnGap;
	private int headerY;
	private int iconX;
	private int rowsY;
	private int nameOffsetX;
	private int rowHeight;
	
	/**
	 * how many visible rows
	 */
	int visibleRows = 4;

	public EnemyListPanel() {
		this("", ScreenUtil.screenWidth, ScreenUtil.screenHeight);
		instance = this;
		paddingX = 30;
		paddingY = 10;
		columns = 8;
		rows = 1;
		createButtons();
		background = ImageCache.load("assets/images/enemyList.jpg");
		bgWidth = background.getWidth();
        bgHeight = background.getHeight();
        emptyText = StringResources.getString(R.string.noEnemy);
        emptyTextWidth = Font.create(24).measureText(emptyText);
        // Row and column positions are fixed per screen-width band: wider than 480, exactly 480,
        // or narrower.
        if (ScreenUtil.screenWidth > 480) {
        	columnX = 172;
        	columnGap = 48;
        	headerY = 123;
        	iconX = 64;
        	rowsY = 154;
        	nameOffsetX = 38;
        	rowHeight = 39;
        } else if (ScreenUtil.screenWidth == 480) {
			columnX = 148;
			columnGap = 40;
			headerY = 122;
			iconX = 50;
			rowsY = 154;
			nameOffsetX = 34;
			rowHeight = 39;
        } else {
        	columnX = 108;
			columnGap = 40;
			headerY = 122;
			iconX = 10;
			rowsY = 154;
			nameOffsetX = 34;
			rowHeight = 39;
        }
	}

	public EnemyListPanel(String file, int width, int height) {
		super(file, width, height);
	}

	private void createButtons() {
		Image up = ImageCache.load("assets/images/up.png");
		upButton = new TouchButton(GameScreen.instance, 0, 0, false, up, up);
		upButton.showLabel("");
		upButton.setHovered(false);
		// Buttons are placed from the panel width, so the panel must be sized before createButtons
		// runs.
		upButton.setPosition(width - 65, 75);
		upButton.setTouchListener(new ScrollUpTouch(this, upButton));
		this.addTouchListener(upButton.getTouchListener());
		Image down = ImageCache.load("assets/images/down.png");
		downButton = new TouchButton(GameScreen.instance, 0, 0, false, down, down);
		downButton.showLabel("");
		downButton.setHovered(false);
		downButton.setPosition(width - 65, 190);
		downButton.setTouchListener(new ScrollDownTouch(this, downButton));
		this.addTouchListener(downButton.getTouchListener());
		Image close = ImageCache.load("assets/images/closeBtn.png");
		closeButton = new TouchButton(GameScreen.instance, 4, 0, false, close, close);
		closeButton.showLabel("");
		closeButton.setHovered(false);
		closeButton.setPosition(width - 50, 4);
		closeButton.setTouchListener(new CloseTouch(this, closeButton));
		this.addTouchListener(closeButton.getTouchListener());
	}

	public void sortEnemies() {
		// Refreshes the snapshot from the map's enemyKinds; update and draw use this array, so it
		// must be set before the panel is shown.
		enemies = GameScreen.instance.map.enemyKinds.values().toArray();
		for (int i = 0; i < enemies.length; i++) {
			Enemy enemy = (Enemy) enemies[i];
			//calculate the damage the hero takes from each enemy
			int damage = CombatRules.damageTaken(GameScreen.instance.player, enemy);
			// The title field holds the number as text so the comparator can parse it; a result of
			// -1 becomes Integer.MAX_VALUE so that enemy sorts after every winnable one.
			if (damage == -1) {
				//player will never win - keep it numeric so it sorts last
				enemy.title = String.valueOf(Integer.MAX_VALUE);
			} else {
				//put the damage the hero takes from the enemy
				//in its title - it's just for the visual
				enemy.title = String.valueOf(damage);
			}
		}
		EnemyInfoComparator comparator = new EnemyInfoComparator(this);
		//sort enemies
		Arrays.sort(enemies, comparator);
		// The "can't win" text replaces the number only after sorting, since the comparator cannot
		// parse it.
		for (int i = 0; i < enemies.length; i++) {
			//show 'cant win' on unwinnable enemies
			Enemy enemy = (Enemy) enemies[i];
			if (enemy.title.equals(String.valueOf(Integer.MAX_VALUE))) {
				//player can't win
				enemy.title = StringResources.getStringByName("cantWin");
			}
		}
		// Scroll goes back to the top because the order may have changed.
		scrollOffset = 0;
	}

	@Override
	public void update(long dt) {
		if (timer.tick(dt)) {
			
			//animate all the enemies
			for (int i = 0; i < enemies.length; i++) {
				Enemy enemy = (Enemy) enemies[i];
				// Steps through four frames laid side by side: srcX 0, w, 2w, 3w, then wraps to 0.
				if (enemy.srcX == enemy.width * 3) {
					enemy.srcX = 0;
				} else {
					enemy.srcX += enemy.width;
				}
			}
		}
	}

	@Override
	public void draw(DrawTarget t) {
		if (isVisible()) {
			Font l = t.getFont();
			//draw the background image
			t.fillImage(background, 0, 0, width, height, 0, 0, bgWidth, bgHeight);
			// Text color and size for the title and column headers.
			t.setRgb(6240537);//brown color
			t.setTextSize(26);
			//title at top of the list
			t.strokeText(StringResources.getString(R.string.enemyInfo), ScreenUtil.screenWidth / 2 - 50, 80);
			if (enemies.length > 0) {
				t.setTextSize(15);
				//column headers (Hp, Atk, Def, Gold, Exp, Turns)
				t.strokeText(StringResources.getString(R.string.hp), columnX, headerY);
				t.strokeText(StringResources.getString(R.string.attack), columnX + columnGap, headerY);
				t.strokeText(StringResources.getString(R.string.defence), columnX + columnGap * 2, headerY);
				t.strokeText(StringResources.getString(R.string.gold), columnX + columnGap * 3, headerY);
				t.strokeText(StringResources.getString(R.string.exp), columnX + columnGap * 4, headerY);
				t.strokeText(StringResources.getString(R.string.lostHp), columnX + columnGap * 5 + 10, headerY);
				//start and end limits - filtering out parts of the loop
				//based on what range of enemies should be displayed
				int first = scrollOffset;
				// Example: offset 2 with 4 visible rows draws entries 2 to 5, fewer near the end
				// of the list.
				int end = scrollOffset + visibleRows;
				for (int i = first, j = 0; i < end && i < enemies.length; i++, j++) {
					Enemy enemy = (Enemy) enemies[i];
					//draw the current animation frame of the enemy
					t.fillImage(enemy.image, iconX, rowsY + rowHeight * j - 22, iconX + enemy.width, rowsY + rowHeight * j - 22 + enemy.height,
							enemy.srcX, enemy.srcY, enemy.srcX + enemy.width, enemy.srcY + enemy.height);
					//draw the name
					t.strokeText(StringResources.getStringByName(enemy.stats.name), iconX + nameOffsetX, rowsY + rowHeight * j);
					//hp
					t.strokeText(String.valueOf(enemy.stats.hp), columnX, rowsY + rowHeight * j);
					//attack
					t.strokeText(String.valueOf(enemy.stats.attack), columnX + columnGap * 1, rowsY + rowHeight * j);
					//defence
					t.strokeText(String.valueOf(enemy.stats.defense), columnX + columnGap * 2, rowsY + rowHeight * j);
					//gold
					t.strokeText(String.valueOf(enemy.stats.gold), columnX + columnGap * 3, rowsY + rowHeight * j);
					//exp
					t.strokeText(String.valueOf(enemy.stats.exp), columnX + columnGap * 4, rowsY + rowHeight * j);
					//damage taken
					t.strokeText(enemy.title, columnX + columnGap * 5 + 10, rowsY + rowHeight * j);
				}
				t.setFont(l);
				
				drawChild(t, upButton);
				drawChild(t, downButton);
			} else {
				//empty text - notify the user that there are no enemies
				drawTextAt(t, emptyText, (width - emptyTextWidth) / 2, (height - t.getFont().getTextHeight()) / 2);
			}
			
			//close button
			drawChild(t, closeButton);
		}
	}

}
