/*
 * Holds two static lookup tables that loadTables builds in memory. Both getters index them
 * directly, so loadTables must run first or the getters hit a null table. The getters return the
 * stored arrays themselves, so a caller that writes into a result changes the table.
 */
package com.melverio.turbo.config;

/**
 * 升级表格数据类 — 包含静态查表数据。
 */
public class UpgradeTables {

    // levelTable[upgradeId - 1][level] -> 两个整数的表项
    // bonusTable 共 60 项，仅第 0 项被填充

    private static int[][][] levelTable;
    private static int[][][] bonusTable;

    /**
     * 加载静态表数据到内存。
     */
    public static void loadTables() {
        initLevelTable();
        // Each call rebuilds both tables, replacing arrays that earlier callers may still hold.
        bonusTable = new int[60][][];
        bonusTable[0] = new int[][]{{0, 5}, {0, 3}, {0, 1}};
    }

    public static int[] getLevelEntry(int upgradeId, int level) {
        // Ids 1 to 4 map to rows 0 to 3. The rows hold 24, 29, 25 and 34 entries, so valid levels
        // are 0–23, 0–28, 0–24 and 0–33; anything outside throws ArrayIndexOutOfBoundsException.
        return levelTable[upgradeId - 1][level];
    }

    // 无论参数为何，始终返回第 0 项
    public static int[][] getBonusEntries(int upgradeId) {
        return bonusTable[0];
    }
    private static void initLevelTable() {
        // Only four rows exist, matching ids 1–4 in getLevelEntry.
        levelTable = new int[4][][];
        levelTable[0] = new int[][]{{0, 6}, {0, 5}, {0, 4},
                                    {0, 3}, {0, 2}, {0, 1},

                                    {1, 500}, {1, 480}, {1, 460},
                                    {1, 440}, {1, 420}, {1, 400},
                                    {1, 380}, {1, 360}, {1, 340},
                                    {1, 320}, {1, 300}, {1, 280},
                                    {1, 260}, {1, 240}, {1, 220},
                                    {1, 200}, {1, 100}, {1, 10}};
        levelTable[1] = new int[][]{{24, 4}, {24, 5}, {24, 6}, {24, 7}, {24, 8}, {24, 9}, {24, 10}, {24, 11}, {24, 12}, {24, 13}, {24, 14}, {24, 15}, {24, 16}, {24, 17}, {24, 18}, {24, 19}, {24, 20}, {24, 21}, {24, 22}, {24, 23}, {24, 24}, {24, 25}, {24, 26}, {24, 27}, {24, 28}, {24, 29}, {24, 30}, {24, 40}, {24, 100}};
        levelTable[2] = new int[][]{{25, 1400}, {25, 1500}, {25, 1550}, {25, 1600}, {25, 1650}, {25, 1700}, {25, 1750}, {25, 1800}, {25, 1850}, {25, 1900}, {25, 2000}, {25, 2100}, {25, 2200}, {25, 2300}, {25, 2400}, {25, 2500}, {25, 2600}, {25, 2700}, {25, 2800}, {25, 2900}, {25, 3000}, {25, 3500}, {25, 4000}, {25, 4500}, {25, 10000}};
        levelTable[3] = new int[][]{{1, 1200}, {1, 1160}, {1, 1120}, {1, 1080}, {1, 1040}, {1, 1000}, {1, 960}, {1, 920}, {1, 880}, {1, 850}, {1, 820}, {1, 790}, {1, 760}, {1, 730}, {1, 700}, {1, 670}, {1, 640}, {1, 610}, {1, 580}, {1, 550}, {1, 520}, {1, 500}, {1, 480}, {1, 460}, {1, 440}, {1, 420}, {1, 400}, {1, 380}, {1, 360}, {1, 340}, {1, 320}, {1, 300}, {1, 200}, {1, 10}};
    }


}
