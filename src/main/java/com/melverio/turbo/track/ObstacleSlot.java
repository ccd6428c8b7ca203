/*
 * Holds one reusable obstacle. place() claims the slot with a sprite and a position in design
 * units. move() shifts it left and frees it once its sprite height past x is below -800 scaled
 * units. draw() converts the position to screen units and skips inactive slots.
 */
package com.melverio.turbo.track;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScreenScales;

import javax.microedition.khronos.opengles.GL10;

public class ObstacleSlot {

	private QuadFrame sprite;
	private boolean active;
	private float x, y;

	public ObstacleSlot() {
		deactivate();
	}

	public void move(float by) { // shift left; deactivate once fully off-screen
		if (!active)
			return;
		x -= by;
		if (x + sprite.getHeight() < -ScreenScales.uniformScale(800)) {
			active = false;
		}
	}

	public void place(QuadFrame sprite2, float x2, float y2) { // claim this
		// slot for an
		// obstacle
		sprite = sprite2;
		x = x2;
		y = y2;
		active = true;
	}

	public void draw(GL10 gl) {
		if (!active)
			return;
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.uniformScale(x), ScreenScales
				.uniformScale(y), 0);
		sprite.draw(gl);
		gl.glPopMatrix();
	}

	public boolean isActive() {
		return active;
	}

	public void deactivate() {
		active = false;
	}

}
