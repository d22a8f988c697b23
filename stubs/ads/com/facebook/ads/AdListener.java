/*
 * Stand-in for the ad network's load listener (see j.java): it is told that an ad loaded or that
 * none could be had.
 */
package com.facebook.ads;

public interface AdListener {
   void onAdLoaded(j ad);

   void onError(j ad, String message);
}
