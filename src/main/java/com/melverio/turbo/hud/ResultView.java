/*
 * Runs the end-of-race results screen. begin() captures the finished run's score, time and
 * collected points for the current stage, credits coins, and restarts a timeline counted in
 * elapsed milliseconds. update() advances that timeline each frame: a fade, a one-time save of
 * records and earned goals, a fade-in, a counting tally, then an overlay celebrating any newly
 * earned goals. draw() renders whatever the current elapsed, alpha and flags call for. onTouch()
 * lets a tap skip the fades and, once the buttons are up, handles replay, menu and next level;
 * persistent data lives in the static GameState and is written through PrefsStore.
 */
package com.melverio.turbo.hud;

import android.view.MotionEvent;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.app.sprite.TiledStrip;
import com.melverio.scale.ScaleMode;
import com.melverio.scale.ScreenScales;
import com.melverio.ui.Button;
import com.melverio.ui.TextLabel;
import com.melverio.ui.TimeDisplay;
import com.melverio.ui.TouchInput;
import com.melverio.util.Alignment;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.GameState;
import com.melverio.turbo.StatsReporter;
import com.melverio.turbo.SoundRes;
import com.melverio.turbo.PrefsStore;
import com.melverio.turbo.config.Achievements;
import com.melverio.turbo.config.UpgradeStats;
import com.melverio.turbo.config.UpgradeTables;
import com.melverio.turbo.effect.Stats;
import com.melverio.turbo.scene.MainGame;
import com.melverio.turbo.scene.SceneManager;
import com.melverio.turbo.sprites.PanelSprites;
import javax.microedition.khronos.opengles.GL10;

public class ResultView {
	
	/**
	 * One medal frame per stage value 0 to 4, picked in draw by GameState.currentStage.
	 */
	private QuadFrame[]		medalSprites;
	private QuadFrame			titleSprite;
	private QuadFrame			totalSprite;
	private QuadFrame			checkSprite;
	private QuadFrame			stampSprite;
	private QuadFrame			spinSprite;
	private TiledStrip	scoreBar;
	private TiledStrip	bonusBar;
	private TiledStrip	energyBar;
	private TiledStrip	starBar;
	private TiledStrip	tallyBar;

	private Button		replayButton, menuButton, nextButton;
	/**
	 * Array order fixes the action in onTouch: index 0 replays, 1 opens scene 4, 2 advances a
	 * level.
	 */
	private Button[]		buttons;
	private TimeDisplay		timeDisplay;

	private GoalList	goalList;
	private StatusPanel		statusPanel;
	
	/**
	 * Remaining race time divided by 100, set by begin for stages 0, 1 and 4 and kept as a
	 * lower-is-better record.
	 */
	private int distance;

	/**
	 * Running total shown by tallyBar; bonusLeft and then bonusEnergy drain into it one chunk per
	 * update.
	 */
	private int 		tallied;
	private int 		bonusLeft;
	private int 		bonusEnergy;
	private int 		score;
	
	/**
	 * Gates update, draw and onTouch; begin sets it and deactivate clears it.
	 */
	private boolean active;
	/**
	 * Milliseconds since begin, driving every phase: below 1200 the fade, up to 3000 a pause, then
	 * the tally (during which elapsed stands still), then the overlay from 3500 to 6200.
	 */
	private int elapsed;
	private float alpha;
	private TextLabel background;

	/**
	 * Which of up to three goals were newly earned this run; filled by tallyStars and drawn as
	 * check marks.
	 */
	private boolean[] stepChecked;

	/**
	 * False only while a newly earned goal still has to be celebrated; begin sets it true and
	 * tallyStars clears it, so draw shows the overlay and onTouch withholds the buttons until
	 * update sets it back at the end of the fade-out.
	 */
	private boolean resultShown;

	/**
	 * Makes applyRecords run once per begin, on the first frame the opening fade reaches zero.
	 */
	private boolean fadeStarted;

	private boolean buttonsShown;

	/**
	 * Lets the overlay's fade-out reset goalList only once.
	 */
	private boolean updatePending;
	
