package com.garralia.icons;

public final class SourceKind {
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    private static final int[] VALUES = {KIND_ONE, KIND_TWO};

    public static int[] values() {
        // Returns a copy so callers can't change the shared VALUES array.
        return VALUES.clone();
    }

    protected SourceKind() {
    }
}
