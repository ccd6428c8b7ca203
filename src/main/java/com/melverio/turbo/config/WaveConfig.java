/*
 * Supplies fixed per-level tables: a nine-entry settings array from getLevelSettings or
 * getBonusSettings, and a list of 21-entry rows from getRowLayout or getSpawnPattern. Each method
 * is a plain lookup on its level argument, except getSpawnPattern for level 2, which draws from
 * the random source returned by GameCore.getRandom(). The rows inside the returned two-dimensional
 * arrays are references to the static row constants below, not copies, so every layout shares
 * them. The settings methods store their result in the static stats field before returning it, and
 * only those two methods touch that field.
 */
package com.melverio.turbo.config;

import com.melverio.turbo.GameCore;

public class WaveConfig {
	/**
	 * Holds the array most recently built by getLevelSettings or getBonusSettings. Each call
	 * assigns a freshly created array here, so an array returned by an earlier call is not altered
	 * by a later one.
	 */
	private static int[] stats;

	/**
	 * All 21 entries are zero by Java's array default. getRowLayout uses this row for the leading
	 * slots of levels 0 to 3 and for the second slot of level 4.
	 */
	private static final int[] emptyRow = new int[21];

	/**
	 * Every row constant has 21 entries. From sparseRow through specialRowB, each row is at least
	 * as large as the one declared before it at every index; for example, index 1 runs 1, 2, 3, 4,
	 * 5, 6, 7, 8, 9, 9. Index 14 is 1 in each of these rows.
	 */
	private static final int[] sparseRow = new int[]{
		3, 1, 0, 0, 3, 1, 0, 0, 0, 0,
		0, 0, 0, 0, 1, 0, 0, 0, 0, 0,
		0
	};

	private static final int[] mixedRow = new int[]{
		3, 2, 0, 1, 3, 2, 0, 1, 1, 1,
		1, 1, 1, 1, 1, 0, 0, 0, 0, 0,
		0
	};

	private static final int[] lightRow = new int[]{
		4, 3, 0, 2, 5, 3, 0, 2, 2, 2,
		2, 2, 2, 2, 1, 0, 0, 0, 0, 0,
		0
	};

	private static final int[] mediumRow = new int[]{
		4, 4, 0, 3, 5, 4, 0, 3, 3, 3,
		3, 3, 3, 3, 1, 0, 0, 0, 0, 0,
		0
	};

	private static final int[] heavyRow = new int[]{
		4, 5, 1, 4, 5, 5, 1, 4, 4, 4,
		4, 4, 4, 4, 1, 1, 0, 0, 0, 0,
		0
	};

	private static final int[] denseRow = new int[]{
		5, 6, 1, 5, 6, 6, 1, 5, 5, 5,
		5, 5, 5, 5, 1, 3, 1, 1, 0, 0,
		0
	};

	private static final int[] denseRowB = new int[]{
		6, 7, 1, 6, 7, 7, 1, 6, 6, 6,
		6, 6, 6, 6, 1, 5, 2, 2, 0, 0,
		0
	};
	

	/**
	 * Index 18 first becomes non-zero here, at 9, and stays 9 in both special rows.
	 */
	private static final int[] bossRow = new int[]{
		7, 8, 3, 7, 8, 8, 3, 7, 7, 7,
		7, 7, 7, 7, 1, 6, 3, 3, 9, 0,
		0
	};

	/**
	 * Indices 19 and 20 are non-zero only in specialRowA and specialRowB.
	 */
	private static final int[] specialRowA = new int[]{
		8, 9, 4, 8, 9, 9, 4, 8, 8, 8,
		8, 8, 8, 8, 1, 8, 4, 4, 9, 2,
		2
	};

	private static final int[] specialRowB = new int[]{
		9, 9, 6, 9, 10, 9, 6, 9, 9, 9,
		9, 9, 9, 9, 1, 9, 5, 5, 9, 5,
		5
	};

