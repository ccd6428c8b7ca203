/*
 * Shows a sliding item banner with a tiled level value. show() arms it for 5000 ms, update() runs
 * that timer and fades alpha in or out by 1/200 per ms of frame delta, and draw() renders only
 * while alpha is above zero. Calling show() again while the banner is mostly visible sets glow to
 * 1. That draws a second, tinted copy of the bar, which grows and fades as glow decays. onUsed()
 * and hide() end the display early.
 */
package com.melverio.turbo.hud;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.app.sprite.TiledStrip;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.sprites.ItemSprites;

import javax.microedition.khronos.opengles.GL10;

public class FadeBanner {

	private QuadFrame icon;
	private QuadFrame frame;
	private TiledStrip bar;

	public FadeBanner(TurboResources resources) {
		bar = new TiledStrip(resources, 272, 10);
		frame = new QuadFrame(resources, 162, ScaleMode.KeepRatio);
	}

	private float scale;
	private float alpha;
	private float glow;
	private int remainingMs;
	private boolean showing;
	private int itemId;
	private int level;

	public void hide() {
		showing = false;
		alpha = 0;
	}

	public void onUsed(int itemId) {
		// Dismisses only when the used item matches the one on show; the fade-out still runs
		// through update().
		if (this.itemId == itemId)
			showing = false;
	}

	public void show(int item, int levelCount) { // level 2 and up only
		if (levelCount < 2)
			return;
		level = levelCount;
		bar.setValue(level);
		itemId = item;
		icon = ItemSprites.getItemSprite(item);
		if (alpha > 0.5f)
			glow = 1f;
		// Bar scale grows with level and stops growing at 5: level 2 gives 0.7, and level 7 gives
		// 1.0.
		scale = 0.5f + 0.1f * (levelCount > 5 ? 5 : levelCount);
		showing = true;
		remainingMs = 5000;
	}

	public void draw(GL10 gl) {
		if (alpha <= 0)
			return;
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.scaleX(800), ScreenScales.scaleY(325), 0);
		// Slides in from the right edge as alpha rises: at alpha 0 it sits 0.9 frame heights in,
		// and at alpha 1 a full frame height.
		gl.glTranslatef(-frame.getHeight() * (0.9f + 0.1f * alpha), 0, 0);
		gl.glColor4f(alpha, alpha, alpha, alpha);
		// background
		frame.draw(gl);
		// item icon, centered at (33, 34) within the frame
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.uniformScale(33) - icon.getHeight() / 2f,
				ScreenScales.uniformScale(34) - icon.getWidth() / 2f, 0);
		icon.draw(gl);
		gl.glPopMatrix();
		gl.glTranslatef(ScreenScales.uniformScale(100), ScreenScales
				.uniformScale(7), 0);
		gl.glPushMatrix();
		gl.glScalef(scale, scale, 0);
		gl.glTranslatef(-bar.getWidth() / 2f, 0, 0);
		bar.draw(gl);
		gl.glPopMatrix();
		// With glow at 1 this copy matches the bar's scale; as glow falls to 0 it grows by up to
		// 0.5 while its colour fades out.
		gl.glScalef(scale + (1 - glow) / 2f, scale + (1 - glow) / 2f, 0);
		gl.glColor4f(glow, glow, glow, glow);
		gl.glTranslatef(-bar.getWidth() / 2f, 0, 0);
		bar.draw(gl);
		// Restores full white so later draws are not tinted by this banner's alpha.
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();
	}

	public void update() {
		if (showing) {
			if (remainingMs > 0) {
				remainingMs -= GameCore.getFrameDelta();
				if (remainingMs <= 0) {
					remainingMs = 0;
					showing = false;
				}
			}
			if (alpha < 1) {
				// Fades in over 200 ms: a 16 ms frame adds 0.08.
				alpha += GameCore.getFrameDelta() / 200f;
				if (alpha > 1)
					alpha = 1;
			}
			// Glow decays over about 300 ms after a repeat show.
			if (glow > 0)
				glow -= GameCore.getFrameDelta() / 300f;
		} else {
			if (alpha > 0) {
				// Alpha may step below zero, which draw treats the same as hidden.
				alpha -= GameCore.getFrameDelta() / 200f;
			}
		}
	}
}
