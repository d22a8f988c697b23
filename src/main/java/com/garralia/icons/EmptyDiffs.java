/*
 * Provides one shared Diffs instance whose combined list and indicator list are both empty.
 */
package com.garralia.icons;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class EmptyDiffs {

   private static final Diffs EMPTY = new Diffs((List) CollectionsKt.emptyList(), (List) CollectionsKt.emptyList());

   public static final Diffs getEmpty() {
      return EMPTY;
   }
}
