/*
 * Builds AchievementInfo.icons as a ragged array with one row per type, sized by that type's tier
 * count, where tier t of type k loads resource ICON_IDS[k] + t. Calling it again replaces every
 * icon.
 */
package com.melverio.turbo.config;

import com.melverio.app.sprite.QuadFrame;
import com.melverio.scale.ScaleMode;
import com.melverio.turbo.TurboResources;

/**
 * Loads the 32 career icons (126-157 carrer_logo_*). Must run before any career card is built.
 */
public class ConfigLoader {

    public static void init(TurboResources res) {
        AchievementInfo.icons = new QuadFrame[12][];
        for (int type = 0; type < 12; type++) {
            AchievementInfo.icons[type] = new QuadFrame[Achievements.getTierCount(type)];
            for (int tier = 0; tier < AchievementInfo.icons[type].length; tier++) {
                AchievementInfo.icons[type][tier] =
                        new QuadFrame(res, AchievementInfo.ICON_IDS[type] + tier, ScaleMode.KeepRatio);
            }
        }
    }
}
