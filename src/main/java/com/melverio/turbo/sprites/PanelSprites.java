/*
 * Loads backdrop frames from a TurboResources object into static arrays, each indexed by an id
 * from 0 to 3, plus an 800 by 480 TextLabel. loadSprites must run before any getter, because every
 * field stays null until it does. The getters add no logic: each returns the element stored at the
 * given id, so an id outside 0..3 throws ArrayIndexOutOfBoundsException. State is shared across
 * the whole program, and calling loadSprites again replaces every array and frame with new
 * objects.
 */
package com.melverio.turbo.sprites;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.ui.TextLabel;
import com.melverio.turbo.TurboResources;

/**
 * Groups the backdrop sprites into four variants per kind, one per season. The getters take an id of 0..3.
 */
public class PanelSprites {
    /**
     * Unlike the other kinds, sky holds a single frame per id rather than an array of frames.
     */
    private static QuadFrame[] skySprites;
    private static QuadFrame[][] cloudSprites;
    private static QuadFrame[][] nearLayerSprites;
    private static QuadFrame[][] foregroundSprites;
    private static QuadFrame[][] midLayerSprites;
    // allocated but never filled
    private static QuadFrame[][] dotSprites;
    
    /**
     * Stays null until loadSprites runs, and is replaced by a new label on each later call.
     */
    private static TextLabel screen;

    /**
     * Returns the same instance on every call until loadSprites builds a new one.
     */
    public static TextLabel getScreen() {
        return screen;
    }

