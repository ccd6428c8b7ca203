/*
 * Runs a level-select screen in two modes chosen by stage: stage 0 shows four page buttons over
 * drifting clouds, and any other stage shows fifteen level cards for that page plus a toggle
 * between times and ranks. enter must be called first to set the mode, reset selection and restart
 * the intro timer. update then advances the clouds, any pending label refresh and the pop-in scale
 * and spin, which draw applies each frame. onTouch presses an item on down and, on up, activates
 * it only if it is still pressed and under the pointer, writing GameState and switching scene.
 */
package com.melverio.turbo.map;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.turbo.ActivityHolder;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SoundRes;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.scene.SceneManager;
import com.melverio.turbo.scene.StageSelectScene;
import com.melverio.ui.Button;
import com.melverio.ui.TouchInput;
import com.melverio.util.Alignment;

import javax.microedition.khronos.opengles.GL10;

public class LevelSelectView {

	/**
	 * Indexed by stage in draw, so stage must stay within 0 to 4.
	 */
	private QuadFrame[] backgrounds;
	private QuadFrame[] decorations;
	/**
	 * Cloud positions in design coordinates; cloud i is drawn with decorations[i], so both arrays
	 * need the same length.
	 */
	private PointF[] clouds;
	private RankCard[] stageButtons;

	/**
	 * Intro animation values that update computes and draw pushes into the cards each frame.
	 */
	private float scale, spin;

	private Button modeToggle;// 切换时间/名次显示
	private boolean showTimes, needsReload;
	private int elapsed;// 从-150开始计时，不大于0时不显示

	/**
	 * selectedStage indexes stageButtons on stage 0 and cards otherwise; it is set only on a down
	 * that hits something, so an up after a missed down checks the previous index.
	 */
	private int selectedStage, stage, selectedButton;
	private StageSelectScene listener;
	private LevelCard[] cards;
	private Button[] buttons;
	private Button homeButton;

	public LevelSelectView(TurboResources resources,
			StageSelectScene listener) {
		this.listener = listener;

		LevelCard.loadTextures(resources);
		RankCard.loadTextures(resources);
		backgrounds = new QuadFrame[] {
				new QuadFrame(resources, 490),
				new QuadFrame(resources, 168),
				new QuadFrame(resources, 169),
				new QuadFrame(resources, 166),
				new QuadFrame(resources, 171) };

		// Three rows of five, with x from 100 to 700 in steps of 150 and rows at y 360, 260 and
		// 160.
		cards = new LevelCard[] { new LevelCard(100, 360),
				new LevelCard(250, 360),
				new LevelCard(400, 360),
				new LevelCard(550, 360),
				new LevelCard(700, 360),
				new LevelCard(100, 260),
				new LevelCard(250, 260),
				new LevelCard(400, 260),
				new LevelCard(550, 260),
				new LevelCard(700, 260),
				new LevelCard(100, 160),
				new LevelCard(250, 160),
				new LevelCard(400, 160),
				new LevelCard(550, 160),
				new LevelCard(700, 160), };

		stageButtons = new RankCard[] { new RankCard(0, 130, 245),
				new RankCard(1, 310, 245), new RankCard(2, 490, 245),
				new RankCard(3, 670, 245), };

		homeButton = new Button(resources, 73, 72,
				ScaleMode.KeepRatio, 30, 410);
		modeToggle = new Button(resources, 112, 95,
				ScaleMode.KeepRatio, Alignment.CENTER, 701, 443);

		buttons = new Button[] { homeButton };

		decorations = new QuadFrame[] {
				new QuadFrame(resources, 158, ScaleMode.KeepRatio),
				new QuadFrame(resources, 159, ScaleMode.KeepRatio),
				new QuadFrame(resources, 160, ScaleMode.KeepRatio),
				new QuadFrame(resources, 158, ScaleMode.KeepRatio),
				new QuadFrame(resources, 159, ScaleMode.KeepRatio) };

		clouds = new PointF[] { new PointF(0, 0), new PointF(300, 300),
				new PointF(600, 100), new PointF(1050, 300),
				new PointF(1200, 100) };

	}

