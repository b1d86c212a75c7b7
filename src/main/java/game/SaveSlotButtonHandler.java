/*
 * Touch handler for one save slot, bound to that slot's name. A confirmed touch copies the
 * autosave into the slot, either at once or after a confirm dialog whose callback does the same
 * copy and hides the menu.
 */
package game;

import android.view.MotionEvent;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.StringResources;

class SaveSlotButtonHandler extends ObjectTouchListener {
    final GameMenu owner;
    private final String slotName;

    SaveSlotButtonHandler(GameMenu owner, Object o, String name) {
        super(o);
        this.owner = owner;
        this.slotName = name;
    }

    @Override
    public boolean onTouchDown(MotionEvent evt) {
        SaveSlotButton btn = (SaveSlotButton) getObject();
        if (btn.ready) {
            // The hovered test and checkHover are combined, and a failed check leaves hover set.
            if (btn.isHovered() && btn.checkHover()) {
                btn.setHovered(false);
                // an empty slot is written at once, an occupied one asks first
                if (btn.empty) {
                    SaveDatabase.copyAutosaveTo(slotName);
                    owner.visible = false;
                } else {
                    // The callback keeps this handler so it can reach the menu and hide it after
                    // the copy.
                    SaveConfirmCallback callback = new SaveConfirmCallback(this, slotName);
                    ConfirmDialog.getOrCreate(owner.host).setMessage(
                            StringResources.getString(R.string.saveGameConfirm));
                    ConfirmDialog.getInstance().listener = callback;
                    ConfirmDialog.getInstance().show();
                }
                // False is returned even after handling, so the touch is not reported as consumed.
                return false;
            }
        }
        return false;
    }
}
