/*
 * Preference delegate that stores a list of ActionOption as one comma-separated string, encoding
 * it with OptionListCodec.join and decoding it with split. The preference key is the constructor
 * key, or the Kotlin property name when that key is null.
 */
package com.garralia.icons;

import android.content.SharedPreferences;

import java.util.List;
import kotlin.reflect.KProperty;

public final class ListPref extends PrefDelegate {

   private final String key;


   public ListPref(String key) {
      this.key = key;
   }

   @Override
   public final void putValue(KProperty prop, Object value, SharedPreferences.Editor editor) {
      List list = (List)value;
      String prefKey;
      if(this.key != null) {
         prefKey = this.key;
      } else {
         prefKey = prop.getName();
      }

      // putValue only writes into the caller's editor and leaves committing to the caller;
      // setValue opens its own editor and applies the change asynchronously.
      editor.putString(prefKey, OptionListCodec.join(list));
   }

   @Override
   public final void setValue(KProperty prop, Object value, SharedPreferences sp) {
      List list = (List)value;
      SharedPreferences.Editor editor = sp.edit();
      String prefKey;
      if(this.key != null) {
         prefKey = this.key;
      } else {
         prefKey = prop.getName();
      }

      editor.putString(prefKey, OptionListCodec.join(list)).apply();
   }

   @Override
   public final Object getValue(KProperty prop, SharedPreferences sp) {
      String prefKey;
      if(this.key != null) {
         prefKey = this.key;
      } else {
         prefKey = prop.getName();
      }

      // A missing preference reads as "", and split turns that into an empty list: its single
      // empty piece has no "=" and is dropped.
      return OptionListCodec.split(sp.getString(prefKey, ""));
   }
}
