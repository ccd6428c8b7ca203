/*
 * Turns message codes into calls on the activity: 2 turns vibration off and shows the about
 * dialog, 4 shows help, and 7 calls onGameEvent. Any other code is ignored.
 */
package com.melverio.turbo;

import android.os.Handler;
import android.os.Message;

import com.melverio.app.init.Settings;

class MessageHandler extends Handler {
	final CrazyStartActivity activity;
	
	MessageHandler(CrazyStartActivity activity) {
		this.activity = activity;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 2: {
			Settings.vibrateEnabled = false;
			activity.showAboutDialog();
			break;
		}
		
		case 4: {
			activity.showHelpDialog();
			break;
		}
		
		case 7: {
			activity.onGameEvent();
			break;
		}
		
		default:
			// ignore message
			break;
		}		
	}
}
