/*
 * Holds per-type road frames (left end, middle pieces, right end, slab) plus a finish line frame,
 * all built by loadSprites, and two fixed integer tables read by getRoadOffset and getSlabOffset.
 * Middle and slab frames are picked at random from GameCore's random source, so repeated calls for
 * one type can return different frames. The two tables are set in the static block when the class
 * initializes, so the offset getters return values even before loadSprites runs, while the frame
 * getters and pickers do not.
 */
package com.melverio.turbo.sprites;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.TurboResources;

/**
 * Four road types, index 0 to 3, shared by every array and table here. All getters need
 * loadSprites to have run first.
 */
public class RoadSprites
{
	private static QuadFrame finishLineSprite;
	private static QuadFrame[] roadLeftSprites;
	/**
	 * Jagged: one row per type, each row sized in loadSprites, and pickRoadMid draws from whatever
	 * length a row has.
	 */
	private static QuadFrame[][] roadMidSprites;
	private static QuadFrame[] roadRightSprites;
	private static QuadFrame[][] slabSprites;

	/**
	 * id is the type, 0 to 3, and i is a column, 0 to 3. getRoadOffset(3, 1) is 323.
	 */
	public static int getRoadOffset(int id, int i)
	{
		// Reads positionTable directly, so the result does not depend on loadSprites, and an id or
		// i outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		return positionTable[id][i];
	}

	public static QuadFrame getRoadLeft(int type)
	{
		return roadLeftSprites[type];
	}

	/**
	 * Per type the ids follow the array order below. For type 0 that is 358, then 359 to 361, then
	 * 362 and 363.
	 */
	public static void loadSprites(TurboResources res)
	{
		finishLineSprite = new QuadFrame(res, 195, ScaleMode.KeepRatio);
		roadLeftSprites = new QuadFrame[4];
		roadRightSprites = new QuadFrame[4];
		// Only the outer arrays are made here; each row is allocated below before it is filled,
		// because writing into a row that is still null would throw NullPointerException.
		roadMidSprites = new QuadFrame[4][];
		slabSprites = new QuadFrame[4][];

		roadLeftSprites[0] = new QuadFrame(res, 358, ScaleMode.KeepRatio);
		roadLeftSprites[1] = new QuadFrame(res, 422, ScaleMode.KeepRatio);
		roadLeftSprites[2] = new QuadFrame(res, 29, ScaleMode.KeepRatio);
		roadLeftSprites[3] = new QuadFrame(res, 483, ScaleMode.KeepRatio);

		roadRightSprites[0] = new QuadFrame(res, 362, ScaleMode.KeepRatio);
		roadRightSprites[1] = new QuadFrame(res, 426, ScaleMode.KeepRatio);
		roadRightSprites[2] = new QuadFrame(res, 33, ScaleMode.KeepRatio);
		roadRightSprites[3] = new QuadFrame(res, 487, ScaleMode.KeepRatio);

		roadMidSprites[0] = new QuadFrame[3];
		roadMidSprites[0][0] = new QuadFrame(res, 359, ScaleMode.KeepRatio);
		roadMidSprites[0][1] = new QuadFrame(res, 360, ScaleMode.KeepRatio);
		roadMidSprites[0][2] = new QuadFrame(res, 361, ScaleMode.KeepRatio);

		roadMidSprites[1] = new QuadFrame[3];
		roadMidSprites[1][0] = new QuadFrame(res, 423, ScaleMode.KeepRatio);
		roadMidSprites[1][1] = new QuadFrame(res, 424, ScaleMode.KeepRatio);
		roadMidSprites[1][2] = new QuadFrame(res, 425, ScaleMode.KeepRatio);

		roadMidSprites[2] = new QuadFrame[3];
		roadMidSprites[2][0] = new QuadFrame(res, 30, ScaleMode.KeepRatio);
		roadMidSprites[2][1] = new QuadFrame(res, 31, ScaleMode.KeepRatio);
		roadMidSprites[2][2] = new QuadFrame(res, 32, ScaleMode.KeepRatio);

		roadMidSprites[3] = new QuadFrame[3];
		roadMidSprites[3][0] = new QuadFrame(res, 484, ScaleMode.KeepRatio);
		roadMidSprites[3][1] = new QuadFrame(res, 485, ScaleMode.KeepRatio);
		roadMidSprites[3][2] = new QuadFrame(res, 486, ScaleMode.KeepRatio);

		slabSprites[0] = new QuadFrame[1];
		slabSprites[0][0] = new QuadFrame(res, 363, ScaleMode.KeepRatio);

		slabSprites[1] = new QuadFrame[1];
		slabSprites[1][0] = new QuadFrame(res, 427, ScaleMode.KeepRatio);

		slabSprites[2] = new QuadFrame[1];
		slabSprites[2][0] = new QuadFrame(res, 36, ScaleMode.KeepRatio);

		slabSprites[3] = new QuadFrame[1];
		slabSprites[3][0] = new QuadFrame(res, 488, ScaleMode.KeepRatio);
	}

	/**
	 * Same bounds as getRoadOffset. getSlabOffset(3, 3) is 189.
	 */
	public static int getSlabOffset(int id, int lid)
	{
		// Trace: id 0 and lid 1 read the row {32, 37, 20, 54} and return 37.
		return sizeTable[id][lid];
	}

	public static QuadFrame pickRoadMid(int type)
	{
		// The bound is the row length, so every loaded frame in the row can be picked; each row
		// holds three as loaded here.
		final int sid = GameCore.getRandom().nextInt(roadMidSprites[type].length);

		// The row lookup is evaluated as the argument to nextInt, so a type outside 0 to 3 throws
		// before nextInt runs.
		return roadMidSprites[type][sid];
	}

	public static QuadFrame getRoadRight(int type)
	{
		return roadRightSprites[type];
	}
	public static QuadFrame pickSlab(int type)
	{
		// Each row holds one frame as loaded, so this returns that frame. The length bound still
		// covers rows that are given more frames.
		final int sid = GameCore.getRandom().nextInt(slabSprites[type].length);

		return slabSprites[type][sid];
	}

	/**
	 * Filled once in the static block below; final keeps the arrays from being reassigned, though
	 * their entries can still be written.
	 */
	private final static int[][] positionTable;
	private final static int[][] sizeTable;

	static {
		// Rows are types 0 to 3, with four columns each. sizeTable uses the same layout.
		positionTable = new int[][]{{49, 153, 53, 152}, {37, 150, 37, 133}, {45, 170, 82, 153}, {77, 323, 59, 153}};

		// Example: sizeTable[1] is {32, 47, 18, 77}, so getSlabOffset(1, 3) returns 77.
		sizeTable = new int[][]{{32, 37, 20, 54}, {32, 47, 18, 77}, {38, 34, 16, 96}, {28, 34, 27, 189}};
	}
}
