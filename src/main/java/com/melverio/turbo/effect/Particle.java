/*
 * Short-lived trail sprite. init gives it a random drift, scale and 500 of life, update moves it
 * and pulls velocityY down, and draw fades it out; EffectManager recycles it once isDead.
 */
package com.melverio.turbo.effect;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.sprites.ShotSprites;

import javax.microedition.khronos.opengles.GL10;

public class Particle {

	private float x;
	private float y;

	private int life = 0;
	private float scale;

	private float velocityX;
	private float velocityY;

	private QuadFrame sprite;

	public Particle init(int x, int y, int kind) {
		this.x = x;
		this.y = y;
		sprite = ShotSprites.getSprite(kind);
		// Kind 3 drifts either way in x (-100 to 99), other kinds move forward at 200 to 299;
		// scale ends up 0.20 to 0.49.
		if (kind == 3)
			velocityX = GameCore.getRandom().nextInt(200) - 100;
		else
			velocityX = GameCore.getRandom().nextInt(100) + 200;
		velocityY = GameCore.getRandom().nextInt(200);
		scale = GameCore.getRandom().nextInt(30) + 20;
		scale /= 100f;
		life = 500;
		return this;
	}

	public void draw(GL10 gl) {
		if (!Scroller.isVisible(x) || life <= 0)
			return;
		// Full brightness until life falls to 100, then a linear fade: life 50 gives 0.5.
		float alpha = life / 100f;
		if (alpha > 1f)
			alpha = 1f;
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.uniformScale(x), ScreenScales.uniformScale(y), 0f);
		gl.glScalef(scale, scale, 0f);
		gl.glColor4f(alpha, alpha, alpha, alpha / 2f);
		gl.glTranslatef(-sprite.getHeight() / 2f, -sprite.getWidth() / 2f, 0f);
		sprite.draw(gl);
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glPopMatrix();
	}

	public boolean isDead() {
		return life <= 0;
	}

	public void update() {
		if (life <= 0)
			return;
		x += (velocityX * GameCore.getFrameDelta()) / 1000f;
		y += (velocityY * GameCore.getFrameDelta()) / 1000f;
		// The factors cancel, so velocityY drops by the frame delta each frame.
		velocityY -= (GameCore.getFrameDelta() * 1000) / 1000f;
		life -= GameCore.getFrameDelta();
	}
}
