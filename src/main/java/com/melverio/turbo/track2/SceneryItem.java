package com.melverio.turbo.track2;

import android.graphics.Rect;

import javax.microedition.khronos.opengles.GL10;

public abstract class SceneryItem {
	protected int index;
	protected Rect bounds;
	protected int count;
	
	/**
	 * Each call overwrites the previous values. Draw calls use whatever setup last stored.
	 */
	public void setup(int phase, int frameCount, Rect position) {
		index = phase;
		bounds = position;
		count = frameCount;
	}

	public abstract void draw(GL10 gl);
	public abstract void drawForeground(GL10 gl);
	public abstract void drawBackground(GL10 gl);
}
