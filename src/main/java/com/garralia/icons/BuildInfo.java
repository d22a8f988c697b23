/*
 * Holds fixed build flags and a timeout constant, and builds a one-line description of the build
 * and the device, reading the device id from Prefs.
 */
package com.garralia.icons;

import android.content.Context;
import android.os.Build;

public final class BuildInfo {
   private static final boolean DEBUG = false;
   private static final boolean VERBOSE;
   private static final boolean TESTING = false;
   private static final boolean STAGING = false;
   private static final boolean PREMIUM = false;
   /**
    * 8000 ms, that is 8 seconds.
    */
   static final long timeoutMillis = 8000L;

   static {
      // DEBUG is false, so VERBOSE is false whatever AppFlags.QUIET holds.
      VERBOSE = DEBUG && !AppFlags.QUIET;
   }

   public static final boolean isDebug() {
      return DEBUG;
   }

   public static final boolean isTesting() {
      return TESTING;
   }

   public static final boolean isPremium() {
      return PREMIUM;
   }

   public static final String getDescription() {
      // The result is the fixed build label, then inside square brackets the model, the kernel
      // version (os.version) joined to the Android release by a hyphen, the device id and the API
      // level.
      StringBuilder buf = new StringBuilder("ZenroZo 1.2 (10290)  [").append("Model Number: ");
      buf.append(Build.MODEL);
      buf.append(", ");
      buf.append("Android OS version: ");
      buf.append(System.getProperty("os.version"));
      buf.append("-");
      buf.append(Build.VERSION.RELEASE);
      buf.append(", ");
      buf.append("Device ID: ");
      buf.append(Prefs.instance.getDeviceId2().value);
      buf.append(", ");
      buf.append("API Level: ");
      buf.append(Build.VERSION.SDK_INT);
      buf.append("]");
      return buf.toString();
   }

   public static final void touchClipboard() {
      // The clipboard service is only fetched and discarded; nothing is read from it or written to
      // it.
      AppHolder.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
   }
}
