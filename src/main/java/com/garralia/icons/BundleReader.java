package com.garralia.icons;

import android.os.Bundle;

/**
 * Wraps a fragment's arguments for reading.
 */
public final class BundleReader {
   private final Bundle bundle;

   public BundleReader(Bundle bundle) {
      this.bundle = bundle;
   }
}