	public void update() {
		for (int i = 0; i < clouds.length; i++) {
			// Moves left by frame delta / 100 per update; once past -480 it wraps to 1200 on the
			// right.
			clouds[i].x -= GameCore.getFrameDelta() / 100.0f;

			if (clouds[i].x < -480) {
				clouds[i].x = 1200;
			}

		}

		// Labels are rebuilt here rather than in onTouch, once per toggle, and then the flag is
		// cleared.
		if (needsReload) {
			for (int i = 0; i < cards.length; i++) {
				cards[i].refreshLabel(showTimes);
			}

			needsReload = false;
		}

		// Scale grows as elapsed / 160 to 1.25 at 200, then eases back to 1 by 280 (at 240, 1.25 -
		// 40/320 = 1.125). Spin is 360 up to 200, jumps to about 718.6 just after, and falls as
		// 360000 / (elapsed + 300) back to 360 at 700. From 5000 on, the values stay as last set.
		if (elapsed < 5000) {
			elapsed += GameCore.getFrameDelta();

			if (elapsed <= 0) {
				scale = 0;
				spin = 0;
			} else {
				if (elapsed > 200 && elapsed < 700) {
					spin = 1000.0f * 360 / (elapsed + 300);
				} else {
					spin = 360;
				}

				if (elapsed >= 200) {
					if (elapsed < 280) {
						scale = 1.25f - (elapsed - 200) / 320.0f;
					} else {
						scale = 1;
					}
				} else {
					scale = elapsed / 160.0f;
				}
			}
		}

	}

	public void enter(int stage) {
		this.stage = stage;

		selectedStage = 0;
		selectedButton = 0;

		elapsed = -150;
		needsReload = false;

		// Times are the default view, so the toggle is shown released.
		showTimes = true;
		modeToggle.release();		
		
		if (this.stage == 0) {
			// All pages are unlocked and refreshed, then locked again by thresholds; with
			// unlockedLevel 32, pages 3 and 2 lock while pages 0 and 1 stay open.
			for (int i = 0; i < stageButtons.length; i++) {
				stageButtons[i].setLocked(false);
				stageButtons[i].refresh();
			}
			
			// 按已通过的关卡数锁定后面的页
			if (GameState.unlockedLevel < 60) {
				stageButtons[3].setLocked(true);
			}

			if (GameState.unlockedLevel < 45) {
				stageButtons[2].setLocked(true);
			}

			if (GameState.unlockedLevel < 30) {
				stageButtons[1].setLocked(true);
			}

			if (GameState.unlockedLevel < 15) {
				stageButtons[0].setLocked(true);
			}

		} else {

				for (int i = 0; i < cards.length; i++) {
					// Page stage holds levels (stage - 1) * 15 to (stage - 1) * 15 + 14, so stage
					// 2 gives 15 to 29.
					cards[i].setLevel((this.stage - 1) * 15 + i);
				}			
				
			ActivityHolder.postMessage(1, 0);
		}
		
	}

