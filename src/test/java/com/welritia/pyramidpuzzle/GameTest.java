/*
 * Drives rounds through Play's helpers. Each test opens a game from Home, lets frames pass on
 * Robolectric's clock, and checks the board held by the Pyramid input processor along with the
 * text views. Deal, stock, play, joker and undo all act on that one board, so later asserts see
 * the effects of earlier taps. Timing matters: 1500 ms lets the deal finish, 300 or 600 ms let a
 * draw or a card's flight finish, and the clock test counts seconds of that same clock.
 */
package com.welritia.pyramidpuzzle;

import static com.welritia.pyramidpuzzle.Play.*;
import static org.junit.Assert.*;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

/** The jobs of a round under way: deal, draw, play, joker, undo, clock and leaving. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void newGameResetsAndDealsTheFirstLevel() {
		Home home = home();
		// New Game must wipe a stored score and level before the game activity exists.
		PreferenceManager.putScore(500, 3);
		click(home, R.id.NewGame);
		assertEquals(0, PreferenceManager.getScore());
		assertEquals(0, PreferenceManager.getLevel());

		MainActivit game = start(home, MainActivit.class).get();
		assertTrue(shows(game, R.id.splashscreen));
		frames(1500);
		PyramidTextureManager board = board();
		// The first level deals ele[1] cards, and after the deal each sits at its target dex, dey.
		assertEquals(new PatternManager().ele[1], board.OpenedCards);
		for (int i = 0; i < board.OpenedCards; i++) {
			assertEquals(board.dex[i], board.sprites[i].getX(), 0.5);
			assertEquals(board.dey[i], board.sprites[i].getY(), 0.5);
		}
		// The card just after the dealt ones is the first on the pile.
		assertEquals(Engine.TOP, board.status[board.OpenedCards]);
		assertEquals(board.pos[board.OpenedCards], board.top);
		assertFalse(shows(game, R.id.splashscreen));
		assertEquals("Score: 0", text(game, R.id.scoreView));
		// At five seconds per dealt card less the time the deal took, the first level starts in
		// the twenties; only the tens digit is fixed.
		assertTrue(text(game, R.id.timeView).matches("Time: 00:2\\d"));
		assertEquals("Level: 1", text(game, R.id.levelView));
	}

	@Test
	public void tappingTheStockDrawsUntilItIsFinished() {
		MainActivit game = newGame();
		PyramidTextureManager board = board();
		// A tap on the stock puts card current on the pile and moves its sprite to the pile's x.
		int next = board.current;
		tapStock(game);
		assertEquals(Engine.TOP, board.status[next]);
		assertEquals(board.pos[next], board.top);
		assertEquals(board.destx, board.sprites[next].getX(), 0.5);

		// Drawing up to 52 sets finished, with the last card, index 51, on top.
		while (board.current < 52)
			tapStock(game);
		assertTrue(board.finished);
		assertEquals(Engine.TOP, board.status[51]);
	}

	@Test
	public void anUncoveredCardOneRankAwayFliesToThePile() {
		MainActivit game = newGame();
		PyramidTextureManager board = board();
		int last = board.OpenedCards - 1;
		// Card 0 is covered by 1 and 2, so it stays despite a fitting rank; the last card is free
		// but six ranks off, so it stays too, and neither scores.
		playable(0); // covered
		tapCard(game, 0);
		board.pos[last] = (board.top + 5) % 13 + 1; // six ranks away
		tapCard(game, last);
		assertEquals(Engine.TARGETCREATION, board.status[0]);
		assertEquals(Engine.TARGETCREATION, board.status[last]);
		assertEquals("Score: 0", text(game, R.id.scoreView));

		playable(last);
		// The first tap runs no frame, yet the card plays once and scores 25 only once.
		tap(game, board.sprites[last], 0); // two taps in a frame
		tapCard(game, last);
		assertEquals(Engine.TOP, board.status[last]);
		assertEquals(board.pos[last], board.top);
		assertEquals("Score: 25", text(game, R.id.scoreView));
	}

	@Test
	public void anyCardFollowsTheJokerOnceARound() {
		MainActivit game = newGame();
		PyramidTextureManager board = board();
		// The first tap moves the joker to the pile, a second tap there does nothing, and undo
		// puts it back in its slot before it is played again.
		tap(game, board.joker);
		tap(game, board.joker); // again, on the pile
		assertEquals(Engine.TOP, board.jokerStatus);
		click(game, R.id.undo);
		assertEquals(Engine.JOKER, board.jokerStatus);
		tap(game, board.joker);

		int last = board.OpenedCards - 1;
		// (top + 5) % 13 + 1 is six ranks above the top, e.g. top 13 gives 6; only the joker lets
		// this card play.
		board.pos[last] = (board.top + 5) % 13 + 1;
		tapCard(game, last);
		assertEquals(Engine.TOP, board.status[last]);
		// Once a card covers the joker, tapping it again brings nothing back: it is closed for the
		// round.
		assertTrue(board.jokerUsed);
		tap(game, board.joker);
		assertEquals(Engine.CLOSED, board.jokerStatus);
	}

	@Test
	public void undoTakesBackEachMoveDownToTheDeal() {
		Home home = home();
		click(home, R.id.NewGame);
		MainActivit game = start(home, MainActivit.class).get();
		frames(100);
		PyramidTextureManager board = board();
		assertFalse(shows(game, R.id.splashscreen));
		// At 100 ms the deal is still running and no undo entry exists yet.
		assertEquals(-1, board.pushCardCounter); // the first card is still on its way to the pile
		// Undo during the deal must not upset it: after the rest of the 1500 ms the first pile
		// card is on top.
		click(game, R.id.undo);
		frames(1400);
		// dealt is the first pile card, drawn the next stock card, last the last pyramid card.
		int dealt = board.OpenedCards, drawn = board.current, last = dealt - 1;
		assertEquals(Engine.TOP, board.status[dealt]);
		tapStock(game);
		// With the joker on the pile, the last card plays whatever its rank and scores 25.
		tap(game, board.joker);
		tapCard(game, last);
		assertEquals("Score: 25", text(game, R.id.scoreView));

		// Each undo takes back one move in reverse: the card flies back to its deal place and its
		// 25 points go, then the joker returns to its slot, then the draw.
		click(game, R.id.undo);
		assertEquals(Engine.TARGETCREATION, board.status[last]);
		assertEquals(board.dex[last], board.sprites[last].getX(), 0.5);
		assertEquals("Score: 0", text(game, R.id.scoreView));
		assertEquals(Engine.TOP, board.jokerStatus);
		click(game, R.id.undo);
		assertEquals(Engine.JOKER, board.jokerStatus);
		assertEquals(Engine.TOP, board.status[drawn]);
		assertTrue(game.undo.isEnabled());
		click(game, R.id.undo);
		assertEquals(Engine.CLOSED, board.status[drawn]);
		assertEquals(drawn, board.current);
		assertEquals(Engine.TOP, board.status[dealt]);
		// At the dealt state the button is disabled; a further click leaves the board as dealt,
		// and a new play enables it again.
		assertFalse(game.undo.isEnabled());

		click(game, R.id.undo);
		assertEquals(Engine.TOP, board.status[dealt]);
		playable(last);
		tapCard(game, last);
		assertTrue(game.undo.isEnabled());
		assertEquals("Score: 25", text(game, R.id.scoreView));
	}

	@Test
	public void theClockRunsOnlyWhileThePlayIsOn() {
		Home home = home();
		click(home, R.id.NewGame);
		ActivityController<MainActivit> controller = start(home, MainActivit.class);
		MainActivit game = controller.get();
		frames(1500);
		TimeManager clock = pyramid().tManager;
		// The round lasts five seconds per dealt card.
		assertEquals(board().OpenedCards * 5, clock.total);
		int rem = clock.rem;
		frames(5000);
		assertEquals(rem - 5, clock.rem);
		assertEquals(String.format("Time: 00:%02d", clock.rem), text(game, R.id.timeView));

		// With the menu open, 10 s of frames take nothing off the clock.
		click(game, R.id.menuText);
		frames(10000);
		assertEquals(rem - 5, clock.rem);
		click(game, R.id.exit_No);
		// Pausing the activity releases the wake lock and stops the clock; resuming takes both
		// back.
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		frames(10000);
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		frames(2000);
		// Two seconds after resume, rem is seven below the first reading, give or take one for the
		// frame at which the clock is read.
		assertEquals(rem - 7, clock.rem, 1);

		// Running two seconds past zero lets the count reach -1, which ends the round with game
		// over.
		frames(clock.rem * 1000 + 2000);
		assertTrue(shows(game, R.id.levelUp));
		assertEquals(game.getString(R.string.game_over), text(game, R.id.levellogo));
	}

	@Test
	public void leavingPausesAndSavesTheBoard() {
		MainActivit game = newGame();
		PyramidTextureManager board = board();
		// Back opens the exit dialogue, and taps on the stock are ignored while it shows.
		game.onBackPressed();
		assertTrue(shows(game, R.id.exit_dialogue));
		int drawn = board.current;
		tapStock(game);
		assertEquals(drawn, board.current);
		click(game, R.id.exit_No);
		assertFalse(shows(game, R.id.exit_dialogue));
		tapStock(game);
		assertEquals(drawn + 1, board.current);

		// Yes finishes the activity and stores the board, including the draw made after No.
		click(game, R.id.menuText);
		click(game, R.id.exit_yes);
		assertTrue(game.isFinishing());
		assertTrue(PreferenceManager.getStatusStored());
		assertEquals(drawn + 1, PreferenceManager.getCurrent());
	}
}
