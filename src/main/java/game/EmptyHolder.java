/*
 * Declares an empty public class in the game package, with no members.
 */
package game;

public class EmptyHolder {
}
