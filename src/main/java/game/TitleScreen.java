/*
 * Shows the title screen: a background, a fading start text and a start button that becomes usable
 * once the fade ends. getInstance builds one shared instance and resets it on later calls.
 * restartGame deletes the autosave, reinitializes progress and loads the first map; both the start
 * listener and TitleHandler call it.
 */
package game;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.ScreenUtil;
import org.minolio.android.game.herogame.util.StringResources;

/**
 * 文件名：TitleScreen
 * 内容摘要：游戏主界面
 */
public class TitleScreen extends BaseGame {
    public static final int LAYOUT_LARGE = 50;
    public static final int LAYOUT_SMALL = 35;
    /**
     * 版本号
     */
    private static final long VERSION = 1L;
    private static TitleScreen instance;
    /**
     * 收到消息时重新开始游戏
     */
    private Handler handler = new TitleHandler(this);
    /**
     * 触摸层
     */
    private TouchPanel ui = new TouchPanel();
    /**
     * 开始按钮
     */
    private TouchButton startButton;
    /**
     * 背景图片
     */
    private Image background;

    /**
     * resetScreen is called only after startButton exists, because it sets the button's ready
     * flag.
     */
    private TitleScreen() {
        Image normal = ImageCache.load("assets/images/btn-02.png", true);
        Image hovered = ImageCache.load("assets/images/btn-02.png", true);
        startButton = new TouchButton(this, 0, 0, false, hovered, normal);
        startButton.showLabel(StringResources.getString(R.string.start));
        startButton.setHovered(false);
        startButton.setPosition(ScreenUtil.screenWidth - 160, ScreenUtil.screenHeight - 60);
        //设置监听器
        startButton.setTouchListener(new TitleStartListener(this, startButton));
        resetScreen();
        //加载背景图片
        background = ImageCache.load("assets/images/yangpizhi.jpg", false);
    }

    public static TitleScreen getInstance() {
        if (instance == null) {
            instance = new TitleScreen();
        } else {
            instance.resetScreen();
        }
        return instance;
    }

    /**
     * Deleting the autosave first keeps layer rows from the previous run out of the new game.
     */
    final void restartGame() {
        System.gc();
        SaveDatabase.deleteAutosave();
        GameProgress.init();
        GameScreen.loadMap("0.tmx");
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

    @Override
    public void onUpdate(FrameInfo frame) {
        super.onUpdate(frame);
        ui.update(frame.getElapsed());
        // The start button stays disabled until the start text has finished fading; resetScreen
        // disables it again.
        if (ui.fadeText.isFinished()) {
            startButton.ready = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        return false;
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        // A press goes to the start listener's onTouchUp and then to the touch panel. If the base
        // class handles the event, false is returned and neither of them sees it.
        return super.onTouchDown(e) ? false :
                (startButton.getTouchListener().onTouchUp(e) ? true : ui.onTouchDown(e));
    }

    @Override
    public void resetScreen() {
        super.resetScreen();
        startButton.ready = false;
        ui.setText(StringResources.getString(R.string.gameStart));
    }

    @Override
    public void onDraw(DrawTarget t) {
        //绘制背景图片
        t.drawImageScaled(background, 0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
        ui.draw(t);
        // The font is restored after the button is drawn at size 16.
        Font font = t.getFont();
        t.setTextSize(16);
        startButton.draw(t);
        t.setFont(font);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent e) {
        return super.onTouchMove(e) ? false :
                (startButton.getTouchListener().onTouchMove(e) ? true : ui.onTouchMove(e));
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        // A release goes to the start listener's onTouchDown, which is where the game start
        // happens.
        return super.onTouchUp(e) ? false :
                (startButton.getTouchListener().onTouchDown(e) ? true : ui.onTouchUp(e));
    }
}
