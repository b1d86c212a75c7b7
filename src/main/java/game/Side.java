/*
 * Names the four sides of a rectangle: left, right, top and bottom.
 */
package game;

public enum Side{
	LEFT, RIGHT, TOP, BOTTOM
}
