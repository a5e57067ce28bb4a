/*
 * Covers the ends of a round: a cleared pyramid opens the next level, an exhausted stock ends the
 * game, and the end panel shares the score or goes home. clearPyramid and runOutOfCards reach each
 * end by rewriting card ranks before tapping. zero() replaces the activities' random so each test
 * knows when an interstitial comes. InterstitialAd.shown and FacebookManager.lastPost are static,
 * read across activities.
 */
package com.welritia.pyramidpuzzle;

import static com.welritia.pyramidpuzzle.Play.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import facebook.FacebookManager;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The jobs at a round's end: level up, game over, sharing, and the ads. */
@RunWith(RobolectricTestRunner.class)
public class RoundEndTest {

	/** Plays the pyramid from its last card to its first, each given a rank that fits. */
	static void clearPyramid(MainActivit game) {
		// Last to first, because a card is free only once the cards below it, which have higher
		// indices, have gone.
		for (int i = board().OpenedCards - 1; i >= 0; i--) {
			playable(i);
			tapCard(game, i);
		}
	}

	/** Uses the joker, then draws the whole stock with no rank next to another. */
	static void runOutOfCards(MainActivit game) {
		PyramidTextureManager board = board();
		// With every rank 7, no pyramid card is next to the pile, so once the joker is used and
		// the stock is done no play is left.
		Arrays.fill(board.pos, 7);
		tap(game, board.joker);
		while (board.current < 52)
			tapStock(game);
		// Gives the game frames to see that no move is left.
		frames(500);
	}

	/** A Random whose every draw is 0: the ads' draws then always show one. */
	static Random zero() {
		// Overrides only nextInt(int); any other draw falls through to Random.
		return new Random() {
			public int nextInt(int bound) {
				return 0;
			}
		};
	}

	@Test
	public void clearingThePyramidOpensTheNextLevel() {
		MainActivit game = newGame();
		int cards = board().OpenedCards;
		clearPyramid(game);
		assertTrue(shows(game, R.id.levelUp));
		assertEquals(game.getString(R.string.next_level), text(game, R.id.levellogo));
		assertEquals(game.getString(R.string.next), text(game, R.id.nextButton));
		// Each of the level's cards scores 25, and clearing stores level 1 at once.
		assertEquals("SCORE: " + cards * 25, text(game, R.id.score));
		assertEquals(1, PreferenceManager.getLevel());

		// Next finishes this activity and starts one at stored level 1, shown as Level: 2, dealing
		// ele[2] cards and keeping the score.
		click(game, R.id.nextButton);
		assertTrue(game.isFinishing());
		MainActivit next = start(game, MainActivit.class).get();
		frames(1500);
		assertEquals(new PatternManager().ele[2], board().OpenedCards);
		assertEquals("Level: 2", text(next, R.id.levelView));
		assertEquals("Score: " + cards * 25, text(next, R.id.scoreView));
	}

	@Test
	public void noCardLeftEndsTheRoundAndRetryReplaysTheLevel() {
		// A stored score of 100 at level 1 continues, and one play makes 125.
		PreferenceManager.setGameMode(C.MODE_ONEDRAW);
		PreferenceManager.putScore(100, 1);
		MainActivit game = game(home(), R.id.conti);
		playable(board().OpenedCards - 1);
		tapCard(game, board().OpenedCards - 1);
		assertEquals("Score: 125", text(game, R.id.scoreView));
		runOutOfCards(game);
		assertTrue(shows(game, R.id.levelUp));
		assertEquals(game.getString(R.string.game_over), text(game, R.id.levellogo));
		assertEquals(game.getString(R.string.retry), text(game, R.id.nextButton));

		// Retry replays the level with the score stored before the round, 100 not 125, and deals
		// afresh: the last pyramid card is back unplayed.
		click(game, R.id.nextButton);
		MainActivit retry = start(game, MainActivit.class).get();
		frames(1500);
		assertEquals("Level: 2", text(retry, R.id.levelView));
		assertEquals("Score: 100", text(retry, R.id.scoreView));
		assertEquals(Engine.TARGETCREATION, board().status[board().OpenedCards - 1]);
	}

	@Test
	public void thePanelSharesTheScoreAndGoesHome() {
		MainActivit game = newGame();
		runOutOfCards(game);
		click(game, R.id.fbookButton);
		// The share text names the level shown and the score.
		assertTrue(FacebookManager.lastPost[0].startsWith("Enjoying "));
		assertTrue(FacebookManager.lastPost[0].endsWith(" level 1 with score 0."));

		// Home finishes the activity and, unlike Yes, leaves no saved board.
		click(game, R.id.homeButton);
		assertTrue(game.isFinishing());
		assertFalse(PreferenceManager.getStatusStored());
	}

	@Test
	public void adsShowUntilFullIsSet() {
		// The count is static and may carry shows from earlier tests, so only its rise is checked.
		int shown = InterstitialAd.shown;
		MainActivit game = newGame();
		// A new game adds a banner, and the ad listener's toast reports the load.
		assertTrue(hasBanner(game));
		assertTrue(ShadowToast.showedToast("Ad loaded"));
		// With draws of 0, a cleared pyramid and a game over each show one interstitial.
		game.random = zero();
		clearPyramid(game);
		assertEquals(shown + 1, InterstitialAd.shown);
		game = newGame();
		game.random = zero();
		runOutOfCards(game);
		assertEquals(shown + 2, InterstitialAd.shown);
		for (int starts = 2; starts < 6; starts++)
			home(); // with the two above, six starts
		// The random is set before setup so Home's onCreate draws from it; the interstitial comes
		// after a frame.
		ActivityController<Home> start = Robolectric.buildActivity(Home.class);
		start.get().random = zero();
		start.setup();
		frames(100);
		assertEquals(shown + 3, InterstitialAd.shown);

		// Once full is set there is no banner, and neither Home's start nor the round's end shows
		// an interstitial.
		PreferenceManager.setFull();
		start = Robolectric.buildActivity(Home.class);
		start.get().random = zero();
		game = game(start.setup().get(), R.id.NewGame);
		assertFalse(hasBanner(game));
		game.random = zero();
		runOutOfCards(game);
		assertEquals(shown + 3, InterstitialAd.shown);
	}

	/**
	 * Looks only at the direct children of the game's base layout.
	 */
	static boolean hasBanner(MainActivit game) {
		ViewGroup base = game.findViewById(R.id.gamebaseLayout);
		for (int i = 0; i < base.getChildCount(); i++)
			if (base.getChildAt(i) instanceof AdView)
				return true;
		return false;
	}
}
