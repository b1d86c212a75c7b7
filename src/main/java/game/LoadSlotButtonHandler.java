/*
 * Touch handler for one load slot, bound to that slot's name. A confirmed touch on a non-empty
 * slot loads that save into the game screen and shows its default screen. When the menu was opened
 * from the title screen, it also switches the scene.
 */
package game;

import android.view.MotionEvent;

import org.minolio.android.game.herogame.activity.HeroGame;

class LoadSlotButtonHandler extends ObjectTouchListener {
    final GameMenu owner;
    private final String slotName;

    LoadSlotButtonHandler(GameMenu owner, Object o, String name) {
        super(o);
        this.owner = owner;
        this.slotName = name;
    }

    @Override
    public boolean onTouchDown(MotionEvent evt) {
        SaveSlotButton btn = (SaveSlotButton) getObject();
        if (btn.ready) {
            // A failed hover check returns false without clearing hover, unlike the button
            // handlers.
            if (btn.isHovered() && btn.checkHover()) {
                if (!btn.empty) {
                    GameScreen.startLoad(null,slotName);
                    GameScreen.instance.showDefaultScreen();
                    if (!owner.inGame) {
                        HeroGame.instance.setScene(GameScreen.instance);
                    }
                }
                btn.setHovered(false);
                // True is returned even for an empty slot, so the touch is consumed without
                // loading anything.
                return true;
            }
            return false;
        } else
            return false;
    }
}
