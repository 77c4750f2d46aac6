package com.talraro.fiveinarow.bluetooth.AIEngine;

import static org.junit.Assert.assertTrue;

import com.talraro.fiveinarow.bluetooth.util.E;

import org.junit.Test;

public class AITest {

	private static Move moveOnBoard(int[][] stones, int level) {
		E.initValueArray();
		for (int[] stone : stones)
			E.valueArray[stone[0]][stone[1]] = stone[2];
		return new AI().computeNewMove(1, level);
	}

	private static boolean at(Move move, int x, int y) {
		return move.x == x && move.y == y;
	}

	@Test
	public void theComputerCompletesItsOwnFiveBeforeBlockingThePlayers() {
		int[][] stones = { { 3, 5, 1 }, { 4, 5, 1 }, { 5, 5, 1 }, { 6, 5, 1 },
				{ 3, 9, -1 }, { 4, 9, -1 }, { 5, 9, -1 }, { 6, 9, -1 } };
		for (int level = 1; level <= 3; level++) {
			Move move = moveOnBoard(stones, level);
			assertTrue("level " + level, at(move, 2, 5) || at(move, 7, 5));
		}
	}

	@Test
	public void theComputerBlocksThePlayersFive() {
		int[][] stones = { { 4, 8, -1 }, { 5, 9, -1 }, { 6, 10, -1 }, { 7, 11, -1 }, { 12, 20, 1 } };
		for (int level = 1; level <= 3; level++) {
			Move move = moveOnBoard(stones, level);
			assertTrue("level " + level, at(move, 3, 7) || at(move, 8, 12));
		}
	}
}
