package com.melverio.turbo.sprites;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.ui.TextLabel;
import com.melverio.turbo.TurboResources;

/**
 * Groups panel sprites into four variants per kind. The getters take an id of 0..3.
 */
public class PanelSprites {
    private static QuadFrame[] fixedSprites;
    private static QuadFrame[][] cardSprites;
    private static QuadFrame[][] arrowSprites;
    private static QuadFrame[][] badgeSprites;
    private static QuadFrame[][] ringSprites;
    // allocated but never filled
    private static QuadFrame[][] dotSprites;
    
    /**
     * Stays null until loadSprites runs, so getScreen returns null before that.
     */
    private static TextLabel screen;

    public static TextLabel getScreen() {
        return screen;
    }

    public static void loadSprites(TurboResources res) {

        // Indexes 0..3 for getSkySprite. These use the constructor without a ScaleMode, unlike
        // every other frame here.
        fixedSprites = new QuadFrame[] {
                new QuadFrame(res, 364), 
                new QuadFrame(res, 431),
                new QuadFrame(res, 35),       
                new QuadFrame(res, 490)
            };
        
        screen = new TextLabel(800, 480)
            .setBackgroundColor(0xFFFFFFFF);

        // Every outer array has exactly four slots. An id outside 0..3 throws
        // ArrayIndexOutOfBoundsException in the getters.
        ringSprites = new QuadFrame[4][];
        dotSprites = new QuadFrame[4][];
        arrowSprites = new QuadFrame[4][];
        badgeSprites = new QuadFrame[4][];
        cardSprites = new QuadFrame[4][];

        cardSprites[0] = new QuadFrame[] {
                new QuadFrame(res, 339, ScaleMode.KeepRatio),
                new QuadFrame(res, 340, ScaleMode.KeepRatio),
                new QuadFrame(res, 341, ScaleMode.KeepRatio)
            };
        cardSprites[1] = new QuadFrame[] {
                new QuadFrame(res, 400, ScaleMode.KeepRatio),
                new QuadFrame(res, 401, ScaleMode.KeepRatio),
                new QuadFrame(res, 402, ScaleMode.KeepRatio)
            };
        cardSprites[2] = new QuadFrame[] {
                new QuadFrame(res, 6, ScaleMode.KeepRatio),
                new QuadFrame(res, 7, ScaleMode.KeepRatio),
                new QuadFrame(res, 8, ScaleMode.KeepRatio)
            };
        cardSprites[3] = new QuadFrame[] {
                new QuadFrame(res, 467, ScaleMode.KeepRatio),
                new QuadFrame(res, 468, ScaleMode.KeepRatio),
                new QuadFrame(res, 469, ScaleMode.KeepRatio)
            };

        // Inner lengths differ by id: ring sets hold 5, 2, 3 and 3 frames. Callers must use the
        // array length, not a fixed count.
        ringSprites[0] = new QuadFrame[] {
            new QuadFrame(res, 325, ScaleMode.KeepRatio),
            new QuadFrame(res, 326, ScaleMode.KeepRatio),
            new QuadFrame(res, 327, ScaleMode.KeepRatio),
            new QuadFrame(res, 328, ScaleMode.KeepRatio),
            new QuadFrame(res, 329, ScaleMode.KeepRatio)
        };
        
        ringSprites[1] = new QuadFrame[] {
            new QuadFrame(res, 391, ScaleMode.KeepRatio),
            new QuadFrame(res, 392, ScaleMode.KeepRatio)
        };
        
        ringSprites[2] = new QuadFrame[] {
                new QuadFrame(res, 0, ScaleMode.KeepRatio),
                new QuadFrame(res, 1, ScaleMode.KeepRatio),
                new QuadFrame(res, 2, ScaleMode.KeepRatio)
            };
        
        ringSprites[3] = new QuadFrame[] {
            new QuadFrame(res, 456, ScaleMode.KeepRatio),
            new QuadFrame(res, 457, ScaleMode.KeepRatio),
            new QuadFrame(res, 458, ScaleMode.KeepRatio)
        };

        arrowSprites[0] = new QuadFrame[] {
            new QuadFrame(res, 330, ScaleMode.KeepRatio),
            new QuadFrame(res, 331, ScaleMode.KeepRatio),
            new QuadFrame(res, 332, ScaleMode.KeepRatio)
        };
        
        arrowSprites[1] = new QuadFrame[] {
            new QuadFrame(res, 393, ScaleMode.KeepRatio),
            new QuadFrame(res, 394, ScaleMode.KeepRatio),
            new QuadFrame(res, 395, ScaleMode.KeepRatio)
        };
        
        arrowSprites[2] = new QuadFrame[] {
                new QuadFrame(res, 3, ScaleMode.KeepRatio),
                new QuadFrame(res, 4, ScaleMode.KeepRatio),
                new QuadFrame(res, 5, ScaleMode.KeepRatio)
            };
        
        arrowSprites[3] = new QuadFrame[] {
            new QuadFrame(res, 459, ScaleMode.KeepRatio),
            new QuadFrame(res, 460, ScaleMode.KeepRatio),
            new QuadFrame(res, 461, ScaleMode.KeepRatio)
        };

        // Badge sets hold 2, 2, 4 and 2 frames, so only id 2 has indexes 2 and 3.
        badgeSprites[0] = new QuadFrame[] {
            new QuadFrame(res, 344, ScaleMode.KeepRatio),
            new QuadFrame(res, 345, ScaleMode.KeepRatio)
        };
        
        badgeSprites[1] = new QuadFrame[] {
            new QuadFrame(res, 403, ScaleMode.KeepRatio),
            new QuadFrame(res, 404, ScaleMode.KeepRatio)
        };
        
        // Resource ids 27, 28, 16 and 17 are also loaded by AutumnSprites. This call builds separate
        // QuadFrame objects for them.
        badgeSprites[2] = new QuadFrame[] {
                new QuadFrame(res, 27, ScaleMode.KeepRatio),
                new QuadFrame(res, 28, ScaleMode.KeepRatio),
                new QuadFrame(res, 16, ScaleMode.KeepRatio),
                new QuadFrame(res, 17, ScaleMode.KeepRatio)
            };

        
        badgeSprites[3] = new QuadFrame[] {
            new QuadFrame(res, 473, ScaleMode.KeepRatio),
            new QuadFrame(res, 474, ScaleMode.KeepRatio)
        };

    }

    /**
     * The getters return the stored inner array itself, so writes by a caller change the shared
     * set. Before loadSprites they throw NullPointerException.
     */
    public static QuadFrame[] getMidLayerSprites(int id) {
        return ringSprites[id];
    }
    
    public static QuadFrame[] getNearLayerSprites(int id) {
        return arrowSprites[id];
    }

    public static QuadFrame[] getCloudSprites(int id) {
        return cardSprites[id];
    }

    public static QuadFrame[] getForegroundSprites(int id) {
        return badgeSprites[id];
    }

    /**
     * Valid ids are 0..3, matching the four entries built in loadSprites.
     */
    public static QuadFrame getSkySprite(int id) {
        return fixedSprites[id];
    }
}
