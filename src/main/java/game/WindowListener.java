package game;

/**
 * Told when the game view is attached to or detached from its window.
 */
public interface WindowListener {
	void onAttached();

	void onDetached();
}
