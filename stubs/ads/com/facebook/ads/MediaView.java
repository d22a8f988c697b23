/*
 * Stand-in for the ad network's media view (see NativeAd.java): an empty frame, as no ad ever fills.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
   public MediaView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setNativeAd(NativeAd ad) {
   }
}