	/**
	 * Maps a level to a nine-entry array. In every case, including the fallback, entries 3 through
	 * 7 add up to 100. For example, level 7 gives 35 + 30 + 35 = 100, and the default gives 30 +
	 * 15 + 25 + 15 + 15 = 100. Changing one of those entries alone breaks that total.
	 */
	public static int[] getLevelSettings(int level) {
		// This starting array is always replaced, because the switch below has a default branch.
		// It would only be returned if that branch were removed.
		stats = new int[]{10, 100, 200, 80, 20, 0, 0, 0, 70};

		// The first entry is 40 for every level from 0 to 59. Levels 0 to 3 vary the second and
		// third entries (100/200, 120/180, 150/160, 180/140); from level 4 on they are fixed at
		// 200 and 120. Index 6 is zero until level 15. Index 7 is zero until level 30, and after
		// that only level 45 sets it back to 0.
		switch (level) {
		case 0:
			stats = new int[]{40, 100, 200, 50, 50, 0, 0, 0, 60};
			break;
		case 1:
			stats = new int[]{40, 120, 180, 30, 70, 0, 0, 0, 70};
			break;
		case 2:
			stats = new int[]{40, 150, 160, 40, 30, 30, 0, 0, 65};
			break;
		case 3:
			stats = new int[]{40, 180, 140, 60, 30, 10, 0, 0, 65};
			break;
		case 4:
			stats = new int[]{40, 200, 120, 40, 40, 20, 0, 0, 65};
			break;
		case 5:
			stats = new int[]{40, 200, 120, 20, 60, 20, 0, 0, 65};
			break;
		case 6:
			stats = new int[]{40, 200, 120, 60, 20, 20, 0, 0, 65};
			break;
		case 7:
			stats = new int[]{40, 200, 120, 35, 30, 35, 0, 0, 65};
			break;
		case 8:
			stats = new int[]{40, 200, 120, 20, 60, 20, 0, 0, 65};
			break;
		case 9:
			stats = new int[]{40, 200, 120, 0, 30, 70, 0, 0, 65};
			break;
		case 10:
			stats = new int[]{40, 200, 120, 30, 50, 20, 0, 0, 65};
			break;
		case 11:
			stats = new int[]{40, 200, 120, 40, 30, 30, 0, 0, 65};
			break;
		case 12:
			stats = new int[]{40, 200, 120, 20, 60, 20, 0, 0, 70};
			break;
		case 13:
			stats = new int[]{40, 200, 120, 60, 20, 20, 0, 0, 65};
			break;
		case 14:
			stats = new int[]{40, 200, 120, 40, 40, 20, 0, 0, 65};
			break;
		case 15:
			stats = new int[]{40, 200, 120, 30, 10, 20, 40, 0, 65};
			break;
		case 16:
			stats = new int[]{40, 200, 120, 40, 30, 20, 10, 0, 65};
			break;
		case 17:
			stats = new int[]{40, 200, 120, 50, 30, 10, 10, 0, 65};
			break;
		case 18:
			stats = new int[]{40, 200, 120, 30, 40, 20, 10, 0, 65};
			break;
		case 19:
			stats = new int[]{40, 200, 120, 40, 30, 20, 10, 0, 65};
			break;
		case 20:
			stats = new int[]{40, 200, 120, 10, 30, 50, 10, 0, 65};
			break;
		case 21:
			stats = new int[]{40, 200, 120, 40, 40, 10, 10, 0, 65};
			break;
		case 22:
			stats = new int[]{40, 200, 120, 40, 20, 10, 30, 0, 65};
			break;
		case 23:
			stats = new int[]{40, 200, 120, 30, 50, 10, 10, 0, 65};
			break;
		case 24:
			stats = new int[]{40, 200, 120, 50, 30, 10, 10, 0, 65};
			break;
		case 25:
			stats = new int[]{40, 200, 120, 30, 40, 10, 20, 0, 65};
			break;
		case 26:
			stats = new int[]{40, 200, 120, 50, 30, 10, 10, 0, 65};
			break;
		case 27:
			stats = new int[]{40, 200, 120, 30, 30, 20, 20, 0, 65};
			break;
		case 28:
			stats = new int[]{40, 200, 120, 50, 10, 30, 10, 0, 65};
			break;
		case 29:
			stats = new int[]{40, 200, 120, 30, 40, 20, 10, 0, 65};
			break;
		case 30:
			stats = new int[]{40, 200, 120, 30, 0, 30, 0, 40, 65};
			break;
		case 31:
			stats = new int[]{40, 200, 120, 30, 20, 10, 30, 10, 65};
			break;
		case 32:
			stats = new int[]{40, 200, 120, 20, 40, 20, 10, 10, 65};
			break;
		case 33:
			stats = new int[]{40, 200, 120, 40, 20, 10, 10, 20, 65};
			break;
		case 34:
			stats = new int[]{40, 200, 120, 30, 30, 10, 20, 10, 65};
			break;
		case 35:
			stats = new int[]{40, 200, 120, 30, 40, 10, 10, 10, 65};
			break;
		case 36:
			stats = new int[]{40, 200, 120, 30, 30, 20, 10, 10, 65};
			break;
		case 37:
			stats = new int[]{40, 200, 120, 20, 40, 20, 10, 10, 65};
			break;
		case 38:
			stats = new int[]{40, 200, 120, 10, 10, 60, 10, 10, 65};
			break;
		case 39:
			stats = new int[]{40, 200, 120, 30, 40, 10, 10, 10, 65};
			break;
		case 40:
			stats = new int[]{40, 200, 120, 30, 40, 10, 10, 10, 65};
			break;
		case 41:
			stats = new int[]{40, 200, 120, 30, 10, 10, 10, 40, 65};
			break;
		case 42:
			stats = new int[]{40, 200, 120, 30, 40, 10, 10, 10, 65};
			break;
		case 43:
			stats = new int[]{40, 200, 120, 20, 40, 20, 10, 10, 65};
			break;
		case 44:
			stats = new int[]{40, 200, 120, 30, 30, 20, 10, 10, 65};
			break;
		case 45:
			stats = new int[]{40, 200, 120, 55, 30, 10, 5, 0, 65};
			break;
		case 46:
			stats = new int[]{40, 200, 120, 20, 10, 10, 10, 50, 65};
			break;
		case 47:
			stats = new int[]{40, 200, 120, 30, 40, 10, 10, 10, 65};
			break;
		case 48:
			stats = new int[]{40, 200, 120, 30, 30, 20, 10, 10, 65};
			break;
		case 49:
			stats = new int[]{40, 200, 120, 30, 30, 20, 10, 10, 65};
			break;
		case 50:
			stats = new int[]{40, 200, 120, 40, 30, 10, 10, 10, 70};
			break;
		case 51:
			stats = new int[]{40, 200, 120, 10, 20, 50, 10, 10, 65};
			break;
		case 52:
			stats = new int[]{40, 200, 120, 40, 40, 10, 5, 5, 65};
			break;
		case 53:
			stats = new int[]{40, 200, 120, 10, 10, 30, 10, 40, 65};
			break;
		case 54:
			stats = new int[]{40, 200, 120, 30, 20, 10, 30, 10, 65};
			break;
		case 55:
			stats = new int[]{40, 200, 120, 30, 30, 20, 10, 10, 65};
			break;
		case 56:
			stats = new int[]{40, 200, 120, 20, 30, 10, 10, 30, 65};
			break;
		case 57:
			stats = new int[]{40, 200, 120, 20, 40, 10, 10, 20, 65};
			break;
		case 58:
			stats = new int[]{40, 200, 120, 40, 30, 10, 10, 10, 65};
			break;
		case 59:
			stats = new int[]{40, 200, 120, 30, 30, 20, 10, 10, 40};
			break;
		
		// Any level outside 0 to 59, including negative ones, falls through to this branch. Every
		// level past 59 therefore gets the same array, with non-zero values in each of entries 3
		// to 7.
		default:
			stats = new int[]{40, 200, 120, 30, 15, 25, 15, 15, 65};
			break;
		}

		return stats;
	}

