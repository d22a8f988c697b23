package com.garralia.icons;

import java.util.List;

public final class EmptyDiffs {

   /**
    * Shared empty instance; both fields hold the same empty list.
    */
   private static final Diffs EMPTY = new Diffs((List) EmptyItemList.INSTANCE, (List) EmptyItemList.INSTANCE);

   public static final Diffs getEmpty() {
      return EMPTY;
   }
}
