/*
 * Fills a TextLabel with the description and current stats of one upgrade. describeUpgrade picks a
 * layout by upgrade number, reads the level from GameState.upgradeLevels, looks up values in that
 * upgrade's ItemConfigs entry, and puts them into string resources fetched through the two private
 * helpers. While the level is below the config's maxLevel, the value at the next level follows as
 * a preview. Colour calls are interleaved with the text calls, so description text follows
 * COLOR_DESC and stat values follow COLOR_SUCCESS.
 */
package com.melverio.turbo.config;

import com.melverio.ui.TextLabel;
import com.melverio.turbo.ActivityHolder;
import com.melverio.turbo.GameState;
import com.jsgame.bpbxy.R;

/**
 * 升级描述工具类 — 将每个升级项的描述、当前属性值和下一等级属性值
 * 填充到对应的 TextLabel 中，供升级界面显示。
 *
 * <p>文本格式说明：
 * <ul>
 *   <li>百分比类：直接显示 "N%"</li>
 *   <li>小数类：value / 1000 → 显示 "N.N"</li>
 *   <li>整数类：直接显示</li>
 *   <li>时间类：ms / 1000 → 显示秒数</li>
 * </ul>
 */
public class UpgradeDescriptions {

    /**
     * Used for texts that take no value: any "**" placeholder in the resource is removed rather
     * than filled.
     */
    private static String getText(int textId) {
        return getTextWithArg(textId, "");
    }

    /**
     * Reads the resource through the context ActivityHolder holds, so that context must be
     * available before any label is built. String.replace swaps every "**", so a template with two
     * placeholders gets the same arg twice; a template such as "Speed **%" with arg "12" becomes
     * "Speed 12%".
     */
    private static String getTextWithArg(int textId, String arg) {
        return ActivityHolder.getContext().getString(textId).replace("**", arg);
    }

    /** 数值颜色（黄色） */
    private static final int COLOR_SUCCESS = 0xFFFFFF00;
    /** 描述颜色 */
    private static final int COLOR_DESC = 0xFFFFFFFF;

