/*
 * A yes/no prompt on the map screen. draw() centers a background and a white text label on screen,
 * then draws the two buttons. onTouch() presses a button on touch down and acts on touch up.
 * confirm() hides the prompt and calls MapScreen.requestUnlock; cancel() only hides it.
 */
package com.melverio.turbo.hud;

import android.graphics.Color;
import android.view.MotionEvent;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.Button;
import com.melverio.ui.TextLabel;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.map.MapScreen;

import javax.microedition.khronos.opengles.GL10;

public class PurchasePrompt {

	private MapScreen controller;
	private Button yesButton;
	private Button noButton;
	private TextLabel label;
	private QuadFrame background;
	private QuadFrame icon;
	/**
	 * Read by callers through isVisible(); neither draw() nor onTouch() checks it.
	 */
	private boolean visible;

	public PurchasePrompt(TurboResources i, MapScreen ctrl) {
		label = new TextLabel(300, 50).setTextSize(28).setTextColor(
				Color.rgb(0xff, 0xff, 0xff));
		controller = ctrl;

		background = new QuadFrame(i, 529, ScaleMode.KeepRatio);
		icon = new QuadFrame(i, 531, ScaleMode.KeepRatio);
		yesButton = new Button(i, 556, 556, ScaleMode.KeepRatio, 342f, 120f);
		noButton = new Button(i, 530, 530, ScaleMode.KeepRatio, 502f, 310f);
		label.setText("是否花费 6 元开启关卡");
	}

	public void hide() {
		visible = false;
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.scaleX(400), ScreenScales.scaleY(240), 0);
		gl.glPushMatrix();
		gl.glTranslatef((-background.getHeight() / 2f), (-background.getWidth()
				/ 2f), 0);
		background.draw(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		// Centers the text on the same screen point as the background.
		gl.glTranslatef((-label.getWidth() / 2f), (-label.getHeight() / 2f), 0);
		label.draw(gl);
		gl.glPopMatrix();
		gl.glPopMatrix();
		yesButton.draw(gl);
		noButton.draw(gl);
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public boolean onTouch(TouchInput event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Only the first pointer is tested, and Yes is checked first.
			if (yesButton.hitTest(event.getX(0), event.getY(0))) {
				yesButton.press();
			} else if (noButton.hitTest(event.getX(0), event.getY(0))) {
				noButton.press();
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap counts only when the finger is lifted over a button; both buttons are released
			// either way, so no pressed state lingers.
			if (yesButton.hitTest(event.getX(0), event.getY(0))) {
				confirm();
			} else if (noButton.hitTest(event.getX(0), event.getY(0))) {
				cancel();
			}
			yesButton.release();
			noButton.release();
			break;
		}
		// Consumes every event while the prompt is receiving input.
		return true;
	}

	public boolean isVisible() {
		return visible;
	}

	public void confirm() {
		visible = false;
		controller.requestUnlock();
	}

	public void cancel() {
		setVisible(false);
	}

}
