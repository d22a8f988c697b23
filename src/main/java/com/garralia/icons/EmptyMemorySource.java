/*
 * Singleton MemorySource that holds nothing: getItems returns an empty list for any kind, and
 * addItem always throws UnsupportedOperationException.
 */
package com.garralia.icons;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class EmptyMemorySource implements MemorySource {

    public static EmptyMemorySource INSTANCE = null;

    @Override
    public final List<ProcessMemoryItem> getItems(int kind) {
        return (List) CollectionsKt.emptyList();
    }

    @Override
    public final void addItem(ProcessMemoryItem item) {
        throw new UnsupportedOperationException();
    }

    private EmptyMemorySource() {
        INSTANCE = this;
    }

    static {
        // Must stay after the INSTANCE declaration, whose = null initializer would otherwise
        // overwrite the constructor's assignment.
        new EmptyMemorySource();
    }
}
