/*
 * Layout anchors; TimeDisplay tests only for Left and treats every other value as right alignment.
 */
package com.melverio.util;

public enum Alignment {
	CENTER,
	Bottom,
	Top,
	Right,
	Left
	
}
