/*
 * Shows the end-of-game screen: a fading title text, then a panel with the hero's final stats, key
 * counts, score and a leaderboard button, plus an end button that leads back to the menu.
 * getInstance builds one shared instance and resets it on each later call. copyHeroStats must fill
 * stats before the fade ends, because onDraw reads stats as soon as onUpdate makes the panel
 * visible. Each touch event goes first to the base class, then to the end button, then the
 * leaderboard button, and last to the touch panel.
 */
package game;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.ScreenUtil;
import org.minolio.android.game.herogame.util.StringResources;

/**
 * 游戏结束界面 显示最终角色属性与钥匙
 */
public class GameOverScreen extends BaseGame {
    public static final int LAYOUT_LARGE = 50;
    public static final int LAYOUT_SMALL = 35;
    /**
     * 版本号
     */
    private static final long VERSION = 1L;
    /**
     * 是否显示面板
     */
    private boolean endPanelVisible = false;
    /**
     * 最终得分
     */
    public int score;
    /**
     * 角色的属性
     */
    public CharacterInfo stats;
    /**
     * 角色所持钥匙数目
     */
    public int yellowKeys, blueKeys, redKeys;
    /**
     * 背景图片
     */
    private Image background;
    /**
     * 角色与钥匙的图片
     */
    public Image heroIcon;
    /**
     * Holds three 32-pixel-wide slices side by side; onDraw cuts the slices at x 0, 32 and 64 for
     * the yellow, blue and red key rows.
     */
    Image keyIcon;
    /**
     * 显示头像用的坐标以及行高
     */
    private int lineHeight, iconX, iconY, labelX, labelY, columnOffset;
    /**
     * 显示钥匙与排行榜按钮用的坐标
     */
    private int buttonX, valueX, valueY;
    /**
     * 触摸层
     */
    private TouchPanel ui = new TouchPanel();
    /**
     * 结束按钮
     */
    private TouchButton endGameButton;
    /**
     * 排行榜按钮
     */
    private TouchButton leaderboardButton;
    private static GameOverScreen instance;

    /**
     * The end button starts not ready; only onUpdate enables it, once the title text has finished
     * fading.
     */
    private GameOverScreen() {
        ui.setText(StringResources.getString(R.string.gameEnd));
        Image normal = ImageCache.load("assets/images/btn-02.png", true);
        Image hovered = ImageCache.load("assets/images/btn-02.png", true);
        endGameButton = new TouchButton(this, 0, 0, false, hovered, normal);
        endGameButton.showLabel(StringResources.getString(R.string.endGame));
        endGameButton.setHovered(false);
        endGameButton.setTouchListener(new GameOverEndListener(this, endGameButton));
        endGameButton.ready = false;
        endGameButton.setPosition(ScreenUtil.screenWidth - 160, ScreenUtil.screenHeight - 60);
        Image leaderboardIcon = ImageCache.load("assets/images/wiGameLeaderBoardsIcon.png");
        leaderboardButton = new TouchButton(this, 0, 0, false, leaderboardIcon, leaderboardIcon);
        leaderboardButton.showLabel("");
        leaderboardButton.setHovered(false);
        leaderboardButton.setTouchListener(new LeaderboardListener(this, leaderboardButton));
        background = ImageCache.load("assets/images/yangpizhi.jpg", false);
        heroIcon = ImageCache.load("assets/images/hero-1.png", true);
        keyIcon = ImageCache.load("assets/maps/item/item-key.png", true);
        // Wider screens (over 480 pixels) shift the icon and value columns right, and both layouts
        // anchor the panel 150 pixels above the bottom. For example, at height 480 the first text
        // row is at y 330 and the leaderboard button is at y 330 + 2 * 30 = 390.
        if (ScreenUtil.screenWidth > 480){
            iconX = 55;
            iconY = ScreenUtil.screenHeight - 150;
            labelX = iconX + 50;
            labelY = iconY;
            lineHeight = 30;
            columnOffset = 95;
            valueX = 295;
            valueY = iconY;
            buttonX = valueX;
            leaderboardButton.setPosition(buttonX , labelY + lineHeight*2);
        } else {
            iconX = 20;
            iconY = ScreenUtil.screenHeight - 150;
            labelX = iconX + 50;
            labelY = iconY;
            lineHeight = 30;
            columnOffset = 95;
            valueX = 260;
            valueY = iconY;
            // On narrow screens the leaderboard button sits 10 pixels left of the key column, at x
            // 250.
            buttonX = valueX - 10;
            leaderboardButton.setPosition(buttonX , labelY + lineHeight*2);
        }
    }

    /**
     * A repeat call runs resetScreen, so the end button is disabled again, the panel is hidden and
     * the title text is set anew.
     */
    public static GameOverScreen getInstance() {
        if (instance == null) {
            instance = new GameOverScreen();
        } else {
            instance.resetScreen();
        }
        return instance;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onDragEvent(float dx, float dy, MotionEvent e, int pointerNumber, int numPointers) {
    }

    @Override
    public void onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
    }

    /**
     * 读取存档属性
     */
    public void copyHeroStats(HeroSprite hero) {
        // Stats are copied into a new CharacterInfo, so later changes to the hero do not alter the final
        // screen.
        stats = new CharacterInfo();
        stats.copyFrom(hero.stats);
        // The three key counts are read from yellowKeys, blueKeys and redKeys, the same
        // fields saveArchive stores at positions 5 to 7.
        yellowKeys = hero.yellowKeys;
        blueKeys = hero.blueKeys;
        redKeys = hero.redKeys;
    }

