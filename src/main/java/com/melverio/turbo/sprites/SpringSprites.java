package com.melverio.turbo.sprites;

import com.melverio.app.sprite.AlignedFrameSet;
import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.track2.AnimationTimer;

/**
 * Public static spring scenery sprites that callers read directly. All are null until loadSprites runs, and
 * calling it again replaces them with new objects.
 */
public class SpringSprites 
{
	/**
	 * The four frames that drive animationSet through a single AlignedFrameSet.
	 */
	private final static int[] frameIds = new int[]{334, 335, 336, 337};
	
	public static QuadFrame healthBar;
	public static QuadFrame manaBar;
	public static QuadFrame expBar;
	public static QuadFrame levelBadge;
	public static QuadFrame goldIcon;
	public static QuadFrame timerIcon;
	public static QuadFrame pauseButton;
	public static QuadFrame menuButton;
	public static QuadFrame speedButton;
	public static QuadFrame soundButton;
	public static QuadFrame helpButton;
	public static QuadFrame scoreBox;
	public static QuadFrame comboBox;
	public static QuadFrame lifeIcon;
	public static QuadFrame shieldIcon;
	public static QuadFrame bombIcon;
	public static QuadFrame boostIcon;
	public static QuadFrame arrowA;
	public static QuadFrame arrowB;
	public static QuadFrame arrowC;
	public static QuadFrame[] arrowSet;
	public static AnimationTimer animationSet;
	
	public static void loadSprites(TurboResources res)
	{
		scoreBox = new QuadFrame(res, 349, ScaleMode.KeepRatio);
		comboBox = new QuadFrame(res, 350, ScaleMode.KeepRatio);
		levelBadge = new QuadFrame(res, 343, ScaleMode.KeepRatio);
		expBar = new QuadFrame(res, 342, ScaleMode.KeepRatio);
		healthBar = new QuadFrame(res, 333, ScaleMode.KeepRatio);
		manaBar = new QuadFrame(res, 338, ScaleMode.KeepRatio);
		// The frame set is built inline here and is reachable only through animationSet.
		animationSet = new AnimationTimer(new AlignedFrameSet(res, frameIds, ScaleMode.KeepRatio));
		goldIcon = new QuadFrame(res, 354, ScaleMode.KeepRatio);
		timerIcon = new QuadFrame(res, 355, ScaleMode.KeepRatio);
		menuButton = new QuadFrame(res, 356, ScaleMode.KeepRatio);		
		lifeIcon = new QuadFrame(res, 352, ScaleMode.KeepRatio);
		shieldIcon = new QuadFrame(res, 353, ScaleMode.KeepRatio);		
		helpButton = new QuadFrame(res, 348, ScaleMode.KeepRatio);		
		boostIcon = new QuadFrame(res, 357, ScaleMode.KeepRatio);
		soundButton = new QuadFrame(res, 346, ScaleMode.KeepRatio);	
		bombIcon = new QuadFrame(res, 351, ScaleMode.KeepRatio);		
		speedButton = new QuadFrame(res, 344, ScaleMode.KeepRatio);
		pauseButton = new QuadFrame(res, 345, ScaleMode.KeepRatio);	
		arrowA = new QuadFrame(res, 365, ScaleMode.KeepRatio);
		arrowB = new QuadFrame(res, 366, ScaleMode.KeepRatio);		
		arrowC = new QuadFrame(res, 367, ScaleMode.KeepRatio);
		// arrowSet holds the same objects as arrowA, arrowB and arrowC, not copies. It must be
		// filled after those three are created, or its entries would be null.
		arrowSet = new QuadFrame[3];
		arrowSet[0] = arrowA;
		arrowSet[1] = arrowB;
		arrowSet[2] = arrowC;	
	}
}