	/**
	 * The goal list and status panel are held for later use: begin reads the run's score and
	 * points from statusPanel, and draw and update drive goalList.
	 */
	public ResultView(TurboResources resources, GoalList goalList, StatusPanel statusPanel){
		this.goalList = goalList;
		this.statusPanel = statusPanel;
		
		
		titleSprite = new QuadFrame(resources, 292, ScaleMode.KeepRatio);
		medalSprites = new QuadFrame[] { new QuadFrame(resources, 294, ScaleMode.KeepRatio), 
				new QuadFrame(resources, 295, ScaleMode.KeepRatio), 
				new QuadFrame(resources, 296, ScaleMode.KeepRatio),
				new QuadFrame(resources, 297, ScaleMode.KeepRatio), 
				new QuadFrame(resources, 293, ScaleMode.KeepRatio)
				};
		
		totalSprite = new QuadFrame(resources, 547, ScaleMode.KeepRatio);
		checkSprite = new QuadFrame(resources, 541, ScaleMode.KeepRatio);
		spinSprite = new QuadFrame(resources, 299, ScaleMode.KeepRatio);
		stampSprite = new QuadFrame(resources, 298, ScaleMode.KeepRatio);
		scoreBar = new TiledStrip(resources, 272, 10);
		
		bonusBar = new TiledStrip(resources, 305, 10);
		starBar = new TiledStrip(resources, 305, 10);
		energyBar = new TiledStrip(resources, 305, 10);
		tallyBar = new TiledStrip(resources, 305, 10);

		replayButton = new Button(resources, 101, 
				100, ScaleMode.KeepRatio, Alignment.CENTER, 397, 105);
		menuButton = new Button(resources, 82, 
				81, ScaleMode.KeepRatio, Alignment.CENTER, 190, 105);
		nextButton = new Button(resources, 87, 
				86, ScaleMode.KeepRatio, Alignment.CENTER, 605, 105);
		buttons = new Button[] { replayButton, menuButton, nextButton };

		timeDisplay = new TimeDisplay(resources, 305, 443, 442);
		timeDisplay.setDecimalDigits(1);
		timeDisplay.setAlignment(Alignment.Left);
		
		// Three slots, matching the three goal rows draw checks in stage 0.
		stepChecked = new boolean[3];
		
		background = PanelSprites.getScreen();
	}
	
	/**
	 * Compares this run with the stored record for the current level or mode, updates GameState
	 * and PrefsStore when it improves, reports the result, then awards goals. A stored 0 means no
	 * record yet, so lower-is-better records accept any run over a 0.
	 */
	private void applyRecords(){
		// Stage 0 keeps two per-level records: the lowest score under key "I" plus level and the
		// lowest distance under "H" plus level.
		if (GameState.currentStage == 0) {
			if (GameState.currentPositions[GameState.currentLevel] > score || GameState.currentPositions[GameState.currentLevel] == 0) {
				GameState.currentPositions[GameState.currentLevel] = score;
				PrefsStore.putInt(GameState.stateSlot + "I" + GameState.currentLevel, score);
			}
			if (GameState.levelTimes[GameState.currentLevel] > distance || GameState.levelTimes[GameState.currentLevel] == 0) {
				GameState.levelTimes[GameState.currentLevel] = distance;
				PrefsStore.putInt(GameState.stateSlot + "H" + GameState.currentLevel, distance);
			}
			StatsReporter.reportStage(GameState.currentLevel, score);
		}else {
			// Other stages keep one record each under "J" plus stage; 1 and 4 keep the lowest
			// value, 2 and 3 the highest.
			switch (GameState.currentStage) {
			case 1:
				if (GameState.modeRecords[GameState.currentStage] > score || GameState.modeRecords[GameState.currentStage] == 0) {
					GameState.modeRecords[GameState.currentStage] = score;
					PrefsStore.putInt(GameState.stateSlot + "J" + GameState.currentStage, score);
				}
				StatsReporter.reportRace(GameState.currentStage, score);
				break;
			case 2:
				if (GameState.modeRecords[GameState.currentStage] < score) {
					GameState.modeRecords[GameState.currentStage] = score;
					PrefsStore.putInt(GameState.stateSlot + "J" + GameState.currentStage, score);
				}
				StatsReporter.reportRace(GameState.currentStage, score);
				break;
			case 3:
				if (GameState.modeRecords[GameState.currentStage] < score) {
					GameState.modeRecords[GameState.currentStage] = score;
					PrefsStore.putInt(GameState.stateSlot + "J" + GameState.currentStage, score);
				}
				StatsReporter.reportRace(GameState.currentStage, score);
				break;
			case 4:
				// Mode 4 records and reports distance rather than score.
				if (GameState.modeRecords[GameState.currentStage] > distance || GameState.modeRecords[GameState.currentStage] == 0) {
					GameState.modeRecords[GameState.currentStage] = distance;
					PrefsStore.putInt(GameState.stateSlot + "J" + GameState.currentStage, distance);
				}
				StatsReporter.reportRace(GameState.currentStage, distance);
				break;
			}
		}
		tallyStars();
	}
	
