/*
 * Checks the rules the other tests rely on, by setting ranks and the pile's top on a dealt board
 * and tapping, or by calling GameOver() directly. The clock test builds a TimeManager on
 * Robolectric's uptime clock alone. The layout test calls newGame() first so Gdx is set up for the
 * boards it builds.
 */
package com.welritia.pyramidpuzzle;

import static com.welritia.pyramidpuzzle.Play.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on. The first level's layout: card 0 on 1 and 2, 1 on 3 and 4, 2 on 4 and 5. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void aRankNextToTheTopPlaysWithKingAndAceNextToEachOther() {
		MainActivit game = newGame();
		PyramidTextureManager board = board();
		// A top of 13 takes a 1 and a 1 takes a 13; from 13, an 11 is two off and stays, while a
		// 12 plays.
		board.top = 13;
		board.pos[5] = 1;
		tapCard(game, 5);
		assertEquals(1, board.top);
		board.pos[4] = 13;
		tapCard(game, 4);
		assertEquals(13, board.top);
		board.pos[3] = 11;
		tapCard(game, 3);
		assertEquals(Engine.TARGETCREATION, board.status[3]);
		board.pos[3] = 12;
		tapCard(game, 3);
		assertEquals(Engine.TOP, board.status[3]);
	}

	@Test
	public void aCardPlaysOnlyOnceNoLowerCardOverlapsIt() {
		MainActivit game = newGame();
		PyramidTextureManager board = board();
		// Card 1 rests on 3 and 4: it stays while either remains, and plays once both have gone.
		for (int below : new int[] { 3, 4 }) {
			playable(1);
			tapCard(game, 1);
			assertEquals(Engine.TARGETCREATION, board.status[1]);
			playable(below);
			tapCard(game, below);
		}
		playable(1);
		tapCard(game, 1);
		assertEquals(Engine.TOP, board.status[1]);
	}

	@Test
	public void gameOverNeedsTheStockFinishedNoPlayableCardAndTheJokerUsed() {
		MainActivit game = newGame();
		PyramidTextureManager board = board();
		// All ranks 7 on a top of 7 is not over while the stock remains; with finished set it is,
		// even though card 1's 8 fits, because card 1 is covered.
		Arrays.fill(board.pos, 7);
		board.top = 7;
		assertFalse(board.GameOver());
		board.finished = true;
		board.pos[1] = 8; // covered
		assertTrue(board.GameOver());
		// A free card next to the top, card 5's 1 on 13, keeps the round going.
		board.top = 13;
		board.pos[5] = 1;
		assertFalse(board.GameOver());
		board.pos[5] = 7;
		// GameOver() is true again, yet with the joker unused no end panel shows.
		frames(500);
		assertFalse(shows(game, R.id.levelUp));
		// Card 4 plays its 12, leaving card 2 covered only by card 5, and the joker then goes on
		// the pile.
		board.pos[4] = 12;
		tapCard(game, 4);
		tap(game, board.joker);
		board.pos[2] = 8;
		tapCard(game, 5); // onto the joker: card 2, now free, plays on it
		assertFalse(shows(game, R.id.levelUp));
		click(game, R.id.undo); // card 5 covers card 2 again, and the joker is back on top
		// Frames after the undo let the game check the board again.
		frames(500);
		assertFalse(shows(game, R.id.levelUp));
		board.pos[2] = 7;
		tapCard(game, 5); // onto the joker: now no card is free and next to the top
		assertTrue(shows(game, R.id.levelUp));
	}

	@Test
	public void theClockShowsMinutesAndSecondsAndEndsPastZero() {
		// 754 s is 12 min 34 s, giving digits 1 2 3 4; after 754 s rem is 0, and one second more
		// gives s2 = -1.
		TimeManager clock = new TimeManager();
		clock.total = 754;
		clock.calculate();
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, new int[] { clock.m1, clock.m2, clock.s1, clock.s2 });
		frames(754000);
		clock.calculate();
		assertEquals(0, clock.rem);
		assertEquals(0, clock.s2);
		frames(1000);
		clock.calculate();
		assertEquals(-1, clock.s2);
	}

	@Test
	public void everyLevelDealsALayoutOnScreenAboveTheStock() {
		newGame();
		PatternManager patterns = new PatternManager();
		Set<Integer> random = new HashSet<>();
		// Levels 1 to 19 each use their own pattern; from tries 20 on, level 20 is built again
		// until all 30 random patterns 20 to 49 have appeared, within 2000 tries.
		for (int tries = 1; tries < 2000 && random.size() < 30; tries++) {
			int level = Math.min(tries, 20);
			PyramidTextureManager board = new PyramidTextureManager(0, level);
			int code = Engine.PATTERNCODE, ones = 0, rows = 0;
			if (level < 20) {
				assertEquals(level, code);
			} else {
				assertTrue(code >= 20 && code <= 49);
				random.add(code);
			}
			// The 0/1 cells of a pattern must add up to its card count ele, and the rows holding a
			// card must number rows.
			for (int[] row : patterns.Pat[code].data) {
				int cards = Arrays.stream(row).sum();
				ones += cards;
				rows += cards > 0 ? 1 : 0;
			}
			assertEquals(patterns.ele[code], ones);
			assertEquals(patterns.rows[code], rows);
			assertEquals(ones, board.OpenedCards);
			// Every card lies within the screen's width, above the stock and below the top edge,
			// with y growing upward.
			for (int i = 0; i < ones; i++) {
				assertTrue(code + ":" + i, board.dex[i] >= 0 && board.dex[i] + board.width <= Gdx.graphics.getWidth());
				assertTrue(code + ":" + i, board.dey[i] > board.sy + board.height);
				assertTrue(code + ":" + i, board.dey[i] + board.height <= Gdx.graphics.getHeight());
			}
			board.dispose();
		}
		assertEquals(30, random.size());
	}
}
