/*
 * Keeps the GameScreen passed to its constructor in a private field that has no accessor.
 */
package game;

public class GameHolder {
	private GameScreen screen;

	public GameHolder(GameScreen instance) {
		this.screen = instance;
	}
}
