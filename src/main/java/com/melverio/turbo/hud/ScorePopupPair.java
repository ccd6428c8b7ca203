/*
 * Keeps two ScorePopups so a new score can appear while the previous one finishes its animation.
 * showScore swaps their roles, restarts the older one as the current popup and forwards the points
 * to the RaceHud listener.
 */
package com.melverio.turbo.hud;

import com.melverio.turbo.TurboResources;
import com.melverio.turbo.effect.RaceHud;
import com.melverio.turbo.effect.Scroller;

import javax.microedition.khronos.opengles.GL10;

public class ScorePopupPair {

	private RaceHud listener;
	private ScorePopup previous, current;
	/**
	 * Horizontal anchor shared with ScorePopup, which draws 3 units to its left.
	 */
	static float baseX = 200.0f;
	private Scroller scroller;

	public ScorePopupPair(TurboResources resources, Scroller scroller, RaceHud listener) {
		this.listener = listener;
		current =new ScorePopup(this, resources);
		previous = new ScorePopup(this, resources);
		this.scroller = scroller;
	}

	public void reset() {
		current.reset();
		previous.reset();
		
	}
	
	public void showScore(int score, int topActive, float baseY) {
		// A third score that arrives quickly reuses the oldest popup and cuts its animation short.
		ScorePopup tmp = previous;
		previous = current;
		current = tmp;
		current.start(score, topActive, baseY);
	    listener.addPoints(score);
	}

	public void draw(GL10 gl) {
		previous.draw(gl);
		current.draw(gl);
	}
	
	public void update() {
		current.update();
		previous.update();
	}
}
