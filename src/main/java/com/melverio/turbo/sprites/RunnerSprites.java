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
	private static QuadFrame coinSprite;
	private static QuadFrame starSprite;
	private static QuadFrame[] ribbonSprites;
	private static AlignedFrameSet slotGroups[];
	private static AlignedFrameSet frameGroup;
	private static AlignedFrameSet gemGroup;
	private static AlignedFrameSet crystalGroup;
	private static AlignedFrameSet orbGroup;
	private static AlignedFrameSet barGroup;
	private static AlignedFrameSet tabGroup;
	private static AlignedFrameSet titleGroup;

	/**
	 * Eight frame ids for titleGroup. This array is a field, while the other id arrays are created
	 * inside loadSprites on each call.
	 */
	private static final int[] sliderFrameIds = new int[]{173, 174, 175, 176, 177, 178, 179, 180};

	public static void loadSprites(TurboResources res)
	{
		final int[] slotFrameIds = new int[]{61, 62, 63, 64};
		final int[] cornerFrameIds = new int[]{56, 57, 58, 59};
		final int[] ribbonFrameIds = new int[]{278, 279, 280, 281};
		final int[] scrollFrameIds = new int[]{283, 284, 285, 286};
		final int[] tileFrameIds = new int[]{66, 67, 68, 69};
		final int[] badgeFrameIds = new int[]{288, 289, 290, 291};
		final int[] lampFrameIds = new int[]{181, 182, 183, 184, 185, 186};
		final int[] plateFrameIds = new int[]{187, 188, 189, 190};
		// Frame 450 is listed twice, so this set has four entries over three distinct frames, with
		// 450 at indexes 1 and 3.
		final int[] arrowFrameIds = new int[]{449, 450, 451, 450};
		final int[] gemFrameIds = new int[]{656, 657, 658, 659, 660, 661};
		final int[] crystalFrameIds = new int[]{662, 663, 664, 665, 666, 667};
		final int[] orbFrameIds = new int[]{668, 669, 670, 671, 672, 673};

		// Index i here pairs with slotGroups index i. Each single id sits just below its group's
		// run: 277 before 278 to 281, and 65 before 66 to 69.
		ribbonSprites = new QuadFrame[6];
		ribbonSprites[0] = new QuadFrame(res, 277, ScaleMode.KeepRatio);
		ribbonSprites[1] = new QuadFrame(res, 282, ScaleMode.KeepRatio);
		ribbonSprites[2] = new QuadFrame(res, 287, ScaleMode.KeepRatio);
		ribbonSprites[3] = new QuadFrame(res, 65, ScaleMode.KeepRatio);
		ribbonSprites[4] = new QuadFrame(res, 55, ScaleMode.KeepRatio);
		ribbonSprites[5] = new QuadFrame(res, 60, ScaleMode.KeepRatio);

		slotGroups = new AlignedFrameSet[6];
		slotGroups[0] = new AlignedFrameSet(res, ribbonFrameIds, ScaleMode.KeepRatio);
		slotGroups[1] = new AlignedFrameSet(res, scrollFrameIds, ScaleMode.KeepRatio);
		slotGroups[2] = new AlignedFrameSet(res, badgeFrameIds, ScaleMode.KeepRatio);
		slotGroups[3] = new AlignedFrameSet(res, tileFrameIds, ScaleMode.KeepRatio);
		slotGroups[4] = new AlignedFrameSet(res, cornerFrameIds, ScaleMode.KeepRatio);
		slotGroups[5] = new AlignedFrameSet(res, slotFrameIds, ScaleMode.KeepRatio);
		barGroup = new AlignedFrameSet(res, lampFrameIds, ScaleMode.KeepRatio);
		titleGroup = new AlignedFrameSet(res, sliderFrameIds, ScaleMode.KeepRatio);
		tabGroup = new AlignedFrameSet(res, plateFrameIds, ScaleMode.KeepRatio);
		frameGroup = new AlignedFrameSet(res, arrowFrameIds, ScaleMode.KeepRatio);
		coinSprite = new QuadFrame(res, 387, ScaleMode.KeepRatio);
		starSprite = new QuadFrame(res, 390, ScaleMode.KeepRatio);
		gemGroup = new AlignedFrameSet(res, gemFrameIds, ScaleMode.KeepRatio);
		crystalGroup = new AlignedFrameSet(res, crystalFrameIds, ScaleMode.KeepRatio);
		orbGroup = new AlignedFrameSet(res, orbFrameIds, ScaleMode.KeepRatio);
	}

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
		return ribbonSprites[id];
	}

	public static AlignedFrameSet getBornEffect()
	{
		return titleGroup;
	}

	public static QuadFrame getFreezeSprite()
	{
		return coinSprite;
	}

	/**
	 * id runs from 0 to 5, in the same index order as getJumpSprite.
	 */
	public static AlignedFrameSet getRunFrames(int id)
	{
		return slotGroups[id];
	}

	public static QuadFrame getSlowSprite()
	{
		return starSprite;
	}

	public static AlignedFrameSet getLandEffect()
	{
		return barGroup;
	}

	public static AlignedFrameSet getJumpEffect()
	{
		return gemGroup;
	}

	public static AlignedFrameSet getCloudJumpEffect()
	{
		return crystalGroup;
	}

	public static AlignedFrameSet getDoubleJumpEffect()
	{
		return orbGroup;
	}

	public static AlignedFrameSet getShotEffect()
	{
		return tabGroup;
	}

	public static AlignedFrameSet getTurboFire()
	{
		return frameGroup;
	}
}
