/*
 * Records the display resolution, keeps the activity's AssetManager and sets an 800 by 480 design
 * size on FixedRatioScale. This happens only on the first init call, under a lock on the class.
 */
package com.melverio.app.init;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.Display;

import com.melverio.scale.FixedRatioScale;
import com.melverio.app.view.ScreenSize;

public class Environment {
	
	private static AssetManager assets;

	private static boolean initialized = false;
	
	/**
	 * Returns null until init has run.
	 */
	public static AssetManager getAssets() {
		return assets;
	}
	
	public static void init(Activity app) {
		synchronized (Environment.class) {
			Display display = app.getWindowManager().getDefaultDisplay();

			// only the first call sets up the screen, assets and design size
			if (!initialized) {
				// Passing true makes ScreenSize store the larger dimension as the long side.
				ScreenSize.registerResolution(display.getWidth(),
						display.getHeight(), true);

				assets = app.getAssets();

				FixedRatioScale.instance.setDesignSize(800, 480);
				
				initialized = true;
			}
		}
	}
}
