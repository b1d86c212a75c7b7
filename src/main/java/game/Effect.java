package game;

/**
 * Marks a screen that the game view keeps as its overlay effect.
 */
public interface Effect {
}
