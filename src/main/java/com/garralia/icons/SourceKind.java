/*
 * Int constants for the two item kinds passed to MemorySource.getItems.
 */
package com.garralia.icons;

public final class SourceKind {
    public static final int SELECTED = 1;
    public static final int ALL = 2;
    private static final int[] VALUES = {SELECTED, ALL};

    public static int[] values() {
        // Returns a copy, so callers cannot change the shared array.
        return VALUES.clone();
    }

    protected SourceKind() {
    }
}
