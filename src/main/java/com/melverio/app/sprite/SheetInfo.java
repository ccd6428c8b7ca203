/*
 * Mutable state shared by all frames parsed from one sheet.
 */
package com.melverio.app.sprite;

public class SheetInfo {

	public String file;
	public int textureId;
	public int pageIndex;
	public boolean loaded;
	public int textureSlot;
	public int width;
	public int height;

}
