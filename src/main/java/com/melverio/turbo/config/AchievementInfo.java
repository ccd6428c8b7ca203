/*
 * Turns a career type and tier into the text and icon shown for it. Titles get a tier suffix only
 * for types with more than one tier, and descriptions put the goal from Achievements into a
 * sentence chosen by type.
 */
package com.melverio.turbo.config;

import com.melverio.app.sprite.QuadFrame;

/**
 * Icon, title and description of each career card and banner, by type and tier. The icons are
 * built by ConfigLoader.init.
 */
public class AchievementInfo {

    // First icon of each type (carrer_logo_*); tier t uses ICON_IDS[type] + t.
    static final int[] ICON_IDS = {149, 143, 126, 137, 140, 146, 152, 155, 134, 130, 133, 129};

    /**
     * Stays null until ConfigLoader.init runs, so getIcon before that throws; row type holds one
     * frame per tier.
     */
    static QuadFrame[][] icons;

    private static final String[] TITLES = {
        "风驰电掣", "冰冻高手", "破冰而出", "能量达人", "全副武装", "冠军之路",
        "摘星能手", "关卡征服者", "长跑健将", "得分能手", "马拉松", "积分大师"
    };

    private static final String[] TIER_NAMES = {" I", " II", " III"};

    public static QuadFrame getIcon(int type, int tier) {
        return icons[type][tier];
    }

    public static String getTitle(int type, int tier) {
        // Types 10 and 11 have a single tier and get no suffix; for other types tier 0 to 2 adds
        // I, II or III, so type 0 tier 2 gives TITLES[0] + " III".
        if (Achievements.getTierCount(type) == 1) {
            return TITLES[type];
        }
        return TITLES[type] + TIER_NAMES[tier];
    }

    public static String getDescription(int type, int tier) {
        int goal = Achievements.getGoal(type, tier);
        switch (type) {
            case 0:
                return "最高速度达到 " + goal + " kph.";
            case 1:
                return "累计冻结对手 " + goal + " 次.";
            case 2:
                return "利用太空漫步躲过 " + goal + " 次冰冻.";
            case 3:
                return "累计消耗能量 " + goal + ".";
            case 4:
                return "装备累计升级 " + goal + " 次.";
            case 5:
                return "在 " + goal + " 个关卡中获得第1名.";
            case 6:
                return "累计获得 " + goal + " 颗星.";
            case 7:
                return "完成 " + goal + " 个关卡.";
            // Types 8 and 10 share the metre sentence, and the default covers 9, 11 and any other
            // type value.
            case 8:
            case 10:
                return "累计完成 " + goal + " 米.";
            default:
                return "累计获得 " + goal + " 分.";
        }
    }
}