    /**
     * 为指定升级类型设置描述文本。
     *
     * <p>流程：先显示固定描述文字 → 再追加当前等级属性值 →
     * 若未满级，追加下一等级属性值作为预览。
     *
     * @param upgradeType 升级项编号（0–20）
     * @param desc 目标 TextLabel
     */
    public static void describeUpgrade(int upgradeType, TextLabel desc) {
        // Each case writes its fixed description first, so every description is written after this
        // colour and size 18 are set and before any value colour.
        desc.setTextColor(COLOR_DESC).setTextSize(18);

        // upgradeType indexes both GameState.upgradeLevels and ItemConfigs directly. The pairs 0/4,
        // 1/5, 2/6 and 3/7 share one layout but read their own configs. A value with no case
        // leaves the label with only the colour and size set above.
        switch(upgradeType) {
            // Hat layout: one value from primaryValues and one from secondaryValues at the same
            // level, each put into its own template and joined by three spaces.
            case 0:
            case 4:
                // 帽子
                desc.setText(getText(R.string.eq_hat_des));

                // 当前等级属性值
                int durationA = GameState.upgradeLevels[upgradeType];
                // The upgradeLevels entry is used as an array index and must lie between 0 and
                // maxLevel. Every value array read here needs at least maxLevel+1 entries, because
                // the preview reads index level+1.
                int hatDurationA = ItemConfigs.getConfig(upgradeType).primaryValues[durationA];

                // secondaryValues is read at the same level, so it needs as many entries as
                // primaryValues for these configs.
                int durationB = GameState.upgradeLevels[upgradeType];
                int hatDurationB = ItemConfigs.getConfig(upgradeType).secondaryValues[durationB];

                desc.setTextColor(COLOR_SUCCESS).setText(getTextWithArg(R.string.eq_hat_p1,""+hatDurationA)+"   "+getTextWithArg(R.string.eq_hat_p2,""+hatDurationB));
                // At maxLevel the preview is skipped, and this check is what keeps index level+1
                // inside the arrays; with maxLevel 5 and level 5 nothing more is read.
                if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {

                    // 下一等级属性值预览
                    int nextDurationA = GameState.upgradeLevels[upgradeType];
                    // The preview reads the next entry: at level 2 it reads index 3.
                    int nextHatDurationA = ItemConfigs.getConfig(upgradeType).primaryValues[nextDurationA + 1];

                    int nextDurationB = GameState.upgradeLevels[upgradeType];
                    int nextHatDurationB = ItemConfigs.getConfig(upgradeType).secondaryValues[nextDurationB + 1];


                    // eq_nl is written in the description colour to separate current and preview
                    // values; the preview then repeats both templates with the next-level numbers
                    // in the value colour.
                    desc.setTextColor(COLOR_DESC).setText(getText(R.string.eq_nl)).setTextColor(COLOR_SUCCESS).setText(getTextWithArg(R.string.eq_hat_p1,""+nextHatDurationA)+"   "+getTextWithArg(R.string.eq_hat_p2,""+nextHatDurationB));
                }

                break;
            // Glove layout: three values from primaryValues, secondaryValues and tertiaryValues,
            // joined by single spaces, so glove configs need all three arrays.
            case 1:
            case 5:

                // 手套
                desc.setText(getText(R.string.eq_glove_des));

                // 当前等级属性值（第一项显示时加 100）

                int gloveBoostRateA = GameState.upgradeLevels[upgradeType];

                // Only this first value is shown with the fixed 100 added below, so a stored 25
                // appears as 125; the other two are shown as stored.
                int gloveValueA = ItemConfigs.getConfig(upgradeType).primaryValues[gloveBoostRateA];
                // 第一项显示时的固定偏移
                int gloveFixedValue = 100;

                int glovedurationA = GameState.upgradeLevels[upgradeType];
                int glovedurationValue = ItemConfigs.getConfig(upgradeType).secondaryValues[glovedurationA];

                int gloveCooldownA = GameState.upgradeLevels[upgradeType];
                // tertiaryValues is read only by this layout, so other configs here can do without
                // it.
                int gloveCooldownValue = ItemConfigs.getConfig(upgradeType).tertiaryValues[gloveCooldownA];

                // setTextSize(18) is reapplied here and in the preview, while the other cases rely
                // on the size set before the switch.
                desc.setTextSize(18).setTextColor(COLOR_SUCCESS).setText(getTextWithArg(R.string.eq_glove_p1, "" + (gloveValueA + gloveFixedValue)) + " " + getTextWithArg(R.string.eq_glove_p2, "" + glovedurationValue) + " " + getTextWithArg(R.string.eq_glove_p3, "" + gloveCooldownValue));
                if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {

                    // 下一等级属性值预览

                    int nextGloveBoostRateA = GameState.upgradeLevels[upgradeType];
                    int nextGloveValueA = ItemConfigs.getConfig(upgradeType).primaryValues[nextGloveBoostRateA + 1];

                    int nextGlovedurationA = GameState.upgradeLevels[upgradeType];
                    int nextGlovedurationValueA = ItemConfigs.getConfig(upgradeType).secondaryValues[nextGlovedurationA + 1];

                    int nextGloveCooldownA = GameState.upgradeLevels[upgradeType];
                    int nextGloveCooldownValueA = ItemConfigs.getConfig(upgradeType).tertiaryValues[nextGloveCooldownA + 1];


                    // The preview adds the same 100 to its first value, so stored values 25 and 26
                    // show as 125 and 126.
                    desc.setTextColor(COLOR_DESC).setTextSize(18).setText(getText(R.string.eq_nl)).setTextColor(COLOR_SUCCESS).setTextSize(18).setText(getTextWithArg(R.string.eq_glove_p1, "" + (nextGloveValueA + gloveFixedValue)) + " " + getTextWithArg(R.string.eq_glove_p2, "" + nextGlovedurationValueA) + " " + getTextWithArg(R.string.eq_glove_p3, "" + nextGloveCooldownValueA));
                }

                break;
            // Cloth layout: both values are stored in thousandths and shown with exactly one
            // decimal digit.
            case 2:
            case 6:
                // 衣服
                desc.setText(getText(R.string.eq_cloth_des));

                // 当前等级属性值（值 / 1000 显示为一位小数）

                int clothDecayRateA = GameState.upgradeLevels[upgradeType];
                int clothValueA = ItemConfigs.getConfig(upgradeType).primaryValues[clothDecayRateA];

                int clothDecayRateB = GameState.upgradeLevels[upgradeType];
                int clothValueB = ItemConfigs.getConfig(upgradeType).secondaryValues[clothDecayRateB];

                // 拆分为整数部分和小数部分（1位）
                int clothIntA = clothValueA / 1000;
                // The decimal digit is truncated, not rounded: 1250 gives 1 and 2, shown as 1.2,
                // and 1999 shows as 1.9. Values under 1000 get a leading zero, so 800 shows as
                // 0.8.
                int clothDecA = (clothValueA % 1000) / 100;

                int clothIntB = clothValueB / 1000;
                // The second value goes through the same split, so both are shown to one decimal.
                int clothDecB = (clothValueB % 1000) / 100;

                // Three spaces separate the two cloth values, as in the hat layout.
                desc.setTextColor(COLOR_SUCCESS).setText(getTextWithArg(R.string.eq_cloth_p1,clothIntA+"."+clothDecA)+"   "+getTextWithArg(R.string.eq_cloth_p2,clothIntB+"."+clothDecB));
                if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {

                    // 下一等级属性值预览
                    int nextClothDecayRateA = GameState.upgradeLevels[upgradeType];
                    // Both preview values come from index level+1 and use the same split.
                    int nextClothValueA = ItemConfigs.getConfig(upgradeType).primaryValues[nextClothDecayRateA + 1];

                    int nextClothDecayRateB = GameState.upgradeLevels[upgradeType];
                    int nextClothValueB = ItemConfigs.getConfig(upgradeType).secondaryValues[nextClothDecayRateB + 1];

                    int nextClothIntA = nextClothValueA / 1000;
                    int nextClothDecA = (nextClothValueA % 1000) / 100;

                    int nextClothIntB = nextClothValueB / 1000;
                    int nextClothDecB = (nextClothValueB % 1000) / 100;

                    desc.setTextColor(COLOR_DESC).setText(getText(R.string.eq_nl)).setTextColor(COLOR_SUCCESS).
                            setText(getTextWithArg(R.string.eq_cloth_p1,nextClothIntA+"."+nextClothDecA)+"   "+getTextWithArg(R.string.eq_cloth_p2,nextClothIntB+"."+nextClothDecB));
                }

                break;
            // Shoe layout: a single value from primaryValues, so shoe configs only need that array
            // for this text.
            case 3:
            case 7:
                // 鞋子
                desc.setText(getText(R.string.eq_shoe_des));

                // 当前等级属性值

                int shoeHitRateA = GameState.upgradeLevels[upgradeType];
                int shoeValue = ItemConfigs.getConfig(upgradeType).primaryValues[shoeHitRateA];
                desc.setTextColor(COLOR_SUCCESS).setText(getTextWithArg(R.string.eq_shoe_p1,String.valueOf(shoeValue)));
                if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {

                    // 下一等级属性值预览
                    int nextShoeHitRateA = GameState.upgradeLevels[upgradeType];
                    int nextShoeValue = ItemConfigs.getConfig(upgradeType).primaryValues[nextShoeHitRateA + 1];
                    // The shoe preview follows the eq_nl separator like the other layouts in cases
                    // 0 to 7 and reads index level+1.
                    desc.setTextColor(COLOR_DESC).setText(getText(R.string.eq_nl)).setTextColor(COLOR_SUCCESS).setText(getTextWithArg(R.string.eq_shoe_p1,String.valueOf(nextShoeValue)));
                }

                break;
            // Cases 8 to 13, 17 and 19 share one pattern: the case's description string, then
            // skl_current followed by the raw value and a percent sign, then, below maxLevel,
            // skl_next with the next value and a percent sign.
            case 8:
                desc.setText(getText(R.string.skl_boost_spd));
                int lv1 = GameState.upgradeLevels[upgradeType];
                int valBoost = ItemConfigs.getConfig(upgradeType).primaryValues[lv1];
                // The number is appended after getText rather than passed as arg, so any "**" in
                // skl_current is emptied and the value follows its text.
                desc.setTextColor(COLOR_SUCCESS).setText(getText(R.string.skl_current)+ valBoost+"%");
                if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {
                    int lv2 = GameState.upgradeLevels[upgradeType];
                    int nextBoost = ItemConfigs.getConfig(upgradeType).primaryValues[lv2 + 1];
                    // Unlike cases 0 to 7, this preview has no eq_nl line and no colour change: it
                    // starts with three spaces and stays in the value colour.
                    desc.setText("   " + getText(R.string.skl_next) + nextBoost+"%");
                }
                break;
            // Cases 9 to 13 repeat case 8 with their own description string and level variables.
            case 9:
                desc.setText(getText(R.string.skl_boost_dur));
                int lv3 = GameState.upgradeLevels[upgradeType];
                int valBoostDur = ItemConfigs.getConfig(upgradeType).primaryValues[lv3];
                desc.setTextColor(COLOR_SUCCESS).setText(getText(R.string.skl_current)+ valBoostDur+"%");
                if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {
                    int lv4 = GameState.upgradeLevels[upgradeType];
                    int nextBoostDur = ItemConfigs.getConfig(upgradeType).primaryValues[lv4 + 1];
                    desc.setText("   " + getText(R.string.skl_next) + nextBoostDur+"%");
                }
                break;
            case 10:
                desc.setText(getText(R.string.skl_boost_cnt));
                int lv5 = GameState.upgradeLevels[upgradeType];
                int valBoostCnt = ItemConfigs.getConfig(upgradeType).primaryValues[lv5];
                desc.setTextColor(COLOR_SUCCESS).setText(getText(R.string.skl_current)+ valBoostCnt+"%");
                if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {
                    int lv6 = GameState.upgradeLevels[upgradeType];
                    int nextBoostCnt = ItemConfigs.getConfig(upgradeType).primaryValues[lv6 + 1];
                    desc.setText("   " + getText(R.string.skl_next) + nextBoostCnt+"%");
                }
                break;
            case 11:
                desc.setText(getText(R.string.skl_rocket_height));
                int lv7 = GameState.upgradeLevels[upgradeType];
                int valRocketH = ItemConfigs.getConfig(upgradeType).primaryValues[lv7];
                desc.setTextColor(COLOR_SUCCESS).setText(getText(R.string.skl_current)+ valRocketH+"%");
                if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {
                    int lv8 = GameState.upgradeLevels[upgradeType];
                    int nextRocketH = ItemConfigs.getConfig(upgradeType).primaryValues[lv8 + 1];
                    desc.setText("   " + getText(R.string.skl_next) + nextRocketH+"%");
                }
                break;
            case 12:
                desc.setText(getText(R.string.skl_rocket_spd));
                int lv9 = GameState.upgradeLevels[upgradeType];
                int valRocketS = ItemConfigs.getConfig(upgradeType).primaryValues[lv9];
                desc.setTextColor(COLOR_SUCCESS).setText(getText(R.string.skl_current)+ valRocketS+"%");
                if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {
                    int lv10 = GameState.upgradeLevels[upgradeType];
                    int nextRocketS = ItemConfigs.getConfig(upgradeType).primaryValues[lv10 + 1];
                    desc.setText("   " + getText(R.string.skl_next) + nextRocketS+"%");
                }
                break;
            case 13:
                desc.setText(getText(R.string.skl_rocket_cnt));
                int lv11 = GameState.upgradeLevels[upgradeType];
                int valRocketC = ItemConfigs.getConfig(upgradeType).primaryValues[lv11];
                desc.setTextColor(COLOR_SUCCESS).setText(getText(R.string.skl_current)+ valRocketC+"%");
                if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {
                    int lv12 = GameState.upgradeLevels[upgradeType];
                    int nextRocketC = ItemConfigs.getConfig(upgradeType).primaryValues[lv12 + 1];
                    desc.setText("   " + getText(R.string.skl_next) + nextRocketC+"%");
                }
                break;
            // Two description strings are written before the value, and both the current and the
            // next value are shown with no unit.
            case 14:
                desc.setText(getText(R.string.skl_dj_des1));
                int lv13 = GameState.upgradeLevels[upgradeType];
                int valDj = ItemConfigs.getConfig(upgradeType).primaryValues[lv13];
                if (GameState.upgradeLevels[upgradeType] >= 0) {
                    desc.setText(getText(R.string.skl_dj_des2));
                    desc.setTextColor(COLOR_SUCCESS).setText(getText(R.string.skl_current)+ valDj);
                    if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {
                        int lv14 = GameState.upgradeLevels[upgradeType];
                        int nextDj = ItemConfigs.getConfig(upgradeType).primaryValues[lv14 + 1];
                        desc.setText("   " + getText(R.string.skl_next) + nextDj);
                    }
                }
                break;
            // A level of 0 or below counts as not learned: skl_hvnt_learn replaces the value and
            // no preview is shown.
            case 15:
                desc.setText(getText(R.string.skl_rush_cost1));
                int lv15 = GameState.upgradeLevels[upgradeType];
                // The value is read before the learned check, so primaryValues[0] must exist even
                // while the level is 0.
                int valRC = ItemConfigs.getConfig(upgradeType).primaryValues[lv15];
                if (GameState.upgradeLevels[upgradeType] <= 0) {
                    desc.setTextColor(COLOR_SUCCESS).setText(getText(R.string.skl_hvnt_learn));
                } else {
                    // Once learned, a second description string comes before the unitless value.
                    desc.setText(getText(R.string.skl_rush_cost2));
                    desc.setTextColor(COLOR_SUCCESS).setText(getText(R.string.skl_current)+ valRC);
                    if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {
                        int lv16 = GameState.upgradeLevels[upgradeType];
                        int nextRC = ItemConfigs.getConfig(upgradeType).primaryValues[lv16 + 1];
                        desc.setText("   " + getText(R.string.skl_next) + nextRC);
                    }
                }
                break;
            // Values are in milliseconds and shown as whole seconds through integer division, so
            // 2500 shows as 2s and 999 as 0s.
            case 16:
                desc.setText(getText(R.string.skl_rush_cd));
                int lv17 = GameState.upgradeLevels[upgradeType];
                int valCD = ItemConfigs.getConfig(upgradeType).primaryValues[lv17];
                desc.setTextColor(COLOR_SUCCESS).setText(getText(R.string.skl_current)+ valCD/1000+"s");
                if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {
                    int lv18 = GameState.upgradeLevels[upgradeType];
                    int nextCD = ItemConfigs.getConfig(upgradeType).primaryValues[lv18 + 1];
                    // The preview divides the same way, so 2400 and 2900 both appear as 2s.
                    desc.setText("   " + getText(R.string.skl_next) + nextCD/1000+"s");
                }
                break;
            // Shown as a percentage like case 8.
            case 17:
                desc.setText(getText(R.string.skl_rush_spd));
                int lv19 = GameState.upgradeLevels[upgradeType];
                int valRS = ItemConfigs.getConfig(upgradeType).primaryValues[lv19];
                desc.setTextColor(COLOR_SUCCESS).setText(getText(R.string.skl_current)+ valRS+"%");
                if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {
                    int lv20 = GameState.upgradeLevels[upgradeType];
                    int nextRS = ItemConfigs.getConfig(upgradeType).primaryValues[lv20 + 1];
                    desc.setText("   " + getText(R.string.skl_next) + nextRS+"%");
                }
                break;
            // Same flow as case 15 with the turbo strings: a level of 0 or below shows
            // skl_hvnt_learn, a higher one the unitless value and preview.
            case 18:
                desc.setText(getText(R.string.skl_turbo_cost1));
                int lv21 = GameState.upgradeLevels[upgradeType];
                // As in case 15, index 0 is read even when the level is 0.
                int valTC = ItemConfigs.getConfig(upgradeType).primaryValues[lv21];
                if (GameState.upgradeLevels[upgradeType] <= 0) {
                    desc.setTextColor(COLOR_SUCCESS).setText(getText(R.string.skl_hvnt_learn));
                } else {
                    desc.setText(getText(R.string.skl_turbo_cost2));
                    desc.setTextColor(COLOR_SUCCESS).setText(getText(R.string.skl_current)+ valTC);
                    if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {
                        int lv22 = GameState.upgradeLevels[upgradeType];
                        int nextTC = ItemConfigs.getConfig(upgradeType).primaryValues[lv22 + 1];
                        desc.setText("   " + getText(R.string.skl_next) + nextTC);
                    }
                }
                break;
            // Shown as a percentage like case 8.
            case 19:
                desc.setText(getText(R.string.skl_turbo_spd));
                int lv23 = GameState.upgradeLevels[upgradeType];
                int valTS = ItemConfigs.getConfig(upgradeType).primaryValues[lv23];
                desc.setTextColor(COLOR_SUCCESS).setText(getText(R.string.skl_current)+ valTS+"%");
                if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {
                    int lv24 = GameState.upgradeLevels[upgradeType];
                    int nextTS = ItemConfigs.getConfig(upgradeType).primaryValues[lv24 + 1];
                    desc.setText("   " + getText(R.string.skl_next) + nextTS+"%");
                }
                break;
            // Milliseconds to whole seconds as in case 16: 4000 shows as 4s and 4999 also as 4s.
            case 20:
                desc.setText(getText(R.string.skl_turbo_dur));
                int lv25 = GameState.upgradeLevels[upgradeType];
                int valTD = ItemConfigs.getConfig(upgradeType).primaryValues[lv25];
                desc.setTextColor(COLOR_SUCCESS).setText(getText(R.string.skl_current)+ valTD/1000+"s");
                if (GameState.upgradeLevels[upgradeType] < ItemConfigs.getConfig(upgradeType).maxLevel) {
                    int lv26 = GameState.upgradeLevels[upgradeType];
                    int nextTD = ItemConfigs.getConfig(upgradeType).primaryValues[lv26 + 1];
                    // The preview seconds truncate in the same way.
                    desc.setText("   " + getText(R.string.skl_next) + nextTD/1000+"s");
                }
                break;
        }
    }
}
