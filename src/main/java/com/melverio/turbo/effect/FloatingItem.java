/*
 * Holds one pooled pickup whose kind 0 marks the slot free. init fills it, update moves and ages
 * it, and draw renders it around its position. EffectManager reads getPosition and getTarget to
 * test hits and frees the slot with takeKind.
 */
package com.melverio.turbo.effect;

import android.graphics.Point;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.feedback.Runner;
import com.melverio.turbo.sprites.ShotSprites;

import javax.microedition.khronos.opengles.GL10;

public class FloatingItem {

	private Point position;
	private int kind;

	private int angle;
	private int speedX;
	private float alpha;

	private int lifetime;
	private int bobOffset;

	private QuadFrame sprite;
	private Runner target;

	public Runner getTarget() {
		return target;
	}

	/**
	 * Kind 2 moves and lasts 2500, kind 1 moves and lasts 10000, and any other kind stays still
	 * for 10000.
	 */
	public FloatingItem init(int x, int y, int kind, int speed, Runner target) {
		position.x = x;
		position.y = y;
		this.target = target;
		angle = 0;
		alpha = 0f;
		bobOffset = 0;
		this.kind = kind;
		sprite = ShotSprites.getSprite(kind);
		if (this.kind == 2) {
			speedX = speed;
			lifetime = 2500;
		} else if (this.kind == 1) {
			speedX = speed;
			lifetime = 10000;
		} else {
			speedX = 0;
			lifetime = 10000;
		}
		return this;
	}

	public void draw(GL10 gl) {
		if (kind == 0 || !Scroller.isVisible(position.x))
			return;
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.uniformScale(position.x), ScreenScales.uniformScale(position.y + bobOffset), 0f);
		gl.glRotatef(angle, 0f, 0f, -1f);
		gl.glTranslatef(-sprite.getHeight() / 2f, -sprite.getWidth() / 2f, 0f);
		if (kind == 3)
			gl.glColor4f(1f, 1f, 1f, .5f + alpha);
		sprite.draw(gl);
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glPopMatrix();
	}

	public FloatingItem() {
		position = new Point();
		kind = 0;
	}

	public Point getPosition() {
		return position;
	}

	public int getKind() {
		return kind;
	}

	public int takeKind() {
		int old = kind;
		kind = 0;
		return old;
	}

	public boolean isFree() {
		return kind == 0;
	}

	public void update() {
		if (kind == 0)
			return;
		if (lifetime > 0) {
			lifetime -= GameCore.getFrameDelta();
			if (lifetime <= 0)
				kind = 0;
		}
		// Long integer math truncates each frame: speed 150 and delta 16 give 2400/1000 = 2.
		position.x += (speedX * GameCore.getFrameDelta()) / 1000L;
		if (kind == 1 || kind == 2) {
			angle += GameCore.getFrameDelta();
			angle %= 360;
		} else if (kind == 3) {
			// Kind 3 bobs up to 3 units either way over a 1080-unit period, and alpha follows a
			// triangle wave from 0 to 0.5 every 1000.
			bobOffset = (int) (3D * Math.sin((float) ((3.1415926535897931D * (GameCore.getElapsedTime() % 1080L)) / 540D)));
			alpha = Math.abs(GameCore.getElapsedTime() % 1000L - 500L) / 500f;
			alpha /= 2f;
		}
	}
}
