/*
 * Shows the menu layout, registers itself as the click listener for its three buttons, and then
 * publishes itself through the static instance field.
 */
package org.minolio.android.game.herogame.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.minolio.android.game.herogame.R;

public class MenuActivity extends Activity implements View.OnClickListener {

	public static MenuActivity instance;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.menu);

		View newGameButton = findViewById(R.id.newGameButton);
		View selectArchivingButton = findViewById(R.id.selectArchivingButton);
		View exitGameButton = findViewById(R.id.exitGameButton);

		newGameButton.setOnClickListener(this);
		selectArchivingButton.setOnClickListener(this);
		exitGameButton.setOnClickListener(this);
		
		// Assigned last, so instance is only set once all three buttons have their listener.
		instance = this;
	}

	public void onClick(View v) {
	}

}
