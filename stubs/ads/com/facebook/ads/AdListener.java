/*
 * Stand-in for the ad network's load listener (see NativeAd.java): it is told that an ad loaded
 * or that none could be had.
 */
package com.facebook.ads;

public interface AdListener {
   void onAdLoaded(NativeAd ad);

   void onError(NativeAd ad, String message);
}
