/*
 * Receives a check box and its new checked state after each toggle.
 */
package game;

public interface CheckBoxListener {
	public void onCheckedChanged(CheckBox box, boolean checked);
}
