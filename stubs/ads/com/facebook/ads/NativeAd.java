/*
 * Stand-in for the Facebook Audience Network native ad. The ad network is not served by any
 * registry and is not rebuilt: this ad never fills, so the app's ad path runs and shows no ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd {
   /** What a load caches. */
   public enum MediaCacheFlag { NONE, ICON, IMAGE, VIDEO, ALL }

   /** An ad image. */
   public static final class Image {
      public String getUrl() {
         return null;
      }
   }

   private AdListener listener;

   public NativeAd(Context context, String placementId) {
   }

   public void setAdListener(AdListener listener) {
      this.listener = listener;
   }

   /** Loads an ad: there is never one to give. */
   public void loadAd(MediaCacheFlag cache) {
      if (listener != null) {
         listener.onError(this, "No fill");
      }
   }

   /** Releases the ad. */
   public void destroy() {
      listener = null;
   }

   /** Registers the view that shows the ad. */
   public void registerViewForInteraction(View view) {
   }

   public Image getAdIcon() {
      return null;
   }

   public Image getAdChoicesIcon() {
      return null;
   }

   public String getAdTitle() {
      return null;
   }

   public String getAdBody() {
      return null;
   }

   public String getAdCallToAction() {
      return null;
   }
}