	/**
	 * Returns the row list for a level: four rows at levels 0 and 1, five at level 2, six at level
	 * 3, and seven for every other level including the fallback. From level 5 on, no row in a list
	 * is followed by one that is larger under the ordering of the constants. For example, level 25
	 * gives denseRow, then four heavyRow, then mediumRow and lightRow.
	 */
	public static int[][] getRowLayout(int level) {
		int[][] pattern;
		switch (level) {
		case 0:
			// The outer array is new on each call, but its elements are the shared static rows.
			// Writing into a returned row changes that row for every layout and every later call.
			pattern = new int[][]{emptyRow, emptyRow, emptyRow, emptyRow};
			break;
		case 1:
			pattern = new int[][]{emptyRow, emptyRow, emptyRow, sparseRow};
			break;
		case 2:
			pattern = new int[][]{emptyRow, emptyRow, emptyRow, emptyRow,
					sparseRow};
			break;
		case 3:
			pattern = new int[][]{emptyRow, emptyRow, emptyRow, emptyRow,
					sparseRow, sparseRow};
			break;
		case 4:
			// Level 4 is the only layout from level 4 on that places emptyRow after a non-empty
			// row; sparseRow fills its other six slots.
			pattern = new int[][]{sparseRow, emptyRow, sparseRow, sparseRow,
					sparseRow, sparseRow, sparseRow};
			break;
		case 5:
			pattern = new int[][]{heavyRow, mediumRow, mediumRow, mediumRow,
					mediumRow, mediumRow, mediumRow};
			break;
		case 6:
			pattern = new int[][]{heavyRow, heavyRow, heavyRow, heavyRow,
					heavyRow, heavyRow, heavyRow};
			break;
		case 7:
			pattern = new int[][]{heavyRow, heavyRow, heavyRow, heavyRow,
					heavyRow, heavyRow, heavyRow};
			break;
		case 8:
			pattern = new int[][]{heavyRow, heavyRow, heavyRow, heavyRow,
					heavyRow, heavyRow, heavyRow};
			break;
		case 9:
			pattern = new int[][]{heavyRow, heavyRow, heavyRow, heavyRow,
					heavyRow, heavyRow, heavyRow};
			break;
		case 10:
			pattern = new int[][]{heavyRow, heavyRow, heavyRow, heavyRow,
					heavyRow, heavyRow, heavyRow};
			break;
		case 11:
			pattern = new int[][]{denseRow, denseRow, denseRow, denseRow,
					denseRow, denseRow, denseRow};
			break;
		case 12:
			pattern = new int[][]{denseRow, denseRow, denseRow, denseRow,
					denseRow, denseRow, denseRow};
			break;
		case 13:
			pattern = new int[][]{denseRow, denseRow, denseRow, denseRow,
					denseRow, denseRow, denseRow};
			break;
		case 14:
			pattern = new int[][]{denseRow, denseRow, denseRow, denseRow,
					denseRow, denseRow, denseRow};
			break;
		case 15:
			pattern = new int[][]{denseRow, denseRow, denseRow, denseRow,
					denseRow, denseRow, denseRow};
			break;
		case 16:
			pattern = new int[][]{denseRow, denseRow, denseRow, denseRow,
					denseRow, denseRow, denseRow};
			break;
		case 17:
			pattern = new int[][]{denseRow, denseRow, denseRow, denseRow,
					denseRow, denseRow, denseRow};
			break;
		case 18:
			pattern = new int[][]{denseRow, denseRow, denseRow, denseRow,
					denseRow, denseRow, denseRow};
			break;
		case 19:
			pattern = new int[][]{denseRowB, denseRowB, denseRowB, denseRowB,
					denseRowB, denseRowB, denseRowB};
			break;
		case 20:
			pattern = new int[][]{denseRowB, denseRowB, denseRowB, denseRowB,
					denseRowB, denseRowB, denseRowB};
			break;
		case 21:
			pattern = new int[][]{denseRowB, denseRowB, denseRowB, denseRowB,
					denseRowB, denseRowB, denseRowB};
			break;
		case 22:
			pattern = new int[][]{denseRowB, denseRowB, denseRowB, denseRowB,
					denseRowB, denseRowB, denseRowB};
			break;
		case 23:
			pattern = new int[][]{denseRowB, denseRowB, denseRowB, denseRowB,
					denseRowB, denseRowB, denseRowB};
			break;
		case 24:
			pattern = new int[][]{denseRowB, denseRowB, denseRowB, denseRowB,
					denseRowB, denseRowB, denseRowB};
			break;
		case 25:
			pattern = new int[][]{denseRow, heavyRow, heavyRow, heavyRow,
					heavyRow, mediumRow, lightRow};
			break;
		case 26:
			pattern = new int[][]{denseRow, denseRow, heavyRow, heavyRow,
					heavyRow, mediumRow, lightRow};
			break;
		case 27:
			pattern = new int[][]{denseRow, denseRow, denseRow, heavyRow,
					heavyRow, mediumRow, lightRow};
			break;
		case 28:
			pattern = new int[][]{denseRowB, denseRow, denseRow, heavyRow,
					heavyRow, mediumRow, mediumRow};
			break;
		case 29:
			pattern = new int[][]{denseRowB, denseRowB, denseRow, heavyRow,
					heavyRow, mediumRow, mediumRow};
			break;
		case 30:
			pattern = new int[][]{denseRow, denseRow, heavyRow, heavyRow,
					heavyRow, mediumRow, lightRow};
			break;
		case 31:
			pattern = new int[][]{denseRow, denseRow, denseRow, heavyRow,
					heavyRow, mediumRow, lightRow};
			break;
		case 32:
			pattern = new int[][]{denseRow, denseRow, denseRow, heavyRow,
					heavyRow, mediumRow, mediumRow};
			break;
		case 33:
			pattern = new int[][]{denseRowB, denseRow, denseRow, denseRow,
					heavyRow, mediumRow, mediumRow};
			break;
		case 34:
			pattern = new int[][]{denseRowB, denseRow, denseRow, denseRow,
					heavyRow, heavyRow, mediumRow};
			break;
		case 35:
			pattern = new int[][]{denseRowB, denseRowB, denseRow, denseRow,
					heavyRow, heavyRow, mediumRow};
			break;
		case 36:
			pattern = new int[][]{denseRowB, denseRowB, denseRow, denseRow,
					heavyRow, heavyRow, heavyRow};
			break;
		case 37:
			pattern = new int[][]{denseRowB, denseRowB, denseRowB, denseRow,
					heavyRow, heavyRow, heavyRow};
			break;
		case 38:
			pattern = new int[][]{denseRowB, denseRowB, denseRowB, denseRow,
					heavyRow, heavyRow, heavyRow};
			break;
		case 39:
			pattern = new int[][]{denseRowB, denseRowB, denseRowB, denseRowB,
					heavyRow, heavyRow, heavyRow};
			break;
		case 40:
			pattern = new int[][]{denseRowB, denseRowB, denseRowB, denseRowB,
					denseRow, heavyRow, heavyRow};
			break;
		case 41:
			pattern = new int[][]{bossRow, denseRowB, denseRowB, denseRowB,
					denseRow, heavyRow, heavyRow};
			break;
		case 42:
			pattern = new int[][]{bossRow, bossRow, denseRowB, denseRowB,
					denseRow, denseRow, heavyRow};
			break;
		case 43:
			pattern = new int[][]{bossRow, bossRow, bossRow, denseRowB,
					denseRow, denseRow, heavyRow};
			break;
		case 44:
			pattern = new int[][]{specialRowA, bossRow, bossRow, denseRowB,
					denseRow, denseRow, heavyRow};
			break;
		case 45:
			pattern = new int[][]{bossRow, denseRowB, denseRowB, denseRowB,
					denseRow, denseRow, heavyRow};
			break;
		case 46:
			pattern = new int[][]{bossRow, bossRow, denseRowB, denseRowB,
					denseRow, denseRow, heavyRow};
			break;
		case 47:
			pattern = new int[][]{bossRow, bossRow, denseRowB, denseRowB,
					denseRow, denseRow, denseRow};
			break;
		case 48:
			pattern = new int[][]{bossRow, bossRow, bossRow, denseRowB,
					denseRow, denseRow, denseRow};
			break;
		case 49:
			pattern = new int[][]{bossRow, bossRow, bossRow, denseRowB,
					denseRowB, denseRow, denseRow};
			break;
		case 50:
			pattern = new int[][]{bossRow, bossRow, bossRow, bossRow,
					denseRowB, denseRow, denseRow};
			break;
		case 51:
			pattern = new int[][]{bossRow, bossRow, bossRow, bossRow,
					denseRowB, denseRowB, denseRow};
			break;
		case 52:
			pattern = new int[][]{specialRowA, bossRow, bossRow, bossRow,
					denseRowB, denseRowB, denseRow};
			break;
		case 53:
			pattern = new int[][]{specialRowA, specialRowA, bossRow, bossRow,
					denseRowB, denseRowB, denseRow};
			break;
		case 54:
			pattern = new int[][]{specialRowA, specialRowA, bossRow, bossRow,
					denseRowB, denseRowB, denseRowB};
			break;
		case 55:
			pattern = new int[][]{specialRowB, specialRowA, bossRow, bossRow,
					bossRow, denseRowB, denseRowB};
			break;
		case 56:
			pattern = new int[][]{specialRowB, specialRowA, specialRowA,
					bossRow, bossRow, denseRowB, denseRowB};
			break;
		case 57:
			pattern = new int[][]{specialRowB, specialRowB, specialRowA,
					specialRowA, bossRow, bossRow, denseRowB};
			break;
		case 58:
			pattern = new int[][]{specialRowB, specialRowB, specialRowB,
					specialRowA, specialRowA, bossRow, bossRow};
			break;
		case 59:
			pattern = new int[][]{specialRowB, specialRowB, specialRowB,
					specialRowB, specialRowB, specialRowA, bossRow};
			break;
		
		// Levels outside 0 to 59 get seven sparseRow entries. That row is no larger at any index
		// than the rows used from level 5 to 59.
		default:
			pattern = new int[][]{sparseRow, sparseRow, sparseRow, sparseRow,
					sparseRow, sparseRow, sparseRow};
			break;
		}

		return pattern;
	}

