/*
 * Holds the medal-unlock popup as static state. unlock marks a medal in GameState and prefs and
 * starts a 30000 ms timer, update counts it down by frame delta, draw renders while the timer is
 * positive, and onTouch lets the player dismiss it. load must run before draw or onTouch, because
 * it builds the sprites and the close-button rectangle. Medal 0 is drawn alone as a blinking
 * sprite; the other medals get a dimmed backdrop, a frame, the medal and a close button.
 */
package com.melverio.turbo.scene;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.TextLabel;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PrefsStore;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.sprites.PanelSprites;

import javax.microedition.khronos.opengles.GL10;

public class MedalPopup {
	private static int timer;
	private static int medalIndex;
	private static QuadFrame frameSprite;
	private static QuadFrame closeSprite;
	private static TextLabel backdrop;
	private static QuadFrame[] medalSprites;
	private static float dimAlpha;
	private static RectF bounds;

	public static void load(TurboResources res) {
		frameSprite = new QuadFrame(res, 201,
				ScaleMode.KeepRatio);
		closeSprite = new QuadFrame(res, 204,
				ScaleMode.KeepRatio);
		backdrop = PanelSprites.getScreen();
		medalSprites = new QuadFrame[] {
				new QuadFrame(res, 196),
				new QuadFrame(res, 197, ScaleMode.KeepRatio),
				new QuadFrame(res, 198, ScaleMode.KeepRatio),
				new QuadFrame(res, 199, ScaleMode.KeepRatio),
				new QuadFrame(res, 200, ScaleMode.KeepRatio),
				new QuadFrame(res, 452, ScaleMode.KeepRatio),
				new QuadFrame(res, 453, ScaleMode.KeepRatio),
				new QuadFrame(res, 454, ScaleMode.KeepRatio),
				new QuadFrame(res, 455, ScaleMode.KeepRatio), };
		// touch area of the close button
		bounds = new RectF();
		// The close-button touch area is set from the screen centre (scaleX(400), scaleY(240)),
		// less half the frame, plus an 80-unit square at offsets 585..665 across and 315..395
		// down.
		bounds.left = ScreenScales.scaleX(400) - frameSprite.getHeight()
				/ 2 + ScreenScales.uniformScale(585);
		bounds.right = ScreenScales.scaleX(400) - frameSprite.getHeight()
				/ 2 + ScreenScales.uniformScale(665);
		bounds.top = ScreenScales.scaleY(240) - frameSprite.getWidth()
				/ 2 + ScreenScales.uniformScale(315);
		bounds.bottom = ScreenScales.scaleY(240)
				- frameSprite.getWidth() / 2 + ScreenScales.uniformScale(395);
	}

	public static void draw(GL10 gl) {
		if (timer > 0) {
			if (medalIndex != 0) {
				gl.glColor4f(0, 0, 0, 0.7f);
				backdrop.draw(gl);
				gl.glColor4f(1, 1, 1, 1);
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScales.scaleX(400), ScreenScales
						.scaleY(240), 0.0f);

				gl.glPushMatrix();
				// Horizontal offsets use getHeight and vertical ones use getWidth, the same
				// pairing that bounds uses in load.
				gl.glTranslatef(-frameSprite.getHeight() / 2,
						-frameSprite.getWidth() / 2, 0.0f);
				frameSprite.draw(gl);
				gl.glPopMatrix();

				gl.glPushMatrix();
				gl.glTranslatef(-medalSprites[medalIndex].getHeight() / 2,
						-medalSprites[medalIndex].getWidth() / 2, 0.0f);
				medalSprites[medalIndex].draw(gl);
				gl.glPopMatrix();

				gl.glTranslatef(ScreenScales.uniformScale(296)
						- closeSprite.getHeight() / 2, ScreenScales
						.uniformScale(166)
						- closeSprite.getWidth() / 2, 0.0f);

				closeSprite.draw(gl);
				gl.glPopMatrix();
			} else {
				// dimAlpha scales all four channels, so medal 0 pulses in and out as update
				// changes it.
				gl.glColor4f(dimAlpha, dimAlpha, dimAlpha, dimAlpha);
				medalSprites[medalIndex].draw(gl);
				gl.glColor4f(1, 1, 1, 1);
			}
		}
	}

	public static boolean isActive() {
		return timer > 0;
	}

	public static boolean unlock(int index) {
		// An already unlocked medal returns false and shows nothing, so each medal pops up only
		// once. The flag is also saved under "M" + index, and index must be valid for both
		// medalsUnlocked and the nine medalSprites.
		if (GameState.medalsUnlocked[index] == 0) {
			GameState.medalsUnlocked[index] = 1;
			PrefsStore.putInt("M" + index, 1);
			dimAlpha = 0;
			medalIndex = index;
			timer = 30 * 1000;
			return true;
		}
		return false;
	}

	public static boolean onTouch(TouchInput touch) {
		boolean closeHit = false;
		if (touch.getActionMasked() == MotionEvent.ACTION_DOWN) {
			if (medalIndex == 0) {
				if (timer > 0) {
					// For medal 0 a tap dismisses only once the timer is at or below 27500, that
					// is, 2500 ms after the unlock.
					if (timer < 500 * 55) {
						timer = 0;
					}
				}
			} else if (timer < 30 * 1000 - 500 && timer > 200) {
				if (bounds.contains(touch.getX(0), touch.getY(0))) {
					timer = 50;
					closeHit = true;
				}
			}
		}
		// Returns true while the popup is still showing or the close button was hit, so callers
		// can treat the touch as consumed.
		return closeHit || timer > 0;
	}

	public static void update() {
		if (timer > 0) {
			timer -= GameCore.getFrameDelta();
			if (medalIndex == 0) {
				// After the first 2500 ms, medal 0 stays fully opaque.
				if (timer <= 500 * 55) {
					dimAlpha = 1;
				} else {
					// Triangle wave with a one-second period: timer 29500 gives 500 % 1000 = 500,
					// so alpha is 1; 29750 gives |750 - 500| = 250, so alpha is 0.5; 29000 gives
					// |0 - 500| = 500, so alpha is 0.
					dimAlpha = (500 - Math.abs(timer % 1000 - 500)) / 500f;
				}
			}
		}
	}
}
