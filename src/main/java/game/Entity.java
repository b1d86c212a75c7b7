/*
 * Base type whose only state is a numeric id, zero by default.
 */
package game;

public class Entity {
	public int id;
}
