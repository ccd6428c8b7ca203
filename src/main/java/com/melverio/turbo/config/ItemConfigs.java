/*
 * Builds and serves a fixed table of per-type item settings, held in one static array of 50
 * ItemConfig objects. initConfigs must run before getConfig returns anything but null. It creates
 * a fresh ItemConfig for every slot, all sharing the single ItemConfigs instance, then fills types
 * 0 to 20 with per-level value and point tables. Types 0 to 7 get formula-built tables plus shared
 * chance and bonus arrays, and types 8 to 20 get literal tables. A final block overwrites the
 * points of types 0 to 3 with fixed values, so it must stay after the loops.
 */
package com.melverio.turbo.config;

public class ItemConfigs {
	
	/**
	 * Created on the first initConfigs call and reused on later calls; it is the only ItemConfigs
	 * object made here and is handed to every ItemConfig constructor.
	 */
	private static ItemConfigs instance;
	/**
	 * Indexed directly by item type. Slots stay null until initConfigs runs, and slots 21 to 49
	 * get objects but no values set here.
	 */
	private static ItemConfig[] configs = new ItemConfig[50];
	
	/**
	 * Plain array lookup with no bounds check: a type outside 0 to 49 throws
	 * ArrayIndexOutOfBoundsException, and before initConfigs the result is null.
	 */
	public static ItemConfig getConfig(int pType){
		return configs[pType];
	}
	
