package game;

/**
 * Marks what a level draws: its tile layers and the map objects placed in them.
 */
public interface Renderable {
}
