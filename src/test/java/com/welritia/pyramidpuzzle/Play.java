package com.welritia.pyramidpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a user does, on Robolectric's clock. */
class Play {

	static Home home() {
		return Robolectric.buildActivity(Home.class).setup().get();
	}

	/** Starts the activity that from has asked for last. */
	static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
	}

	/** Clicks the Home button id and lets the game it opens deal. */
	static MainActivit game(Home home, int id) {
		click(home, id);
		MainActivit game = start(home, MainActivit.class).get();
		frames(1500);
		return game;
	}

	static MainActivit newGame() {
		return game(home(), R.id.NewGame);
	}

	static void frames(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static Pyramid pyramid() {
		return (Pyramid) Gdx.input.getInputProcessor();
	}

	static PyramidTextureManager board() {
		return pyramid().TextureManager;
	}

	/** Touches the game view at the game's point x, y (y up) and lets ms pass; at 0 no frame runs. */
	static void touch(Activity game, float x, float y, long ms) {
		View view = ((ViewGroup) game.findViewById(R.id.parentLayout)).getChildAt(0);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() - y, 0));
		if (ms > 0)
			frames(ms);
	}

	static void tap(Activity game, Sprite card) {
		tap(game, card, 600);
	}

	/** Touches the card's centre and lets ms pass; at 0 no frame runs. */
	static void tap(Activity game, Sprite card, long ms) {
		touch(game, card.getX() + card.getWidth() / 2, card.getY() + card.getHeight() / 2, ms);
	}

	static void tapCard(Activity game, int i) {
		tap(game, board().sprites[i]);
	}

	static void tapStock(Activity game) {
		PyramidTextureManager board = board();
		touch(game, board.sx + board.width / 2, board.sy + board.height / 2, 300);
	}

	/** Gives card i the rank one above the top, K wrapping to A. */
	static void playable(int i) {
		board().pos[i] = board().top % 13 + 1;
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		frames(100);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shows(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
