/*
 * Tests the two-player game on one phone by tapping cells through Host and reading the board from
 * the static E.valueArray. The tests check whose turn the label shows, the win and draw dialogs,
 * that no stone lands once the game has ended, and that NEW GAME clears the board with X to move.
 */
package com.talraro.fiveinarow.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.talraro.fiveinarow.bluetooth.util.E;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerOfflineActivityTest {
	/**
	 * Taken before the game is built, so the music started on setup is counted along with each
	 * click.
	 */
	private final List<DataSource> clips = Host.decodeClips();
	private final TwoPlayerOfflineActivity game = Robolectric.buildActivity(TwoPlayerOfflineActivity.class).setup().get();

	private String turn() {
		return ((TextView) game.findViewById(R.id.current)).getText().toString();
	}

	/**
	 * Sums absolute cell values, so it counts stones only while each mark has magnitude one, as
	 * the full-board check of 16 * 24 expects.
	 */
	private static int stones() {
		int stones = 0;
		for (int[] column : E.valueArray)
			for (int value : column)
				stones += Math.abs(value);
		return stones;
	}

	// Taps the cells in turn: X, O, X, ...
	private void play(int[][] cells) {
		for (int[] cell : cells)
			Host.tapCell(game, cell[0], cell[1]);
	}

	@Test
	public void twoPlayersTakeTurnsUntilFiveInARowAndStartAgain() {
		assertEquals("X Turn", turn());
		// X fills column 9 and O fills column 10, each for x 5 to 8, so X has four in a row and
		// nine sounds were played: the music and eight clicks.
		play(new int[][] { { 5, 9 }, { 5, 10 }, { 6, 9 }, { 6, 10 }, { 7, 9 }, { 7, 10 }, { 8, 9 }, { 8, 10 } });
		assertEquals(TwoPlayerOfflineActivity.X, E.valueArray[8][9]);
		assertEquals(TwoPlayerOfflineActivity.O, E.valueArray[8][10]);
		assertEquals("the music and a click a stone", 9, clips.size());

		Host.tapCell(game, 9, 9);
		assertEquals("X won!\nPress Menu to play new game", Host.dialogText());
		ShadowDialog.getLatestDialog().dismiss();
		Host.tapCell(game, 9, 10);
		// Still nine: the tap on (9, 10) after the win placed nothing.
		assertEquals("no stone after the end", 9, stones());

		Host.chooseMenu(game, "NEW GAME");
		assertEquals(0, stones());
		assertEquals("X Turn", turn());
		Host.tapCell(game, 9, 10);
		assertEquals(TwoPlayerOfflineActivity.X, E.valueArray[9][10]);
	}

	@Test
	public void theTurnPassesOnlyWithAStoneOnAFreeCell() {
		Host.tapCell(game, 6, 10);
		assertEquals("O Turn", turn());
		// The cell is taken, so X stays there and it is still O's turn.
		Host.tapCell(game, 6, 10);
		assertEquals(TwoPlayerOfflineActivity.X, E.valueArray[6][10]);
		assertEquals("O Turn", turn());
		Host.tapCell(game, 7, 10);
		assertEquals(TwoPlayerOfflineActivity.O, E.valueArray[7][10]);
		assertEquals("X Turn", turn());
	}

	@Test
	public void fiveOOnADiagonalWinsAndAFullBoardIsADraw() {
		// O plays (5, 8), (6, 9), (7, 10), (8, 11), (9, 12), a diagonal; X's five stones are
		// spread out and make no line.
		play(new int[][] { { 5, 15 }, { 5, 8 }, { 7, 15 }, { 6, 9 }, { 9, 15 }, { 7, 10 }, { 6, 13 }, { 8, 11 },
				{ 8, 13 }, { 9, 12 } });
		assertEquals("O won!\nPress Menu to play new game", Host.dialogText());

		// X and O fill the board in pairs of columns that alternate with each row: no five anywhere.
		Host.chooseMenu(game, "NEW GAME");
		// 192 rounds of one X and one O fill all 384 cells. y = i / 8 gives rows 0 to 23, and x is
		// the left cell of one of 8 column pairs. The term (x / 2 + y + mark) % 2 picks which cell
		// of the pair each mark takes, flipping for each pair and each row. For example, i = 0
		// gives X (0, 0) and O (1, 0); i = 1 gives X (3, 0) and O (2, 0); i = 8 gives X (1, 1) and
		// O (0, 1).
		for (int i = 0; i < 16 * 24 / 2; i++) {
			for (int mark : new int[] { 0, 1 }) {
				int y = i / 8, x = i % 8 * 2;
				game.onCellTapped(x + (x / 2 + y + mark) % 2, y);
			}
		}
		assertEquals(16 * 24, stones());
		// The last stone made no five, so the game ends as a draw.
		assertTrue(game.isGameOver);
		assertEquals(" Draw!!!\nPress Menu to play new game", Host.dialogText());
	}
}
