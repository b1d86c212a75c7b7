package game;

/**
 * Receives the result of a ConfirmDialog.
 */
public interface DialogCallback {
	public void onConfirm();

	public void onCancel();
}
