/*
 * Runs the main menu, whose four buttons open a new or continued game, settings or help, each with
 * a fade transition. On create it clears the stored status, selects one-draw mode and bumps a
 * stored start counter. Once that counter passed 5 and PreferenceManager.isFull() is false, it
 * loads an interstitial on three of four random draws. A screen wake lock is held while the
 * activity is resumed.
 */
package com.welritia.pyramidpuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Method;
import java.util.Random;

import utility.MagicTextView;

public class Home extends Activity implements View.OnClickListener {

	MagicTextView newGame;
	MagicTextView conti;
	Button setting, help;
	private PowerManager pM;
	private PowerManager.WakeLock wL;
	

	private InterstitialAd interstitial;

 
	String adId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";   //insert ad mob id here

	int adcnt;
	int no;
	
	Random random = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		pM = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen on at full brightness while held.
		wL = pM.newWakeLock(PowerManager.FULL_WAKE_LOCK, "whatever");
		// acquired on every resume and released on every pause
		wL.setReferenceCounted(false);
		setContentView(R.layout.home);

		PreferenceManager.setStatusStored(false);
		PreferenceManager.setGameMode(C.MODE_ONEDRAW);
	
		
		newGame = findViewById(R.id.NewGame);
		conti = findViewById(R.id.conti);
		setting = findViewById(R.id.setting);
		help = findViewById(R.id.helpbtn);

	
		newGame.setOnClickListener(this);
		conti.setOnClickListener(this);
		setting.setOnClickListener(this);
		help.setOnClickListener(this);

		
		System.out.println("status is..."+PreferenceManager.getStatusStored());

		
		// The check below uses the count from before this start's increment: a stored 6 is read as
		// 6 and 7 is written, so the ad can load.
		adcnt=PreferenceManager.getadcount();
		System.out.println("adcount:"+adcnt);
		// Each start of Home counts towards its interstitial.
		PreferenceManager.putadcount(adcnt+1);

		// nextInt(4) yields 0 to 3, and a draw of 2 skips the ad.
		no=random.nextInt(4);
		
		System.out.println("Random:"+no);

		if(PreferenceManager.isFull()==false && adcnt>5 && no!=2)
		{
			System.out.println("add open.....");
			initAdMob();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		System.out.println("On resume staruss mc ...."+PreferenceManager.getStatusStored());

		// Level 0 is taken as no game in progress, so Continue is disabled and given the pressed
		// background.
		if (PreferenceManager.getLevel() == 0) {
			System.out.println("hello////..............,,,,,,,,,,,,,,,,,,,,,.......................,,,,,,,,,,,,,,,,,,,");
			conti.setEnabled(false);
			conti.setBackgroundResource(R.drawable.home_btn_press);
		} else {
			System.out.println("else hello");
			conti.setEnabled(true);
			conti.setBackgroundResource(R.drawable.selector_home_btn);
		}
		// Reference counting is off, so a single release in onPause undoes any number of acquires.
		wL.acquire();


	}

	@Override
	protected void onPause() {
		super.onPause();
		wL.release();
	}

	void initAdMob()
	{
		 interstitial=new
		 InterstitialAd(this);
		 interstitial.setAdUnitId(adId);
		 AdRequest adRequest = new AdRequest.Builder().build();
		 interstitial.loadAd(adRequest);
		 
		 // The ad is shown as soon as it finishes loading rather than at a chosen moment, and load
		 // failures are only passed to the superclass.
		 interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				 if (interstitial.isLoaded()) {
					 interstitial.show();
					
					 }
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
	
		// This runs after onPause has already released the lock, so the lock is normally not held
		// here.
		wL.release();
		 super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The button sound plays on every click, before the branches are checked.
		Music_Manager.play_Button();

		// Views are compared by reference against those found in onCreate.
		if (v == newGame) {
			// reset all prefs.
			PreferenceManager.resetGame();
			// New Game clears stored progress and score before opening the same game activity that
			// Continue opens with stored state left as it is.
			PreferenceManager.putScore(0L, 0);
			
			Intent in = new Intent(this, MainActivit.class);
			startActivity(in);
			setActivityAnimation(Home.this, R.anim.fade_in, R.anim.fade_out);
		} else if (v == conti) {
			Intent in = new Intent(Home.this, MainActivit.class);
			startActivity(in);
			setActivityAnimation(Home.this, R.anim.fade_in, R.anim.fade_out);
		}
		else if (v == setting) {
			Intent in = new Intent(this, SettingActivity.class);
			startActivity(in);
			setActivityAnimation(Home.this, R.anim.fade_in, R.anim.fade_out);
		} else if (v == help) {
			Intent in = new Intent(this, help.class);
			startActivity(in);
			setActivityAnimation(Home.this, R.anim.fade_in, R.anim.fade_out);
		}

	}

	/**
	 * Calls overridePendingTransition through reflection and swallows any exception, so if the
	 * lookup or call fails the transition is simply skipped.
	 */
	public void setActivityAnimation(Activity activity, int in, int out) {
		try {
			Method overridePendingTransition = Activity.class.getMethod(
					"overridePendingTransition", int.class, int.class);
			overridePendingTransition.invoke(activity, in, out);
		} catch (Exception e) {
			// Just ignore
		}
	}
}
