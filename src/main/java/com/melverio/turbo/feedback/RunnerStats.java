/*
 * Bag of package-visible int fields with no logic; every field is 0 until Runner.loadStats sets
 * it.
 */
package com.melverio.turbo.feedback;

/**
 * The raw per-level values Runner.loadStats reads from ItemConfigs for one runner.
 */
class RunnerStats {
    int startEnergy;
    int beatRate;
    int popupValue;
    int comboLimit;
    int tapCost;
    int flashTime;
    int respawnTime;
    int baseDistance;
    int bonusBase;
    int bonusDuration;
    int bonusGrowth;
    int shotBase;
    int sqrtBase;
    int turnCap;
    int launchCost;
    int dashCost;
    int dashTime;
    int pushSpeed;
    int ultimateCost;
    int cooldown;
    int comboTime;
}