	public static void initConfigs(){
		if (instance == null) {
			instance = new ItemConfigs();
		}
		// Every call replaces all 50 objects, so references obtained earlier from getConfig keep
		// the old objects. This loop must precede the assignments below, which would otherwise hit
		// null slots.
		for (int i = 0; i < configs.length; i++) {
			configs[i] = new ItemConfig(instance);
		}
		
		// each per-level table has maxLevel + 1 entries
		configs[0].maxLevel = 30;
		configs[0].primaryValues = new int[31];
		configs[0].secondaryValues = new int[31];
		configs[0].points = new int[31];
		// points grow faster past every fifth level
		for (int i = 0; i < configs[0].points.length; i++) {		
			configs[0].primaryValues[i] = 30 + i * 2;
			configs[0].secondaryValues[i] = 50 + i * 5;
			// For level 10 the steps give 500 + 10*500 = 5500, then add 6*500 = 3000 for passing 4
			// and 1*1000 for passing 9, giving 9500; each later threshold adds its own growing
			// term on top.
			configs[0].points[i] = 500 + i * 500;
			if (i > 4) {
				configs[0].points[i] += (i - 4) * 500;
			}
			if (i > 9) {
				configs[0].points[i] += (i - 9) * 1000;
			}
			if (i > 14) {
				configs[0].points[i] += (i - 14) * 1000;
			}
			if (i > 19) {
				configs[0].points[i] += (i - 19) * 2000;
			}
			if (i > 24) {
				configs[0].points[i] += (i - 24) * 2000;
			}
		}
		
		// Both tables have 13 entries regardless of maxLevel, the last chance is 0, and types 0 to
		// 7 all get these same values.
		configs[0].chances = new int[]{100,100,100,80,60,40,25,15,10,5,3,1,0};
		configs[0].bonuses = new int[]{0,0,0,1,2,3,4,5,6,8,10,12,0};
		configs[0].count = 1;
		
		configs[2].maxLevel = 20;
		configs[2].primaryValues = new int[21];
		configs[2].secondaryValues = new int[21];
		configs[2].points = new int[21];
		
		// With only 21 levels the i > 24 branch never fires and i > 19 fires only at level 20; all
		// these computed points are overwritten by the fixed table further down.
		for (int i = 0; i < configs[2].points.length; i++) {		
			// Values fall with level here: primary goes from 2500 to 500 and secondary from 2000
			// to 400 at level 20.
			configs[2].primaryValues[i] =  2500 - i * 100;
			configs[2].secondaryValues[i] =  2000 - i * 80;
			configs[2].points[i] = 500 + i * 500;
			if (i > 4) {
				configs[2].points[i] += (i - 4) * 500;
			}
			if (i > 9) {
				configs[2].points[i] += (i - 9) * 1000;
			}
			if (i > 14) {
				configs[2].points[i] += (i - 14) * 1000;
			}
			if (i > 19) {
				configs[2].points[i] += (i - 19) * 2000;
			}
			if (i > 24) {
				configs[2].points[i] += (i - 24) * 2000;
			}
		}
		
		configs[2].chances = new int[]{100,100,100,80,60,40,25,15,10,5,3,1,0};
		configs[2].bonuses = new int[]{0,0,0,1,2,3,4,5,6,8,10,12,0};
		configs[2].count = 1;
		
		configs[1].maxLevel = 10;
		configs[1].primaryValues = new int[11];
		configs[1].secondaryValues = new int[11];
		configs[1].tertiaryValues = new int[11];
		configs[1].points = new int[11];
		for (int i = 0; i < configs[1].points.length; i++) {		
			configs[1].primaryValues[i] = i * 10 + 0;
			// Integer division steps these in groups: secondary is 1 for levels 0 to 2, 2 for 3 to
			// 5, 3 for 6 to 8 and 4 for 9 and 10, while tertiary falls from 4 at levels 0 and 1 to
			// 1 at levels 8 to 10.
			configs[1].secondaryValues[i] = 1 + i / 3;
			configs[1].tertiaryValues[i] = 4 - ((i + 1) / 3);
			// Only the first threshold applies to this 11-entry table, so level 10 computes 5500 +
			// 3000 = 8500 before the later override sets 10500.
			configs[1].points[i] = 500 + i * 500;
			if (i > 4) {
				configs[1].points[i] += (i - 4) * 500;
			}
		}
		
		configs[1].chances = new int[]{100,100,100,80,60,40,25,15,10,5,3,1,0};
		configs[1].bonuses = new int[]{0,0,0,1,2,3,4,5,6,8,10,12,0};
		configs[1].count = 1;
		configs[3].maxLevel = 25;
		configs[3].primaryValues = new int[26];
		configs[3].points = new int[26];
		// Primary grows by 4 per level to 100 at level 25; the computed points are all replaced by
		// the fixed table at the end.
		for (int i = 0; i < configs[3].points.length; i++) {		
			configs[3].primaryValues[i] = i * 4 + 0;
			configs[3].points[i] = 500 + i * 500;
			if (i > 4) {
				configs[3].points[i] += (i - 4) * 500;
			}
			if (i > 9) {
				configs[3].points[i] += (i - 9) * 1000;
			}
			if (i > 14) {
				configs[3].points[i] += (i - 14) * 1000;
			}
			if (i > 19) {
				configs[3].points[i] += (i - 19) * 2000;
			}
		}
		configs[3].chances = new int[]{100,100,100,80,60,40,25,15,10,5,3,1,0};
		configs[3].bonuses = new int[]{0,0,0,1,2,3,4,5,6,8,10,12,0};
		configs[3].count = 1;
		configs[4].maxLevel = 30;
		configs[4].primaryValues = new int[31];
		configs[4].secondaryValues = new int[31];
		configs[4].points = new int[31];
		// Same point formula as type 0 but never overridden later, so level 30 keeps 99500;
		// primary runs from 25 to 85 and secondary from 40 to 190.
		for (int i = 0; i < configs[4].points.length; i++) {		
			configs[4].primaryValues[i] =  25 + i * 2;
			configs[4].secondaryValues[i] =  40 + i * 5;
			configs[4].points[i] = 500 + i * 500;
			if (i > 4) {
				configs[4].points[i] += (i - 4) * 500;
			}
			if (i > 9) {
				configs[4].points[i] += (i - 9) * 1000;
			}
			if (i > 14) {
				configs[4].points[i] += (i - 14) * 1000;
			}
			if (i > 19) {
				configs[4].points[i] += (i - 19) * 2000;
			}
			if (i > 24) {
				configs[4].points[i] += (i - 24) * 2000;
			}
		}
		
		configs[4].chances = new int[]{100,100,100,80,60,40,25,15,10,5,3,1,0};
		configs[4].bonuses = new int[]{0,0,0,1,2,3,4,5,6,8,10,12,0};
		configs[4].count = 1;

		configs[6].maxLevel = 20;
		configs[6].primaryValues = new int[21];
		configs[6].secondaryValues = new int[21];
		configs[6].points = new int[21];
		
		// These points are kept as computed: level 20 ends at 37500 since only the thresholds up
		// to 19 apply, while primary drops from 2000 to 0 and secondary from 1600 to 0.
		for (int i = 0; i < configs[6].points.length; i++) {		
			configs[6].primaryValues[i] =  2000 - i * 100;
			configs[6].secondaryValues[i] =  1600 - i * 80;
			configs[6].points[i] = 500 + i * 500;
			if (i > 4) {
				configs[6].points[i] += (i - 4) * 500;
			}
			if (i > 9) {
				configs[6].points[i] += (i - 9) * 1000;
			}
			if (i > 14) {
				configs[6].points[i] += (i - 14) * 1000;
			}
			if (i > 19) {
				configs[6].points[i] += (i - 19) * 2000;
			}
			if (i > 24) {
				configs[6].points[i] += (i - 24) * 2000;
			}
		}
		
		configs[6].chances = new int[]{100,100,100,80,60,40,25,15,10,5,3,1,0};
		configs[6].bonuses = new int[]{0,0,0,1,2,3,4,5,6,8,10,12,0};
		configs[6].count = 1;
		configs[5].maxLevel = 10;
		configs[5].primaryValues = new int[11];
		configs[5].secondaryValues = new int[11];
		configs[5].tertiaryValues = new int[11];
		configs[5].points = new int[11];
		for (int i = 0; i < configs[5].points.length; i++) {		
			configs[5].primaryValues[i] = i * 10 + 0;
			// Unlike type 1, secondary rises every two levels to 6 at level 10 and tertiary steps
			// down every three levels from 3 to 0 at levels 9 and 10; the points keep their
			// computed values, ending at 8500.
			configs[5].secondaryValues[i] = 1 + i / 2;
			configs[5].tertiaryValues[i] = 3 - ((i) / 3);
			configs[5].points[i] = 500 + i * 500;
			if (i > 4) {
				configs[5].points[i] += (i - 4) * 500;
			}
		}
		
		configs[5].chances = new int[]{100,100,100,80,60,40,25,15,10,5,3,1,0};
		configs[5].bonuses = new int[]{0,0,0,1,2,3,4,5,6,8,10,12,0};
		configs[5].count = 1;
		configs[7].maxLevel = 25;
		configs[7].primaryValues = new int[26];
		configs[7].points = new int[26];
		// Not overridden later, so level 25 keeps 62500; primary rises by 3 per level to 75.
		for (int i = 0; i < configs[7].points.length; i++) {		
			configs[7].primaryValues[i] = i * 3 + 0;
			configs[7].points[i] = 500 + i * 500;
			if (i > 4) {
				configs[7].points[i] += (i - 4) * 500;
			}
			if (i > 9) {
				configs[7].points[i] += (i - 9) * 1000;
			}
			if (i > 14) {
				configs[7].points[i] += (i - 14) * 1000;
			}
			if (i > 19) {
				configs[7].points[i] += (i - 19) * 2000;
			}
		}
		configs[7].chances = new int[]{100,100,100,80,60,40,25,15,10,5,3,1,0};
		configs[7].bonuses = new int[]{0,0,0,1,2,3,4,5,6,8,10,12,0};
		configs[7].count = 1;
		configs[8].maxLevel = 10;
		// Types 8 to 20 use literal tables of maxLevel + 1 entries whose last point value is 0,
		// and leave chances, bonuses, count and secondary tables unset here.
		configs[8].primaryValues = new int[]{0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100};
		configs[8].points = new int[]{2, 4, 6, 8,10,12,14,16,18,20, 0};
		configs[9].maxLevel = 10;
		configs[9].primaryValues = new int[]{0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100};
		configs[9].points = new int[]{2, 4, 6, 8,10,12,14,16,18,20, 0};
		configs[10].maxLevel = 10;
		configs[10].primaryValues = new int[]{0, 2, 4, 6, 8,10,12,14,16,18,20};
		configs[10].points = new int[]{3, 6, 9,12,15,18,21,24,27,30, 0};
		configs[11].maxLevel = 10;
		configs[11].primaryValues = new int[]{0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100};
		
		configs[11].points = new int[]{1, 3, 5, 7, 9,11,13,15,20,25, 0};
		
		configs[12].maxLevel = 10;
		configs[12].primaryValues = new int[]{0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100};
		configs[12].points = new int[]{1, 3, 5, 7, 9,11,13,15,20,25, 0};
		configs[13].maxLevel = 10;
		configs[13].primaryValues = new int[]{0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100};
		configs[13].points = new int[]{3, 6, 9,12,15,18,21,24,27,30, 0};
		configs[14].maxLevel = 3;
		// The shortest table: 4 entries for maxLevel 3, with primary counting down from 3 to 0.
		configs[14].primaryValues = new int[]{3,2,1,0};
		configs[14].points = new int[]{1,3,6,0};
		
		configs[15].maxLevel = 15;
		// 16 entries for maxLevel 15; level 0 holds 200 before the values drop to 25 and fall
		// towards 10.
		configs[15].primaryValues = new int[]{200,25,24,23,22,21,20,19,18,17,16,15,14,13,12,10};
		
		configs[15].points = new int[]{2,3,4,5,6,7,8,10,12,15,19,25,32,40,50,0};
		
		configs[16].maxLevel = 10;
		// Primary falls by 1000 per level except the last step, from 3000 to 1000.
		configs[16].primaryValues = new int[]{12000,11000,10000,9000,8000,7000,6000,5000,4000,3000,1000};
		configs[16].points = new int[]{3,4,5,6,8,11,15,20,30,50,0};
		
		configs[17].maxLevel = 10;
		configs[17].primaryValues = new int[]{0,10,20,30,40,50,60,70,80,90,100};
		configs[17].points = new int[]{2,3,4,5,6,7,8,10,15,20,0};
		
		configs[18].maxLevel = 10;
		configs[18].primaryValues = new int[]{200,90,88,86,84,82,80,78,76,73,70};
		configs[18].points = new int[]{5,2,3,4,6,8,10,15,20,30,0};
		
		configs[19].maxLevel = 10;
		configs[19].primaryValues = new int[]{0,10,20,30,40,50,60,70,80,90,100};
		configs[19].points = new int[]{3,4,5,6,8,10,15,20,25,30,0};
		
		configs[20].maxLevel = 10;
		// Primary rises by 1000 per level from 5000 to 15000.
		configs[20].primaryValues = new int[]{5000,6000,7000,8000,9000,10000,11000,12000,13000,14000,15000};
		configs[20].points = new int[]{3,4,5,6,8,10,15,20,25,30,0};
		
		// fixed point tables replace the computed ones
		configs[3].points[0] = 500;
		// These overrides must run after the loops above, or the loops would overwrite them. The
		// steps are 1000 through level 10, 2000 through 18, 3000 through 23 and 4000 for 24 and
		// 25.
		configs[3].points[1] = 1500;
		configs[3].points[2] = 2500;
		configs[3].points[3] = 3500;
		configs[3].points[4] = 4500;
		configs[3].points[5] = 5500;
		configs[3].points[6] = 6500;
		configs[3].points[7] = 7500;
		configs[3].points[8] = 8500;
		configs[3].points[9] = 9500;
		configs[3].points[10] = 10500;
		configs[3].points[11] = 12500;
		configs[3].points[12] = 14500;
		configs[3].points[13] = 16500;
		configs[3].points[14] = 18500;
		configs[3].points[15] = 20500;
		configs[3].points[16] = 22500;
		configs[3].points[17] = 24500;
		configs[3].points[18] = 26500;
		configs[3].points[19] = 29500;
		configs[3].points[20] = 32500;
		configs[3].points[21] = 35500;
		configs[3].points[22] = 38500;
		configs[3].points[23] = 41500;
		configs[3].points[24] = 45500;
		configs[3].points[25] = 49500;
		// Type 2 reuses the same sequence but stops at its maxLevel of 20, covering all 21
		// entries.
		configs[2].points[0] = 500;
		configs[2].points[1] = 1500;
		configs[2].points[2] = 2500;
		configs[2].points[3] = 3500;
		configs[2].points[4] = 4500;
		configs[2].points[5] = 5500;
		configs[2].points[6] = 6500;
		configs[2].points[7] = 7500;
		configs[2].points[8] = 8500;
		configs[2].points[9] = 9500;
		configs[2].points[10] = 10500;
		configs[2].points[11] = 12500;
		configs[2].points[12] = 14500;
		configs[2].points[13] = 16500;
		configs[2].points[14] = 18500;
		configs[2].points[15] = 20500;
		configs[2].points[16] = 22500;
		configs[2].points[17] = 24500;
		configs[2].points[18] = 26500;
		configs[2].points[19] = 29500;
		configs[2].points[20] = 32500;
		// Type 1 takes the first 11 values, so its computed level 10 value of 8500 becomes 10500.
		configs[1].points[0] = 500;
		configs[1].points[1] = 1500;
		configs[1].points[2] = 2500;
		configs[1].points[3] = 3500;
		configs[1].points[4] = 4500;
		configs[1].points[5] = 5500;
		configs[1].points[6] = 6500;
		configs[1].points[7] = 7500;
		configs[1].points[8] = 8500;
		configs[1].points[9] = 9500;
		configs[1].points[10] = 10500;
		// Type 0 covers levels 0 to 29 only, with 26 to 29 held at 49500; level 30 is not written
		// and keeps the computed 99500.
		configs[0].points[0] = 500;
		configs[0].points[1] = 1500;
		configs[0].points[2] = 2500;
		configs[0].points[3] = 3500;
		configs[0].points[4] = 4500;
		configs[0].points[5] = 5500;
		configs[0].points[6] = 6500;
		configs[0].points[7] = 7500;
		configs[0].points[8] = 8500;
		configs[0].points[9] = 9500;
		configs[0].points[10] = 10500;
		configs[0].points[11] = 12500;
		configs[0].points[12] = 14500;
		configs[0].points[13] = 16500;
		configs[0].points[14] = 18500;
		configs[0].points[15] = 20500;
		configs[0].points[16] = 22500;
		configs[0].points[17] = 24500;
		configs[0].points[18] = 26500;
		configs[0].points[19] = 29500;
		configs[0].points[20] = 32500;
		configs[0].points[21] = 35500;
		configs[0].points[22] = 38500;
		configs[0].points[23] = 41500;
		configs[0].points[24] = 45500;
		configs[0].points[25] = 49500;
		configs[0].points[26] = 49500;
		configs[0].points[27] = 49500;
		configs[0].points[28] = 49500;
		configs[0].points[29] = 49500;
	}
	

}
