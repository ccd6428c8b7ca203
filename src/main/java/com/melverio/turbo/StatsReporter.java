/*
 * Turns game events into string key/value properties: stage results, bucketed play time, booster
 * and equipment upgrades with their level, and race outcomes by mode. CrazyStartActivity calls
 * reportStartSession from onStart, then reportPlayTime and flush from onStop.
 */
package com.melverio.turbo;

import java.util.HashMap;

// Event properties are built here but not sent anywhere
public class StatsReporter {
	  
	  /**
	   * A place of 0 is stored as "retry"; any other value, including a negative one, is stored as
	   * its decimal text.
	   */
	  public static void reportStage(int stage, int place) {
		HashMap<String, String> props = new HashMap<String, String>();
		props.put("stage", String.valueOf(stage));
		
		if (place == 0) {
			props.put("place", "retry");
		}
		else {
			props.put("place", String.valueOf(place));
		}
	  }
	  
	  public static void reportStartSession() {		
	  }
	  
	  public static void reportPlayTime(long playTime) {		
		HashMap<String, String> props = new HashMap<String, String>();
		// Integer division floors the time to whole minutes, and each bucket's upper bound is
		// exclusive. So 299,999 ms is minute 4 and lands in "0-5min", while 300,000 ms lands in
		// "5-10min". A negative time also lands in the first bucket.
		long minute = playTime / (60 * 1000);
		
		if (minute < 5) {
			props.put("time", "0-5min");
		}
		else if (minute < 10) {
			props.put("time", "5-10min");
		}
		else if (minute < 20 ) {
			props.put("time", "10-20min");
		}
		else if (minute < 30) {
			props.put("time", "20-30min");
		}
		else if (minute < 60) {
			props.put("time", "30-60min");
		}
		else if (minute < 120) {
			props.put("time", "60-120min");
		}
		else {
			props.put("time", ">120min");
		}
	  }
	  
	  public static void reportBooster(int status, int level) {		
		HashMap<String, String> props = new HashMap<String, String>();
		
		// Statuses 8 to 20 each choose a type name; any other status adds no "type" entry, but
		// "level" is still stored.
		switch (status) {
			case 8: { props.put("type", "Booster_Speed"); break; }
			case 9: { props.put("type", "Booster_Time"); break; }
			case 10: { props.put("type", "Booster_Combo"); break; }
			case 11: { props.put("type", "Rocket_Height"); break; }
			case 12: { props.put("type", "Rocket_Speed"); break; }
			case 13: { props.put("type", "Rocket_Inherit"); break; }
			case 14: { props.put("type", "Double_Jump"); break; }

			case 15: { props.put("type", "Rush_Cost"); break; }
			case 16: { props.put("type", "Rush_CD"); break; }

			case 17: { props.put("type", "Rush_Speed"); break; }
			case 18: { props.put("type", "Turbo_Cost"); break; }
			case 19: { props.put("type", "Turbo_Speed"); break; }
			case 20: { props.put("type", "Turbo_Time"); break; }
		}
		props.put("level", ""+level);
	  }
	  
	  public static void flush() {
 	  }
	  
	  public static void reportRace(int mode, int result) {		
		HashMap<String, String> props = new HashMap<String, String>();
		
		// Modes 1 and 2 prefix the raw result, while modes 3 and 4 first divide it by 100 with
		// integer division, so result 4567 in mode 3 gives "45hm". Any other mode leaves the map
		// empty.
		switch (mode) {
			case 1: { 
				props.put("raceMode", "regular(spring)"); 
				props.put("result", "place " + result); 
				break; 
			}
			case 2: { 
				props.put("raceMode", "relay(summer)"); 
				props.put("result", "cp " + result); 
				break; 
			}
			case 3: { 
				props.put("raceMode", "timing(autumn)"); 
				props.put("result", String.valueOf(result / 100) + "hm"); 
				break; 
			}
			case 4: { 
				props.put("raceMode", "chase(winter)"); 
				props.put("result", String.valueOf(result / 100) + " tenSec"); 
				break;
			}
		}
 	  }
	  
	  public static void reportEquipment(int type, int level) {		
		HashMap<String, String> props = new HashMap<String, String>();

		
		// Types 0-3 and 4-7 name the same four slots for the two outfits; any other type stores
		// only the level.
		switch (type) {
			case 0: { props.put("type", "Boy_Hat"); break; }
			case 1: { props.put("type", "Boy_Glove"); break; }
			case 2: { props.put("type", "Boy_Clothes"); break; }
			case 3: { props.put("type", "Boy_Boot"); break; }
			
			case 4: { props.put("type", "Girl_Hat"); break; }
			case 5: { props.put("type", "Girl_Glove"); break; }
			case 6: { props.put("type", "Girl_Clothes"); break; }
			case 7: { props.put("type", "Girl_Boot"); break; }
		}
		props.put("level", ""+level);
	  }
}
