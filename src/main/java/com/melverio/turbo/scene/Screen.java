/*
 * Declares the five callbacks each scene implements: leave, touch, draw, reset and per-frame
 * update.
 */
package com.melverio.turbo.scene;

import com.melverio.ui.TouchInput;

import javax.microedition.khronos.opengles.GL10;

public abstract class Screen {	
	public abstract void onLeave();
	
	public abstract void onTouch(TouchInput input);
	
	public abstract void onDraw(GL10 gl);
	
	public abstract void onReset();
	
	public abstract void onUpdate();
}
