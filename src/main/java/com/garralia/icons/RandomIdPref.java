/*
 * Preference delegate for a persistent random id. Reading a missing or empty value creates an id,
 * saves it and returns it, so later reads return the same id. The key is the constructor key, or
 * the property name when that key is null.
 */
package com.garralia.icons;

import android.content.SharedPreferences;

import java.util.Random;
import kotlin.reflect.KProperty;

public final class RandomIdPref extends PrefDelegate {
   private final String key;

   public RandomIdPref(String key) {
      this.key = key;
   }

   private void writeValue(KProperty<?> prop, PrefString value, SharedPreferences sp) {
      SharedPreferences.Editor editor = sp.edit();
      String prefKey;
      if(this.key != null) {
         prefKey = this.key;
      } else {
         prefKey = prop.getName();
      }

      editor.putString(prefKey, value.value).apply();
   }

   // Returns the stored id, creating and saving a new random one when none is stored.
   @Override
   public final Object getValue(KProperty prop, SharedPreferences sp) {
      String prefKey;
      if(this.key != null) {
         prefKey = this.key;
      } else {
         prefKey = prop.getName();
      }

      String savedValue = sp.getString(prefKey, (String)null);
      Object result;
      // An empty stored string counts as missing and is replaced.
      if(savedValue != null && savedValue.length() != 0) {
         result = new PrefString(savedValue);
      } else {
         // A random long in decimal text is hashed with MD5 through digestHex; the stored id is
         // that hex digest.
         String code = "" + (new Random()).nextLong();
         result = new PrefString(DigestUtilsKt.digestHex(code, "MD5"));
         // apply writes to disk asynchronously, but SharedPreferences updates its in-memory values
         // at once, so a second read right away gets the same id.
         this.writeValue(prop, (PrefString)result, sp);
      }

      return result;
   }

   @Override
   public final void putValue(KProperty prop, Object value, SharedPreferences.Editor editor) {
      PrefString prefString = (PrefString)value;
      String prefKey;
      if(this.key != null) {
         prefKey = this.key;
      } else {
         prefKey = prop.getName();
      }

      // This only stages the write in the caller's editor; setValue applies it through writeValue.
      editor.putString(prefKey, prefString.value);
   }

   @Override
   public final void setValue(KProperty prop, Object value, SharedPreferences sp) {
      this.writeValue(prop, (PrefString)value, sp);
   }
}
