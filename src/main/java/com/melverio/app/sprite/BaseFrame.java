/*
 * Base sprite holding its index, the page Scene uses to choose which sprites to upload or unload,
 * and the scene passed to load. Its bounds are its vertices placed at the origin.
 */
package com.melverio.app.sprite;

import com.melverio.scale.ScaleMode;

public abstract class BaseFrame implements Sprite {
	protected final int page;
	protected Scene scene;
	protected final int index;
	
	public BaseFrame(int index, int page) {
		this.index = index;
		this.page = page;
	}
	
	public int getPage() {
		return page;
	}
	
	public void load(Scene scene) {
		this.scene = scene;
	}
	
	public float[] computeBounds(ScaleMode mode) {
		return computeVertices(0,0, mode);
	}
}
