/*
 * Loads the autumn scene's frames from TurboResources into public static fields for other classes
 * to draw. Each field gets a QuadFrame, or for the three panels an AnimationTimer over an
 * AlignedFrameSet of several frames, all scaled with KeepRatio. topButtons and bottomButtons are
 * arrays over the matching single button fields. loadSprites must run before any field is read,
 * and running it again replaces every object.
 */
package com.melverio.turbo.sprites;

import com.melverio.app.sprite.AlignedFrameSet;
import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.turbo.TurboResources;
import com.melverio.turbo.track2.AnimationTimer;

/**
 * Holds the autumn scenery sprites as static fields. Every field stays null until loadSprites runs.
 */
public class AutumnSprites {

    public static QuadFrame leftArrow;
    public static QuadFrame rightArrow;
    /**
     * Filled by loadSprites from topButton1 to topButton3, at indexes 0 to 2.
     */
    public static QuadFrame[] topButtons;

    public static QuadFrame topButton1;
    public static QuadFrame topButton2;
    public static QuadFrame topButton3;
    public static QuadFrame closeButton;
    public static QuadFrame okButton;
    public static QuadFrame cancelButton;


    public static QuadFrame helpButton;

    /**
     * Animated panels, each a timer over a multi-frame set.
     */
    public static AnimationTimer leftPanel;
    public static AnimationTimer rightPanel;

    public static QuadFrame starIcon;
    public static QuadFrame coinIcon;
    public static QuadFrame gemIcon;
    
    public static QuadFrame ribbon;
    
    public static QuadFrame banner;
    public static QuadFrame bannerShadow;
    
    public static AnimationTimer bottomPanel;
    /**
     * Filled by loadSprites from bottomButton1 to bottomButton3, at indexes 0 to 2.
     */
    public static QuadFrame[] bottomButtons;
    
    public static QuadFrame bottomButton1;
    public static QuadFrame bottomButton2;
    public static QuadFrame bottomButton3;
    
    public static QuadFrame footerIcon;
    public static QuadFrame footerIconAlt;

    /**
     * Each call builds new objects for every field. References taken before a reload keep pointing
     * at the old frames.
     */
    public static void loadSprites(TurboResources res) {
        // The three buttons are built before topButtons so that the array captures the new objects
        // rather than null or the previous frames.
        topButton1 = new QuadFrame(res, 11, ScaleMode.KeepRatio);
        topButton2 = new QuadFrame(res, 12, ScaleMode.KeepRatio);
        topButton3 = new QuadFrame(res, 13, ScaleMode.KeepRatio);
        // Holds the same objects as topButton1..3, in that order. Reassigning one of those fields
        // later does not update this array.
        topButtons = new QuadFrame[] { topButton1, topButton2, topButton3 };
        
        leftArrow = new QuadFrame(res, 9, ScaleMode.KeepRatio);
        rightArrow = new QuadFrame(res, 10, ScaleMode.KeepRatio);

        closeButton = new QuadFrame(res, 14, ScaleMode.KeepRatio);
        okButton = new QuadFrame(res, 15, ScaleMode.KeepRatio);
        cancelButton = new QuadFrame(res, 16, ScaleMode.KeepRatio);
        helpButton = new QuadFrame(res, 17, ScaleMode.KeepRatio);

        // The frames go to AlignedFrameSet in array order, so 18..21 keep that sequence.
        leftPanel = new AnimationTimer(new AlignedFrameSet(res, new int[] {
                 18, 19, 20, 21 }, ScaleMode.KeepRatio));
        rightPanel = new AnimationTimer(new AlignedFrameSet(res, new int[] {
                 22, 23, 24, 25 }, ScaleMode.KeepRatio));

        starIcon = new QuadFrame(res, 26, ScaleMode.KeepRatio);
        coinIcon = new QuadFrame(res, 27, ScaleMode.KeepRatio);
        gemIcon = new QuadFrame(res, 28, ScaleMode.KeepRatio);
        ribbon = new QuadFrame(res, 34, ScaleMode.KeepRatio);
        
        banner = new QuadFrame(res, 37, ScaleMode.KeepRatio);
        bannerShadow = new QuadFrame(res, 38, ScaleMode.KeepRatio);
        
        bottomButton1 = new QuadFrame(res, 41, ScaleMode.KeepRatio);
        bottomButton2 = new QuadFrame(res, 42, ScaleMode.KeepRatio);
        bottomButton3 = new QuadFrame(res, 43, ScaleMode.KeepRatio);
        // Holds the same objects as bottomButton1..3, in that order, built just above.
        bottomButtons = new QuadFrame[] { bottomButton1, bottomButton2, bottomButton3 };
        
        footerIcon = new QuadFrame(res, 44, ScaleMode.KeepRatio);
        footerIconAlt = new QuadFrame(res, 45, ScaleMode.KeepRatio);
        
        // Unlike leftPanel and rightPanel, this set has only two frames, 39 and 40.
        bottomPanel = new AnimationTimer(new AlignedFrameSet(res, new int[] { 39, 40 }, ScaleMode.KeepRatio));
    }
}
