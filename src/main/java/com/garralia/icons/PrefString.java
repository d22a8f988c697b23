/*
 * Immutable wrapper around a single string preference value, as read and written by RandomIdPref.
 */
package com.garralia.icons;

public final class PrefString {
   public final String value;

   public PrefString(String value) {
      this.value = value;
   }
}
