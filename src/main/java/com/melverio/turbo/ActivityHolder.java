/*
 * Keeps the activity, its handler and a context in static fields for code that holds no reference
 * to them; init must run first, or postMessage fails on a null handler.
 */
package com.melverio.turbo;

import android.content.Context;
import android.os.Handler;

public class ActivityHolder {

	private static CrazyStartActivity activity;
	
	private static Handler handler;
	
	private static Context appContext;
	
	public static CrazyStartActivity getActivity() {
		return activity;
	}

	public static void postMessage(int what, int arg1) {
		handler.sendMessage(handler.obtainMessage(what, arg1, 0));
	}

	public static void init(CrazyStartActivity act, Handler h){
		activity = act;
		// The activity itself is stored as the context, not its application context.
		appContext = act;
		handler = h;
	}
	
	public static Context getContext() {
		return appContext;
	}
}
