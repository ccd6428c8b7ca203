/*
 * Game clock kept in static fields and shared by every instance. Unless paused, update advances it
 * by the real time since the last update, capped per frame, and getFrameDelta gives the size of
 * that last step.
 */
package com.melverio.app.sprite;

import javax.microedition.khronos.opengles.GL10;

public abstract class GameTimer {

	private static boolean paused;

	private static long elapsedTime;

	private static long lastElapsedTime;

	private static long frameStart;

	private boolean initialized = false;

	public static long getElapsedTime() {
		return (elapsedTime >= 0) ? elapsedTime : 0;
	}

	public static void setTime(long time) {
		elapsedTime = time;
		// Equal values make getFrameDelta return 0 until the next update.
		lastElapsedTime = elapsedTime;
		frameStart = System.currentTimeMillis();
	}

	public static long getFrameDelta() {
		long frameDelta = elapsedTime - lastElapsedTime;
		return (frameDelta >= 0) ? frameDelta : 0;
	}

	public static boolean isPaused() {
		synchronized (GameTimer.class) {
			return paused;
		}
	}

	public static void reset() {
		setTime(0);
	}

	public abstract void render(GL10 gl);

	public void update() {
		try {
			final int maxFrameMs = 50;
			if (!initialized) {
				// The first update of each instance resets the shared clock to 0.
				frameStart = System.currentTimeMillis();
				elapsedTime = 0;
				initialized = true;
			}

			if (!paused) {
				lastElapsedTime = elapsedTime;
				long now = System.currentTimeMillis();
				// a single frame advances the clock by at most 50 ms
				elapsedTime += Math.min(now - frameStart, maxFrameMs);
				frameStart = now;
			}
		} catch (Throwable e) {
		}
	}
}
