/*
 * Loads runner animations and effect frames into static fields and hands them out through plain
 * getters; nothing is built lazily, so the plain getters return null and the indexed ones throw
 * until loadSprites runs. runFrames and jumpSprites are parallel six-entry arrays that share one
 * character index, while each effect is a single AlignedFrameSet. lookupOffset stands apart from
 * loading: it picks one of two four-entry integer tables by type, and those are set in the static
 * block, so it works without loadSprites.
 */
package com.melverio.turbo.sprites;

import com.melverio.app.sprite.AlignedFrameSet;
import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.turbo.TurboResources;

/**
 * Static holder for runner sprites. Every getter returns null until loadSprites has run with the
 * loaded resources.
 */
public class RunnerSprites
{
	private static QuadFrame freezeSprite;
	private static QuadFrame slowSprite;
	private static QuadFrame[] jumpSprites;
	/**
	 * C-style brackets; this is the same type as AlignedFrameSet[] runFrames.
	 */
	private static AlignedFrameSet runFrames[];
	private static AlignedFrameSet turboFire;
	private static AlignedFrameSet jumpEffect;
	private static AlignedFrameSet cloudJumpEffect;
	private static AlignedFrameSet doubleJumpEffect;
	private static AlignedFrameSet landEffect;
	private static AlignedFrameSet shotEffect;
	private static AlignedFrameSet bornEffect;

	/**
	 * Eight frame ids for bornEffect. This array is a field, while the other id arrays are created
	 * inside loadSprites on each call.
	 */
	private static final int[] bornFrameIds = new int[]{173, 174, 175, 176, 177, 178, 179, 180};

	public static void loadSprites(TurboResources res)
	{
		// Each run group is four consecutive ids, and runFrames below fixes their index order: red
		// boy 1, red boy 2, red girl, blue girl, blue boy 1, blue boy 2.
		final int[] blueBoy2RunFrameIds = new int[]{61, 62, 63, 64};
		final int[] blueBoy1RunFrameIds = new int[]{56, 57, 58, 59};
		final int[] redBoy1RunFrameIds = new int[]{278, 279, 280, 281};
		final int[] redBoy2RunFrameIds = new int[]{283, 284, 285, 286};
		final int[] blueGirlRunFrameIds = new int[]{66, 67, 68, 69};
		final int[] redGirlRunFrameIds = new int[]{288, 289, 290, 291};
		final int[] landFrameIds = new int[]{181, 182, 183, 184, 185, 186};
		final int[] shotFrameIds = new int[]{187, 188, 189, 190};
		// Frame 450 is listed twice, so this set has four entries over three distinct frames, with
		// 450 at indexes 1 and 3.
		final int[] turboFireFrameIds = new int[]{449, 450, 451, 450};
		final int[] jumpFrameIds = new int[]{656, 657, 658, 659, 660, 661};
		final int[] cloudJumpFrameIds = new int[]{662, 663, 664, 665, 666, 667};
		final int[] doubleJumpFrameIds = new int[]{668, 669, 670, 671, 672, 673};

		// Index i here pairs with runFrames index i. Each single id sits just below its group's
		// run: 277 before 278 to 281, and 65 before 66 to 69.
		jumpSprites = new QuadFrame[6];
		jumpSprites[0] = new QuadFrame(res, 277, ScaleMode.KeepRatio);
		jumpSprites[1] = new QuadFrame(res, 282, ScaleMode.KeepRatio);
		jumpSprites[2] = new QuadFrame(res, 287, ScaleMode.KeepRatio);
		jumpSprites[3] = new QuadFrame(res, 65, ScaleMode.KeepRatio);
		// The blue boys follow the same pattern: 55 before 56 to 59 at index 4, and 60 before 61
		// to 64 at index 5.
		jumpSprites[4] = new QuadFrame(res, 55, ScaleMode.KeepRatio);
		jumpSprites[5] = new QuadFrame(res, 60, ScaleMode.KeepRatio);

		// Reordering these assignments changes which character each index returns, so keep them in
		// step with jumpSprites above.
		runFrames = new AlignedFrameSet[6];
		runFrames[0] = new AlignedFrameSet(res, redBoy1RunFrameIds, ScaleMode.KeepRatio);
		runFrames[1] = new AlignedFrameSet(res, redBoy2RunFrameIds, ScaleMode.KeepRatio);
		runFrames[2] = new AlignedFrameSet(res, redGirlRunFrameIds, ScaleMode.KeepRatio);
		runFrames[3] = new AlignedFrameSet(res, blueGirlRunFrameIds, ScaleMode.KeepRatio);
		runFrames[4] = new AlignedFrameSet(res, blueBoy1RunFrameIds, ScaleMode.KeepRatio);
		runFrames[5] = new AlignedFrameSet(res, blueBoy2RunFrameIds, ScaleMode.KeepRatio);
		landEffect = new AlignedFrameSet(res, landFrameIds, ScaleMode.KeepRatio);
		// bornEffect is built from the static bornFrameIds field, the same array object on every
		// call.
		bornEffect = new AlignedFrameSet(res, bornFrameIds, ScaleMode.KeepRatio);
		shotEffect = new AlignedFrameSet(res, shotFrameIds, ScaleMode.KeepRatio);
		turboFire = new AlignedFrameSet(res, turboFireFrameIds, ScaleMode.KeepRatio);
		// freezeSprite and slowSprite are single frames, unlike the animated effect sets around
		// them.
		freezeSprite = new QuadFrame(res, 387, ScaleMode.KeepRatio);
		slowSprite = new QuadFrame(res, 390, ScaleMode.KeepRatio);
		jumpEffect = new AlignedFrameSet(res, jumpFrameIds, ScaleMode.KeepRatio);
		cloudJumpEffect = new AlignedFrameSet(res, cloudJumpFrameIds, ScaleMode.KeepRatio);
		doubleJumpEffect = new AlignedFrameSet(res, doubleJumpFrameIds, ScaleMode.KeepRatio);
	}

