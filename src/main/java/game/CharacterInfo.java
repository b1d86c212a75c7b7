/*
 * Holds the stats and animation names of a character or enemy, with a field-by-field copy and a
 * two-line debug string.
 */
package game;

public class CharacterInfo extends Entity {
	public String name;
	public String description;
	public int attack;
	public int defense;
	public int hp;
	public int exp;
	public int gold;
	public String fightAnim;
	public String walkAnim;
	
	public CharacterInfo() {}	

	/**
	 * Copies every field except the inherited id, so the target keeps its own id; the strings are
	 * shared by reference, not duplicated.
	 */
	public void copyFrom(CharacterInfo from) {
		this.name=from.name;
		this.description=from.description;
		this.attack=from.attack;
		this.defense=from.defense;
		this.hp=from.hp;
		this.exp=from.exp;
		this.gold=from.gold;
		this.fightAnim=from.fightAnim;
		this.walkAnim=from.walkAnim;
	}
	
	/**
	 * Exp and gold are left out of the text, and a newline follows the description and the hp.
	 */
	public String toString() {
		StringBuilder sb=new StringBuilder();
		sb.append("id:").append(id).append("/");
		sb.append("name:").append(name).append("/");
		sb.append("desc:").append(description).append("\n");
		sb.append("att:").append(attack).append("/");
		sb.append("def:").append(defense).append("/");
		sb.append("hp:").append(hp).append("\n");
		sb.append("fight_anim:").append(fightAnim).append("/");
		sb.append("walk_anim:").append(walkAnim);
		
		return sb.toString();
	}
}
