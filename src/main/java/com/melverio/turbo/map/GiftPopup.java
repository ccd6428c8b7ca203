/*
 * Shows a modal gift popup: a dimmed full-screen overlay, a background card, a title chosen by a
 * number, and one icon with an "X n" count label for each gift row. The constructor turns each
 * gift config row into an anchor point, an icon and a label. draw renders these pieces around the
 * screen center on every frame and counts fadeTimer down. When the timer runs out, dismiss hides
 * the popup and notifies the RewardDialog listener. While the popup is visible, onTouch returns
 * true.
 */
package com.melverio.turbo.map;

import android.graphics.Color;

import javax.microedition.khronos.opengles.GL10;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.TurboResources;
import com.melverio.ui.TextLabel;
import com.melverio.ui.TouchInput;
import com.melverio.util.Alignment;

public class GiftPopup {
	public boolean visible = true;	
    public TextLabel titleLabel;
	public float fadeTimer;
	private TextLabel dimOverlay;
   
	private QuadFrame background;
	private int giftCount;
	private RewardDialog listener;

	/**
	 * One anchor per gift, measured from the background's corner: index 0 runs along the
	 * background height and index 1 along its width.
	 */
	private float[][] positions;// icon positions
	private QuadFrame[] iconTextures;// icon textures
	private TextLabel[] countLabels;// gift count
	private int[][] giftConfigs;

	public GiftPopup(TurboResources res, RewardDialog lis, int[][] giftcfg,
			int title) {
		this.listener = lis;
		this.background = new QuadFrame(res, 524);
		this.dimOverlay = (new TextLabel(800, 480))
				.setBackgroundColor(Color.WHITE);
		this.giftConfigs = giftcfg.clone();
		// draw subtracts 0.01 from this on each visible frame, so the popup dismisses itself after
		// about 100 frames without any touch.
		this.fadeTimer = 1.0f;

		this.giftCount = giftcfg.length;

		// set up icon load positions
		switch (giftCount) {
		case 1:
			positions = new float[1][2];
			positions[0][0] = this.background.getHeight() / 2;
			positions[0][1] = this.background.getWidth() / 2;
			break;
		case 2:
			positions = new float[2][2];
			positions[0][0] = this.background.getHeight() / 4;
			positions[0][1] = this.background.getWidth() / 2;
			positions[1][0] = this.background.getHeight() / 4 * 3;
			positions[1][1] = this.background.getWidth() / 2;
			break;
		case 3:
			positions = new float[3][3];
			positions[0][0] = this.background.getHeight() / 6;
			positions[0][1] = this.background.getWidth() / 2;
			positions[1][0] = this.background.getHeight() / 2;
			positions[1][1] = this.background.getWidth() / 2;
			positions[2][0] = this.background.getHeight() / 6 * 5;
			positions[2][1] = this.background.getWidth() / 2;
			break;
		}
		
		// create gift textures
		int giftType, giftIconId, giftCountNum;
		iconTextures = new QuadFrame[giftCount];
		countLabels = new TextLabel[giftCount];
		for (int i = 0; i < giftCount; i++) {
			giftCountNum = giftcfg[i][1];
			giftType = giftcfg[i][0];
			// Column 0 of a config row selects the icon resource and column 1 is the count shown.
			// Any type other than 1 to 4 falls back to resource id 0.
			switch (giftType) {
			case 1:
				giftIconId = 525;
				break;
			case 2:
				giftIconId = 526;
				break;
			case 3:
				giftIconId = 545;
				break;
			case 4:
				giftIconId = 544;
				break;
			default:
				giftIconId = 0;
				break;
			}
			// For example, the config row {2, 5} gets icon 526 and the label "X 5".
			String countText = "X " + giftCountNum;

			iconTextures[i] = new QuadFrame(res, giftIconId, ScaleMode.KeepRatio);

			countLabels[i] = new TextLabel(100, 60, ScaleMode.KeepRatio);
			this.countLabels[i].setTypeface("spopa.ttf").setAlign(
					Alignment.Bottom).setTextSize(20).setTextColor(Color.BLACK);
			this.countLabels[i].setText(countText);
		}

		switch (title) {
		case 1:
			this.titleLabel = new TextLabel(600, 60, ScaleMode.KeepRatio);
			this.titleLabel.setTypeface("spopa.ttf").setAlign(Alignment.CENTER)
					.setTextSize(20).setTextColor(Color.WHITE);
			this.titleLabel.setText("     "+"新年礼包：获得200金币， 1蟠桃"+"     ");
			break;
		case 2:
			this.titleLabel = new TextLabel(600, 60, ScaleMode.KeepRatio);
			this.titleLabel.setTypeface("spopa.ttf").setAlign(Alignment.CENTER)
					.setTextSize(20).setTextColor(Color.WHITE);
			this.titleLabel.setText("超值礼包：获得4.5w金币，100蟠桃，永久提升速度40%");
			break;
		case 3:
			this.titleLabel = new TextLabel(600, 60, ScaleMode.KeepRatio);
			this.titleLabel.setTypeface("spopa.ttf").setAlign(Alignment.CENTER)
					.setTextSize(20).setTextColor(Color.WHITE);
			this.titleLabel.setText("豪华礼包：获得2.5w金币，100蟠桃，永久获得4个冰冻栏");
			break;
		case 4:
			this.titleLabel = new TextLabel(600, 60, ScaleMode.KeepRatio);
			this.titleLabel.setTypeface("spopa.ttf").setAlign(Alignment.CENTER)
					.setTextSize(20).setTextColor(Color.WHITE);
			this.titleLabel.setText("新手礼包：获得666金币，2蟠桃 ");
			break;

		}

		System.out.println("crazy " + giftCount);
	}

