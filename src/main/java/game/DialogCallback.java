package game;

/**
 * Receives the result of a ConfirmDialog.
 */
public abstract class DialogCallback {
	public abstract void onConfirm();

	/**
	 * Does nothing by default; the dialog closes by itself.
	 */
	public void onCancel() {
	}
}