    @Override
    public void onUpdate(FrameInfo frame) {
        super.onUpdate(frame);
        ui.update(frame.getElapsed());
        // Once the fade is over, the end button becomes clickable and the panel is shown; both
        // stay on until resetScreen.
        if (ui.fadeText.isFinished()) {
            endGameButton.ready = true;
            endPanelVisible = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        // A press is passed to each button listener's onTouchUp. If the base class handles the
        // event first, this returns false without reaching the buttons.
        return super.onTouchDown(e) ? false :
                (endGameButton.getTouchListener().onTouchUp(e) ? true :
                        (leaderboardButton.getTouchListener().onTouchUp(e) ? true : ui.onTouchDown(e)));
    }

    @Override
    public void resetScreen() {
        super.resetScreen();
        // Returns the screen to its pre-fade state, so a later game over shows the text fade again
        // before the panel and the end button reappear.
        endGameButton.ready = false;
        endPanelVisible = false;
        ui.setText(StringResources.getString(R.string.gameEnd));
    }

    @Override
    public void onDraw(final DrawTarget t) {
        // The font read here is set back at the end of the method, after the text size changes
        // below.
        Font font = t.getFont();
        t.drawImageScaled(background, 0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
        ui.draw(t);
        endGameButton.draw(t);
        // Until the fade finishes, only the background, the title text and the end button are
        // drawn.
        if (endPanelVisible) {
            t.setStyle(ColorSpec.LABEL);
            t.setTextSize(14);
            // The hero icon takes the first row's 32-pixel box. Hp, attack and defence labels are
            // at labelX; gold and exp labels are 95 pixels to the right.
            t.fillImage(heroIcon, iconX, iconY, iconX + 32, iconY + 32, 0, 0, 32, 32);
            t.strokeText(StringResources.getString(R.string.hp), labelX, labelY);
            t.strokeText(StringResources.getString(R.string.attack), labelX, labelY + lineHeight);
            t.strokeText(StringResources.getString(R.string.defence), labelX, labelY + lineHeight * 2);
            t.strokeText(StringResources.getString(R.string.gold), labelX + columnOffset, labelY);
            t.strokeText(StringResources.getString(R.string.exp), labelX + columnOffset, labelY + lineHeight);
            // Each key icon box runs from 26 pixels above its text baseline to 6 pixels below it,
            // lining it up with the count drawn 35 pixels to its right.
            t.fillImage(keyIcon, valueX, valueY - 26, valueX + 32, valueY + 6, 0, 0, 32, 32);
            t.fillImage(keyIcon, valueX, valueY + lineHeight - 26, valueX + 32, valueY + lineHeight + 6, 32, 0, 64, 32);
            t.fillImage(keyIcon, valueX, valueY + lineHeight * 2 - 26, valueX + 32, valueY + lineHeight * 2 + 6, 64, 0, 96, 32);
            t.setStyle(ColorSpec.VALUE);
            // Values sit 40 pixels right of the first label column and 45 pixels right of the
            // second, one lineHeight (30) per row.
            t.strokeText(String.valueOf(stats.hp), labelX + 40, labelY);
            t.strokeText(String.valueOf(stats.attack), labelX + 40, labelY + lineHeight);
            t.strokeText(String.valueOf(stats.defense), labelX + 40, labelY + lineHeight * 2);
            t.strokeText(String.valueOf(stats.gold), labelX + columnOffset + 45, labelY);
            t.strokeText(String.valueOf(stats.exp), labelX + columnOffset + 45, labelY + lineHeight);
            t.strokeText(String.valueOf(yellowKeys), valueX + 35, valueY);
            t.strokeText(String.valueOf(blueKeys), valueX + 35, valueY + lineHeight);
            t.strokeText(String.valueOf(redKeys), valueX + 35, valueY + lineHeight * 2);
            t.setTextSize(30);
            // The score row is at labelY + 4 * 30 - 10 = labelY + 110, which is 40 pixels above
            // the bottom edge because labelY is screenHeight - 150.
            t.strokeText(StringResources.getFormattedString(R.string.yourScore, score), iconX, labelY + lineHeight * 4 - 10);
            t.setTextSize(16);
            leaderboardButton.draw(t);
            // The caption is at labelY + 130, 20 pixels above the bottom, and 14 pixels right of
            // the button's x.
            t.strokeText(StringResources.getString(R.string.wiGameLeaderBoards), buttonX + 14, labelY + lineHeight * 3 + 40);
        }
        t.setFont(font);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent e) {
        return super.onTouchMove(e) ? false :
                (endGameButton.getTouchListener().onTouchMove(e) ? true :
                        (leaderboardButton.getTouchListener().onTouchMove(e) ? true : ui.onTouchMove(e)));
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        // A release is handed to each listener's onTouchDown, which is where both button listeners
        // act on a click; the first listener that returns true ends the chain.
        return super.onTouchUp(e) ? false :
                (endGameButton.getTouchListener().onTouchDown(e) ? true :
                        (leaderboardButton.getTouchListener().onTouchDown(e) ? true : ui.onTouchUp(e)));
    }
}
