/*
 * Declares an empty class with no fields or methods in package game.
 */
package game;

public class Placeholder {
}
