/*
 * Preference delegate that stores a RemoteConfig as its config string and builds a new
 * RemoteConfig from the stored string on each read. The key is the constructor key, or the
 * property name when that key is null.
 */
package com.garralia.icons;

import android.content.SharedPreferences;
import kotlin.reflect.KProperty;

public final class ObjectPref extends PrefDelegate {
   private final String key;

   public ObjectPref(String key) {
      this.key = key;
   }

   private RemoteConfig loadObject(KProperty<?> prop, SharedPreferences sp) {
      RemoteConfig config;
      // Any exception thrown while reading the preference or by the RemoteConfig(String)
      // constructor falls back to a RemoteConfig built with no arguments. Both paths return the
      // config they built.
      load: {
         String prefKey;
         try {
            if(this.key != null) {
               prefKey = this.key;
            } else {
               prefKey = prop.getName();
            }

            // A missing preference passes "" to the constructor.
            config = new RemoteConfig(sp.getString(prefKey, ""));
         } catch (Exception e) {
            config = new RemoteConfig();
            break load;
         }

         return config;
      }

      return config;
   }

   @Override
   public final Object getValue(KProperty prop, SharedPreferences sp) {
      return this.loadObject(prop, sp);
   }

   @Override
   public final void putValue(KProperty prop, Object value, SharedPreferences.Editor editor) {
      RemoteConfig config = (RemoteConfig)value;
      String prefKey;
      if(this.key != null) {
         prefKey = this.key;
      } else {
         prefKey = prop.getName();
      }

      // putValue only stages the write in the caller's editor, while setValue applies it on its
      // own.
      editor.putString(prefKey, config.config);
   }

   @Override
   public final void setValue(KProperty prop, Object value, SharedPreferences sp) {
      RemoteConfig config = (RemoteConfig)value;
      SharedPreferences.Editor editor = sp.edit();
      String prefKey;
      if(this.key != null) {
         prefKey = this.key;
      } else {
         prefKey = prop.getName();
      }

      editor.putString(prefKey, config.config).apply();
   }
}
