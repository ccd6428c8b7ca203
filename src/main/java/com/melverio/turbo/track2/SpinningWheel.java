/*
 * Draws a backdrop with a wheel spinning at (80, 160) relative to it. The angle and sprites are
 * static, so all instances share them. Each constructor call resets the angle, and `advance` adds
 * delta/10 degrees per frame, which is 100 degrees per second.
 */
package com.melverio.turbo.track2;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.sprites.WinterSprites;

import javax.microedition.khronos.opengles.GL10;

public class SpinningWheel {
	private static float angle;
	private static QuadFrame backdrop;
	private static QuadFrame wheel;

	public SpinningWheel() {
		backdrop = WinterSprites.lightB;
		wheel = WinterSprites.flagC;
		angle = 0f;
	}

	public static void advance() {
		angle += GameCore.getFrameDelta() / 10f;
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		backdrop.draw(gl);
		gl.glTranslatef(ScreenScales.uniformScale(80),
				ScreenScales.uniformScale(160),
				0f);
		gl.glRotatef(angle, 0f, 0f, -1f);
		// Shifting back by half the sprite size makes the rotation turn about the wheel's centre.
		gl.glTranslatef(-(wheel.getHeight()/2f), -(wheel.getWidth()/2f), 0f);
		wheel.draw(gl);
		gl.glPopMatrix();

	}
}
