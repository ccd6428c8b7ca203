/*
 * Holds a start-up hook whose init takes the activity but reads and changes nothing.
 */
package com.melverio.turbo;

import android.app.Activity;

/**
 * Called once from CrazyStartActivity.onCreate, after PrefsStore.init. Everything the game needs
 * at start-up is already set up there, so nothing is left to do here.
 */
public class GameSetup {

	public static void init(Activity activity) {
	}
}
