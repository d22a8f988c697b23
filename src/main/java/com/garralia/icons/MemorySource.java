package com.garralia.icons;

import java.util.List;

public interface MemorySource {
    List<ProcessMemoryItem> getItems(int kind);

    void addItem(ProcessMemoryItem item);

    public static final class MemorySourceHelper {
        /**
         * Always asks for SELECTED items. ALL is never requested here.
         */
        public static List listItems(MemorySource memTypeSource) {
            return memTypeSource.getItems(SourceKind.SELECTED);
        }
    }
}
