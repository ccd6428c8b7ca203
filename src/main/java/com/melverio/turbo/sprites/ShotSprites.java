/*
 * Holds one shot frame per type in a four-slot array that loadSprites fills and getSprite reads.
 */
package com.melverio.turbo.sprites;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.turbo.TurboResources;

public class ShotSprites
{
	private static QuadFrame[] sprites;

	public static QuadFrame getSprite(int type)
	{
		// A type outside 0 to 3 throws ArrayIndexOutOfBoundsException, and any call before
		// loadSprites throws NullPointerException.
		return sprites[type];
	}

	public static void loadSprites(TurboResources res)
	{
		// Slot 0 is left null and only types 1 to 3 get a frame, so getSprite(0) returns null.
		sprites = new QuadFrame[4];
		sprites[1] = new QuadFrame(res, 324, ScaleMode.KeepRatio);
		sprites[2] = new QuadFrame(res, 439, ScaleMode.KeepRatio);
		sprites[3] = new QuadFrame(res, 323, ScaleMode.KeepRatio);
	}
}
