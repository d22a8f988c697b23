/*
 * Singleton TotalMemorySource whose getTotals returns the one MemoryTotals created in the
 * constructor, with both counts zero; nothing in this class replaces it.
 */
package com.garralia.icons;

public final class MemoryTotalsProvider implements TotalMemorySource {

    private static MemoryTotals totals = null;
    public static MemoryTotalsProvider INSTANCE = null;

    @Override
    public final MemoryTotals getTotals() {
        return totals;
    }

    private MemoryTotalsProvider() {
        INSTANCE = this;
        totals = new MemoryTotals();
    }

    static {
        // Kept after both field declarations: their = null initializers run first in textual
        // order, so the constructor's assignments survive.
        new MemoryTotalsProvider();
    }
}