	public void onTouch(TouchInput touchInput) {

		switch (touchInput.getActionMasked()) {
			// Only an up goes on to the activation and release logic; a down presses and returns,
			// as does any other action.
			case MotionEvent.ACTION_DOWN:
				if (stage == 0) {
					for (int i = 0; i < stageButtons.length; i++) {
						// The break makes the first hit win.
						if (stageButtons[i].hitTest(touchInput.getX(0), touchInput.getY(0))) {
							stageButtons[i].press();
							selectedStage = i;
							break;
						}
					}
				} else {
					for (int i = 0; i < cards.length; i++) {
						if (cards[i].contains(touchInput.getX(0), touchInput.getY(0))) {
							cards[i].press();
							selectedStage = i;
							break;
						}
					}

					// Flips the display mode and leaves the relabel to update; the toggle stays
					// pressed while ranks are shown.
					if (modeToggle.hitTest(touchInput.getX(0), touchInput.getY(0))) {
						showTimes = !showTimes;
						needsReload = true;

						if (showTimes) {
							modeToggle.release();
						} else {
							modeToggle.press();
						}
					}
				}
				
				// There is no break here, so if several buttons are hit, the last one is selected.
				for (int i = 0; i < buttons.length; i++) {
					if (buttons[i].hitTest(touchInput.getX(0), touchInput.getY(0))) {
						selectedButton = i;
						buttons[i].press();
					}
				}
				return;
			case MotionEvent.ACTION_UP:
				
				break;
				default:
					return;
		}
		
		// This runs after an up. Activation needs the button to be pressed and the pointer still
		// inside it, and the press is cleared afterward.
		if (buttons[selectedButton].isPressed()
				&& buttons[selectedButton].hitTest(touchInput.getX(0), touchInput.getY(0))) {
			GameCore.soundManager.play(SoundRes.btnClickSound);
			switch (selectedButton) {
			case 0:
				listener.close();					
				break;
			}
		}
		// Released whether or not it activated, so lifting outside the button cancels it.
		buttons[selectedButton].release();

		if (stage == 0) {
			if (stageButtons[selectedStage].isPressed()
					&& stageButtons[selectedStage].hitTest(touchInput.getX(0), touchInput.getY(0))) {
				// season is the zero-based page and currentStage the one-based page.
				GameState.season = selectedStage;
				GameState.currentStage = selectedStage + 1;

				SceneManager.switchScene(5);

			}
			stageButtons[selectedStage].release();
		} else {
			if (cards[selectedStage].isPressed()
					&& cards[selectedStage].contains(touchInput.getX(0), touchInput.getY(0))) {
				// season gets the zero-based page and currentLevel the card's level. Level 0 with
				// unlockedLevel 0 goes to scene 1; every other card goes to scene 5.
				GameState.season = this.stage - 1;
				GameState.currentStage = 0;
				GameState.currentLevel = cards[selectedStage].getLevel();

				if (GameState.currentLevel == 0 && GameState.unlockedLevel == 0) {
					SceneManager.switchScene(1);
				} else {
					SceneManager.switchScene(5);
				}
			}
			// Released even when the up landed elsewhere, so the next down starts from an
			// unpressed card.
			cards[selectedStage].release();
		}
	}

	public void draw(GL10 gl) {

		// Background for the current stage, placed around the scaled screen point (400, 240).
		gl.glPushMatrix();
		gl.glTranslatef(
				ScreenScales.scaleX(400) - backgrounds[stage].getHeight() / 2,
				ScreenScales.scaleY(240) - backgrounds[stage].getWidth() / 2, 0);
		backgrounds[stage].draw(gl);
		gl.glPopMatrix();

		if (stage == 0) {
			for (int i = 0; i < clouds.length; i++) {
				gl.glPushMatrix();
				gl.glTranslatef(ScreenScales.scaleX(clouds[i].x),
						ScreenScales.scaleY(clouds[i].y), 0);
				decorations[i].draw(gl);
				gl.glPopMatrix();
			}
		}

		if (stage == 0) {
			for (int i = 0; i < stageButtons.length; i++) {
				// Page buttons only scale in, while level cards also take the spin.
				stageButtons[i].setScale(scale);
				stageButtons[i].draw(gl);
			}
		} else {
			for (int i = 0; i < cards.length; i++) {
				cards[i].setScale(scale);
				cards[i].setAngle(spin);
				cards[i].draw(gl);
			}

			modeToggle.draw(gl);
		}
		
		// The home button is drawn in both modes.
		homeButton.draw(gl);		
	}
}
