package com.melverio.turbo.popup;

import javax.microedition.khronos.opengles.GL10;

/**
 * Surface of information and UI which could switch when select modes and panels etc.
 */
public abstract class Widget {
	/**
	 * Update data.
	 */
	public abstract void update();
	
	/**
	 * Draw widget.
	 */
	public abstract void draw(GL10 gl);
}
