/*
 * Checks that a game left with Yes comes back through Continue. continued() plays a first session
 * from a stored game past the first level, records the board, the seconds left and the score just
 * before leaving, then opens a second session from Home's Continue button. Each test compares the
 * new board with those records. The fields saved, rem and score are filled by continued(), so they
 * only hold meaning after it returns.
 */
package com.welritia.pyramidpuzzle;

import static com.welritia.pyramidpuzzle.Play.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Continue: the saved board comes back, and undo stops where it was saved. */
@RunWith(RobolectricTestRunner.class)
public class ContinueTest {

	/**
	 * The first session's board object itself, not a copy, so the moves made through the activity
	 * change it and it ends up holding the board as left.
	 */
	PyramidTextureManager saved;
	/**
	 * Seconds left when the menu opened; the menu stops the clock, so this is what the save
	 * carries.
	 */
	int rem;
	String score;

	/** Makes moves in a game past the first level, leaves it with Yes and continues it. */
	MainActivit continued(Consumer<MainActivit> moves) {
		// One-draw mode and a stored level of 1 make Continue the way in; HomeTest shows Continue
		// is enabled only past the first level.
		PreferenceManager.setGameMode(C.MODE_ONEDRAW);
		PreferenceManager.putScore(0, 1);
		Home home = home();
		click(home, R.id.conti);
		ActivityController<MainActivit> first = start(home, MainActivit.class);
		frames(1500);
		saved = board();
		moves.accept(first.get());
		// Opening the menu first freezes the clock, so rem and the score are read as the save will
		// hold them.
		click(first.get(), R.id.menuText);
		rem = pyramid().tManager.rem;
		score = text(first.get(), R.id.scoreView);
		click(first.get(), R.id.exit_yes);
		// The first session goes through its whole lifecycle before Continue starts the second.
		first.pause().stop().destroy();
		assertTrue(home.conti.isEnabled());
		return game(home, R.id.conti);
	}

	@Test
	public void continueBringsBackTheSavedBoard() {
		// One card played, one draw and the joker on the pile, so the save must carry all three.
		MainActivit game = continued(first -> {
			playable(saved.OpenedCards - 1);
			tapCard(first, saved.OpenedCards - 1);
			tapStock(first);
			tap(first, saved.joker);
		});
		PyramidTextureManager board = board();
		assertNotSame(saved, board);
		assertArrayEquals(saved.tempSprite, board.tempSprite);
		assertArrayEquals(saved.pos, board.pos);
		assertArrayEquals(saved.status, board.status);
		assertEquals(saved.top, board.top);
		assertEquals(saved.current, board.current);
		assertEquals(Engine.TOP, board.jokerStatus);
		// The restore adds one undo entry above the left board's count; the undo test below shows
		// undo stops there.
		assertEquals(saved.pushCardCounter + 1, board.pushCardCounter);
		// The restored round runs from the seconds left at leaving, not from a fresh total.
		assertEquals(rem, pyramid().tManager.total);
		assertEquals("Score: 25", score);
		assertEquals(score, text(game, R.id.scoreView));
	}

	@Test
	public void aBoardLeftWithTheStockFinishedAndTheJokerUnusedComesBack() {
		continued(first -> {
			// With every rank 7, no card is next to the top once the stock is done, so only the
			// unused joker keeps the round going; the save must keep both the finished stock and
			// the joker.
			Arrays.fill(saved.pos, 7);
			while (saved.current < 52)
				tapStock(first);
		});
		assertEquals(52, board().current);
		assertEquals(Engine.JOKER, board().jokerStatus);
	}

	@Test
	public void undoAfterARestoreStopsAtTheSavedBoard() {
		// Two draws and one undo leave one draw more than the deal, and only that board is saved.
		MainActivit game = continued(first -> {
			tapStock(first);
			tapStock(first);
			click(first, R.id.undo);
		});
		PyramidTextureManager board = board();
		// drawn is the card the kept draw put on top, at current - 1; floor is the entry the
		// restore adds.
		int drawn = saved.current - 1, floor = saved.pushCardCounter + 1;
		assertEquals(Engine.TOP, board.status[drawn]);
		assertEquals(board.pos[drawn], board.top);
		assertEquals(drawn + 1, board.current);
		assertEquals(floor, board.pushCardCounter);

		// A draw made after the restore can be undone, and then the button is disabled: the saved
		// board is undo's floor.
		tapStock(game);
		click(game, R.id.undo);
		assertEquals(Engine.CLOSED, board.status[drawn + 1]);
		assertEquals(floor, board.pushCardCounter);
		assertFalse(game.undo.isEnabled());
		// Clicking it anyway leaves the saved board as it is.
		click(game, R.id.undo);
		assertEquals(Engine.TOP, board.status[drawn]);
		assertEquals(floor, board.pushCardCounter);
	}
}
