/*
 * Scrolls the view toward a target, publishing position, velocity and delta as statics that
 * isVisible and the sprites read.
 */
package com.melverio.turbo.effect;

import com.melverio.turbo.GameCore;
import com.melverio.turbo.scene.MainGame;

public class Scroller {

	public static int position;
	public static int velocity;
	public static int delta;

	public static boolean isVisible(float x) {
		return x > position - 100 && x < position + 900;
	}

	private int target;
	private int inputSpeed;
	private int idleTimer;
	private boolean snapping;
	private boolean autoScrolling;

	public void reset() {
		Scroller.position = 0;
		Scroller.velocity = 0;
		target = 0;
		inputSpeed = 0;
		snapping = false;
		autoScrolling = true;
		idleTimer = 200;
	}

	public void setTarget(int target, int accel) {
		// The target is offset by the remaining idle timer. Speeds under 400 are divided by 2.5
		// (300 gives 120), and larger ones lose 240, so 400 maps to 160 either way.
		this.target = idleTimer + target;
		inputSpeed = accel;
		if (inputSpeed < 0)
			inputSpeed = 0;
		else if (inputSpeed < 400)
			inputSpeed = (int) (inputSpeed / 2.5f);
		else
			inputSpeed -= 240;
	}

	public void setSnapping(boolean snap) {
		snapping = snap;
	}

	public void update() {
		if (MainGame.isActive()) {
			autoScrolling = false;
			idleTimer = 0;
		}
		if (autoScrolling) {
			if (idleTimer > 0)
				this.idleTimer -= GameCore.getFrameDelta() / 10;
			else
				idleTimer = 0;
		}
		delta = target - position;
		if (snapping) {
			if (Math.abs(delta) < 30)
				snapping = false;
			// While snapping, the gap is scaled by frame delta: gap 200 and delta 16 give 32.
			// Without snapping, the whole gap is covered in one frame.
			delta *= (GameCore.getFrameDelta() / 100f);
			// keep small steps at least 10 units in the same direction
			if (Math.abs(delta) < 10 && Math.abs(delta) > 0)
				delta = (Math.abs(delta) * 10) / delta;
		}
		int temp = (int) (((inputSpeed - velocity) * GameCore.getFrameDelta()) / 150L);
		position += delta;
		velocity += temp;
	}
}
