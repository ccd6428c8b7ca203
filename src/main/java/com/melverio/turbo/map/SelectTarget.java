package com.melverio.turbo.map;

/** Used to track which icon was tapped on the character selector */
enum SelectTarget {
	/**
	 * Compared by identity only; the order does not match slot numbers.
	 */
	Girl, Boy, Close
}