    /**
     * Builds every QuadFrame from res and assigns all fields in one pass, so a partial load never
     * leaves older frames mixed with newer ones once the call returns normally.
     */
    public static void loadSprites(TurboResources res) {

        // Indexes 0..3 for getSkySprite. These use the constructor without a ScaleMode, unlike
        // every other frame here.
        skySprites = new QuadFrame[] {
                new QuadFrame(res, 364), 
                new QuadFrame(res, 431),
                new QuadFrame(res, 35),       
                new QuadFrame(res, 490)
            };
        
        // The value stored is whatever setBackgroundColor returns, so the chain relies on that
        // call returning the label itself.
        screen = new TextLabel(800, 480)
            .setBackgroundColor(0xFFFFFFFF);

        // Each outer array has exactly four slots, which is what limits every getter to ids 0..3.
        midLayerSprites = new QuadFrame[4][];
        dotSprites = new QuadFrame[4][];
        nearLayerSprites = new QuadFrame[4][];
        foregroundSprites = new QuadFrame[4][];
        cloudSprites = new QuadFrame[4][];

        // Every cloud set holds exactly three frames, so indexes 0..2 are valid for any id.
        cloudSprites[0] = new QuadFrame[] {
                new QuadFrame(res, 339, ScaleMode.KeepRatio),
                new QuadFrame(res, 340, ScaleMode.KeepRatio),
                new QuadFrame(res, 341, ScaleMode.KeepRatio)
            };
        cloudSprites[1] = new QuadFrame[] {
                new QuadFrame(res, 400, ScaleMode.KeepRatio),
                new QuadFrame(res, 401, ScaleMode.KeepRatio),
                new QuadFrame(res, 402, ScaleMode.KeepRatio)
            };
        cloudSprites[2] = new QuadFrame[] {
                new QuadFrame(res, 6, ScaleMode.KeepRatio),
                new QuadFrame(res, 7, ScaleMode.KeepRatio),
                new QuadFrame(res, 8, ScaleMode.KeepRatio)
            };
        cloudSprites[3] = new QuadFrame[] {
                new QuadFrame(res, 467, ScaleMode.KeepRatio),
                new QuadFrame(res, 468, ScaleMode.KeepRatio),
                new QuadFrame(res, 469, ScaleMode.KeepRatio)
            };

        // Inner lengths differ by id: mid-layer sets hold 5, 2, 3 and 3 frames. Callers must use the
        // array length, not a fixed count.
        midLayerSprites[0] = new QuadFrame[] {
            new QuadFrame(res, 325, ScaleMode.KeepRatio),
            new QuadFrame(res, 326, ScaleMode.KeepRatio),
            new QuadFrame(res, 327, ScaleMode.KeepRatio),
            new QuadFrame(res, 328, ScaleMode.KeepRatio),
            new QuadFrame(res, 329, ScaleMode.KeepRatio)
        };
        
        midLayerSprites[1] = new QuadFrame[] {
            new QuadFrame(res, 391, ScaleMode.KeepRatio),
            new QuadFrame(res, 392, ScaleMode.KeepRatio)
        };
        
        midLayerSprites[2] = new QuadFrame[] {
                new QuadFrame(res, 0, ScaleMode.KeepRatio),
                new QuadFrame(res, 1, ScaleMode.KeepRatio),
                new QuadFrame(res, 2, ScaleMode.KeepRatio)
            };
        
        midLayerSprites[3] = new QuadFrame[] {
            new QuadFrame(res, 456, ScaleMode.KeepRatio),
            new QuadFrame(res, 457, ScaleMode.KeepRatio),
            new QuadFrame(res, 458, ScaleMode.KeepRatio)
        };

        // Near-layer sets hold three frames each for all four ids.
        nearLayerSprites[0] = new QuadFrame[] {
            new QuadFrame(res, 330, ScaleMode.KeepRatio),
            new QuadFrame(res, 331, ScaleMode.KeepRatio),
            new QuadFrame(res, 332, ScaleMode.KeepRatio)
        };
        
        nearLayerSprites[1] = new QuadFrame[] {
            new QuadFrame(res, 393, ScaleMode.KeepRatio),
            new QuadFrame(res, 394, ScaleMode.KeepRatio),
            new QuadFrame(res, 395, ScaleMode.KeepRatio)
        };
        
        nearLayerSprites[2] = new QuadFrame[] {
                new QuadFrame(res, 3, ScaleMode.KeepRatio),
                new QuadFrame(res, 4, ScaleMode.KeepRatio),
                new QuadFrame(res, 5, ScaleMode.KeepRatio)
            };
        
        nearLayerSprites[3] = new QuadFrame[] {
            new QuadFrame(res, 459, ScaleMode.KeepRatio),
            new QuadFrame(res, 460, ScaleMode.KeepRatio),
            new QuadFrame(res, 461, ScaleMode.KeepRatio)
        };

        // Foreground sets hold 2, 2, 4 and 2 frames, so only id 2 has indexes 2 and 3.
        foregroundSprites[0] = new QuadFrame[] {
            new QuadFrame(res, 344, ScaleMode.KeepRatio),
            new QuadFrame(res, 345, ScaleMode.KeepRatio)
        };
        
        foregroundSprites[1] = new QuadFrame[] {
            new QuadFrame(res, 403, ScaleMode.KeepRatio),
            new QuadFrame(res, 404, ScaleMode.KeepRatio)
        };
        
        // Resource ids 27, 28, 16 and 17 are also loaded by AutumnSprites. This call builds separate
        // QuadFrame objects for them.
        foregroundSprites[2] = new QuadFrame[] {
                new QuadFrame(res, 27, ScaleMode.KeepRatio),
                new QuadFrame(res, 28, ScaleMode.KeepRatio),
                new QuadFrame(res, 16, ScaleMode.KeepRatio),
                new QuadFrame(res, 17, ScaleMode.KeepRatio)
            };

        
        foregroundSprites[3] = new QuadFrame[] {
            new QuadFrame(res, 473, ScaleMode.KeepRatio),
            new QuadFrame(res, 474, ScaleMode.KeepRatio)
        };

    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes what every later
     * caller sees. For example, getMidLayerSprites(1).length is 2, so reading index 2 of that
     * result throws.
     */
    public static QuadFrame[] getMidLayerSprites(int id) {
        return midLayerSprites[id];
    }
    
    public static QuadFrame[] getNearLayerSprites(int id) {
        return nearLayerSprites[id];
    }

    /**
     * Always gives a three-element array for ids 0..3.
     */
    public static QuadFrame[] getCloudSprites(int id) {
        return cloudSprites[id];
    }

    /**
     * getForegroundSprites(0)[2] throws because set 0 has two frames, while
     * getForegroundSprites(2)[3] is valid.
     */
    public static QuadFrame[] getForegroundSprites(int id) {
        return foregroundSprites[id];
    }

    /**
     * Returns one frame, not an array: getSkySprite(2) gives the frame built from resource 35.
     */
    public static QuadFrame getSkySprite(int id) {
        return skySprites[id];
    }
}
