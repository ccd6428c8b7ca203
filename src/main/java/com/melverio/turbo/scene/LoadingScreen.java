/*
 * Shows one loading sprite and, about 2000 ms of frame time after each reset, calls
 * startLoading(3) on the resources, then switches to scene 1 once isLoaded reports true; an
 * ACTION_DOWN switches to scene 1 early only while touchBlocked is false.
 */
package com.melverio.turbo.scene;

import android.view.MotionEvent;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.TurboResources;

import javax.microedition.khronos.opengles.GL10;

public class LoadingScreen extends Screen {
	private TurboResources game;
	private int elapsed;
	private QuadFrame loadingSprite;
	private boolean touchBlocked;

	public LoadingScreen(TurboResources game) {
		this.game = game;
		loadingSprite = new QuadFrame(game, 251);
	}

	@Override
	public void onLeave() {
	}

	@Override
	public void onTouch(TouchInput touch) {
		if (touch.getActionMasked() == MotionEvent.ACTION_DOWN
				&& !touchBlocked) {
			SceneManager.switchScene(1);
		}
	}

	@Override
	public void onDraw(GL10 gl) {
		gl.glPushMatrix();

		loadingSprite.draw(gl);

		gl.glPopMatrix();
	}

	@Override
	public void onReset() {
		// Restarts the delay, so startLoading runs again after each reset. Touches are blocked
		// from here on, so only finished loading moves on to the race.
		elapsed = 0;
		touchBlocked = true;
	}

	@Override
	public void onUpdate() {
		// elapsed grows by each frame delta, and the inner check fires only on the frame that
		// first reaches 2000 (for example 1990 + 16 = 2006), so loading starts once per reset;
		// later frames take the else branch and poll isLoaded.
		if (elapsed < 2000) {
			elapsed += GameCore.getFrameDelta();
			if (elapsed >= 2000) {
				game.startLoading(3);
				// Times are logged modulo 10000 ms.
				System.err.println("begin load : "
						+ GameCore.getElapsedTime() % 10000L);
			}
		} else {
			if (game.isLoaded()) {
				System.err.println("load finish : "
						+ GameCore.getElapsedTime() % 10000L);
				SceneManager.switchScene(1);
			}
		}
	}

}
