/*
 * Tracks career progress per type and pays stars when tiers are crossed. Callers write
 * careerProgress, then call refresh(type) or one of its aliases, which moves careerTiers forward,
 * adds the reward, saves through PrefsStore and dispatches an event for each new tier. refresh()
 * recounts tiers without paying, for a freshly loaded slot. checkUpgrade and evaluate first
 * rebuild progress for types 4 to 7 from other GameState arrays, then refresh those types.
 */
package com.melverio.turbo.config;

import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PrefsStore;

/**
 * The career: twelve achievement types whose progress is GameState.careerProgress[type], each with
 * goals rising per tier. Types 0-9 have three tiers, types 10 and 11 one. GameState.careerTiers[type]
 * holds how many tiers of a type are already reached, so each tier pays its reward once.
 */
public class Achievements {

    // GOALS[type][tier] is the progress careerProgress[type] must reach.
    private static final int[][] GOALS = {
        {50, 80, 120},          // 0 best speed, kph
        {10, 50, 200},          // 1 opponents frozen
        {5, 20, 50},            // 2 freezes escaped by rush
        {500, 2000, 5000},      // 3 energy spent
        {10, 30, 60},           // 4 equipment levels bought
        {5, 20, 45},            // 5 levels won in first place
        {10, 50, 120},          // 6 level stars
        {10, 30, 60},           // 7 levels finished
        {5000, 20000, 50000},   // 8 metres run
        {1000, 5000, 20000},    // 9 points
        {100000},               // 10 metres run
        {50000}                 // 11 points
    };

    // REWARDS[type][tier] in stars (GameState.stars).
    private static final int[][] REWARDS = {
        {2, 5, 10}, {2, 5, 10}, {2, 5, 10}, {2, 5, 10}, {2, 5, 10},
        {2, 5, 10}, {2, 5, 10}, {2, 5, 10}, {2, 5, 10}, {2, 5, 10},
        {20},
        {20}
    };

    public static int getGoal(int type, int tier) {
        return GOALS[type][tier];
    }

    public static int getReward(int type, int tier) {
        return REWARDS[type][tier];
    }

    public static int getTierCount(int type) {
        return GOALS[type].length;
    }

    /**
     * Counts the tiers the current slot has already reached, without granting or announcing them.
     * Runs after the slot's arrays are loaded or swapped.
     */
    public static void refresh() {
        // Each count restarts from 0, so a slot with lower progress than before also gets fewer
        // tiers; no stars are paid and nothing is saved here.
        for (int type = 0; type < GOALS.length; type++) {
            GameState.careerTiers[type] = 0;
            while (GameState.careerTiers[type] < GOALS[type].length
                    && GameState.careerProgress[type] >= GOALS[type][GameState.careerTiers[type]]) {
                GameState.careerTiers[type]++;
            }
        }
    }

    /**
     * Re-checks one type after its progress changed. Each tier reached for the first time grants
     * its reward, saves the stars and the progress, and shows the banner.
     */
    public static void refresh(int type) {
        // A loop rather than a single check, so a jump past several goals pays every tier in turn:
        // type 1 at tier 0 with progress 60 pays 2, then 5 stars, and stops at tier 2 because 60 <
        // 200.
        while (GameState.careerTiers[type] < GOALS[type].length
                && GameState.careerProgress[type] >= GOALS[type][GameState.careerTiers[type]]) {
            int tier = GameState.careerTiers[type];
            // The tier moves forward before the reward is paid, so the loop's next check already
            // tests the following goal and a tier is paid at most once.
            GameState.careerTiers[type]++;
            GameState.stars += getReward(type, tier);
            // Stars are saved under key "D" after every tier paid, not once when the loop ends.
            PrefsStore.putInt("D", GameState.stars);
            PrefsStore.saveCareerProgress();
            GameCore.dispatchEvent(type, tier, getGoal(type, tier));
        }
    }

    // record, unlock and checkCounter are the same check as refresh(int).
    public static void record(int type) {
        refresh(type);
    }

    public static void unlock(int type) {
        refresh(type);
    }

    public static void checkCounter(int type) {
        refresh(type);
    }

    /** After an upgrade is bought: type 4 counts the equipment levels (upgrades 0-7). */
    public static void checkUpgrade() {
        int levels = 0;
        // Only the first eight upgradeLevels entries count, and the sum replaces the old progress
        // rather than adding to it.
        for (int i = 0; i < 8; i++) {
            levels += GameState.upgradeLevels[i];
        }
        GameState.careerProgress[4] = levels;
        PrefsStore.saveCareerProgress();
        refresh(4);
    }

    /**
     * After a level's result is tallied: type 5 counts levels won in first place, type 6 the
     * level stars (bits of each star mask), type 7 the levels finished (a best time is kept).
     */
    public static void evaluate() {
        int wins = 0;
        int stars = 0;
        int finished = 0;
        // The loop runs over levelStars.length, so currentPositions and levelTimes must be at
        // least that long; a star mask of 6 (binary 110) adds 2 stars.
        for (int i = 0; i < GameState.levelStars.length; i++) {
            if (GameState.currentPositions[i] == 1) wins++;
            stars += Integer.bitCount(GameState.levelStars[i]);
            if (GameState.levelTimes[i] > 0) finished++;
        }
        // All three are recomputed totals that overwrite the old progress, saved before the
        // refresh calls so they persist even when no new tier is reached.
        GameState.careerProgress[5] = wins;
        GameState.careerProgress[6] = stars;
        GameState.careerProgress[7] = finished;
        PrefsStore.saveCareerProgress();
        refresh(5);
        refresh(6);
        refresh(7);
    }
}
