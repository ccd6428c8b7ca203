/*
 * Data holder with public per-level tables; the constructor takes its ItemConfigs owner but stores
 * nothing, so callers fill every field.
 */
package com.melverio.turbo.config;

/**
 * Per-level tables of one upgradeable item, filled by ItemConfigs.initConfigs. Each table has
 * maxLevel + 1 entries, indexed by the item's level. count is 1 for the coin-priced equipment
 * (configs 0 to 7).
 */
public class ItemConfig {
	public int maxLevel;
	public int count;
	public int[] primaryValues;
	public int[] secondaryValues;
	public int[] tertiaryValues;
	public int[] points;
	public int[] chances;
	public int[] bonuses;

	public ItemConfig(ItemConfigs owner) {
	}
}
