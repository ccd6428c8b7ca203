/*
 * Builds the UI frames and a tile table from a TurboResources object and stores them in public
 * static fields. Any code can read or overwrite these fields directly. loadSprites must run before
 * any field is read, since every field is null until then. Each call replaces all the frames with
 * new objects.
 */
package com.melverio.turbo.sprites;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.turbo.TurboResources;

/**
 * Fields are public and mutable, so any class can reassign a frame, and that change is seen
 * everywhere.
 */
public class TileSprites {

    public static QuadFrame titleSprite;
    public static QuadFrame[] tileSprites;
    public static QuadFrame crossSprite;
    public static QuadFrame tickSprite;

    public static QuadFrame dialogSprite;
    public static QuadFrame dialogClose;
    public static QuadFrame dialogOk;

    public static QuadFrame infoSprite;

    public static QuadFrame starSprite;

    /**
     * Every frame here uses ScaleMode.KeepRatio, and each one is a new object on every call.
     */
    public static void loadSprites(TurboResources res) {

        crossSprite = new QuadFrame(res, 257, ScaleMode.KeepRatio);
        tickSprite = new QuadFrame(res, 256, ScaleMode.KeepRatio);
        starSprite = new QuadFrame(res, 258, ScaleMode.KeepRatio);

        dialogClose = new QuadFrame(res, 260, ScaleMode.KeepRatio);
        dialogSprite = new QuadFrame(res, 259, ScaleMode.KeepRatio);
        dialogOk = new QuadFrame(res, 261, ScaleMode.KeepRatio);

        titleSprite = new QuadFrame(res, 205, ScaleMode.KeepRatio);
        infoSprite = new QuadFrame(res, 216, ScaleMode.KeepRatio);

        // The table has 50 slots, but only indexes 0..27 are filled, so tileSprites[28] through
        // tileSprites[49] stay null.
        tileSprites = new QuadFrame[50];
        // Assignments run out of index order, and resource ids do not track the index: index 14
        // loads 210 while index 13 loads 217. Each index from 0 to 27 is set exactly once, so the
        // order of these lines has no effect on the result.
        tileSprites[2] = new QuadFrame(res, 206, ScaleMode.KeepRatio);
        tileSprites[1] = new QuadFrame(res, 207, ScaleMode.KeepRatio);
        tileSprites[0] = new QuadFrame(res, 208, ScaleMode.KeepRatio);
        tileSprites[3] = new QuadFrame(res, 209, ScaleMode.KeepRatio);
        tileSprites[6] = new QuadFrame(res, 212, ScaleMode.KeepRatio);
        tileSprites[5] = new QuadFrame(res, 213, ScaleMode.KeepRatio);
        tileSprites[4] = new QuadFrame(res, 214, ScaleMode.KeepRatio);
        tileSprites[7] = new QuadFrame(res, 215, ScaleMode.KeepRatio);
        // From index 8 on, the resource ids jump from the 206..215 range into the 217..234 range.
        tileSprites[8] = new QuadFrame(res, 227, ScaleMode.KeepRatio);
        tileSprites[9] = new QuadFrame(res, 228, ScaleMode.KeepRatio);
        tileSprites[10] = new QuadFrame(res, 226, ScaleMode.KeepRatio);
        tileSprites[12] = new QuadFrame(res, 219, ScaleMode.KeepRatio);
        tileSprites[11] = new QuadFrame(res, 218, ScaleMode.KeepRatio);
        tileSprites[13] = new QuadFrame(res, 217, ScaleMode.KeepRatio);
        tileSprites[15] = new QuadFrame(res, 220, ScaleMode.KeepRatio);
        tileSprites[16] = new QuadFrame(res, 221, ScaleMode.KeepRatio);
        tileSprites[17] = new QuadFrame(res, 224, ScaleMode.KeepRatio);
        tileSprites[14] = new QuadFrame(res, 210, ScaleMode.KeepRatio);
        tileSprites[18] = new QuadFrame(res, 229, ScaleMode.KeepRatio);
        tileSprites[19] = new QuadFrame(res, 231, ScaleMode.KeepRatio);
        tileSprites[20] = new QuadFrame(res, 233, ScaleMode.KeepRatio);
        tileSprites[22] = new QuadFrame(res, 223, ScaleMode.KeepRatio);
        tileSprites[23] = new QuadFrame(res, 222, ScaleMode.KeepRatio);
        tileSprites[24] = new QuadFrame(res, 225, ScaleMode.KeepRatio);
        tileSprites[21] = new QuadFrame(res, 211, ScaleMode.KeepRatio);
        tileSprites[25] = new QuadFrame(res, 230, ScaleMode.KeepRatio);
        tileSprites[26] = new QuadFrame(res, 232, ScaleMode.KeepRatio);
        // Index 27 is the highest slot filled.
        tileSprites[27] = new QuadFrame(res, 234, ScaleMode.KeepRatio);
    }
}
