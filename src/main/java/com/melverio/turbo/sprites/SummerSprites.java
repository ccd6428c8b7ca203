/*
 * Creates the summer frames as public static fields that other code reads directly, plus two
 * AnimationTimers that each cycle a four-frame AlignedFrameSet. loadSprites assigns every field
 * from a fixed resource id in one pass, and nothing is derived or cached, so until it runs any
 * caller reading a field gets null.
 */
package com.melverio.turbo.sprites;

import com.melverio.app.sprite.AlignedFrameSet;
import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.track2.AnimationTimer;

/**
 * Public static summer scenery sprites, null until loadSprites runs. Calling it again replaces every field
 * with new objects.
 */
public class SummerSprites 
{
	public static QuadFrame tabLeft;
	public static QuadFrame tabRight;
	public static QuadFrame tabCenter;
	public static QuadFrame hintBox;
	public static QuadFrame ticketBox;
	public static QuadFrame coinBox;
	public static QuadFrame priceTag;
	public static QuadFrame lockIcon;
	public static QuadFrame unlockIcon;
	public static QuadFrame starIcon;
	public static QuadFrame badgeIcon;
	public static QuadFrame closeButton;
	public static QuadFrame backButton;
	public static QuadFrame cancelButton;
	public static QuadFrame confirmButton;
	public static QuadFrame upgradeButton;
	public static QuadFrame sellButton;
	public static QuadFrame buyButton;
	public static QuadFrame mainBadge;
	public static QuadFrame slotA;
	public static AnimationTimer shopAnimation;
	public static AnimationTimer iconAnimation;
	
	/**
	 * Two consecutive runs, 410 to 413 and 414 to 417, one for each AnimationTimer built below.
	 */
	private final static int[] cardFrameIds = new int[]{410, 411, 412, 413};
	/**
	 * Kept apart from cardFrameIds so that each timer's frame set is built from its own id array.
	 */
	private final static int[] cardFrameIds2 = new int[]{414, 415, 416, 417};
	
	/**
	 * No field here is built from another, so the order of these assignments can change freely.
	 */
	public static void loadSprites(TurboResources res)
	{
		// Each call builds new QuadFrame objects and overwrites these fields, so a reference a
		// caller kept from an earlier call still points to the old frame.
		tabLeft = new QuadFrame(res, 405, ScaleMode.KeepRatio);
		coinBox = new QuadFrame(res, 399, ScaleMode.KeepRatio);
		// mainBadge (438) and badgeIcon (437) are separate frames with adjacent ids, not one set.
		mainBadge = new QuadFrame(res, 438, ScaleMode.KeepRatio);
		buyButton = new QuadFrame(res, 418, ScaleMode.KeepRatio);
		sellButton = new QuadFrame(res, 419, ScaleMode.KeepRatio);
		priceTag = new QuadFrame(res, 406, ScaleMode.KeepRatio);
		unlockIcon = new QuadFrame(res, 407, ScaleMode.KeepRatio);
		lockIcon = new QuadFrame(res, 408, ScaleMode.KeepRatio);
		closeButton = new QuadFrame(res, 434, ScaleMode.KeepRatio);
		backButton = new QuadFrame(res, 435, ScaleMode.KeepRatio);
		confirmButton = new QuadFrame(res, 436, ScaleMode.KeepRatio);
		cancelButton = new QuadFrame(res, 432, ScaleMode.KeepRatio);
		starIcon = new QuadFrame(res, 433, ScaleMode.KeepRatio);
		// tabRight and tabCenter (428, 429) are loaded apart from tabLeft (405), so the three tab
		// ids are not contiguous.
		tabRight = new QuadFrame(res, 428, ScaleMode.KeepRatio);
		tabCenter = new QuadFrame(res, 429, ScaleMode.KeepRatio);
		hintBox = new QuadFrame(res, 430, ScaleMode.KeepRatio);
		ticketBox = new QuadFrame(res, 398, ScaleMode.KeepRatio);
		upgradeButton = new QuadFrame(res, 409, ScaleMode.KeepRatio);	
		badgeIcon = new QuadFrame(res, 437, ScaleMode.KeepRatio);
		slotA = new QuadFrame(res, 420, ScaleMode.KeepRatio);
		// Each timer gets its own AlignedFrameSet, so the two timers share no frame-set object.
		shopAnimation = new AnimationTimer(new AlignedFrameSet(res, cardFrameIds, ScaleMode.KeepRatio));	
		iconAnimation = new AnimationTimer(new AlignedFrameSet(res, cardFrameIds2, ScaleMode.KeepRatio));
	}
}
