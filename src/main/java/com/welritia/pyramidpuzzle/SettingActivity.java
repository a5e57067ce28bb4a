package com.welritia.pyramidpuzzle;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * The sound setting: the box shows the stored state, and switching it stores and applies the new
 * one.
 */
public class SettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

	CheckBox sound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		sound = findViewById(R.id.sound);
		sound.setChecked(!PreferenceManager.getMute());
		sound.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean on) {
		PreferenceManager.setMute(!on);
		if (on) {
			Music_Manager.sound_Task();
		} else {
			Music_Manager.Mute_Task();
		}
		Music_Manager.play_Button();
	}

}
