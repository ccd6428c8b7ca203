/*
 * Reads and writes integers in the private "save" preferences file; init must run before getInt,
 * while putInt quietly does nothing until then. Reads fall back to a lazily built in-memory map,
 * and to 0 when it has no entry.
 */
package com.melverio.turbo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class PrefsStore {
	
	private static SharedPreferences prefs;
	
	private static  HashMap cache;
	
	private static Context appContext;
	
	public static int getCachedValue(String key) {
		if(cache == null) {
			cache = new HashMap();
			loadCache();
		}
		Integer value = ((Integer)cache.get(key));
		return (value ==null)?0:value;
	}
	
	public static void saveCareerProgress(){
		int i;
		for(i= 0; i < 12; i++){
			// Keys join the slot, "L" and the index: slot 1, index 3 gives the key "1L3".
			PrefsStore.putInt((GameState.stateSlot)+"L"+i, GameState.careerProgress[i]);
		}
	 }

	private static void loadCache() {
	}
	
	public static void init(Context context) {
		appContext = context;
		prefs = appContext.getSharedPreferences("save", Context.MODE_PRIVATE);
	}
	
	public static void putInt(String key, int value) {
		if(prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			// commit writes to storage synchronously on the calling thread.
			editor.commit();
		}
	}
	
	public static int getInt(String key) {
		int defaultValue = getCachedValue(key);
		return prefs.getInt(key, defaultValue);
	} 
	
}
