package com.garralia.icons

import android.webkit.WebView

/** Told by a WorldWideWebView when its page has finished loading or has failed. */
interface WebEventListener {
    fun onLoadFinished()

    fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?)
}