	private void playCue(){
		GameCore.soundManager.play(SoundRes.timeAddSound);
	}
	
	/**
	 * Awards goals met by this run: stage 0 checks each of the level's bonus entries against a bit
	 * mask of goals already earned, other stages check only the next entry of a progression. Each
	 * new award bumps GameState.stars, ticks a slot in stepChecked and clears resultShown so the
	 * overlay plays.
	 */
	private void tallyStars() {
		if (GameState.currentStage == 0) {
			int len = UpgradeTables.getBonusEntries(GameState.currentLevel).length;
			for (int i = 0; i < len; i++) {

				if(Stats.meetsRequirement(UpgradeTables.getBonusEntries(GameState.currentLevel)[i][0], UpgradeTables.getBonusEntries(GameState.currentLevel)[i][1])){
					// bit i of the level's star mask tells whether goal i was already earned
					int starState = GameState.levelStars[GameState.currentLevel];
					// The loop shifts starState right by i and builds starNum as 2 to the i; for
					// levelStars 5 (binary 101) and i 1 it leaves starState 2 and starNum 2, so
					// goal 1 is new and the mask becomes 7.
					int starNum = 1;
					int gap = i;
					while (gap > 0) {
						starState /= 2;
						gap--;
						starNum *= 2;
					}
					if (starState % 2 == 0) {
						stepChecked[i] = true;
						resultShown = false;
						GameState.levelStars[GameState.currentLevel] = GameState.levelStars[GameState.currentLevel] + starNum;
						GameState.stars++;
						
						// Earning a goal on the highest unlocked level unlocks the next one, up to
						// level 60.
						if (GameState.currentLevel == GameState.unlockedLevel && GameState.unlockedLevel < 60) {
							GameState.unlockedLevel++;
							PrefsStore.putInt(GameState.stateSlot + "E", GameState.unlockedLevel);
						}
					}else {
						stepChecked[i] = false;
					}
				}else {
					stepChecked[i] = false;
				}
			}
			// The whole mask is saved once after the loop, under "A" plus level.
			PrefsStore.putInt(GameState.stateSlot + "A" + GameState.currentLevel, GameState.levelStars[GameState.currentLevel]);
			Achievements.evaluate();
		}else {
			// goalProgress/2 picks the entry and each award adds one in memory, while the saved
			// value is rounded up to even: progress 4 becomes 5 and is stored as 6, progress 5
			// becomes 6 and is stored as 6.
			if(Stats.meetsRequirement(UpgradeTables.getLevelEntry(GameState.currentStage, GameState.goalProgress[GameState.currentStage]/2)[0], UpgradeTables.getLevelEntry(GameState.currentStage, GameState.goalProgress[GameState.currentStage]/2)[1])){
				GameState.goalProgress[GameState.currentStage]++;
				GameState.stars++;
				stepChecked[0] = true;
				resultShown = false;
				PrefsStore.putInt(GameState.stateSlot + "K" + GameState.currentStage, ((GameState.goalProgress[GameState.currentStage]+1)/2)*2);
			}else {
				stepChecked[0] = false;
			}
			
		}
		// Global stars and coins are saved even when nothing was awarded, which also keeps the
		// coins begin added.
		PrefsStore.putInt("D", GameState.stars);
		PrefsStore.putInt("C", GameState.coins);
	}
	
	public void deactivate(){
		active = false;
	}
	
