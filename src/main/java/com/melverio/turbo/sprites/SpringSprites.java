/*
 * Builds the spring scenery frames as public static fields that drawing code reads directly, with
 * no getters in between. loadSprites creates each frame from a resource id, wraps one four-frame
 * set in an AnimationTimer, then groups the three tree frames into trees so callers can choose one
 * by index. The fields are public and not final, so any caller can reassign them, and a reload
 * changes them for every reader at once.
 */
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
	 * The four frames that drive walkingCat through a single AlignedFrameSet.
	 */
	private final static int[] frameIds = new int[]{334, 335, 336, 337};
	
	public static QuadFrame cat1;
	public static QuadFrame cat2;
	public static QuadFrame dog;
	public static QuadFrame doghouse;
	public static QuadFrame railingLeft;
	public static QuadFrame railingMid;
	public static QuadFrame foreground2;
	public static QuadFrame railingRight;
	public static QuadFrame foreground1;
	public static QuadFrame flower;
	public static QuadFrame guidepost;
	public static QuadFrame house1;
	public static QuadFrame house2;
	public static QuadFrame railing1;
	public static QuadFrame railing2;
	public static QuadFrame lamp;
	public static QuadFrame roadFlower;
	public static QuadFrame tree1;
	public static QuadFrame tree2;
	public static QuadFrame tree3;
	/**
	 * Always length 3 once loaded, so an index taken modulo 3 stays in range, which is how
	 * SceneryStyleOne picks an entry.
	 */
	public static QuadFrame[] trees;
	/**
	 * A single shared timer: every place that draws walkingCat uses this same AnimationTimer
	 * object.
	 */
	public static AnimationTimer walkingCat;
	
	public static void loadSprites(TurboResources res)
	{
		house1 = new QuadFrame(res, 349, ScaleMode.KeepRatio);
		house2 = new QuadFrame(res, 350, ScaleMode.KeepRatio);
		doghouse = new QuadFrame(res, 343, ScaleMode.KeepRatio);
		dog = new QuadFrame(res, 342, ScaleMode.KeepRatio);
		cat1 = new QuadFrame(res, 333, ScaleMode.KeepRatio);
		// cat1 and cat2 are still frames, separate from walkingCat's four frames (334 to 337),
		// which lie between their ids 333 and 338.
		cat2 = new QuadFrame(res, 338, ScaleMode.KeepRatio);
		// The frame set is built inline here and is reachable only through walkingCat.
		walkingCat = new AnimationTimer(new AlignedFrameSet(res, frameIds, ScaleMode.KeepRatio));
		railingLeft = new QuadFrame(res, 354, ScaleMode.KeepRatio);
		railingMid = new QuadFrame(res, 355, ScaleMode.KeepRatio);
		railingRight = new QuadFrame(res, 356, ScaleMode.KeepRatio);		
		railing1 = new QuadFrame(res, 352, ScaleMode.KeepRatio);
		railing2 = new QuadFrame(res, 353, ScaleMode.KeepRatio);		
		guidepost = new QuadFrame(res, 348, ScaleMode.KeepRatio);		
		roadFlower = new QuadFrame(res, 357, ScaleMode.KeepRatio);
		flower = new QuadFrame(res, 346, ScaleMode.KeepRatio);	
		lamp = new QuadFrame(res, 351, ScaleMode.KeepRatio);		
		foreground1 = new QuadFrame(res, 344, ScaleMode.KeepRatio);
		foreground2 = new QuadFrame(res, 345, ScaleMode.KeepRatio);	
		// tree1 to tree3 take ids 365 to 367 in order, so trees[i] holds id 365 + i.
		tree1 = new QuadFrame(res, 365, ScaleMode.KeepRatio);
		tree2 = new QuadFrame(res, 366, ScaleMode.KeepRatio);		
		tree3 = new QuadFrame(res, 367, ScaleMode.KeepRatio);
		// trees holds the same objects as tree1, tree2 and tree3, not copies. It must be
		// filled after those three are created, or its entries would be null.
		trees = new QuadFrame[3];
		trees[0] = tree1;
		trees[1] = tree2;
		trees[2] = tree3;	
	}
}
