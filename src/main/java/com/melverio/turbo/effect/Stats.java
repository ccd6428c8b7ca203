/*
 * Keeps one shared table of 50 gameplay counters and checks requirement ids against them.
 * EffectManager increments entries directly, clear zeroes the table, getValue reports the counter
 * behind an id, and meetsRequirement tests that counter against a level.
 */
package com.melverio.turbo.effect;

public class Stats {

	/**
	 * Indexed by position; entries 1, 3, 19 and 20 are updated from EffectManager.checkHits, with
	 * counter 3 kept as a running maximum.
	 */
	public static int[] counters;

	static {
		counters = new int[50];
	}

	// maps a requirement id to the counter it reads
	public static int getValue(int what) {
		int temp = 0;
		switch (what) {
		case 0:
			temp = counters[15];
			break;
		case 1:
			temp = counters[17];
			break;
		case 2:
			temp = counters[7];
			break;
		case 3:
			temp = counters[1];
			break;
		case 4:
			temp = counters[2];
			break;
		case 5:
			temp = counters[3];
			break;
		case 6:
			temp = counters[5];
			break;
		case 7:
			temp = counters[6];
			break;
		case 8:
			temp = counters[14];
			break;
		case 9:
			temp = counters[9];
			break;
		case 10:
			temp = counters[10];
			break;
		case 11:
			temp = counters[11];
			break;
		case 12:
			temp = counters[16];
			break;
		case 13:
			temp = counters[4];
			break;
		case 14:
			temp = counters[4];
			break;
		case 15:
			temp = counters[12];
			break;
		case 16:
			temp = counters[13];
			break;
		case 17:
			temp = counters[0];
			break;
		case 18:
			temp = counters[0];
			break;
		case 19:
			temp = counters[8];
			break;
		case 20:
			temp = counters[18];
			break;
		case 21:
			temp = counters[19];
			break;
		case 22:
			temp = counters[20];
			break;
		case 23:
			temp = counters[9];
			break;
		case 24:
			temp = counters[21];
			break;
		case 25:
			temp = counters[22];
			break;
		}
		// Ids outside 0 to 25 return 0.
		return temp;
	}

	public static void clear() {
		for (int i = 0; i < counters.length; i++)
			counters[i] = 0;
	}

	/**
	 * Most ids demand that the counter reach lvl, but ids 0, 1, 2, 4, 13, 18 and 23 demand it stay
	 * at or below lvl. Ids 13 and 14, 17 and 18, and 9 and 23 read one counter as opposite bounds.
	 * Id 11 only needs counter 11 above zero, whatever lvl is, and unknown ids give false.
	 */
	public static boolean meetsRequirement(int status, int lvl) {
		boolean fits = false;
		switch (status) {
		case 0:
			fits = counters[15] <= lvl;
			break;
		case 1:
			fits = counters[17] <= lvl;
			break;
		case 2:
			fits = counters[7] <= lvl;
			break;
		case 3:
			fits = counters[1] >= lvl;
			break;
		case 4:
			fits = counters[2] <= lvl;
			break;
		case 5:
			fits = counters[3] >= lvl;
			break;
		case 6:
			fits = counters[5] >= lvl;
			break;
		case 7:
			fits = counters[6] >= lvl;
			break;
		case 8:
			fits = counters[14] >= lvl;
			break;
		case 9:
			fits = counters[9] >= lvl;
			break;
		case 10:
			fits = counters[10] >= lvl;
			break;
		case 11:
			fits = counters[11] > 0;
			break;
		case 12:
			fits = counters[16] >= lvl;
			break;
		case 13:
			fits = counters[4] <= lvl;
			break;
		case 14:
			fits = counters[4] >= lvl;
			break;
		case 15:
			fits = counters[12] >= lvl;
			break;
		case 16:
			fits = counters[13] >= lvl;
			break;
		case 17:
			fits = counters[0] >= lvl;
			break;
		case 18:
			fits = counters[0] <= lvl;
			break;
		case 19:
			fits = counters[8] >= lvl;
			break;
		case 20:
			fits = counters[18] >= lvl;
			break;
		case 21:
			fits = counters[19] >= lvl;
			break;
		case 22:
			fits = counters[20] >= lvl;
			break;
		case 23:
			fits = counters[9] <= lvl;
			break;
		case 24:
			fits = counters[21] >= lvl;
			break;
		case 25:
			fits = counters[22] >= lvl;
			break;
		}
		return fits;
	}
}
