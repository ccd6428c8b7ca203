/*
 * Per-segment decoration that delegates to one of four shared style objects chosen by `type`.
 * Because those objects are shared, `update` must copy this segment's phase, height and bounds
 * into the style before its draw calls. `initStrategies` must run before any instance is used.
 */
package com.melverio.turbo.track2;

import android.graphics.Rect;

import com.melverio.turbo.GameCore;

import javax.microedition.khronos.opengles.GL10;

public class Scenery {
	private static SceneryItem[] strategies = new SceneryItem[4];
	public static void initStrategies(){
		strategies[0] = new SceneryStyleOne();
		strategies[1] = new SceneryStyleTwo();
		strategies[2] = new SceneryStyleThree();
		strategies[3] = new SceneryStyleFour();
	}

	private int type;
	private Rect bounds;
	private int y;
	private int phase;
	
	public Scenery(int type, int height, Rect position){
		this.type = type;
		// A random phase from 0 to 99 makes segments of the same style differ.
		phase = GameCore.getRandom().nextInt(100);
		y = height;
		
		bounds = position;
	}
	
	public void draw(GL10 gl) {
		strategies[type].draw(gl);
	}
	
	public void update(){
		strategies[type].setup(phase, y, bounds);
	}
	
	public void drawForeground(GL10 gl){
		strategies[type].drawForeground(gl);
	}
	
	public void drawBackground(GL10 gl){
		strategies[type].drawBackground(gl);
	}
}
