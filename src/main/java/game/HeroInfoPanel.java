/*
 * Builds and draws the side panel showing the hero's portrait, stats, key counts and map label,
 * with two tool buttons and restart/back buttons. The hero constructor creates each button,
 * registers its touch listener with the panel, and constructs an EnemyListPanel and a
 * CompassDialog. It then picks padding, label offsets, background and button positions from the
 * screen width. update only advances the two tool buttons, while draw picks one of two layouts: on
 * map "e1" it shows the restart and back buttons with a large text line, otherwise the stat rows
 * and key counts.
 */
package game;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.ScreenUtil;
import org.minolio.android.game.herogame.util.StringResources;

public class HeroInfoPanel extends Panel {
	/**
	 * Set by the hero constructor; ItemObject.collect reads it to start a tool button animating,
	 * so this panel must be built before such items are collected.
	 */
	public static HeroInfoPanel instance;
	private HeroSprite hero;
	private TouchButton restartButton;
	private TouchButton backButton;
	
	Image keyImage;
	public static final String keyImagePath = "assets/maps/item/item-key.png";
	
	public AnimatedButton tool1Button;
	public AnimatedButton tool2Button;

	public HeroInfoPanel(String filePath, int width, int height, int x, int y) {
		// Clamps the width to at least 128.
		super(filePath, width < 128 ? 128 : width, height, x, y);
	}

	public HeroInfoPanel(HeroSprite hero) {
		// Panel width is the screen width minus 352, then raised to at least 128 by the other
		// constructor; a 480-wide screen gives 128, an 800-wide screen gives 448.
		this("", ScreenUtil.screenWidth - 352,ScreenUtil.screenHeight, 0, 0);
		instance = this;
		this.hero = hero;
		// Constructed only for their side effects; the new objects are not kept in this panel.
		new EnemyListPanel();
		new CompassDialog();
		Image tool1Image = ImageCache.load("assets/images/tool1.png");
		tool1Button = new AnimatedButton(GameScreen.instance, 0, 0, false, tool1Image, null);
		tool1Button.showLabel("");
		tool1Button.setActive(false);
		tool1Button.setSize(32,32);
		tool1Button.setTouchListener(new Tool1Touch(this, tool1Button));
		// Registering the button's listener on the panel lets the panel's touch dispatch reach
		// Tool1Touch; the same pattern follows for every other button.
		addTouchListener(tool1Button.getTouchListener());
		
		Image tool2Image = ImageCache.load("assets/images/tool2.png");
		tool2Button = new AnimatedButton(GameScreen.instance, 0, 0, false, tool2Image, null);
		tool2Button.showLabel("");
		tool2Button.setActive(false);
		tool2Button.setSize(32,32);
		tool2Button.setTouchListener(new Tool2Touch(this, tool2Button));
		addTouchListener(tool2Button.getTouchListener());
		
        // One image serves as both the normal and the pressed image of the restart and back
        // buttons.
        Image buttonImage = ImageCache.load("assets/images/btn-02.png", true);

        restartButton = new TouchButton(GameScreen.instance, 0, 0, false, buttonImage, buttonImage);
        restartButton.showLabel(StringResources.getString(R.string.restartGame));
        restartButton.setActive(false);
        restartButton.setTouchListener(new NewRandomGameHandler(this, restartButton));
        addTouchListener(restartButton.getTouchListener());

        backButton = new TouchButton(GameScreen.instance, 0, 0, false, buttonImage, buttonImage);
        backButton.showLabel(StringResources.getString(R.string.backToMain));
        backButton.setActive(false);
        backButton.setTouchListener(new BackToMainHandler(this, backButton));
        addTouchListener(backButton.getTouchListener());
        
	    // Above 480 the hdpi background is used, with a separate case for a width of exactly 533
	    // that narrows paddingX to 20 and moves the text buttons to x 10; 480 or less uses the
	    // mdpi background, smaller offsets and buttons scaled to 0.8.
	    if (ScreenUtil.screenWidth > 480) {
	    	if (ScreenUtil.screenWidth == 533) {
		        paddingX = 20;
		        labelX = 10;
		        valueOffsetX = 60;
		        background = ImageCache.load("assets/images/leftbg-hdpi.jpg");
		        tool1Button.setPosition(85, 21);
		        tool2Button.setPosition(130, 21);
		        // Field initializers run before this body, so labelY is already 52 here: the
		        // restart button lands at y 62 and the back button at y 112.
		        restartButton.setPosition(10, labelY + 10);
		        backButton.setPosition(10, labelY + 60);
		        infoX = 20;
	    	}
	    	else { // hdpi
		        paddingX = 40;
		        labelX = 20;
		        valueOffsetX = 60;
		        background = ImageCache.load("assets/images/leftbg-hdpi.jpg");
		        tool1Button.setPosition(85, 21);
		        tool2Button.setPosition(130, 21);
		        restartButton.setPosition(30, labelY + 10);
		        backButton.setPosition(30, labelY + 60);
		        infoX = 20;
	    	}
	    }
	    else { // mdpi
	        paddingX = 10;
	        labelX = 8;
	        valueOffsetX = 55;
	        background = ImageCache.load("assets/images/leftbg-mdpi.jpg");
			tool1Button.setPosition(48, 21);
			tool2Button.setPosition(85, 21);
	        restartButton.scale(.8f);
	        backButton.scale(.8f);
	        restartButton.setPosition(4, labelY + 10);
	        backButton.setPosition(4, labelY + 60);
	        infoX = 4;
	    }

        paddingY = 15;
        // bgWidth and bgHeight hold the full background size so draw can stretch the whole image
        // over the panel rectangle.
        bgWidth = background.getWidth();
        bgHeight = background.getHeight();
        bgWidth = background.getWidth();
        bgHeight = background.getHeight();
        // Size 13 is used for the stat rows; the "e1" layout sets text size 30 instead.
        font = Font.create(13);
        
        keyImage = ImageCache.load(keyImagePath, true);
	}