	/**
	 * Hiding comes first, so draw stops running the timer and this runs only once per fade. The
	 * listener is then told that progress should update.
	 */
	private void dismiss() {
		this.setVisible(false);
		listener.updateProgress(true);
	}

	public void draw(GL10 gl) {
		if (visible) {
			// The white full-screen overlay is drawn under a 60% black current color to dim the
			// scene behind the popup.
			gl.glColor4f(0, 0, 0, 0.6f);
			this.dimOverlay.draw(gl);

			gl.glColor4f(1.0f, 1.0f, 1.0f, 1);
			gl.glPushMatrix();
			// Moves the origin to the center of the 800 by 480 layout, so every later offset is
			// relative to the center.
			gl.glTranslatef(ScreenScales.scaleX(400),
					ScreenScales.scaleY(240), 0);
			
			//draw background
			gl.glPushMatrix();
			// The background is halved on the second axis, then shifted back by half its size so
			// it stays centered.
			gl.glScalef(1, 0.5f, 1);
			gl.glTranslatef(-this.background.getHeight() / 2,
					-this.background.getWidth() / 2, 0);
			this.background.draw(gl);
			gl.glScalef(1, 2, 1);
			gl.glPopMatrix();
			
			//then draw the title
			gl.glPushMatrix();
			gl.glTranslatef(-titleLabel.getWidth() / 2, -titleLabel.getHeight() / 2,0);
			this.titleLabel.draw(gl);
			gl.glPopMatrix();

			//draw the gift icons with their counts in a row below the title
			for (int i = 0; i < giftCount; i++) {
				gl.glPushMatrix();
				// Subtracting half the background height turns the corner-based anchor into a
				// center-based one, and subtracting half the icon size centers the icon. For
				// example, anchor 75, height 300 and icon 40 give 75 - 150 - 20 = -95.
				gl.glTranslatef(positions[i][0] - this.background.getHeight() / 2 - iconTextures[i].getHeight() / 2,
						-positions[i][1] - iconTextures[i].getWidth() / 2, 0);
				this.iconTextures[i].draw(gl);
				// The count label starts right after the icon, shifted along by the icon's height.
				gl.glTranslatef(iconTextures[i].getHeight(), 0, 0);
				this.countLabels[i].draw(gl);
				gl.glPopMatrix();
			}

			gl.glPopMatrix();
			// The countdown runs only while visible. The frame that brings the timer to zero or
			// below calls dismiss.
			if (fadeTimer > 0) {
				fadeTimer -= 0.01;
				if (fadeTimer <= 0) {
					dismiss();
				}
			}
		}
	}

	/**
	 * Returns true only while the popup is shown, so the caller can keep touches from reaching
	 * what lies beneath it. The touch itself is not examined.
	 */
	public boolean onTouch(TouchInput input) {
		return this.visible;
	}

	public void setVisible(boolean vis) {
		this.visible = vis;
	}

}
