/*
 * Stand-in for the Facebook Audience Network native ad, under the name its callers use. The ad
 * network is not served by any registry and is not rebuilt: this ad never fills, so the app's ad
 * path runs and shows no ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class j {
   /** What a load caches. */
   public enum b { a, b, c, d, e }

   /** An ad image. */
   public static final class c {
      public String a() {
         return null;
      }
   }

   private AdListener listener;

   public j(Context context, String placementId) {
   }

   public void a(AdListener listener) {
      this.listener = listener;
   }

   /** Loads an ad: there is never one to give. */
   public void a(b cache) {
      if (listener != null) {
         listener.onError(this, "No fill");
      }
   }

   /** Releases the ad. */
   public void a() {
      listener = null;
   }

   /** Registers the view that shows the ad. */
   public void a(View view) {
   }

   public c b() {
      return null;
   }

   public c g() {
      return null;
   }

   public String d() {
      return null;
   }

   public String e() {
      return null;
   }

   public String f() {
      return null;
   }
}
