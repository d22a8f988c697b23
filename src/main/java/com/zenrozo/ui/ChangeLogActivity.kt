/*
 * Loads a changelog page into a WorldWideWebView and shows a spinning WhirlyDrawable until the
 * page finishes or fails. The activity registers itself as the view's WebEventListener, so the
 * view's callbacks stop the spinner. On an error, it reports the details through ErrorReporter,
 * shows a long toast and hides the web view, which leaves only the close button working.
 */
package com.zenrozo.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Toast
import com.delicious.widgets.WorldWideWebView
import com.garralia.icons.BaseActivity
import com.garralia.icons.DeviceInfo
import com.garralia.icons.DimensHelper
import com.garralia.icons.ErrorReporter
import com.garralia.icons.MainHandlerHolder
import com.garralia.icons.R
import com.garralia.icons.ToastBuilder
import com.garralia.icons.UrlConfig
import com.garralia.icons.WebEventListener
import com.garralia.icons.WhirlyDrawable

class ChangeLogActivity : BaseActivity(), WebEventListener {

    private lateinit var webview: WorldWideWebView
    private lateinit var progressWhirlyDrawable: WhirlyDrawable
    private lateinit var progressWhirly: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_changelog)
        webview = findViewById(R.id.webview)
        webview.setListener(this)
        // The URL carries the installer and the theme colours; the accent colour is passed for
        // both of the last two parameters.
        webview.loadUrl(UrlConfig.buildChangelogUrl("1.2", DeviceInfo.getInstaller(), DimensHelper.getColor(R.color.colorPrimary),
            DimensHelper.getColor(R.color.colorAccent), DimensHelper.getColor(R.color.colorAccent)))

        progressWhirly = findViewById(R.id.progressWhirly)
        progressWhirlyDrawable = WhirlyDrawable(this, progressWhirly)
        // Sizes are given in dp and converted to pixels, so the spinner scales with screen
        // density; the frame is 48dp square.
        progressWhirlyDrawable.setDimensions(DimensHelper.dpToPx(48), DimensHelper.dpToPx(48), DimensHelper.dpToPx(6), DimensHelper.dpToPx(1))
        progressWhirlyDrawable.setColor(Color.WHITE)
        progressWhirly.setImageDrawable(progressWhirlyDrawable)
        // The spinner is started at once and stops only in onLoadFinished or onReceivedError.
        progressWhirlyDrawable.start()

        findViewById<View>(R.id.closeButton).setOnClickListener {
            MainHandlerHolder.postDelayed(1.0) { finish() }
        }
    }

    override fun finish() {
        super.finish()
        // Exits with a shrink-and-fade animation instead of the slide used by the other screens.
        overridePendingTransition(0, R.anim.shrink_fade_out_to_bottom)
    }

    /**
     * Called through the listener registered in onCreate when the page has loaded.
     */
    override fun onLoadFinished() {
        progressWhirlyDrawable.stop()
    }

    /**
     * Reports first, then tells the user, then stops the spinner and removes the page so no
     * partial content stays visible.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        ErrorReporter.report(this, ReceivedErrorInfo(view, errorCode, description, failingUrl))
        ToastBuilder.make(this)
            .text(R.string.cantLoadPage)
            .apply { duration = Toast.LENGTH_LONG }
            .show()
        progressWhirlyDrawable.stop()
        webview.visibility = View.GONE
    }

    /**
     * Holds the error callback's arguments so ErrorReporter can ask for a message later.
     */
    private class ReceivedErrorInfo(
        private val view: WebView?,
        private val errorCode: Int,
        private val description: String?,
        private val failingUrl: String?
    ) : ErrorReporter.WebErrorListener {
        /**
         * Null fields appear as the text "null" in the message because of Kotlin string templates.
         */
        override fun getMessage(): String {
            return "didReceivedError(view=$view, errorCode=$errorCode, description=$description, failingUrl=$failingUrl)"
        }
    }
}
