/*
 * Plays three short button and card sounds through one static SoundPool filled by the constructor;
 * every static play and release method uses that pool, so an instance must be built first. The
 * static Mute flag silences all play calls until sound_Task clears it.
 */
package com.welritia.pyramidpuzzle;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class Music_Manager {

	private static SoundPool spool;
	static int btn, tap, swap;
	static Boolean Mute = false;
	Context mcontext;

	private static int[] soundID = new int[3];

	Music_Manager(Context mcontext) {
		spool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		btn = spool.load(mcontext, R.raw.button, 1);
		tap = spool.load(mcontext, R.raw.cardtap, 1);
		swap = spool.load(mcontext, R.raw.cardxwipe, 1);
	}

	public static void play_Button() {
		if (!Mute) {
			spool.play(btn, 100, 100, 1, 0, 1f);
		}
	}

	public static void play_Tap() {
		if (!Mute) {
			spool.play(tap, 100, 100, 1, 0, 1f);
		}
	}
	
	public static void play_swap()
	{
		if (!Mute) {
			spool.play(swap, 100, 100, 1, 0, 1f);
		}
	}

	public static void Mute_Task() {

		Mute = true;
	}

	public static void sound_Task() {

		Mute = false;
	}

	public static void release() {
		
		System.out.println("Release called");
		spool.release();
	}

}
