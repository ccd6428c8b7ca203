/*
 * Draws a horizontal row of combo icons for the runner. Each draw reads the runner's combo counts
 * and, for each entry, picks one of four sprites by its value from 0 to 3, centers it and steps 35
 * scaled units right. Nothing is drawn during stage 3.
 */
package com.melverio.turbo.hud;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.feedback.Runner;

import javax.microedition.khronos.opengles.GL10;

public class IconRow {

	private Runner source;
	private float x, y;
	private QuadFrame iconZero;
	private QuadFrame iconOne;
	private QuadFrame iconTwo;
	private QuadFrame iconThree;
	private QuadFrame current;

	public IconRow(TurboResources resources, Runner runner) {
		iconOne = new QuadFrame(resources, 311, ScaleMode.KeepRatio);
		iconThree = new QuadFrame(resources, 310, ScaleMode.KeepRatio);
		iconTwo = new QuadFrame(resources, 312, ScaleMode.KeepRatio);
		iconZero = new QuadFrame(resources, 309, ScaleMode.KeepRatio);
		// current keeps its value across entries and draws, so a value outside 0 to 3 reuses
		// whichever sprite was picked last. It starts from the zero icon.
		current = iconZero;
		source = runner;
		x = ScreenScales.scaleX(135);
		y = ScreenScales.scaleY(405);
	}

	public void draw(GL10 gl) {
		if (GameState.currentStage == 3) {
			return;
		}
		int[] pattern = source.getComboCounts();
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		for (int i = 0; i < pattern.length; i++) {
			switch (pattern[i]) {
			case 0:
				current = iconZero;
				break;
			case 1:
				current = iconOne;
				break;
			case 2:
				current = iconTwo;
				break;
			case 3:
				current = iconThree;
				break;
			}
			gl.glPushMatrix();
			gl.glTranslatef(-current.getHeight() / 2f, -current.getWidth() / 2f,
					0);
			current.draw(gl);
			gl.glPopMatrix();
			// Each step moves the outer matrix, so each icon sits 35 units after the last; the
			// final pop undoes all of them together.
			gl.glTranslatef(ScreenScales.uniformScale(35), 0, 0);
		}
		gl.glPopMatrix();
	}
}