	/**
	 * Only levels 1, 2 and 4 yield rows here. Level 3 and every other level return a zero-length
	 * array rather than null, so a caller iterating the result simply does nothing.
	 */
	public static int[][] getSpawnPattern(int level) {
		int[][] pattern = new int[0][];
		switch (level) {
		case 1:
			// Level 1 lists one each of the rows from specialRowA down to lightRow, in decreasing
			// order of the constants.
			pattern = new int[][]{specialRowA, bossRow, denseRowB, denseRow, heavyRow,
					mediumRow, lightRow};
			break;
		case 2:
			// A new 49-row list is built on each call, so two calls for level 2 can differ, and
			// each call takes 49 draws from the shared generator. Under the usual nextInt(bound)
			// contract the draw is 0 to 5, and every value maps to a row, so no slot is left null.
			pattern = new int[49][];
			for (int i = 0; i < pattern.length; i++) {
				// random rows: medium 3/6, heavy 2/6, dense 1/6
				switch (GameCore.getRandom().nextInt(6)) {
				case 0:
				case 1:
				case 2:
					pattern[i] = mediumRow;
					break;
				case 3:
				case 4:
					pattern[i] = heavyRow;
					break;
				case 5:
					pattern[i] = denseRow;
					break;

				}
			}
			break;
		case 3:

			// This assignment repeats the zero-length array already created at the top of the
			// method.
			pattern = new int[0][];

			break;
		case 4:
			// All 29 slots refer to the single heavyRow array.
			pattern = new int[29][];
			for (int i = 0; i < pattern.length; i++) {
				pattern[i] = heavyRow;
			}
			break;
		}

		return pattern;
	}
	
	/**
	 * Uses the same nine-entry format as getLevelSettings, and entries 3 to 7 again sum to 100 in
	 * every case. For example, level 3 gives 50 + 0 + 50, and level 4 gives 30 + 30 + 20 + 10 +
	 * 10.
	 */
	public static int[] getBonusSettings(int level) {
		// Unlike in getLevelSettings, this array is what the method returns for any level other
		// than 1 to 4, including 0, because the switch below has no default branch.
		stats = new int[]{10, 100, 200, 80, 20, 0, 0, 0, 70};

		// Each case replaces stats with a new array, so a result returned for one bonus level is
		// not shared with another.
		switch (level) {
		case 1:
			stats = new int[]{35, 200, 120, 40, 30, 30, 0, 0, 65};
			break;
		case 2:
			stats = new int[]{35, 220, 100, 40, 30, 20, 10, 0, 65};
			break;
		case 3:
			stats = new int[]{35, 220, 100, 50, 0, 50, 0, 0, 65};
			break;
		case 4:
			stats = new int[]{35, 220, 100, 30, 30, 20, 10, 10, 65};
			break;
		}

		return stats;
	}
	
}
