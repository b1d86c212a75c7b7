/*
 * Holds one map object's data; dialogLines comes from its slash-split dialog property.
 */
package game;

public class MapObject extends Entity {
	public String name;
	public String type;
	public String source;
	public String[] dialogLines;
}
