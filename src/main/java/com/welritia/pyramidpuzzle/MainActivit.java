/*
 * Hosts the libGDX puzzle game inside an Android activity and drives its overlay UI. onCreate
 * builds the Pyramid game view, finds the score, time, result-panel and exit-dialog widgets, and
 * installs a static Handler through which score, time, level-up, game-over and undo-state messages
 * reach the UI. Every button routes through onClick: home and exit save the board with
 * setGameDataToPref before finishing, and Next relaunches this activity with Engine.isRelaunch
 * set. A wake lock keeps the screen on while resumed, and banner and interstitial ads are
 * requested only when PreferenceManager.isFull() is false.
 */
package com.welritia.pyramidpuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import facebook.FacebookManager;

import java.lang.reflect.Method;
import java.util.Random;

import utility.MagicTextView;

public class MainActivit extends AndroidApplication implements IGame,
		View.OnClickListener {

	public static final String[] FB_PERMISSIONS = new String[] { "email",
			"publish_stream", "read_friendlists" };

	Animation translate;
	public static Handler gameHandler;
	Button Menu, undo;
	MagicTextView scoreview, timeview, Logo, levelview, level_up_level,
			levelupscore, nextLevel, homeBtn, yesbutton, nobutton, exitText,
			bonus;
	private FrameLayout LevelUp;
	ImageButton fbutton;
	long Score;
	String TimeText, ScoreText, levelText;
	int level;
	private FrameLayout baseLayout, parentContainer, exitDialogue;
	private FrameLayout splash;
	private View gameView;
	private Context context;
	private Pyramid pyramidGameComp;
	FacebookManager fb_mngr;
	Random random = new Random();

	boolean levelAdvanced = false, splashdraw = true, level_open = false;
	private PowerManager.WakeLock wL;
	private PowerManager pM;
	 private InterstitialAd interstitial;

	// Full screen
	boolean ad = true;
	int no;
	// AdView add banner
	String MY_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	// Pyramid Puzzle
	// ID
	String adId="YOUR_INTERSTITIAL_AD_UNIT_ID";
	String FILENAME = "AndroidSSO_data";
	String APP_ID = "YOUR_FACEBOOK_APP_ID";

	/**
	 * Calls Activity.overridePendingTransition through reflection; any lookup or invocation
	 * exception is swallowed, so on failure the activity switches with the default transition.
	 */
	public static void setActivityAnimation(Activity act, int in, int out) {
		try {
			Class<?> classToInvestigate = Class
					.forName("android.app.Activity");
			Method animation = classToInvestigate.getMethod(
					"overridePendingTransition", int.class, int.class);
			animation.invoke(act, in, out);

		} catch (Exception ex) {

		}
	}

	protected void onCreate(Bundle savedInstanceState) {

		// The wake lock is not reference counted, so acquiring it in both onCreate and onResume
		// needs only a single release, in onPause; onDestroy's release then does nothing.
		pM = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wL = pM.newWakeLock(PowerManager.FULL_WAKE_LOCK, "whatever");
		wL.setReferenceCounted(false);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_screen);
		PreferenceManager.setConti(true);

		System.out
				.println("lg is........................." + Engine.isRelaunch);

		// The Next button sets Engine.isRelaunch just before relaunching this activity. Clearing it here
		// means the game is reset once per relaunch, not on every start.
		if (Engine.isRelaunch) {
			Engine.isRelaunch = false;
			PreferenceManager.resetGame();
		}

		fb_mngr = new FacebookManager(APP_ID, getBaseContext(), this);
		wL.acquire();
		findViewsbyIds();

		translate = AnimationUtils.loadAnimation(this, R.anim.fallingup);

		initScreen();

		// Adding at index getChildCount() places the game view after every child already in
		// parentContainer, so the FrameLayout draws it above them.
		parentContainer.addView(getGameScreen(), parentContainer.getChildCount());

		// Score starts from the stored score; later UPDATESCORE messages replace it with
		// PreferenceManager.tempScore.
		Score = PreferenceManager.getScore();

		nextLevel.setOnClickListener(this);
		Menu.setOnClickListener(this);
		homeBtn.setOnClickListener(this);

		yesbutton.setOnClickListener(this);
		nobutton.setOnClickListener(this);
		fbutton.setOnClickListener(this);
		undo.setOnClickListener(this);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		if (!PreferenceManager.isFull())
			initAdMob(baseLayout);
		
		C.isGameOver = false;
		C.isLevelUp = false;

	}

	/**
	 * Builds a fresh interstitial on every call and shows it as soon as it loads, so each level-up
	 * or game-over that reaches here can display one full-screen ad; a failed load is only passed
	 * to ToastAdListener and nothing is shown.
	 */
	void initAdMobFullScreen() {
		// Create the interstitial.
		interstitial = new InterstitialAd(this);

		// Insert the Ad Unit ID
		interstitial.setAdUnitId(adId);

		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// Create an ad listener to get notified when the interstitial is
		// loaded.
		interstitial.setAdListener(new ToastAdListener(this) {
			public void onAdLoaded() {
				super.onAdLoaded();
				if (interstitial.isLoaded()) {
					ad = true;
					interstitial.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

		});
	}

	// Called when application is resumed, paused or close

	protected void onPause() {
		// Pausing the game and releasing the wake lock here lets the screen turn off while the
		// activity is in the background; onResume reverses both.
		super.onPause();
		pyramidGameComp.gamePause();
		wL.release();
	}

	protected void onResume() {
		super.onResume();
		pyramidGameComp.gameResume();
		wL.acquire();
	}

	public void onBackPressed() {
		ExitFunction();
	}

	// Destroyed

	protected void onDestroy() {
		super.onDestroy();
		wL.release();
	}

	/**
	 * Writes the game component's board state into PreferenceManager. Arrays become comma-joined
	 * strings with a trailing comma, e.g. a status of {3, 0, 7} is stored as "3,0,7,". The stored
	 * flag is set true first and then cleared below for finished rounds.
	 */
	void setGameDataToPref() {
		StringBuilder statusStr = new StringBuilder();
		for (int i = 0; i < pyramidGameComp.TextureManager.status.length; i++) {
			statusStr.append(pyramidGameComp.TextureManager.status[i] + ",");
		}
		System.out.println("destroyed status is.." + statusStr.toString());
		PreferenceManager.putStatusArray(statusStr.toString());
		PreferenceManager.setStatusStored(true);
		System.out
				.println("set//////////////////////////////////////////////////////////////"
						+ PreferenceManager.getStatusStored());

		PreferenceManager
				.setJokerUsed(pyramidGameComp.TextureManager.jokerUsed);
		PreferenceManager
				.setJokerStatus(pyramidGameComp.TextureManager.jokerStatus);

		System.out.println("set joker status is.."
				+ pyramidGameComp.TextureManager.jokerStatus);

		PreferenceManager
				.setPushCardCounter(pyramidGameComp.TextureManager.pushCardCounter);
		PreferenceManager.setFinish(pyramidGameComp.TextureManager.finished);

		// The remaining time is read from tManager, while every other value comes from
		// TextureManager.
		PreferenceManager.putConTime(pyramidGameComp.tManager.rem);

		PreferenceManager.setCurrent(pyramidGameComp.TextureManager.current);
		System.out.println("set top is..." + pyramidGameComp.TextureManager.top);
		PreferenceManager.setTop(pyramidGameComp.TextureManager.top);

		StringBuilder strPos = new StringBuilder();
		for (int i = 0; i < pyramidGameComp.TextureManager.pos.length; i++)
			strPos.append(pyramidGameComp.TextureManager.pos[i] + ",");
		StringBuilder strTemp = new StringBuilder();
		for (int i = 0; i < pyramidGameComp.TextureManager.tempSprite.length; i++)
			strTemp.append(pyramidGameComp.TextureManager.tempSprite[i] + ",");
		PreferenceManager.putTempSprite(strTemp.toString());
		System.out.println("put temp is.." + strTemp);
		System.out.println("destroyes pos is...." + strPos.toString());
		PreferenceManager.putPosArray(strPos.toString());
		System.out
				.println("remaining sec is..." + pyramidGameComp.tManager.rem);

		// A round that ended in level-up or game-over is marked as not stored, so the next start
		// does not restore a finished board. With the joker still unused the round goes on.
		if (pyramidGameComp.TextureManager.levelUp
				|| pyramidGameComp.TextureManager.gameOver && pyramidGameComp.TextureManager.jokerUsed) {
			PreferenceManager.setStatusStored(false);

		}
		System.out
				.println("'''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''''"
						+ PreferenceManager.getStatusStored());
	}

	/**
	 * Must run before the listeners are set in onCreate, because every widget field used later is
	 * assigned here; LevelUp and exitDialogue start hidden.
	 */
	private void findViewsbyIds() {

		LevelUp = findViewById(R.id.levelUp);
		LevelUp.setVisibility(View.GONE);
		baseLayout = findViewById(R.id.gamebaseLayout);
		Logo = findViewById(R.id.levellogo);
		parentContainer = findViewById(R.id.parentLayout);
		splash = findViewById(R.id.splashscreen);
		scoreview = findViewById(R.id.scoreView);
		timeview = findViewById(R.id.timeView);
		levelview = findViewById(R.id.levelView);
		level_up_level = findViewById(R.id.level_no);
		Menu = findViewById(R.id.menuText);
		undo = findViewById(R.id.undo);

		// Levels are stored from zero and shown from one: a getLevel() of 0 displays "Level: 1".
		levelview.setText("Level: " + (PreferenceManager.getLevel() + 1));

		nextLevel = findViewById(R.id.nextButton);
		homeBtn = findViewById(R.id.homeButton);
		fbutton = findViewById(R.id.fbookButton);
		levelupscore = findViewById(R.id.score);
		exitDialogue = findViewById(R.id.exit_dialogue);
		exitDialogue.setVisibility(View.GONE);
		yesbutton = findViewById(R.id.exit_yes);
		nobutton = findViewById(R.id.exit_No);
		exitText = findViewById(R.id.exit_Text);

	}

	/**
	 * Order matters: the handler and context are set first, and the game component must exist
	 * before initGame passes it to initializeForView.
	 */
	private void initScreen() {
		context = this;
		initHandler();
		initGameComponent();
		initGame();
	}

	private void initGame() {
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = false;

		// initializeForView returns the view that renders the Pyramid listener; it is held in
		// gameView until onCreate adds it to parentContainer.
		gameView = initializeForView(pyramidGameComp, cfg);
	}

	private void initGameComponent() {
		pyramidGameComp = new Pyramid();
		pyramidGameComp.setIGame(this);
	}

	private View getGameScreen() {
		return gameView;
	}

	public Handler getHandler() {
		return gameHandler;
	}

	/**
	 * Every game event reaches the UI through this callback. Returning false lets the Handler's
	 * own handleMessage run after it.
	 */
	public void initHandler() {
		gameHandler = new Handler(new Handler.Callback() {

			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case Engine.EXIT_GAME:
					Toast.makeText(context, "Game Exit", Toast.LENGTH_SHORT)
							.show();
					pyramidGameComp.StopGame();
					break;

				case Engine.UPDATESCORE:
					// Once a level-up or game-over sets levelAdvanced, Score stays at the value on
					// the result panel and the clock text stops changing; the relaunch from Next
					// creates a new activity whose flag starts false.
					if (!(levelAdvanced))
						Score = PreferenceManager.tempScore;

					scoreview.setText("Score: " + Score);
					levelupscore.setText("Score: " + Score);

					break;

				case Engine.UPDATETIME:
					if (!(levelAdvanced))
						timeview.setText(PreferenceManager.timeString);
					// The first time tick hides the splash overlay; clearing splashdraw keeps
					// later ticks from touching it.
					if (splashdraw) {
						splashdraw = false;
						splash.setVisibility(View.GONE);
					}

					break;
				case Engine.LEVELUP:

					levelAdvanced = true;
					levelUp();

					break;

				case Engine.GAMEOVER:
					levelAdvanced = true;
					initGameOver();
					break;

				}
				// Undo state is checked outside the switch on the raw codes 11 (disable, pressed
				// image) and 10 (enable, normal selector).
				if (msg.what == 11) {
					undo.setEnabled(false);
					undo.setBackgroundResource(R.drawable.undo_press);

				}

				if (msg.what == 10) {
					undo.setEnabled(true);

					undo.setBackgroundResource(R.drawable.selector_undo);

				}
				return false;
			}

			// Shows the result panel in its game-over form: Next becomes Retry, the Facebook
			// button appears, and touch and undo are blocked. The score shown ends as
			// PreferenceManager.getScore(), overwriting the tempScore read just before it.
			private void initGameOver() {
				Menu.setEnabled(false);
				System.out.println("Game over score.."
						+ PreferenceManager.getScore());
				System.out.println("GET Game over score.."
						+ levelupscore.getText());
				pyramidGameComp.isTouch = false;
				undo.setEnabled(false);
				LevelUp.setVisibility(View.VISIBLE);
				fbutton.setVisibility(View.VISIBLE);
				nextLevel.setText(getApplicationContext().getResources()
						.getString(R.string.retry));
				nextLevel.setVisibility(View.VISIBLE);
				level = (PreferenceManager.getLevel());
				level++;
				level_up_level.setText("Level: " + level);
				Score = PreferenceManager.tempScore;

				Logo.setText(getApplicationContext().getResources().getString(
						R.string.game_over));

				Score = PreferenceManager.getScore();
				levelupscore.setText("SCORE: " + Score);
				LevelUp.startAnimation(translate);
				
				//Full Screen Ad
				no=random.nextInt(4);
				System.out.println("no is.."+no);
				if (!PreferenceManager.isFull()){
					if(no!=2)
					initAdMobFullScreen();
				}
			}

			// Shows the result panel as a level completion, stores tempScore under the next level
			// index (getLevel() of 2 stores under 3), and clears the stored flag so the finished
			// board is not restored.
			private void levelUp() {

				System.out.println("lEVEL UP score.."
						+ PreferenceManager.tempScore);
				System.out.println("GET LEVEL UP score.."
						+ levelupscore.getText());
				pyramidGameComp.isTouch = false;
				Logo.setText(getApplicationContext().getResources().getString(
						R.string.next_level));
				Menu.setEnabled(false);
				LevelUp.setVisibility(View.VISIBLE);
				nextLevel.setText(getApplicationContext().getResources()
						.getString(R.string.next));
				Score = PreferenceManager.tempScore;
				undo.setEnabled(false);
				level = (PreferenceManager.getLevel());
				level++;
				level_up_level.setText("Level: " + level);

				PreferenceManager.putScore(PreferenceManager.tempScore,
						(PreferenceManager.getLevel()) + 1);
				Score = PreferenceManager.tempScore;
				levelupscore.setText("SCORE: " + Score);
				LevelUp.startAnimation(translate);
				PreferenceManager.setStatusStored(false);
			
				// With nextInt(3) only 2 skips, so level-ups request an interstitial 2 times in 3.
				no=random.nextInt(3);
				System.out.println("no is.."+no);
				if (!PreferenceManager.isFull()){
					if(no!=2)
					initAdMobFullScreen();
				}
			}
		});
	}

	

	/**
	 * Dispatches every registered button. Undo has no case in the switch and is matched by
	 * reference after it.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		
		case R.id.menuText:

			Music_Manager.play_Button();
			ExitFunction();
			break;

		
		case R.id.homeButton:
			Music_Manager.play_Button();
			// Home and exit-yes save the board and finish without setting isRelaunch, so the next
			// onCreate skips resetGame.
			PreferenceManager.setStatusStored(true);

			setGameDataToPref();
			finish();
			System.gc();
			break;
			
		case R.id.fbookButton:
			Music_Manager.play_Button();
			System.out.println("facebook clicked");

			// level and Score hold the values last set by the result panel or onCreate; before any
			// level-up or game-over, level is still 0.
			String message = "Enjoying wonderful cards and miscellaneous animation of Pyramid Puzzle Game at level "
					+ level + " with score " + Score + ".";

			String Url = "https://play.google.com/store/apps/details?id=com.welritia.pyramidpuzzle";

			String UrlTitle = "Pyramid Puzzle";
			String ImageUrl = "http://mobile.example/appsicon/puzzlepyramid.png";

			fb_mngr.FBPost(message, Url, UrlTitle, ImageUrl);
			break;

		case R.id.nextButton:
			Music_Manager.play_Button();
			System.out.println("next called..");

			// Restarts through the same Intent. isRelaunch makes the new instance reset the game, and
			// the transition is set after startActivity so it applies to this launch.
			Engine.isRelaunch = true;
			LevelUp.setVisibility(View.GONE);
			pyramidGameComp.isTouch = true;
			Menu.setEnabled(true);
			undo.setEnabled(true);

			final Intent intent = getIntent();
			finish();
			System.gc();
			startActivity(intent);
			setActivityAnimation(this, R.anim.fade_in, R.anim.fade_out);

			break;

		case R.id.exit_yes:
			Music_Manager.play_Button();
			PreferenceManager.setStatusStored(true);

			setGameDataToPref();
			finish();
			System.gc();
			break;

		case R.id.exit_No:
			Music_Manager.play_Button();
			// Closing the dialog with No undoes ExitFunction: the dialog hides, touch and undo
			// come back and the game resumes.
			gameresume();

			break;

		

		}

		if (v == undo) {
			Music_Manager.play_Button();
			pyramidGameComp.doUndo();

		}

	}

	private void gameresume() {
		exitDialogue.setVisibility(View.GONE);
		pyramidGameComp.isTouch = true;
		undo.setEnabled(true);
		pyramidGameComp.gameResume();
	}

	/**
	 * Pauses the game and blocks input behind the exit dialog; its Yes saves and finishes, while
	 * No calls gameresume.
	 */
	private void ExitFunction() {
		gamepause();
		undo.setEnabled(false);
		exitDialogue.setVisibility(View.VISIBLE);
		pyramidGameComp.isTouch = false;
	}

	private void gamepause() {
		undo.setEnabled(false);
		pyramidGameComp.gamePause();
	}

	/**
	 * Adds a smart banner anchored bottom-centre in the given container and starts loading it;
	 * onCreate calls this once, only when the full flag is false.
	 */
	private void initAdMob(FrameLayout container) {

		AdView adView = new AdView(this);
		adView.setAdUnitId(MY_AD_UNIT_ID);
		adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new ToastAdListener(this));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
						| Gravity.CENTER);
		container.addView(adView, params);
		adView.loadAd(new AdRequest.Builder().build());

		System.out.println("admob is called");

	}
}
