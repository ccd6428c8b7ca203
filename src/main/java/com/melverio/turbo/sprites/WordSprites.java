/*
 * Loads seven word frames into private fields and exposes them only through two public arrays:
 * pairSprites with two entries, and upgradeWords, a 21-slot table where a switch maps each slot
 * number to one word. Several slots store the same frame object, so both arrays hold references to
 * the fields' frames, and a slot's word is set by which switch range its number falls in.
 */
package com.melverio.turbo.sprites;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.turbo.TurboResources;

/**
 * Maps upgrade positions to a small set of shared word sprites.
 */
public class WordSprites {

    /**
     * Public and not final, so callers read slots directly, and it is null until loadSprites runs.
     */
    public static QuadFrame[] upgradeWords;
    public static QuadFrame[] pairSprites;

    /**
     * Reachable from outside only through pairSprites and upgradeWords.
     */
    private static QuadFrame nemoWord;
    private static QuadFrame winnieWord;
    private static QuadFrame turboModeWord;
    private static QuadFrame doubleJumpWord;
    private static QuadFrame rocketWord;
    private static QuadFrame spaceStepWord;    
    private static QuadFrame boosterWord;

    public static void loadSprites(TurboResources res) {
        
        nemoWord = new QuadFrame(res, 509, ScaleMode.KeepRatio);
        winnieWord = new QuadFrame(res, 514, ScaleMode.KeepRatio);
        turboModeWord = new QuadFrame(res, 555, ScaleMode.KeepRatio);
        doubleJumpWord = new QuadFrame(res, 507, ScaleMode.KeepRatio);
        rocketWord = new QuadFrame(res, 510, ScaleMode.KeepRatio);
        spaceStepWord = new QuadFrame(res, 511, ScaleMode.KeepRatio);
        
        // boosterWord is created after the other words but still before either array is filled,
        // which is all the arrays need.
        boosterWord = new QuadFrame(res, 505, ScaleMode.KeepRatio);

        // Shares its objects with upgradeWords rather than copying them.
        pairSprites = new QuadFrame[2];
        pairSprites[0] = nemoWord;
        pairSprites[1] = winnieWord;

        // 21 slots map to six sprites: 0–3 nemoWord, 4–7 winnieWord, 8–10 boosterWord, 11–13
        // rocketWord, 14 doubleJumpWord, 15–17 spaceStepWord, 18–20 turboModeWord. The switch has no
        // default, so growing the array past 21 leaves the new slots null.
        upgradeWords = new QuadFrame[21];
        // Trace: i = 9 matches case 9, falls through to the boosterWord assignment and breaks,
        // while i = 14 is the only slot that gets doubleJumpWord.
        for (int i = 0; i < upgradeWords.length; i++) {

            // Every i from 0 to 20 has a case, so at the current length no slot is left null.
            switch (i) {
                case 0:
                case 1:
                case 2:
                case 3:
                    upgradeWords[i] = nemoWord;
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    upgradeWords[i] = winnieWord;
                    break;
                case 8:
                case 9:
                case 10:
                    upgradeWords[i] = boosterWord;
                    break;
                case 11:
                case 12:
                case 13:
                    upgradeWords[i] = rocketWord;
                    break;
                case 14:
                    upgradeWords[i] = doubleJumpWord;
                    break;
                case 15:
                case 16:
                case 17:
                    upgradeWords[i] = spaceStepWord;
                    break;
                case 18:
                case 19:
                case 20:
                    upgradeWords[i] = turboModeWord;
                    break;
            }

        }

    }

}
