/*
 * Nine stage category names, from index 0 "always" to index 8 "present".
 */
package com.melverio.turbo;

public class StageCategories {
	
	public static final String stageNames[] = {
		"always","loading","cover","spring","summer","autumn","winter","story","present"
	};
	
}
