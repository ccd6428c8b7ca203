package com.melverio.turbo.hud;

import android.view.MotionEvent;

import com.melverio.engine.layout.Align;
import com.melverio.engine.sprite.NumberSprite;
import com.melverio.engine.sprite.Sprite;
import com.melverio.engine.sprite.display.ScaleType;
import com.melverio.engine.sprite.display.ScreenScale;
import com.melverio.engine.widget.ComplexButton;
import com.melverio.engine.widget.RectSprite;
import com.melverio.engine.widget.StarSprite;
import com.melverio.engine.widget.TouchEvent;
import com.melverio.turbo.Clock;
import com.melverio.turbo.GameContext;
import com.melverio.turbo.GameState;
import com.melverio.turbo.ScoreBoard;
import com.melverio.turbo.Sound;
import com.melverio.turbo.Storage;
import com.melverio.turbo.config.Achievements;
import com.melverio.turbo.data.EnergyReward;
import com.melverio.turbo.data.Goals;
import com.melverio.turbo.game.GoalChecker;
import com.melverio.turbo.screen.RaceScreen;
import com.melverio.turbo.screen.ScreenManager;
import com.melverio.turbo.view.common.Overlays;
import javax.microedition.khronos.opengles.GL10;

public class ResultView {
	
	private Sprite[]		medalSprites;
	private Sprite			titleSprite;
	private Sprite			totalSprite;
	private Sprite			checkSprite;
	private Sprite			stampSprite;
	private Sprite			spinSprite;
	private NumberSprite	scoreBar;
	private NumberSprite	bonusBar;
	private NumberSprite	energyBar;
	private NumberSprite	starBar;
	private NumberSprite	tallyBar;

	private ComplexButton		replayButton, menuButton, nextButton;
	private ComplexButton[]		buttons;
	private StarSprite		stars;

	private FlyView	motionListener;
	private StatusPanel		uiListener;
	
	private int distance;

	private int 		tallied;
	private int 		bonusLeft;
	private int 		bonusEnergy;
	private int 		score;
	
	private boolean active;
	private int elapsed;
	private float alpha;
	private RectSprite background;

	private boolean[] stepChecked;

	private boolean resultShown;

	private boolean fadeStarted;

	private boolean buttonsShown;

	private boolean updatePending;
	
	public ResultView(GameContext resources, FlyView flyView, StatusPanel statusPan){
		motionListener = flyView;
		uiListener = statusPan;
		
		
		titleSprite = new Sprite(resources, 292, ScaleType.KeepRatio);
		medalSprites = new Sprite[] { new Sprite(resources, 294, ScaleType.KeepRatio), 
				new Sprite(resources, 295, ScaleType.KeepRatio), 
				new Sprite(resources, 296, ScaleType.KeepRatio),
				new Sprite(resources, 297, ScaleType.KeepRatio), 
				new Sprite(resources, 293, ScaleType.KeepRatio)
				};
		
		totalSprite = new Sprite(resources, 547, ScaleType.KeepRatio);
		checkSprite = new Sprite(resources, 541, ScaleType.KeepRatio);
		spinSprite = new Sprite(resources, 299, ScaleType.KeepRatio);
		stampSprite = new Sprite(resources, 298, ScaleType.KeepRatio);
		scoreBar = new NumberSprite(resources, 272, 10);
		
		bonusBar = new NumberSprite(resources, 305, 10);
		starBar = new NumberSprite(resources, 305, 10);
		energyBar = new NumberSprite(resources, 305, 10);
		tallyBar = new NumberSprite(resources, 305, 10);

		replayButton = new ComplexButton(resources, 101, 
				100, ScaleType.KeepRatio, Align.CENTER, 397, 105);
		menuButton = new ComplexButton(resources, 82, 
				81, ScaleType.KeepRatio, Align.CENTER, 190, 105);
		nextButton = new ComplexButton(resources, 87, 
				86, ScaleType.KeepRatio, Align.CENTER, 605, 105);
		buttons = new ComplexButton[] { replayButton, menuButton, nextButton };

		stars = new StarSprite(resources, 305, 443, 442);
		stars.setStarCount(1);
		stars.setAlign(Align.Left);
		
		stepChecked = new boolean[3];
		
		background = Overlays.getDimmer();
	}
	