	/**
	 * Despite the names, lookupOffset returns a value from either table, and which one depends
	 * only on tid.
	 */
	private final static int[] offsetTable;
	private final static int[] sizeTable;

	/**
	 * Types 2 and 3 read offsetTable; 0, 1, 4, 5 and any other value read sizeTable. lid must be 0
	 * to 3 or the array access throws. For example, lookupOffset(2, 1) is 66 and lookupOffset(0,
	 * 1) is 64.
	 */
	public static int lookupOffset(int tid, int lid)
	{
		int size;
		// Cases 0, 1, 4, 5 and the default all read sizeTable, and only 2 and 3 differ. Trace: tid
		// 3 with lid 2 reads offsetTable[2] and returns 20, while tid 7 with lid 2 falls to the
		// default and returns sizeTable[2], which is 13.
		switch (tid)
		{
		case 0:
		case 1:
		case 4:
		case 5:
			size = sizeTable[lid];
			break;
		case 2:
		case 3:
			size = offsetTable[lid];
			break;
		default:
			size = sizeTable[lid];
		}
		return size;
	}

	static {
		// Runs once at class initialization, before any lookupOffset call. Index 3 is never set in
		// either table, so it reads 0.
		offsetTable = new int[4];
		offsetTable[0] = 13;
		offsetTable[1] = 66;
		offsetTable[2] = 20;

		sizeTable = new int[4];
		sizeTable[0] = 12;
		sizeTable[1] = 64;
		sizeTable[2] = 13;
	}

	/**
	 * id runs from 0 to 5, matching the six entries filled in loadSprites.
	 */
	public static QuadFrame getJumpSprite(int id)
	{
		// Throws NullPointerException before loadSprites, and ArrayIndexOutOfBoundsException for
		// an id outside 0 to 5.
		return jumpSprites[id];
	}

	public static AlignedFrameSet getBornEffect()
	{
		return bornEffect;
	}

	public static QuadFrame getFreezeSprite()
	{
		return freezeSprite;
	}

	/**
	 * id runs from 0 to 5, in the same index order as getJumpSprite.
	 */
	public static AlignedFrameSet getRunFrames(int id)
	{
		// Fails the same ways as getJumpSprite: NullPointerException before loading, and
		// ArrayIndexOutOfBoundsException outside 0 to 5.
		return runFrames[id];
	}

	public static QuadFrame getSlowSprite()
	{
		return slowSprite;
	}

	public static AlignedFrameSet getLandEffect()
	{
		return landEffect;
	}

	public static AlignedFrameSet getJumpEffect()
	{
		return jumpEffect;
	}

	public static AlignedFrameSet getCloudJumpEffect()
	{
		return cloudJumpEffect;
	}

	public static AlignedFrameSet getDoubleJumpEffect()
	{
		return doubleJumpEffect;
	}

	public static AlignedFrameSet getShotEffect()
	{
		return shotEffect;
	}

	public static AlignedFrameSet getTurboFire()
	{
		return turboFire;
	}
}