	@Override
	public void update(long elapsedMillis) {
		tool1Button.update(elapsedMillis);
		tool2Button.update(elapsedMillis);
	}

	

	@Override
	public void draw(DrawTarget g) {
		if (!isVisible()) return;
		g.setAntiAlias(true);
		// The caller's font is saved here and restored at the end, where style is reset to default
		// and antialiasing turned off.
		Font childFont = g.getFont();
		// The full background image is scaled into the panel rectangle, shifted by offsetX and
		// offsetY.
		g.fillImage(background, this.x + offsetX, this.y + offsetY,
				this.x + width + offsetX,
				this.y + height + offsetY, 0, 0,  bgWidth, bgHeight);

	    drawImageAt(g, hero.image, 0, 4, 32, 32);
	    // A tool button appears only once GameProgress reports that tool unlocked; the touch
	    // handlers apply the same check, so a hidden button ignores taps.
	    if (GameProgress.isTool1Unlocked())
	    	drawChild(g, tool1Button);
	    if (GameProgress.isTool2Unlocked())
	    	drawChild(g, tool2Button);

        // Map "e1" replaces the stats with the restart/back buttons and one text line drawn at
        // infoX, y 190.
        if (GameScreen.mapName.equals("e1")) {            
            drawChild(g, restartButton);
            drawChild(g, backButton);
            g.setTextSize(30);
            g.setRgb(0x4A4A4A);
            drawTextAt(g, StringResources.getString(R.string.caidengqu), infoX, 190);
        } else {
        	g.setFont(font);
            g.setRgb(0x4A4A4A);
		    
            // Each row is labelY plus a multiple of lineHeight, giving y 52, 69, 86, 103, 120 and
            // 137; values sit at labelX + valueOffsetX, e.g. 8 + 55 = 63 on mdpi.
            drawTextAt(g, StringResources.getString(R.string.heroLevel), labelX, labelY);
            drawTextAt(g, String.valueOf(hero.heroLevel), labelX + valueOffsetX, labelY);

            drawTextAt(g, StringResources.getString(R.string.hp), labelX, labelY + lineHeight);
            drawTextAt(g, String.valueOf(hero.stats.hp), labelX + valueOffsetX, labelY + lineHeight);
            
            drawTextAt(g, StringResources.getString(R.string.attack), labelX, labelY + lineHeight * 2);
            drawTextAt(g, String.valueOf(hero.stats.attack), labelX + valueOffsetX, labelY + lineHeight * 2);
            
            drawTextAt(g, StringResources.getString(R.string.defence), labelX, labelY + lineHeight * 3);
            drawTextAt(g, String.valueOf(hero.stats.defense), labelX + valueOffsetX, labelY + lineHeight * 3);
            
            drawTextAt(g, StringResources.getString(R.string.gold), labelX, labelY + lineHeight * 4);
            drawTextAt(g, String.valueOf(hero.stats.gold), labelX + valueOffsetX, labelY + lineHeight * 4);
            
            drawTextAt(g, StringResources.getString(R.string.exp), labelX, labelY + lineHeight * 5);
            drawTextAt(g, String.valueOf(hero.stats.exp), labelX + valueOffsetX, labelY + lineHeight * 5);
            
            // key
            drawImageRegionAt(g, keyImage, 0, 160, 32, 32, 0, 0);
            // The three key rows are 32 apart, with each count drawn at x 40 and 10 below its row
            // offset.
            drawTextAt(g, String.valueOf(hero.yellowKeys), 0 + 40, 160 + 10);

            drawImageRegionAt(g, keyImage, 0, 192, 32, 32, 32, 0);
            drawTextAt(g, String.valueOf(hero.blueKeys), 0 + 40, 192 + 10);
            
            drawImageRegionAt(g, keyImage, 0, 224, 32, 32, 64, 0);
            drawTextAt(g, String.valueOf(hero.redKeys), 0 + 40, 224 + 10);
	                
            // The map label fills the mapNo format with the current map name at a fixed y of 262.
            drawTextAt(g, StringResources.getFormattedString(R.string.mapNo, GameScreen.mapName), labelX + 20, 262);	    // display map name
        }
        g.setFont(childFont);
        g.setStyle(ColorSpec.DEFAULT);
        g.setAntiAlias(false);
	}
	
    /**
     * Defaults that the hero constructor overrides per screen width for labelX, valueOffsetX and
     * infoX; labelY and lineHeight keep these values.
     */
    private int labelX = 20;
    private int labelY = 52;
    private int lineHeight = 17;
    private int valueOffsetX = 60;
    private int infoX;
    private int bgWidth;
    private int bgHeight;
    private Font font;
}