	private void applyRecords(){
		if (GameState.mode == 0) {
			if (GameState.levelScores[GameState.level] > score || GameState.levelScores[GameState.level] == 0) {
				GameState.levelScores[GameState.level] = score;
				Storage.save(GameState.keyPrefix + "I" + GameState.level, score);
			}
			if (GameState.levelDistances[GameState.level] > distance || GameState.levelDistances[GameState.level] == 0) {
				GameState.levelDistances[GameState.level] = distance;
				Storage.save(GameState.keyPrefix + "H" + GameState.level, distance);
			}
			ScoreBoard.submitLevel(GameState.level, score);
		}else {
			switch (GameState.mode) {
			case 1:
				// Modes 1 and 4, like mode 0, keep the smaller value, with 0 meaning no record
				// yet; modes 2 and 3 keep the larger.
				if (GameState.modeRecords[GameState.mode] > score || GameState.modeRecords[GameState.mode] == 0) {
					GameState.modeRecords[GameState.mode] = score;
					Storage.save(GameState.keyPrefix + "J" + GameState.mode, score);
				}
				ScoreBoard.submitMode(GameState.mode, score);
				break;
			case 2:
				if (GameState.modeRecords[GameState.mode] < score) {
					GameState.modeRecords[GameState.mode] = score;
					Storage.save(GameState.keyPrefix + "J" + GameState.mode, score);
				}
				ScoreBoard.submitMode(GameState.mode, score);
				break;
			case 3:
				if (GameState.modeRecords[GameState.mode] < score) {
					GameState.modeRecords[GameState.mode] = score;
					Storage.save(GameState.keyPrefix + "J" + GameState.mode, score);
				}
				ScoreBoard.submitMode(GameState.mode, score);
				break;
			case 4:
				if (GameState.modeRecords[GameState.mode] > distance || GameState.modeRecords[GameState.mode] == 0) {
					GameState.modeRecords[GameState.mode] = distance;
					Storage.save(GameState.keyPrefix + "J" + GameState.mode, distance);
				}
				ScoreBoard.submitMode(GameState.mode, distance);
				break;
			}
		}
		tallyStars();
	}
	
	private void playCue(){
		Sound.play(5, 0);
	}
	
	private void tallyStars() {
		if (GameState.mode == 0) {
			int len = Goals.forLevel(GameState.level).length;
			for (int i = 0; i < len; i++) {

				if(GoalChecker.isReached(Goals.forLevel(GameState.level)[i][0], Goals.forLevel(GameState.level)[i][1])){
					// bit i of the level's star mask tells whether goal i was already earned
					int starState = GameState.levelStars[GameState.level];
					// The loop shifts starState right i times and builds starNum as 2 to the i;
					// for i = 2, starNum is 4, and adding it sets that bit only because the bit
					// was found clear.
					int starNum = 1;
					int gap = i;
					while (gap > 0) {
						starState /= 2;
						gap--;
						starNum *= 2;
					}
					if (starState % 2 == 0) {
						stepChecked[i] = true;
						// A newly earned star clears resultShown, which turns on the star overlay
						// in update and draw; begin resets it to true.
						resultShown = false;
						GameState.levelStars[GameState.level] = GameState.levelStars[GameState.level] + starNum;
						GameState.totalStars++;
						
						// This only fires while the current level is the furthest unlocked, so
						// later stars in the same pass cannot unlock a second level.
						if (GameState.level == GameState.unlockedLevel && GameState.unlockedLevel < 60) {
							GameState.unlockedLevel++;
							Storage.save(GameState.keyPrefix + "E", GameState.unlockedLevel);
						}
					}else {
						stepChecked[i] = false;
					}
				}else {
					stepChecked[i] = false;
				}
			}
			Storage.save(GameState.keyPrefix + "A" + GameState.level, GameState.levelStars[GameState.level]);
			Achievements.evaluate();
		}else {
			if(GoalChecker.isReached(Goals.forMode(GameState.mode, GameState.modeProgress[GameState.mode]/2)[0], Goals.forMode(GameState.mode, GameState.modeProgress[GameState.mode]/2)[1])){
				GameState.modeProgress[GameState.mode]++;
				GameState.totalStars++;
				stepChecked[0] = true;
				resultShown = false;
				// The saved progress is rounded up to an even number; progress 3 is stored as 4.
				// The goal index is progress / 2.
				Storage.save(GameState.keyPrefix + "K" + GameState.mode, ((GameState.modeProgress[GameState.mode]+1)/2)*2);
			}else {
				stepChecked[0] = false;
			}
			
		}
		Storage.save("D", GameState.totalStars);
		Storage.save("C", GameState.energy);
	}
	
