/*
 * Drives each frame and routes input: render calls update, then draws the scene manager, the
 * message banner and the medal popup in that order. Touches go to the medal popup first and reach
 * the scene only when the popup does not take them, and scene updates stop while the popup is
 * active. The constructor sets the static sound player and banner, so dispatchEvent and sound use
 * depend on a GameCore having been built. storeSlot and loadSlot move GameState's progress arrays
 * between the current state and two save slots by reference.
 */
package com.melverio.turbo;

import android.view.MotionEvent;

import com.melverio.sound.SoundFactory;
import com.melverio.sound.SoundPlayer;
import com.melverio.app.sprite.GameTimer;
import com.melverio.ui.TextLabel;
import com.melverio.ui.TouchInput;
import com.melverio.turbo.config.Achievements;
import com.melverio.turbo.scene.MedalPopup;
import com.melverio.turbo.scene.MessageBanner;
import com.melverio.turbo.scene.SceneManager;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameCore extends GameTimer {

	private static MessageBanner banner;
	private SceneManager gameLayer;
	
	
	public static SoundPlayer soundManager;
	private TouchInput touchTracker;
	
	/**
	 * One Random shared by all callers through getRandom, created once when the class loads.
	 */
	private static Random random = new Random();

	public static Random getRandom(){
		return random;
	}
	
	public GameCore(CrazyStartActivity activity, TurboResources resources) {
		System.out.println("++++++++++++++++++++++++++create game core++++++++++++++ ");
		
		// Text labels are reset and given their font before the scene manager and banner below are
		// built.
		TextLabel.recycleBitmaps();
		TextLabel.setDefaultFont( "spopa.ttf" );
		
		soundManager =  SoundFactory.create(activity, SoundRes.allSounds);
		
		touchTracker = new TouchInput();
		
		gameLayer = new SceneManager(this, resources);
		
		banner = new MessageBanner(resources);
		
		// Leaves no music resource recorded in GameState for the new core.
		GameState.currentMusic = null;
	}

	// copies the current state arrays into the given save slot
	public static void storeSlot(int slot){
		// Slot 0 is the saved slot and any other value the alt slot. The arrays are
		// shared by reference, not copied, so later writes to the current arrays also change the
		// slot.
		if(slot == 0){
			GameState.savedLevelStars =  GameState.levelStars;
			GameState.savedPositions =  GameState.currentPositions;
			GameState.savedLevelTimes =  GameState.levelTimes;
			GameState.savedUnlockedLevel = GameState.unlockedLevel;
			GameState.savedModeRecords = GameState.modeRecords;
			GameState.savedGoalProgress = GameState.goalProgress;
			GameState.savedUpgradeLevels = GameState.upgradeLevels;
			GameState.savedCareerProgress = GameState.careerProgress;
		}else{
			GameState.altLevelStars = GameState.levelStars;
			GameState.altPositions = GameState.currentPositions;
			GameState.altLevelTimes =  GameState.levelTimes;
			GameState.altUnlockedLevel = GameState.unlockedLevel;
			GameState.altModeRecords = GameState.modeRecords;
			GameState.altGoalProgress = GameState.goalProgress;
			GameState.altUpgradeLevels = GameState.upgradeLevels;
			GameState.altCareerProgress = GameState.careerProgress;
		}
	}
	
	/**
	 * Queues on the static banner the constructor created; before any GameCore exists, banner is
	 * null.
	 */
	public static void dispatchEvent(int type, int tier, int goal){
		banner.enqueue(type, tier, goal);
	}
	
	// restores the current state arrays from the active save slot
	public static void loadSlot(){
		// stateSlot 0 reads the saved fields and any other value reads the alt fields, matching
		// how storeSlot picks a slot.
		if(GameState.stateSlot == 0){
			GameState.levelStars = GameState.savedLevelStars;
			GameState.currentPositions = GameState.savedPositions;
			GameState.levelTimes = GameState.savedLevelTimes;
			GameState.unlockedLevel = GameState.savedUnlockedLevel;
			GameState.modeRecords = GameState.savedModeRecords;
			GameState.goalProgress = GameState.savedGoalProgress;
			GameState.upgradeLevels = GameState.savedUpgradeLevels;
			GameState.careerProgress = GameState.savedCareerProgress;
		}else{
			GameState.levelStars = GameState.altLevelStars;
			GameState.currentPositions = GameState.altPositions;
			GameState.levelTimes = GameState.altLevelTimes;
			GameState.unlockedLevel = GameState.altUnlockedLevel;
			GameState.modeRecords = GameState.altModeRecords;
			GameState.goalProgress = GameState.altGoalProgress;
			GameState.upgradeLevels = GameState.altUpgradeLevels;
			GameState.careerProgress = GameState.altCareerProgress;
		}
		// Called only after all eight fields are restored.
		Achievements.refresh();
	}
	
	private float x, y;
	public static float tilt_x, tilt_y;
	// normalises the sensor values by gravity and eases the tilt towards them
	public void updateTilt(float tx, float ty) {
		x = tx/9.8f;
		y = ty/9.8f;
		// Each call closes a tenth of the gap: with tilt_x at 0 and tx at 9.8, x is 1 and tilt_x
		// becomes 0.1, then 0.19 on the next call.
		if(tilt_x != x) tilt_x += (x-tilt_x)/10;
		if(tilt_y != y) tilt_y += (y-tilt_y)/10;
	}
	
	public void onTouchEvent(MotionEvent event) {
		touchTracker.setEvent(event);
		if(! MedalPopup.onTouch(touchTracker)) {
			gameLayer.onTouch(touchTracker);
		}
	}

	@Override
	public void render(GL10 gl) {
		update();
		gameLayer.draw(gl);
		banner.draw(gl);
		MedalPopup.draw(gl);
	}

	@Override
	public void update() {
		// The timer's own update runs first, then the sound player's, then the popup's; the banner
		// keeps updating even while the popup stops scene updates.
		super.update();
		soundManager.release();
		MedalPopup.update();
		if( ! MedalPopup.isActive() ) {
			gameLayer.update();
		}
		banner.update();
	}

	public void loadSounds() {
		soundManager.loadEffects();
	}
	
	public void pauseGame() {
		gameLayer.resume();
	}
	
}
