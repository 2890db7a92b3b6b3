/*
 * Five tiers in declared order, with ordinal values 0 for MEDAL_BRONZE through 4 for
 * DIAMOND_BRONZE.
 */
package com.brabevia.a.library.enums;

public enum HierarchyType {
    MEDAL_BRONZE, IRON_BRONZE, GOLD_BRONZE, PLATINUM_BRONZE, DIAMOND_BRONZE
}
