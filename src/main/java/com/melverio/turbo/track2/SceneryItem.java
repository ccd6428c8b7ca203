package com.melverio.turbo.track2;

import android.graphics.Rect;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScreenScales;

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

	/**
	 * A track x for decoration n inside the segment, spread by the phase index and kept 40 from
	 * the left edge.
	 */
	protected int spot(int n) {
		int room = bounds.right - bounds.left - 160;
		if (room < 1)
			room = 1;
		return bounds.left + 40 + (index * 37 + n * 61) % room;
	}

	/**
	 * Pushes a matrix moved to track position x, y; the caller draws and pops it.
	 */
	protected void moveTo(GL10 gl, int x, int y) {
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.uniformScale(x), ScreenScales.uniformScale(y), 0f);
	}

	/**
	 * Draws frame with its lower left corner at track position x, y.
	 */
	protected void place(GL10 gl, QuadFrame frame, int x, int y) {
		moveTo(gl, x, y);
		frame.draw(gl);
		gl.glPopMatrix();
	}

	public abstract void draw(GL10 gl);
	public abstract void drawForeground(GL10 gl);
	public abstract void drawBackground(GL10 gl);
}
