/*
 * Turns a WebView's page-load callbacks into calls on one WebEventListener: setListener installs a
 * client whose finished and error callbacks go straight to that listener.
 */
package com.delicious.widgets

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garralia.icons.WebEventListener

/** A WebView that tells a [WebEventListener] when a page has finished loading or has failed. */
class WorldWideWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    /**
     * Each call installs a new client in place of any set before, so only the latest listener
     * hears events.
     */
    fun setListener(listener: WebEventListener) {
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) = listener.onLoadFinished()

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) =
                listener.onReceivedError(view, errorCode, description, failingUrl)
        }
    }
}
