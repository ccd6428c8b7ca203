/*
 * A short-lived visual effect tied to one runner, such as a spawn, shot, landing, jump, turbo
 * flame or fading afterimage. `configure` picks the sprite for an effect id and records the host's
 * position; it must run before `draw` or `update` do anything. `update` advances the animation
 * once per game frame or fades the effect out, and sets `kind` back to 0 when it is done. `draw`
 * places the sprite relative to the host and does nothing while `kind` is 0.
 */
package com.melverio.turbo.feedback;

import com.melverio.app.sprite.AlignedFrameSet;
import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.sprites.RunnerSprites;

import javax.microedition.khronos.opengles.GL10;

public class Popup {
	/**
	 * 0 means inactive. Both `draw` and `update` return at once, and `update` resets `kind` to 0
	 * when an animation runs out or a fade drops to 0.1.
	 */
	private int kind;

	private int frame;
	private AlignedFrameSet sprite;
	private QuadFrame fallbackSprite;

	private float alpha, scale;
	private float startX, startY;
	private float shift;
	private int timer;

	private Runner host;

	public Popup(Runner runner) {
		host = runner;
		kind = 0;
		timer = 0;
	}

	public int getKind() {
		return kind;
	}

	/**
	 * Resets timer, frame, alpha and scale, and snapshots the host position. An id with no case
	 * keeps the previous sprite but still sets `kind`; `draw` then hits its default branch and
	 * draws nothing.
	 */
	public Popup configure(int id) {
		timer = 0;
		frame = 0;
		shift = 0;
		alpha = 1;
		scale = 1;
		startX = host.getIntX();
		startY = host.getIntY();

		switch (id) {
		case 1:
			sprite = RunnerSprites.getBornEffect();
			break;
		case 2:
			sprite = RunnerSprites.getShotEffect();
			break;
		case 3:
		case 5:
			alpha = 1;
			scale = 0.9f;
			// A frame of -1 makes `draw` use `fallbackSprite` instead of the frame set.
			frame = host.getFrameIndex();
			fallbackSprite = host.getRunSprite();
			sprite = host.getFrames();
			break;
		case 4:
			sprite = RunnerSprites.getLandEffect();
			break;
		case 6:
			sprite = RunnerSprites.getTurboFire();
			break;
		case 7:
			sprite = RunnerSprites.getJumpEffect();
			break;
		case 8:
			sprite = RunnerSprites.getCloudJumpEffect();
			break;
		case 9:
			sprite = RunnerSprites.getDoubleJumpEffect();
			break;

		}
		kind = id;
		return this;
	}

	public void draw(GL10 gl) {
		if (kind == 0) {
			return;
		}
		int xOffset = 0;
		switch (kind) {
		case 4:
		case 1:
			break;
		case 2:
			xOffset = 6;
			break;
		case 6:
			// The turbo flame follows the host every frame; subtracting the sprite width puts its
			// right edge at host x + 25.
			startX = host.getIntX() + 25;
			startY = host.getIntY() - 5;

			gl.glPushMatrix();
			gl.glTranslatef(ScreenScales.uniformScale(startX)
					- sprite.getWidth(), ScreenScales.uniformScale(startY),
					0f);

			sprite.setFrameIndex(frame);
			sprite.draw(gl);
			gl.glPopMatrix();
			return;

		case 5:
		case 3:
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScales.uniformScale(startX),
					ScreenScales.uniformScale(startY), 0);
			// `startX` is not refreshed here, so the afterimage stays at the position captured in
			// `configure`, centred horizontally on it.
			gl.glTranslatef(-sprite.getWidth() / 2f, 0, 0);
			// Kind 3 is drawn grey; kind 5 is tinted green by cutting red and blue to a fifth.
			// Both use two thirds of alpha as opacity.
			if (kind == 3)
				gl.glColor4f(alpha, alpha, alpha, alpha / 1.5f);
			else
				gl.glColor4f(alpha / 5f, alpha, alpha / 5f, alpha / 1.5f);
			if (frame == -1)
				fallbackSprite.draw(gl);
			else {
				sprite.setFrameIndex(frame);
				sprite.draw(gl);
			}
			// Restores white so later draws are not tinted.
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();
			return;

		case 7:
		case 8:
		case 9:
			xOffset = 0;
			startX = xOffset + host.getIntX();
			startY = host.getIntY();

			gl.glPushMatrix();
			gl.glTranslatef(ScreenScales.uniformScale(startX)
					- sprite.getWidth() / 2f, ScreenScales.uniformScale(startY)
					- sprite.getHeight() / 2f + 20, 0);
			sprite.setFrameIndex(frame);
			sprite.draw(gl);
			gl.glPopMatrix();
			return;

		default:
			return;
		}
		// Kinds 1, 2 and 4 reach this point. They follow the host, with kind 2 shifted 6 units,
		// and are centred horizontally.
		startX = xOffset + host.getIntX();
		startY = host.getIntY();

		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.uniformScale(startX)
				- sprite.getWidth() / 2f, ScreenScales.uniformScale(startY), 0f);

		sprite.setFrameIndex(frame);
		sprite.draw(gl);
		gl.glPopMatrix();

	}

	public void update() {
		if (kind == 0)
			return;

		timer += GameCore.getFrameDelta();
		switch (kind) {
		case 3:
			// fades out faster than kind 5
			alpha -= GameCore.getFrameDelta() / 1200.0f;
		// Kind 3 falls through, so it loses delta/1200 + delta/600 = delta/400 per update. With a
		// 16 ms delta that is 0.04, so it hits 0.1 after 23 updates; kind 5 loses about 0.027 and
		// takes 34. A host that is not running fades both faster.
		case 5:
			alpha -= GameCore.getFrameDelta() / 600.0f;
			if (!host.isRunning()) {
				alpha -= GameCore.getFrameDelta() / 800.0f;
			}
			scale -= GameCore.getFrameDelta() / 1000.0f;
			if(alpha <=0.1f){
				kind = 0;
			}
			break;
		case 9:
		case 8:
		case 7:
		case 2:
		case 1:
		case 4: {

			// One frame per 60 ms of timer; a 4-frame sprite ends once the timer reaches 240.
			frame = timer / 60;
			if (frame >= sprite.getFrameCount()) {
				kind = 0;
			}
		}
			break;
		case 6:
			// The flame frame comes from global elapsed time, and this branch never clears `kind`.
			long time = GameCore.getElapsedTime();
			frame = (int) (time / 60L);
			break;
		}

	}
}
