package com.talraro.fiveinarow.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.talraro.fiveinarow.bluetooth.util.ConfigManager;
import com.talraro.fiveinarow.bluetooth.util.E;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerVsComputerActivityTest {
	private static final int TILE = E.SIZE_MEDIUM;

	private List<DataSource> clips;
	private PlayerVsComputerActivity game;
	private int player;

	@Before
	public void startGame() {
		clips = Host.decodeClips();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerVsComputerActivity.class);
		game = Robolectric.buildActivity(PlayerVsComputerActivity.class, intent.putExtra("AI_Level", 2)).setup().get();
		dismissStartDialog();
	}

	// The computer opens at the centre when it moves first.
	private void dismissStartDialog() {
		player = E.valueArray[8][12] == 1 ? -1 : 1;
		assertEquals("Tap to start game!\n" + (player == 1 ? "Now is your turn!" : "Now is computer turn!"),
				Host.dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.start_content).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The board is centred on the display and starts below the header.
	private void tapCell(int x, int y) {
		int width = game.getWindowManager().getDefaultDisplay().getWidth();
		int height = game.getWindowManager().getDefaultDisplay().getHeight();
		float header = game.getResources().getDimension(R.dimen.header_height);
		Host.tap(game, (width - 16 * TILE) / 2 + x * TILE + TILE / 2,
				header + (height - 24 * TILE) / 2 + y * TILE + TILE / 2);
	}

	private static int[][] board() {
		int[][] copy = new int[16][];
		for (int x = 0; x < 16; x++)
			copy[x] = E.valueArray[x].clone();
		return copy;
	}

	private String header(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private void assertResult(String result) {
		Host.drawFrame(game);
		assertEquals(result + "\nPress Menu to play new game", Host.dialogText());
	}

	@Test
	public void aTapPlacesTheStoneTheComputerAnswersAndFiveWins() {
		int[][] before = board();
		tapCell(6, 10);
		assertEquals(player, E.valueArray[6][10]);
		int answers = 0;
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 24; y++) {
				if (x == 6 && y == 10 || E.valueArray[x][y] == before[x][y])
					continue;
				answers++;
				assertEquals(-player, E.valueArray[x][y]);
				assertTrue("the answer stands next to a stone", Math.abs(x - 6) <= 1 && Math.abs(y - 10) <= 1
						|| Math.abs(x - 8) <= 1 && Math.abs(y - 12) <= 1 && before[8][12] != 0);
			}
		}
		assertEquals(1, answers);
		assertEquals("the music and one click", 2, clips.size());
		MediaPlayer music = ReflectionHelpers.getField(ReflectionHelpers.getField(game, "mediaManager"), "player");
		assertTrue(music.isPlaying() && music.isLooping());

		for (int x = 1; x <= 4; x++)
			E.valueArray[x][15] = player;
		tapCell(5, 15);
		assertResult("You won!");
		assertEquals("Best: 1", header(R.id.best));
		assertEquals("Current: 1", header(R.id.current));
		Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(300, shadowOf(vibrator).getMilliseconds());

		int[][] end = board();
		tapCell(7, 15);
		assertArrayEquals("no stone after the end", end, board());
	}

	@Test
	public void menuUndoesOncePerMoveStartsANewGameAndExits() {
		int[][] before = board();
		tapCell(6, 10);
		Host.chooseMenu(game, "UNDO");
		assertArrayEquals(before, board());
		Host.chooseMenu(game, "UNDO");
		assertEquals("You can not undo!", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(before, board());

		tapCell(6, 10);
		Host.chooseMenu(game, "NEW GAME");
		dismissStartDialog();
		int stones = 0;
		for (int[] column : E.valueArray)
			for (int value : column)
				stones += Math.abs(value);
		assertEquals(player == 1 ? 0 : 1, stones);

		Host.chooseMenu(game, "EXIT");
		assertTrue(game.isFinishing());
	}

	@Test
	public void fiveInARowInEachDirectionWinsAndExtendsTheStreak() {
		// the four stones set before the tap on the fifth: across, down and both diagonals
		int[][][] lines = { { { 1, 9 }, { 2, 9 }, { 3, 9 }, { 4, 9 }, { 5, 9 } },
				{ { 10, 4 }, { 10, 5 }, { 10, 6 }, { 10, 7 }, { 10, 8 } },
				{ { 2, 10 }, { 3, 11 }, { 4, 12 }, { 5, 13 }, { 6, 14 } },
				{ { 13, 11 }, { 12, 12 }, { 11, 13 }, { 10, 14 }, { 9, 15 } } };
		for (int game = 0; game < lines.length; game++) {
			if (game > 0) {
				Host.chooseMenu(this.game, "NEW GAME");
				dismissStartDialog();
			}
			for (int i = 0; i < 4; i++)
				E.valueArray[lines[game][i][0]][lines[game][i][1]] = player;
			tapCell(lines[game][4][0], lines[game][4][1]);
			assertResult("You won!");
		}
		assertEquals("Best: 4", header(R.id.best));
		assertEquals("Current: 4", header(R.id.current));
	}

	@Test
	@Config(qualifiers = "w1000dp-h1400dp")
	public void onADisplayWiderThanTheBoardATapBesideItPlacesNothing() {
		int[][] before = board();
		tapCell(-1, 3);
		tapCell(16, 3);
		assertArrayEquals(before, board());
		tapCell(3, 3);
		assertEquals(player, E.valueArray[3][3]);
	}

	@Test
	public void aLossOrADrawEndsTheStreakAndKeepsTheBest() {
		ConfigManager config = new ConfigManager(game);
		config.putInt("Best", 3);
		config.putInt("Score", 2);
		for (int x = 1; x <= 4; x++)
			E.valueArray[x][9] = -player;
		tapCell(7, 14);
		assertResult("You lose!");
		assertTrue("the computer completes its five", E.valueArray[0][9] == -player || E.valueArray[5][9] == -player);
		assertEquals("Best: 3", header(R.id.best));
		assertEquals("Current: 0", header(R.id.current));

		config.putInt("Score", 2);
		Host.chooseMenu(game, "NEW GAME");
		dismissStartDialog();
		// the last of the 16 * 24 moves
		ReflectionHelpers.setField(ReflectionHelpers.getField(game, "caroView"), "numberOfMove", 383);
		tapCell(6, 10);
		assertResult(" Draw!!!");
		assertEquals("Best: 3", header(R.id.best));
		assertEquals("Current: 0", header(R.id.current));
	}
}
