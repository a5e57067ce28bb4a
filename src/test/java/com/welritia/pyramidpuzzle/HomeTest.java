/*
 * Checks the screens outside a round: the launcher, the sound setting and help. The launch test
 * also follows the wake lock Home takes and releases with its lifecycle. The sound test reaches
 * Music_Manager's static pool through sounds() to see which sounds Robolectric's SoundPool shadow
 * has played.
 */
package com.welritia.pyramidpuzzle;

import static com.welritia.pyramidpuzzle.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

/** The jobs around the game: launch, settings and help. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Reads the private static field spool by reflection, so its played records can be cleared and
	 * checked.
	 */
	static SoundPool sounds() throws Exception {
		Field pool = Music_Manager.class.getDeclaredField("spool");
		pool.setAccessible(true);
		return (SoundPool) pool.get(null);
	}

	@Test
	public void launchOpensHomeWithContinueOnlyPastTheFirstLevel() {
		Context app = RuntimeEnvironment.getApplication();
		// Counter already reads 2 before any activity starts, so the application writes it on its
		// own creation.
		assertEquals(2, PreferenceManager.preferences.getInt("Counter", 0));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Builds Home from the manifest's launch intent and checks that the intent names Home.
		ActivityController<Home> start = Robolectric.buildActivity(Home.class, launch).setup();
		assertEquals(Home.class.getName(), launch.getComponent().getClassName());
		Home home = start.get();
		assertEquals("New Game", text(home, R.id.NewGame));
		assertEquals("Settings", text(home, R.id.setting));
		assertEquals("Help", text(home, R.id.helpbtn));
		assertTrue(home.newGame.isEnabled() && home.setting.isEnabled() && home.help.isEnabled());
		// With nothing stored, Continue is off.
		assertFalse(home.conti.isEnabled());

		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		// A level stored while Home is paused enables Continue on resume, so Home reads the stored
		// state each time it comes back.
		PreferenceManager.putScore(0, 1);
		start.pause();
		assertFalse(lock.isHeld());
		start.resume();
		assertTrue(home.conti.isEnabled());
		assertTrue(lock.isHeld());
	}

	@Test
	public void soundOffHoldsFromTheNextStart() throws Exception {
		Home home = home();
		click(home, R.id.setting);
		SettingActivity settings = start(home, SettingActivity.class).get();
		CheckBox sound = settings.findViewById(R.id.sound);
		// Sound starts on; turning it off stores mute before Mute_Task, so the button sound that
		// follows the change stays silent.
		assertTrue(sound.isChecked());
		shadowOf(sounds()).clearPlayed();
		sound.performClick();
		assertTrue(PreferenceManager.getMute());
		assertFalse(shadowOf(sounds()).wasResourcePlayed(R.raw.button));

		// sound_Task turns sound on in memory only; the application's onCreate then reads the
		// stored mute back, so the new game plays neither sound.
		Music_Manager.sound_Task(); // a new process starts with sound on
		RuntimeEnvironment.getApplication().onCreate();
		MainActivit game = newGame();
		tapStock(game);
		assertFalse(shadowOf(sounds()).wasResourcePlayed(R.raw.button));
		assertFalse(shadowOf(sounds()).wasResourcePlayed(R.raw.cardtap));

		home = home();
		click(home, R.id.setting);
		sound = start(home, SettingActivity.class).get().findViewById(R.id.sound);
		// The box opens unchecked from the stored mute; checking it unmutes, and since sound_Task
		// runs before play_Button the button sound plays.
		assertFalse(sound.isChecked());
		sound.performClick();
		assertFalse(PreferenceManager.getMute());
		assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.button));
	}

	@Test
	public void helpShowsTheRules() {
		Home home = home();
		click(home, R.id.helpbtn);
		help screen = start(home, help.class).get();
		ViewGroup content = screen.findViewById(android.R.id.content);
		// The layout's first child is a ScrollView holding the rules text.
		TextView rules = (TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0);
		assertEquals(screen.getString(R.string.rules), rules.getText().toString());
		assertTrue(rules.getText().toString().contains("K and A"));
	}
}
