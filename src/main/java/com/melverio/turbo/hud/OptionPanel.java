/*
 * A yes/no panel for the main game. draw() centers a background and an icon on screen, then draws
 * two buttons. onTouch() presses a button on touch down and acts on touch up. Yes calls
 * BillingManager.pay with a PanelResultCallback, which later calls accept() or decline(); No calls
 * decline() directly. Both hide the panel and call MainGame.placeRacers, with true for accept and
 * false for decline.
 */
package com.melverio.turbo.hud;

import android.view.MotionEvent;

import com.melverio.billing.BillingManager;
import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.Button;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.CrazyStartActivity;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.scene.MainGame;

import javax.microedition.khronos.opengles.GL10;

public class OptionPanel {

	private MainGame listener;
	private Button yesButton;
	private Button noButton;
	private QuadFrame background;
	private QuadFrame icon;
	/**
	 * Only a flag for callers; neither draw() nor onTouch() checks it.
	 */
	private boolean visible;

	public OptionPanel(TurboResources i, MainGame listener) {
		this.listener = listener;

		background = new QuadFrame(i, 529, ScaleMode.KeepRatio);
		icon = new QuadFrame(i, 531, ScaleMode.KeepRatio);
		yesButton = new Button(i, 546, 546, ScaleMode.KeepRatio, 342f, 120f);
		noButton = new Button(i, 530, 530, ScaleMode.KeepRatio, 502f, 310f);
	}

	public void hide() {
		visible = false;
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.scaleX(400),
				ScreenScales.scaleY(240), 0);
		// draw background
		gl.glPushMatrix();
		gl.glTranslatef((-background.getHeight()) / 2f,
				(-background.getWidth()) / 2f, 0);
		background.draw(gl);
		gl.glPopMatrix();

		// draw the icon
		gl.glPushMatrix();
		gl.glTranslatef((-icon.getHeight()) / 2f, (-icon.getWidth()) / 2f, 0);
		icon.draw(gl);
		gl.glPopMatrix();
		gl.glPopMatrix();

		yesButton.draw(gl);
		noButton.draw(gl);
	}

	public boolean onTouch(TouchInput e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Only the first pointer is tested, and Yes is checked first when both buttons contain
			// the point.
			if (yesButton.hitTest(e.getX(0), e.getY(0))) {
				yesButton.press();
			} else if (noButton.hitTest(e.getX(0), e.getY(0))) {
				noButton.press();
			}
			break;
		case MotionEvent.ACTION_UP:
			// An action fires only when the finger is lifted over a button; lifting elsewhere just
			// clears both pressed states below.
			if (yesButton.hitTest(e.getX(0), e.getY(0))) {
				BillingManager.pay(CrazyStartActivity.instance,
						new PanelResultCallback(this), "013");
			} else if (noButton.hitTest(e.getX(0), e.getY(0))) {
				decline();
			}
			yesButton.release();
			noButton.release();
			break;
		}
		// Consumes every event, so touches do not pass through while the panel is receiving input.
		return true;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public boolean isVisible() {
		return visible;
	}

	public void accept() {
		setVisible(false);
		listener.placeRacers(true);
	}

	public void decline() {
		setVisible(false);
		listener.placeRacers(false);
	}

}
