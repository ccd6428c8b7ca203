/*
 * Holds the game's shared state in public static fields: settings flags, score, level and coin
 * counters, and progress arrays. The progress arrays come in three sets, current, saved and alt,
 * and GameCore.storeSlot and loadSlot copy references between them according to stateSlot.
 */
package com.melverio.turbo;

import com.melverio.sound.SoundResource;

public class GameState {

	// Slots
	public static int stateSlot = 0;
	/**
	 * Written by GameCore.storeSlot(0) and read by loadSlot when stateSlot is 0; these arrays are
	 * null until first assigned.
	 */
	public static int savedModeRecords[];
	public static int savedGoalProgress[];
	public static int savedLevelStars[];
	public static int savedPositions[];
	public static int savedLevelTimes[];
	/**
	 * A plain int, so storeSlot copies this value while the arrays beside it are shared.
	 */
	public static int savedUnlockedLevel = 0;
	public static int savedUpgradeLevels[];
	public static int savedCareerProgress[];
	
	/**
	 * Used for every slot value other than 0.
	 */
	public static int altModeRecords[];
	public static int altGoalProgress[];
	public static int altLevelStars[];
	public static int altPositions[];
	public static int altLevelTimes[];
	public static int altUnlockedLevel = 0;
	public static int altUpgradeLevels[];
	public static int altCareerProgress[];
	
	/**
	 * No initializer, so these three are null until assigned, for example by loadSlot.
	 */
	public static int levelStars[];
	public static int currentPositions[];
	public static int levelTimes[];
	
	public static float volume;
	public static boolean soundOn;
	public static boolean bgmOn;
	public static boolean vibrateOn;
	
	public static boolean isPaused = false;
	
	public static boolean hasStarted = false;
	public static boolean gameOver = false;
	public static boolean chapterDone = false;
	
	public static boolean introPending = false;
	
	public static int maxScore = 0;
	public static int score = 0;
	
	public static int season =0;
	public static int stars = 0;
	public static int currentLevel = 0;
	
	/**
	 * Twelve entries, which is the range PrefsStore.saveCareerProgress writes for each slot.
	 */
	public static int careerProgress[] = new int[12];
	/**
	 * Same length as careerProgress.
	 */
	public static int careerTiers[] = new int[12];
	
	public static int medalsUnlocked[] = new int[20];
	
	public static SoundResource currentMusic;
	
	/**
	 * storeSlot and loadSlot move these array references between slots, so a slot can
	 * hold the same array object as the current state.
	 */
	public static int modeRecords[] = new int[5];
	public static int goalProgress[] = new int[5]; 
	/**
	 * Twenty-one entries, unlike the five of modeRecords and goalProgress.
	 */
	public static int upgradeLevels[] = new int[21]; 
	
	public static int coins = 0;
	public static int currentStage;
	
	public static int unlockedLevel = 0;
	
}
