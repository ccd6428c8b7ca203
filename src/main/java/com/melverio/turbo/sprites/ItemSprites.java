/*
 * Builds a five-slot table of item frames from fixed resource ids in loadSprites and serves them
 * by index through getItemSprite, so every slot must be loaded before the first lookup.
 */
package com.melverio.turbo.sprites;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.turbo.TurboResources;

public class ItemSprites {

    private static QuadFrame[] itemSprites;

    /**
     * Valid indexes are 0..4. Before loadSprites this throws NullPointerException.
     */
    public static QuadFrame getItemSprite(int index) {
        return itemSprites[index];
    }

    public static void loadSprites(TurboResources res) {
        // A new array is made on each call, so calling loadSprites again replaces all five frames.
        itemSprites = new QuadFrame[5];
        
        // Resource ids do not follow index order: index 0 is 238, index 2 is 235.
        itemSprites[0] = new QuadFrame(res, 238, ScaleMode.KeepRatio);
        itemSprites[1] = new QuadFrame(res, 237, ScaleMode.KeepRatio);
        itemSprites[2] = new QuadFrame(res, 235, ScaleMode.KeepRatio);
        // Slot 4 is filled before slot 3, but each slot is set on its own, so the order has no
        // effect and all five end up set.
        itemSprites[4] = new QuadFrame(res, 239, ScaleMode.KeepRatio);
        itemSprites[3] = new QuadFrame(res, 236, ScaleMode.KeepRatio);

    }
}
