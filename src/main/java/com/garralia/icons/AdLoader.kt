package com.garralia.icons

import android.content.Context
import com.facebook.ads.AdListener
import com.facebook.ads.NativeAd

/** Loads the native ad that both kill panels show; [onLoaded] runs once the ad network fills it. */
class AdLoader(val context: Context) : AdListener {
    var onLoaded: () -> Unit = {}

    lateinit var fanNativeAd: NativeAd

    override fun onAdLoaded(ad: NativeAd) = onLoaded()

    /** Without an ad the panels show none. */
    override fun onError(ad: NativeAd, message: String) {}
}
