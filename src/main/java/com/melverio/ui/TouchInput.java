/*
 * Holds the current MotionEvent and copies each pointer's x and a flipped y into arrays read by
 * index. setEvent must be called before any getter.
 */
package com.melverio.ui;

import android.view.MotionEvent;

import com.melverio.scale.ScreenScales;

public class TouchInput {
	
	private MotionEvent event;
    private float[] xs = new float[10];
    private float[]  ys = new float[10];

	private void recordPointers(final MotionEvent event) {
		for (int i = 0; i < event.getPointerCount(); i++) {
			// x is kept as reported; only y is changed. Slots past the current pointer count keep
			// values from earlier events.
			xs[i] = event.getX(i);
			// flip Y so that it grows upwards, as in GL coordinates
			ys[i] = ScreenScales.scaleY(480f) - event.getY(i);
		}
	}
	
	public float getX(int index) {
		return xs[index];
	}

	public int getActionIndex() {
		return event.getActionIndex();
	}

	public void setEvent(MotionEvent event) {
		this.event = event;
		this.recordPointers(event);
	}
	
	public float getY(int index) {
		return ys[index];
	}
	
	public int getActionMasked() {
		return event.getActionMasked();
	}
}
