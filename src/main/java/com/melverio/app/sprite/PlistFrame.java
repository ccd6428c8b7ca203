/*
 * Plain data holder for one sprite frame: its sheet, name, rectangle, untrimmed size and offset.
 */
package com.melverio.app.sprite;

/**
 * One named frame of a sheet, as PlistParser reads it from the plist.
 */
public class PlistFrame {

	public SheetInfo sheet;
	public String name;
	public int x;
	public int y;
	public int width;
	public int height;
	public int originalWidth;
	public int originalHeight;
	public float offsetX;
	public float offsetY;

}
