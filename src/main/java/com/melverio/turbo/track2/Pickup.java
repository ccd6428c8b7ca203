/*
 * A collectible item whose sprite is chosen by its type. `place` takes a rectangle holding the
 * top-left track position and completes it into collision bounds, and `draw` renders the sprite at
 * that corner.
 */
package com.melverio.turbo.track2;

import android.graphics.Rect;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.sprites.ItemSprites;

import javax.microedition.khronos.opengles.GL10;

public class Pickup {
	private Rect bounds;
	private QuadFrame sprite;
	private int type;

	public Pickup(int pickupType) {
		type = pickupType;
		sprite = ItemSprites.getItemSprite(type);
	}
	
	public Rect getBounds(){
		return bounds;
	}

	public void place(Rect location) {
		bounds = location;
		// Dividing by the scale of one unit converts the sprite's screen size back into track
		// units. The passed Rect itself is stored and changed.
		bounds.right = (int) (bounds.left + sprite.getHeight() / ScreenScales.uniformScale(1f));
		bounds.bottom = (int) (bounds.top + sprite.getWidth() / ScreenScales.uniformScale(1f));
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.uniformScale(bounds.left),ScreenScales.uniformScale(bounds.top), 0f);
		sprite.draw(gl);
		gl.glPopMatrix();
	}

	public int getType() {
		return type;
	}
}