	public void deactivate(){
		active = false;
	}
	
	public void draw(GL10 gl){
		
		if (!active) {
			return;
		}
		// During the first 1200 ms only the dimmer is drawn, tinted by alpha.
		if (elapsed < 1200) {
			gl.glColor4f(alpha, alpha, alpha, alpha);
			background.draw(gl);
			gl.glColor4f(1f, 1f, 1f, 1f);
			return;
		}
		
		
		if (!buttonsShown) {
			gl.glColor4f(alpha, alpha, alpha, alpha);
		}
		
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(400) - titleSprite.getWidth() / 2f, ScreenScale.scaleY(255) - titleSprite.getHeight() / 2f, 0);
		
		gl.glPushMatrix();
		titleSprite.draw(gl);
		gl.glTranslatef(ScreenScale.uniformScale(96), ScreenScale.uniformScale(211), 0);
		// medalSprites has five entries, one per mode 0 to 4.
		medalSprites[GameState.mode].draw(gl);
		gl.glPopMatrix();
		
		if(GameState.mode <= 1){
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScale.uniformScale(153), ScreenScale.uniformScale(265), 0);
			gl.glTranslatef(-scoreBar.getWidth()/2f, -scoreBar.getHeight()/2f,0);
			scoreBar.draw(gl);
			gl.glPopMatrix();
		}
		
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.uniformScale(325), ScreenScale.uniformScale(298), 0);
		
		if (GameState.mode == 0) {
			gl.glPushMatrix();
			gl.glScalef(0.7f, 0.7f, 0);
			starBar.draw(gl);
			gl.glPopMatrix();
		}
		
		gl.glTranslatef(ScreenScale.uniformScale(195), 0, 0);
		gl.glPushMatrix();
		gl.glScalef(0.7f, 0.7f, 0);
		switch (GameState.mode) {
		case 1:
		case 4:
		case 0:
			stars.draw(gl);
			break;
		case 2:
		case 3:
			starBar.draw(gl);
			break;
		}
		gl.glPopMatrix();
		
		
		
		gl.glTranslatef(0, -ScreenScale.uniformScale(30), 0);
		
		gl.glPushMatrix();
		gl.glScalef(0.7f, 0.7f, 0);
		bonusBar.draw(gl);
		gl.glPopMatrix();
		int offset;
		// Modes 0 and 1 lay the energy value 195 units left of the bonus value, other modes 247.
		if (GameState.mode == 0 || GameState.mode == 1) {
			offset = 195;
		}else {
			offset = 247;
		}
		
		gl.glTranslatef(-ScreenScale.uniformScale(offset), 0, 0);
		
		gl.glPushMatrix();
		gl.glScalef(0.7f, 0.7f, 0);
		energyBar.draw(gl);
		gl.glPopMatrix();
		
		gl.glTranslatef(0, -ScreenScale.uniformScale(55), 0);
		totalSprite.draw(gl);
		gl.glTranslatef(totalSprite.getWidth(), ScreenScale.uniformScale(2), 0);
		tallyBar.draw(gl);

		
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.uniformScale(125), ScreenScale.uniformScale(90), 0);
		motionListener.draw(gl);
		gl.glPopMatrix();
		
		
		gl.glPopMatrix();
		
		if (resultShown != true && elapsed > 3500) {
			gl.glColor4f(0f, 0f, 0f, 0.8f * alpha);
			background.draw(gl);
			
			gl.glPushMatrix();
			
			gl.glTranslatef(ScreenScale.scaleX(400), ScreenScale.scaleY(255), 0);
			gl.glColor4f(alpha, alpha, alpha, alpha);
			int dur = 20000;
			int counter = (int) ((Clock.now()) % dur);
			// Clock.now() modulo 20000 gives one full turn every 20 s; 5000 ms gives 90 degrees.
			float angle = counter * 360f / dur;
			
			gl.glPushMatrix();
			gl.glRotatef(angle, 0, 0, 1);
			gl.glTranslatef(-spinSprite.getWidth() / 2f, -spinSprite.getHeight() / 2f, 0);
			spinSprite.draw(gl);
			gl.glPopMatrix();
			
			
			gl.glPushMatrix();
			if (elapsed < 5500) {
				// At alpha 0 the stamp is turned half a turn and scaled to nothing; it unwinds and
				// grows to full size as alpha reaches 1.
				gl.glRotatef(180 * alpha - 180, 0, 0, -1);
				gl.glScalef(alpha, alpha, 1);
			}
			
			gl.glTranslatef(-stampSprite.getWidth() / 2f, -stampSprite.getHeight() / 2f, 0);
			stampSprite.draw(gl);
			gl.glPopMatrix();
			
			gl.glTranslatef(ScreenScale.uniformScale(123) - titleSprite.getWidth() / 2f, 
					ScreenScale.uniformScale(89) - titleSprite.getHeight() / 2f, 0);
			if (GameState.mode == 0) {
				for (int i = 0; i < 3; i++) {
					gl.glPushMatrix();
					// Rows sit at 70, 35 and 0 units, one per goal of the level.
					gl.glTranslatef(0, ScreenScale.uniformScale(70 - i * 35), 0);
					if (stepChecked[i] == true) {
						gl.glColor4f(alpha, alpha, alpha, alpha);
						checkSprite.draw(gl);
					}
					gl.glPopMatrix();
				}
			}else {
				gl.glPushMatrix();
				gl.glTranslatef(0, ScreenScale.uniformScale(35), 0);
				if (stepChecked[0] == true) {
					gl.glColor4f(alpha, alpha, alpha, alpha);
					checkSprite.draw(gl);
				}
				gl.glPopMatrix();
			}
			
			
			
			
			gl.glPopMatrix();
			
		}
		
		if (resultShown == true && buttonsShown) {
			replayButton.draw(gl);
			menuButton.draw(gl);
			// The next button appears only in level mode once the following level is unlocked.
			if (GameState.mode == 0 && GameState.unlockedLevel > GameState.level) {
				nextButton.draw(gl);
			}
			
		}

		gl.glColor4f(1f, 1f, 1f, 1f);

	}

	public boolean onTouch(TouchEvent event) {
		if (!active) {
			return false;
		}
		// a touch during the fades skips ahead
		if (elapsed < 1200 && elapsed > 500) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The window starts after 500, so records have already been applied; 1195 keeps
				// the next update inside the fade branch so it still advances past 1200.
				elapsed = 1195;
			}
			return false;
		}
		if (elapsed > 1500 && elapsed < 3000) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Jumping to 3000 starts the tally on the next update.
				elapsed = 3000;
			}
			return false;
		}
		if (!buttonsShown || !resultShown) {
			return false;
		}

		ComplexButton cButton;

		int phase = event.getPhase();


		switch (phase) {
		case 0:
			// Phase 0 presses every button under the first pointer; phase 1 fires a button only if
			// it was pressed and the pointer is still inside, then releases all of them.
			for (int index = 0; index < buttons.length; index++) {
				cButton = buttons[index];
				if (cButton.contains(event.getX(0), event.getY(0))) {
					cButton.press();
				}
			}
			break;
		case 1:
			for (int index = 0; index < buttons.length; index++) {
				cButton = buttons[index];
				if (cButton.isPressed() && cButton.contains(event.getX(0), event.getY(0))) {
					int res = index;
					switch (res) {
					case 0:
						RaceScreen.restart();
						break;
					case 1:
						ScreenManager.show(4);
						break;
					case 2:
						if (GameState.mode == 0) {
							// the last level of each group of 15 ends the chapter
							if (GameState.level % 15 == 14) {
								GameState.chapterDone = true;
								ScreenManager.show(4);
							}else {
								// The level advances only when the next one is unlocked and the
								// current level is below 59.
								if (GameState.unlockedLevel > GameState.level && GameState.level < 59) {
									GameState.level++;
									ScreenManager.show(5);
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
	
	public void begin(){
		
		int energyCapacity = 0;

		switch (GameState.mode) {
		case 0:
			score = uiListener.getScore();
			scoreBar.setNumber(score);
			// Distance is the race distance divided by 100.
			distance = (int) RaceScreen.getDistance()/100;
			starBar.setNumber(GameState.level + 1);
			energyCapacity = EnergyReward.forLevelScore(score);
			break;
		case 1:
			score = uiListener.getScore();
			scoreBar.setNumber(score);
			distance = (int) RaceScreen.getDistance()/100;
			energyCapacity = EnergyReward.forLowScore(score);
			break;
		case 2:
			score = uiListener.getScore();
			starBar.setNumber(score);
			
			energyCapacity = EnergyReward.forHighScore(score);
			break;
		case 3:
			score = RaceScreen.getScore();
			starBar.setNumber(score);
			energyCapacity = EnergyReward.forRaceScore(score);
			break;
		case 4:
			distance = (int) RaceScreen.getDistance()/100;
			energyCapacity = EnergyReward.forDistance(distance);
			break;
		}
		int bonus = uiListener.getBonus();
		// The whole reward is credited at once; the later tally only animates the display.
		GameState.energy += energyCapacity + bonus;
		bonusBar.setNumber(bonus);
		energyBar.setNumber(energyCapacity);
		
		bonusLeft = bonus;
		bonusEnergy = energyCapacity;
		tallied = 0;
		tallyBar.setNumber(0);
		
		
		stars.setValue(RaceScreen.getDistance());
		
		buttonsShown = false;
		resultShown = true;
		updatePending = true;
		motionListener.reset();
		
		// These stats are set before applyRecords runs during the fade, where the goal checks read
		// them.
		GoalChecker.stats[17] = distance;
		GoalChecker.stats[15] = score;
		GoalChecker.stats[18] = bonus;
		
		elapsed = 0;
		active = true;
		fadeStarted = true;
		Sound.play(1, 0);
	}
	
	public void update() {
		if (!active) {
			return;
		}
		int tempAdd;
		if (elapsed < 1200) {
			elapsed += Clock.delta();
			alpha = (500 - elapsed) / 500f;
			if (alpha < 0) {
				alpha = 0;
			}
			// The fadeStarted flag makes applyRecords run exactly once per result, in the update
			// where alpha first reaches 0 (elapsed of 500 or more).
			if (alpha == 0 && fadeStarted) {
				fadeStarted = false;
				applyRecords();
			}
			return;
		}
		alpha = (elapsed - 1200) / 200f;
		if (alpha > 1) {
			alpha = 1;
		}
		if (elapsed < 3000) {
			elapsed += Clock.delta();
			return;
		}
		// count the bonus, then the energy, into the total
		if (bonusLeft > 0) {
			// Each frame moves a fifth of what is left, but at least 10 or the remainder if
			// smaller; 120 goes 24, 19, 15, 12, 10, 10, 10, 10, 10. The elapsed time does not
			// advance during the tally, so the timeline holds at 3000 until both counters reach 0.
			tempAdd = bonusLeft /5;
			if (tempAdd < 10) {
				tempAdd = 10 > bonusLeft ? bonusLeft : 10;
			}
			bonusLeft -= tempAdd;
			tallied += tempAdd;
			bonusBar.setNumber(bonusLeft);
			tallyBar.setNumber(tallied);
			return;
		}
		if (bonusEnergy > 0) {
			tempAdd = bonusEnergy /5;
			if (tempAdd < 10) {
				tempAdd = 10 > bonusEnergy ? bonusEnergy : 10;
			}
			bonusEnergy -= tempAdd;
			tallied += tempAdd;
			energyBar.setNumber(bonusEnergy);
			tallyBar.setNumber(tallied);
			return;
		}
		if (!buttonsShown) {
			buttonsShown = true;
			// With no new star the cue plays as soon as the tally ends; otherwise it waits for the
			// overlay to finish.
			if (resultShown) {
				playCue();
			}
		}
		
		elapsed += Clock.delta();
		// Star overlay timeline: it fades in over 700 ms from 3500, stays at full until 5500, then
		// fades out and reaches 0 at 6200, when resultShown is set and the cue plays.
		if (elapsed > 3500 && resultShown != true) {
			if (elapsed < 5500) {
				alpha = (elapsed - 3500) / 700f;
				if (alpha > 1) {
					alpha = 1;
				}
			}else {
				if (updatePending) {
					motionListener.reset();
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
