package com.melverio.turbo.sprites;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.turbo.TurboResources;

/**
 * Maps upgrade positions to a small set of shared word sprites.
 */
public class WordSprites {

    public static QuadFrame[] cycleSprites;
    public static QuadFrame[] pairSprites;

    /**
     * Reachable from outside only through pairSprites and cycleSprites.
     */
    private static QuadFrame zeroSprite;
    private static QuadFrame altSprite;
    private static QuadFrame threeSprite;
    private static QuadFrame slashSprite;
    private static QuadFrame oneSprite;
    private static QuadFrame twoSprite;    
    private static QuadFrame digitSprite;

    public static void loadSprites(TurboResources res) {
        
        zeroSprite = new QuadFrame(res, 509, ScaleMode.KeepRatio);
        altSprite = new QuadFrame(res, 514, ScaleMode.KeepRatio);
        threeSprite = new QuadFrame(res, 555, ScaleMode.KeepRatio);
        slashSprite = new QuadFrame(res, 507, ScaleMode.KeepRatio);
        oneSprite = new QuadFrame(res, 510, ScaleMode.KeepRatio);
        twoSprite = new QuadFrame(res, 511, ScaleMode.KeepRatio);
        
        digitSprite = new QuadFrame(res, 505, ScaleMode.KeepRatio);

        // Shares its objects with cycleSprites rather than copying them.
        pairSprites = new QuadFrame[2];
        pairSprites[0] = zeroSprite;
        pairSprites[1] = altSprite;

        // 21 slots map to six sprites: 0–3 zeroSprite, 4–7 altSprite, 8–10 digitSprite, 11–13
        // oneSprite, 14 slashSprite, 15–17 twoSprite, 18–20 threeSprite. The switch has no
        // default, so growing the array past 21 leaves the new slots null.
        cycleSprites = new QuadFrame[21];
        for (int i = 0; i < cycleSprites.length; i++) {

            switch (i) {
                case 0:
                case 1:
                case 2:
                case 3:
                    cycleSprites[i] = zeroSprite;
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    cycleSprites[i] = altSprite;
                    break;
                case 8:
                case 9:
                case 10:
                    cycleSprites[i] = digitSprite;
                    break;
                case 11:
                case 12:
                case 13:
                    cycleSprites[i] = oneSprite;
                    break;
                case 14:
                    cycleSprites[i] = slashSprite;
                    break;
                case 15:
                case 16:
                case 17:
                    cycleSprites[i] = twoSprite;
                    break;
                case 18:
                case 19:
                case 20:
                    cycleSprites[i] = threeSprite;
                    break;
            }

        }

    }

}
