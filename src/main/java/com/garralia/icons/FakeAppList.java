/*
 * Builds a fixed list of four FakeAppMemoryInfo entries with hardcoded labels and byte counts,
 * sorted once in the static initializer, and exposes it through getFakeApps. Sorting uses
 * FakeAppComparator, which compares entries by the key that ItemResolver's name mapper extracts
 * from each one.
 */
package com.garralia.icons;

import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class FakeAppList {
    private static final List<FakeAppMemoryInfo> fakeApps;

    public static final List getFakeApps() {
        return fakeApps;
    }

    static {
        Iterable apps = (Iterable) CollectionsKt.listOf(new FakeAppMemoryInfo[]{new FakeAppMemoryInfo("Snapchat", 858993459L), new FakeAppMemoryInfo("Facebook", 429496729L), new FakeAppMemoryInfo("Dropbox", 322122547L), new FakeAppMemoryInfo("Spotify", 107374182L)});
        Function1 keySelector = ItemResolver.getNameKeyMapper();
        fakeApps = CollectionsKt.sortedWith(apps, (Comparator) new FakeAppComparator(keySelector));
    }

    public static final class FakeAppComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T a, T b) {
            // compareValues puts a null key before any non-null key; both keys must be Comparable
            // with each other, or the cast or comparison fails at runtime.
            return ComparisonsKt.compareValues((Comparable) keySelector.invoke(a), (Comparable) keySelector.invoke(b));
        }

        public FakeAppComparator(Function1 keySelector) {
            this.keySelector = keySelector;
        }

        final Function1 keySelector;
    }
}
