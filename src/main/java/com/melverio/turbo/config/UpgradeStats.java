/*
 * Static formulas turn an upgrade id, a level or GameState.currentLevel into stat numbers.
 * initStats must run before getStatValue; every other method uses literals only.
 */
package com.melverio.turbo.config;

import com.melverio.turbo.GameState;

public class UpgradeStats {

    /**
     * All five stay 0 until initStats, so earlier getStatValue calls return 0.
     */
    private static int baseValueA;
    private static int stepValueB;
    private static int baseValueC;
    private static int stepValueD;
    private static int stepValueE;

    public static int getFixedDuration(int upgradeId) {
        return 1200;
    }

    public static int getStatValue(int upgradeId, int level) {
        // Only the top is clamped: id 0 at level 7 uses 4, giving 10 + 10 × 4 = 50.
        if(level > 4) {
            level = 4;
        }

        switch(upgradeId) {
            case 0:
                return baseValueC + stepValueD * level;
            case 1:
                return baseValueA + stepValueB * level;
            case 2:
                return baseValueA + stepValueE * level;
            default:
                return 0;
        }
    }

    public static void initStats() {

        baseValueA = 5;
        baseValueC = 10;
        stepValueE = 5;
        stepValueD = 10;
        stepValueB = 15;
    }

    public static int getScaledBonus(int upgradeId) {
        // Ids 1–4 give 500, 300, 200, 100; any other id gives 50.
        int startPct = upgradeId == 1 ?  500 : (upgradeId == 2 ? 300 : (upgradeId == 3 ? 200 : (upgradeId == 4 ? 100 : 50)));
        float scale;
        // currentLevel 0–3 gives a scale of 0.2–0.5. From 4 to 58 the scale steps by 0.1 every 5
        // levels through integer division, and from 59 on it is 2.0. For example, currentLevel 4 with
        // id 1 gives 500 × 0.5 = 250.
        if(GameState.currentLevel < 4) {
            scale = 0.2F + GameState.currentLevel * 0.1F;
        } else {
            scale = GameState.currentLevel < 59 ? (0.5F + (GameState.currentLevel / 5) * 0.1F) : 2.0F;
        }

        return (int)(startPct * scale);
    }

    public static int getCooldown(int upgradeId) {
        // Id 2 gives 900 − 200 = 700; id 0 gives 900.
        return upgradeId == 1 ? 1000 : (900 - upgradeId * 100);
    }

    public static int getStepValue(int upgradeId) {
        return upgradeId == 0 ?  50 : 200 + upgradeId * 100;
    }

    public static int getReducedValue(int value) {
        // Multiplies first, then truncates: 10 gives 20 / 3 = 6.
        return value * 2 / 3;
    }

}
