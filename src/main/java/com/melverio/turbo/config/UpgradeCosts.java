package com.melverio.turbo.config;

/**
 * 基于等级的费用计算工具类。
 */
public class UpgradeCosts {

    /**
     * 根据等级计算费用。
     * <p>
     * 公式：小于 7 级为 {@code 26000 - level*1000}，大于等于 7 级为 {@code max(10000, 20000 - (level-6)*500)}。
     *
     * @param level 等级
     * @return 费用
     */
    public static int upgradeCost(int level) {
        // Cost falls by 1000 per level up to level 6, which costs 20000. Level 7 costs 19500, and
        // level 26 and above stay at the 10000 floor.
        if(level < 7) {
            return 26000 - level * 1000;
        }
        int a = 20000 - (level - 6) * 500;
        if(a < 10000) {
            a = 10000;
        }
        return a;
    }

    /**
     * 前 {@code count} 级的累计费用总和。
     * <p>
     * 第 x 级（0-based）费用为 {@code 10 + min(x, 10)}。
     * 例如 count=1 时为 10，count=2 时为 10+11=21。
     *
     * @param count 级数
     * @return 累计费用
     */
    public static int cumulativeCost(int count) {
        // A count of 0 or below returns 0. A count of 12 returns 165 + 20 = 185.
        int num= 0;
        for (int x = 0; x < count; x++) {
            int a = x * 1;
            if (a > 10){
                a=10;

            }
            a = a + 10;
            num+=a;
        }
        return num;
    }

}