	public void draw(GL10 gl){
		
		// Before elapsed 1200 only the full-screen background is drawn, tinted by the fading
		// alpha.
		if (!active) {
			return;
		}
		if (elapsed < 1200) {
			gl.glColor4f(alpha, alpha, alpha, alpha);
			background.draw(gl);
			gl.glColor4f(1f, 1f, 1f, 1f);
			return;
		}
		
		
		// Until the tally ends the panel is tinted by the fade-in alpha; afterwards the white
		// restored at the end of the previous draw applies, so it is opaque.
		if (!buttonsShown) {
			gl.glColor4f(alpha, alpha, alpha, alpha);
		}
		
		gl.glPushMatrix();
		// Shifts by half the title sprite so the panel is centred on the scaled point (400, 255);
		// each part below then pushes and pops its own offset.
		gl.glTranslatef(ScreenScales.scaleX(400) - titleSprite.getHeight() / 2f, ScreenScales.scaleY(255) - titleSprite.getWidth() / 2f, 0);
		
		gl.glPushMatrix();
		titleSprite.draw(gl);
		gl.glTranslatef(ScreenScales.uniformScale(96), ScreenScales.uniformScale(211), 0);
		medalSprites[GameState.currentStage].draw(gl);
		gl.glPopMatrix();
		
		// The score strip shows only in stages 0 and 1, the stages in which begin gives it a
		// value.
		if(GameState.currentStage <= 1){
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScales.uniformScale(153), ScreenScales.uniformScale(265), 0);
			gl.glTranslatef(-scoreBar.getWidth()/2f, -scoreBar.getHeight()/2f,0);
			scoreBar.draw(gl);
			gl.glPopMatrix();
		}
		
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.uniformScale(325), ScreenScales.uniformScale(298), 0);
		
		// In stage 0 starBar holds currentLevel + 1, as set by begin.
		if (GameState.currentStage == 0) {
			gl.glPushMatrix();
			gl.glScalef(0.7f, 0.7f, 0);
			starBar.draw(gl);
			gl.glPopMatrix();
		}
		
		gl.glTranslatef(ScreenScales.uniformScale(195), 0, 0);
		gl.glPushMatrix();
		gl.glScalef(0.7f, 0.7f, 0);
		// Second column: stages 0, 1 and 4 show the remaining time, while 2 and 3 reuse starBar,
		// which begin filled with the score.
		switch (GameState.currentStage) {
		case 1:
		case 4:
		case 0:
			timeDisplay.draw(gl);
			break;
		case 2:
		case 3:
			starBar.draw(gl);
			break;
		}
		gl.glPopMatrix();
		
		
		
		gl.glTranslatef(0, -ScreenScales.uniformScale(30), 0);
		
		gl.glPushMatrix();
		gl.glScalef(0.7f, 0.7f, 0);
		bonusBar.draw(gl);
		gl.glPopMatrix();
		int offset;
		// The energy strip sits further left for stages 2 and up.
		if (GameState.currentStage == 0 || GameState.currentStage == 1) {
			offset = 195;
		}else {
			offset = 247;
		}
		
		gl.glTranslatef(-ScreenScales.uniformScale(offset), 0, 0);
		
		gl.glPushMatrix();
		gl.glScalef(0.7f, 0.7f, 0);
		energyBar.draw(gl);
		gl.glPopMatrix();
		
		gl.glTranslatef(0, -ScreenScales.uniformScale(55), 0);
		totalSprite.draw(gl);
		gl.glTranslatef(totalSprite.getHeight(), ScreenScales.uniformScale(2), 0);
		tallyBar.draw(gl);

		
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScales.uniformScale(125), ScreenScales.uniformScale(90), 0);
		goalList.draw(gl);
		gl.glPopMatrix();
		
		
		gl.glPopMatrix();
		
		// The overlay appears only when tallyStars awarded something and elapsed is past 3500; it
		// dims everything with up to 80% black.
		if (resultShown != true && elapsed > 3500) {
			gl.glColor4f(0f, 0f, 0f, 0.8f * alpha);
			background.draw(gl);
			
			gl.glPushMatrix();
			
			gl.glTranslatef(ScreenScales.scaleX(400), ScreenScales.scaleY(255), 0);
			gl.glColor4f(alpha, alpha, alpha, alpha);
			int dur = 20000;
			int counter = (int) ((GameCore.getElapsedTime()) % dur);
			// GameCore.getElapsedTime() modulo 20000 gives one full turn every 20 s; 5000 ms gives 90 degrees.
			float angle = counter * 360f / dur;
			
			gl.glPushMatrix();
			gl.glRotatef(angle, 0, 0, 1);
			gl.glTranslatef(-spinSprite.getHeight() / 2f, -spinSprite.getWidth() / 2f, 0);
			spinSprite.draw(gl);
			gl.glPopMatrix();
			
			
			gl.glPushMatrix();
			// While fading in (before 5500) the stamp turns in from 180 degrees and grows from
			// nothing; at alpha 0.5 it is half size and turned 90 degrees.
			if (elapsed < 5500) {
				gl.glRotatef(180 * alpha - 180, 0, 0, -1);
				gl.glScalef(alpha, alpha, 1);
			}
			
			gl.glTranslatef(-stampSprite.getHeight() / 2f, -stampSprite.getWidth() / 2f, 0);
			stampSprite.draw(gl);
			gl.glPopMatrix();
			
			gl.glTranslatef(ScreenScales.uniformScale(123) - titleSprite.getHeight() / 2f, 
					ScreenScales.uniformScale(89) - titleSprite.getWidth() / 2f, 0);
			// Stage 0 puts check marks on three rows 35 units apart (70, 35, 0); other stages use
			// one row at 35.
			if (GameState.currentStage == 0) {
				for (int i = 0; i < 3; i++) {
					gl.glPushMatrix();
					gl.glTranslatef(0, ScreenScales.uniformScale(70 - i * 35), 0);
					if (stepChecked[i] == true) {
						gl.glColor4f(alpha, alpha, alpha, alpha);
						checkSprite.draw(gl);
					}
					gl.glPopMatrix();
				}
			}else {
				gl.glPushMatrix();
				gl.glTranslatef(0, ScreenScales.uniformScale(35), 0);
				if (stepChecked[0] == true) {
					gl.glColor4f(alpha, alpha, alpha, alpha);
					checkSprite.draw(gl);
				}
				gl.glPopMatrix();
			}
			
			
			
			
			gl.glPopMatrix();
			
		}
		
		// Buttons show only after the tally and any overlay are done; Next also needs stage 0 and
		// an unlocked following level.
		if (resultShown == true && buttonsShown) {
			replayButton.draw(gl);
			menuButton.draw(gl);
			if (GameState.currentStage == 0 && GameState.unlockedLevel > GameState.currentLevel) {
				nextButton.draw(gl);
			}
			
		}

		// Restores full white so later drawing and the next frame start untinted.
		gl.glColor4f(1f, 1f, 1f, 1f);

	}

	/**
	 * Always returns false, so no touch is reported as consumed.
	 */
	public boolean onTouch(TouchInput event) {
		if (!active) {
			return false;
		}
		// a touch during the fades skips ahead
		if (elapsed < 1200 && elapsed > 500) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				// Since elapsed is past 500, the update that got it there already ran
				// applyRecords, so skipping cannot lose the save; 1195 rather than 1200 keeps the
				// next update in the fade branch once.
				elapsed = 1195;
			}
			return false;
		}
		if (elapsed > 1500 && elapsed < 3000) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				// Jumping to 3000 starts the tally on the next update.
				elapsed = 3000;
			}
			return false;
		}
		// Buttons respond only when draw is showing them.
		if (!buttonsShown || !resultShown) {
			return false;
		}

		Button cButton;

		int phase = event.getActionMasked();


		switch (phase) {
		// Press on down, act on up: an action fires only if the same button was pressed and the
		// finger lifts inside it, and every button is released after each up.
		case MotionEvent.ACTION_DOWN:
			for (int index = 0; index < buttons.length; index++) {
				cButton = buttons[index];
				if (cButton.hitTest(event.getX(0), event.getY(0))) {
					cButton.press();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			for (int index = 0; index < buttons.length; index++) {
				cButton = buttons[index];
				if (cButton.isPressed() && cButton.hitTest(event.getX(0), event.getY(0))) {
					switch (index) {
					case 0:
						MainGame.requestReset();
						break;
					case 1:
						SceneManager.switchScene(4);
						break;
					case 2:
						if (GameState.currentStage == 0) {
							// the last level of each group of 15 ends the chapter
							if (GameState.currentLevel % 15 == 14) {
								GameState.chapterDone = true;
								SceneManager.switchScene(4);
							}else {
								// Otherwise the level advances only if the next one is unlocked
								// and the index stays at most 59, then scene 5 opens.
								if (GameState.unlockedLevel > GameState.currentLevel && GameState.currentLevel < 59) {
									GameState.currentLevel++;
									SceneManager.switchScene(5);
								}
							}
						}
						break;
					}
				}
				cButton.release();
			}
			break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * Reads the finished run from statusPanel and MainGame, credits coins, resets the tally and
	 * flags, and restarts the timeline at elapsed 0.
	 */
	public void begin(){
		
		int energyCapacity = 0;

		// Each stage picks what counts as its score and which UpgradeStats formula turns it into
		// the energy payout; stage 3 scores the elapsed seconds.
		switch (GameState.currentStage) {
		case 0:
			score = statusPanel.getScore();
			scoreBar.setValue(score);
			distance = (int) MainGame.getRemainingTime()/100;
			starBar.setValue(GameState.currentLevel + 1);
			energyCapacity = UpgradeStats.getScaledBonus(score);
			break;
		case 1:
			score = statusPanel.getScore();
			scoreBar.setValue(score);
			distance = (int) MainGame.getRemainingTime()/100;
			energyCapacity = UpgradeStats.getCooldown(score);
			break;
		case 2:
			score = statusPanel.getScore();
			starBar.setValue(score);
			
			energyCapacity = UpgradeStats.getStepValue(score);
			break;
		case 3:
			score = MainGame.getElapsedSeconds();
			starBar.setValue(score);
			energyCapacity = UpgradeStats.getReducedValue(score);
			break;
		case 4:
			distance = (int) MainGame.getRemainingTime()/100;
			energyCapacity = UpgradeStats.getFixedDuration(distance);
			break;
		}
		int bonus = statusPanel.getPoints();
		// Coins are credited in full here; the tally in update only animates the bars, and
		// tallyStars later saves the new coin total.
		GameState.coins += energyCapacity + bonus;
		bonusBar.setValue(bonus);
		energyBar.setValue(energyCapacity);
		
		bonusLeft = bonus;
		bonusEnergy = energyCapacity;
		tallied = 0;
		tallyBar.setValue(0);
		
		
		timeDisplay.setTime(MainGame.getRemainingTime());
		
		buttonsShown = false;
		// resultShown starts true and is cleared only if tallyStars awards a goal.
		resultShown = true;
		updatePending = true;
		goalList.reset();
		
		// Set here, before update reaches applyRecords and Stats.meetsRequirement is consulted.
		Stats.counters[17] = distance;
		Stats.counters[15] = score;
		Stats.counters[18] = bonus;
		
		elapsed = 0;
		active = true;
		fadeStarted = true;
		GameCore.soundManager.play(SoundRes.btnClickSound);
	}
	
	public void update() {
		if (!active) {
			return;
		}
		int tempAdd;
		if (elapsed < 1200) {
			elapsed += GameCore.getFrameDelta();
			// Alpha runs from 1 to 0 over the first 500 ms and stays 0 until 1200; the first frame
			// at 0 triggers applyRecords.
			alpha = (500 - elapsed) / 500f;
			if (alpha < 0) {
				alpha = 0;
			}
			if (alpha == 0 && fadeStarted) {
				fadeStarted = false;
				applyRecords();
			}
			return;
		}
		// Fade-in over 200 ms after 1200; elapsed 1300 gives 0.5.
		alpha = (elapsed - 1200) / 200f;
		if (alpha > 1) {
			alpha = 1;
		}
		if (elapsed < 3000) {
			elapsed += GameCore.getFrameDelta();
			return;
		}
		// count the bonus, then the energy, into the total
		if (bonusLeft > 0) {
			// Each frame moves a fifth of what remains, but at least 10, or the whole rest if
			// under 10; 60 goes 48, 38, 28, 18, 8, 0. elapsed does not advance while counting, so
			// the tally's length does not shorten later phases.
			tempAdd = bonusLeft /5;
			if (tempAdd < 10) {
				tempAdd = 10 > bonusLeft ? bonusLeft : 10;
			}
			bonusLeft -= tempAdd;
			tallied += tempAdd;
			bonusBar.setValue(bonusLeft);
			tallyBar.setValue(tallied);
			return;
		}
		if (bonusEnergy > 0) {
			tempAdd = bonusEnergy /5;
			if (tempAdd < 10) {
				tempAdd = 10 > bonusEnergy ? bonusEnergy : 10;
			}
			bonusEnergy -= tempAdd;
			tallied += tempAdd;
			energyBar.setValue(bonusEnergy);
			tallyBar.setValue(tallied);
			return;
		}
		// Reached once both counts are empty; the cue plays here only when no overlay is due,
		// otherwise when the overlay has faded out.
		if (!buttonsShown) {
			buttonsShown = true;
			if (resultShown) {
				playCue();
			}
		}
		
		elapsed += GameCore.getFrameDelta();
		// The overlay fades in over 700 ms from 3500, holds at full, and from 5500 fades out,
		// reaching 0 at 6200, when resultShown is restored and the buttons appear.
		if (elapsed > 3500 && resultShown != true) {
			if (elapsed < 5500) {
				alpha = (elapsed - 3500) / 700f;
				if (alpha > 1) {
					alpha = 1;
				}
			}else {
				if (updatePending) {
					goalList.reset();
					updatePending = false;
				}
				alpha = (6200 - elapsed) / 700f;
				if (alpha < 0) {
					alpha = 0;
					resultShown = true;
					playCue();
				}
			}

			
		}
	}

}
