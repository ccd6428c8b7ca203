/*
 * Base for popup panels: holds a background sprite, frame 386 by default, which subclasses may
 * replace. It draws that sprite shifted three scaled units right inside its own matrix push, and
 * leaves updates, touches and ticks to subclasses.
 */
package com.melverio.turbo.popup;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.TurboResources;

import javax.microedition.khronos.opengles.GL10;

public abstract class Panel {
	
	/**
	 * Protected so subclass constructors can swap it after super().
	 */
	protected QuadFrame sprite;
	
	public Panel(TurboResources game){
		sprite = new QuadFrame(game, 386);
	}
	
	/**
	 * Update data.
	 */
	public abstract void update();
	
	/**
	 * Draw panel.
	 */
	public void draw(GL10 gl){
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.scaleX(3), 0, 0);
		sprite.draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Handle a touch event.
	 */
	public abstract boolean onTouch(TouchInput event);
	
	/**
	 * Tick panel.
	 */
	public abstract void tick();
	
}
