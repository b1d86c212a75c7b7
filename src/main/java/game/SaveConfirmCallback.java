/*
 * Dialog callback that, on confirm, copies the autosave into its named slot and hides the menu
 * that owns the slot's handler.
 */
package game;

class SaveConfirmCallback extends DialogCallback {
    final SaveSlotButtonHandler owner;
    private final String slotName;

    SaveConfirmCallback(SaveSlotButtonHandler owner, String name) {
        this.owner = owner;
        this.slotName = name;
    }

    @Override
    public void onConfirm() {
        SaveDatabase.copyAutosaveTo(slotName);
        owner.owner.visible = false;
    }
}
