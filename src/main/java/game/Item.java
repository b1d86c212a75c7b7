/*
 * Holds one item's name, text, type, category, combat stats and image name, with a field copy and
 * a debug string.
 */
package game;

public class Item extends Entity {
	public String name;
	public String description;
	public String type;
	public int category;
	public int attack,defense,hitPoints;
	public String imageName;
	
	/**
	 * Copies only the fields declared here; id is not copied, so the target keeps its own.
	 */
	public void copyFrom(Item item) {
		this.name = item.name;
		this.type = item.type;
		this.description = item.description;
		
		this.attack = item.attack;
		this.defense = item.defense;
		this.hitPoints = item.hitPoints;
		this.category = item.category;
		this.imageName = item.imageName;
	}

	/**
	 * The description ends the first line; attack, defense and hit points form a second line.
	 */
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("id:").append(id).append("/");
		b.append("name:").append(name).append("/");
		b.append("desc:").append(description).append("\n");
		b.append("att:").append(attack).append("/");
		b.append("def:").append(defense).append("/");
		b.append("hp:").append(hitPoints);
		return b.toString();
	}
}
