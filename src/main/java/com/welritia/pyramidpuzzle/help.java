package com.welritia.pyramidpuzzle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the rules of the game.
 */
public class help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}

}
