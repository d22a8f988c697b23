/*
 * Immutable value that pairs an option key with an on/off flag. ListPref stores lists of these,
 * OptionListCodec encodes and decodes them, and equality and hashing use both fields so that
 * parsed and stored options compare by content.
 */
package com.garralia.icons;

import kotlin.jvm.internal.Intrinsics;

public final class ActionOption {
   public final String key;
   public final boolean on;

   public ActionOption(String key, boolean on) {
      this.key = key;
      this.on = on;
   }

   @Override
   public boolean equals(Object other) {
      // The same instance is equal at once; otherwise the key must match (null-safe through
      // areEqual) and so must the flag.
      if(this != other) {
         if(!(other instanceof ActionOption)) {
            return false;
         }

         ActionOption that = (ActionOption)other;
         if(!Intrinsics.areEqual(this.key, that.key) || this.on != that.on) {
            return false;
         }
      }

      return true;
   }

   @Override
   public String toString() {
      return "ActionOptionPref(key=" + this.key + ", on=" + this.on + ")";
   }

   @Override
   public int hashCode() {
      String keyValue = this.key;
      // The key's hash times 31, plus 1 for on or 0 for off, with a null key counting as 0; key
      // "a" switched on gives 97 * 31 + 1 = 3008.
      int result = (keyValue != null?keyValue.hashCode():0) * 31;
      boolean onValue = this.on;
      byte onHash = 1;
      if(!onValue) {
         onHash = 0;
      }

      return result + onHash;
   }
}
