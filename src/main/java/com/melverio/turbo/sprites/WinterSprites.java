/*
 * Creates the winter frames as public static fields, then groups some of them into arrays and
 * wraps paired frames in AnimationTimers, all in one loadSprites pass. The grouping steps reuse
 * objects already stored in fields, so the order inside loadSprites matters: single frames first,
 * then doorSprites and wallSprites, then the pillar timers, then flagAnimations. SceneryStyleFour
 * reads these arrays by index, so their lengths (four doors, three walls, three timers) limit the
 * indexes it may use.
 */
package com.melverio.turbo.sprites;

import com.melverio.app.sprite.AlignedFrameSet;
import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.track2.AnimationTimer;
import com.melverio.turbo.track2.SpinningWheel;

/**
 * Public static winter scenery sprites, null until loadSprites runs.
 */
public class WinterSprites 
{
	public static QuadFrame doorA;
	public static QuadFrame doorB;
	public static QuadFrame doorC;
	public static QuadFrame[] doorSprites;
	public static QuadFrame pillarA;
	public static QuadFrame lightA;
	public static QuadFrame lightB;
	public static QuadFrame wallA;
	public static QuadFrame wallB;
	public static QuadFrame wallC;
	public static QuadFrame ropeA;
	public static QuadFrame ropeB;
	public static QuadFrame ropeC;
	public static QuadFrame frameA;
	public static QuadFrame frameB;
	public static QuadFrame frameC;
	public static QuadFrame tileA;
	public static QuadFrame tileB;
	public static QuadFrame tileC;
	public static QuadFrame panelTop;
	public static QuadFrame panelMid;
	public static QuadFrame panelBottom;
	public static QuadFrame flagA;
	public static QuadFrame flagB;
	public static QuadFrame flagC;	
	public static QuadFrame[] wallSprites;
	public static QuadFrame doorFirst;	
	/**
	 * The name says flags, but the entries are the pillar timers; flagA, flagB and flagC are plain
	 * frames and are not in this array.
	 */
	public static AnimationTimer[] flagAnimations;
	/**
	 * Also reachable as flagAnimations[0], and it is the same object, so any change to its state
	 * shows through both paths.
	 */
	public static AnimationTimer pillarAnimation;
	public static AnimationTimer pillarAnimation2;
	public static AnimationTimer pillarAnimation3;
	public static SpinningWheel wheelAnimation;
	
	public static void loadSprites(TurboResources res)
	{		
		// Ids are loaded out of numeric order, and each assignment is independent until the array
		// and timer lines below.
		frameA = new QuadFrame(res, 480, ScaleMode.KeepRatio);
		ropeA = new QuadFrame(res, 462, ScaleMode.KeepRatio);
		ropeB = new QuadFrame(res, 463, ScaleMode.KeepRatio);
		panelTop = new QuadFrame(res, 464, ScaleMode.KeepRatio);	
		panelMid = new QuadFrame(res, 465, ScaleMode.KeepRatio);		
		panelBottom = new QuadFrame(res, 466, ScaleMode.KeepRatio);
		frameB = new QuadFrame(res, 481, ScaleMode.KeepRatio);		
		frameC = new QuadFrame(res, 482, ScaleMode.KeepRatio);
		wallA = new QuadFrame(res, 470, ScaleMode.KeepRatio);
		wallB = new QuadFrame(res, 471, ScaleMode.KeepRatio);
		wallC = new QuadFrame(res, 472, ScaleMode.KeepRatio);
		tileA = new QuadFrame(res, 475, ScaleMode.KeepRatio);
		tileB = new QuadFrame(res, 476, ScaleMode.KeepRatio);
		tileC = new QuadFrame(res, 477, ScaleMode.KeepRatio);
		ropeC = new QuadFrame(res, 478, ScaleMode.KeepRatio);
		lightA = new QuadFrame(res, 479, ScaleMode.KeepRatio);
		flagA = new QuadFrame(res, 489, ScaleMode.KeepRatio);
		pillarA = new QuadFrame(res, 492, ScaleMode.KeepRatio);
		doorFirst = new QuadFrame(res, 499, ScaleMode.KeepRatio);
		doorA = new QuadFrame(res, 500, ScaleMode.KeepRatio);
		doorB = new QuadFrame(res, 501, ScaleMode.KeepRatio);
		doorC = new QuadFrame(res, 502, ScaleMode.KeepRatio);
		flagB = new QuadFrame(res, 474, ScaleMode.KeepRatio);
		// Both arrays hold the field objects themselves, so they must come after those fields are
		// assigned. doorFirst (499) is index 0, followed by 500 to 502.
		doorSprites = new QuadFrame[]{doorFirst, doorA, doorB, doorC};
		wallSprites = new QuadFrame[]{wallA, wallB, wallC};
		// lightB and flagC are loaded after the arrays, and since neither array uses them, their
		// place here does not affect the grouping.
		lightB = new QuadFrame(res, 503, ScaleMode.KeepRatio);
		flagC = new QuadFrame(res, 504, ScaleMode.KeepRatio);
		// Each pillar timer cycles a two-frame set: 493 and 494, 495 and 496, then 497 and 498.
		pillarAnimation = new AnimationTimer(new AlignedFrameSet(res, new int[]{493, 494}, ScaleMode.KeepRatio));
		pillarAnimation2 = new AnimationTimer(new AlignedFrameSet(res, new int[]{495, 496}, ScaleMode.KeepRatio));
		pillarAnimation3 = new AnimationTimer(new AlignedFrameSet(res, new int[]{497, 498}, ScaleMode.KeepRatio));
		// Holds the three pillar timers, the same objects as the pillarAnimation fields, so it
		// must follow their creation.
		flagAnimations = new AnimationTimer[]{pillarAnimation, pillarAnimation2, pillarAnimation3};
		// Built without resources, unlike every other entry in this method.
		wheelAnimation = new SpinningWheel();
	}
}
