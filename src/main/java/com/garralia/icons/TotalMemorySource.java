/*
 * Contract for supplying a MemoryTotals pair of total and used bytes.
 */
package com.garralia.icons;

public interface TotalMemorySource {
    MemoryTotals getTotals();
}
