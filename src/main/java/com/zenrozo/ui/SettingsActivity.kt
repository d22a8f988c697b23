/*
 * Wires the settings screen: close, an about row, links to the clean and boost choice screens, and
 * a support e-mail option. The click handlers defer their work through
 * MainHandlerHolder.postDelayed, while the about row uses a TouchListener instead. The support
 * e-mail body is an EmailDraft with buildDeviceReport's text appended. onCreate also calls
 * InstalledApps.refreshAppList(true) each time the screen is created, and finish is overridden to
 * play a shrink-and-fade exit.
 */
package com.zenrozo.ui

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.garralia.icons.BaseActivity
import com.garralia.icons.BuildInfo
import com.garralia.icons.DeviceInfo
import com.garralia.icons.DimensHelper
import com.garralia.icons.EmailDraft
import com.garralia.icons.EmailIntents
import com.garralia.icons.InstalledApps
import com.garralia.icons.MainHandlerHolder
import com.garralia.icons.Prefs
import com.garralia.icons.R
import com.garralia.icons.TouchListener
import com.garralia.icons.UrlConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // closeButton → finish
        findViewById<View>(R.id.closeButton).setOnClickListener {
            MainHandlerHolder.postDelayed(1.0) { finish() }
        }
        // about option → open Baseline
        findViewById<View>(R.id.about).setOnTouchListener(
            TouchListener {
                // Unlike the other options, this one opens from a touch listener, not a click
                // listener.
                openSlidePushedActivity(BaselineActivity::class.java, R.anim.slide_in_from_right_and_fade)
            }
        )
        // about summary: version, with the build date on debug builds
        findViewById<View>(R.id.about).findViewById<TextView>(R.id.optionSummary).text =
            DimensHelper.getFormattedString(R.string.aboutVersion, "1.2" +
                    if (BuildInfo.isDebug()) {
                        " (" + SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(Date(1511832523740L)) + ")"
                    } else ""
            )

        // "startCleanChoices" → open CleanChoicesActivity with right-slide anim.
        findViewById<View>(R.id.startCleanChoices).setOnClickListener {
            MainHandlerHolder.postDelayed(1.0) {
                // Both choice screens open with the same slide-in; CleanChoicesActivity's own
                // finish slides it back out to the right.
                openSlidePushedActivity(CleanChoicesActivity::class.java, R.anim.slide_in_from_right_and_fade)
            }
        }
        // "startBoostChoices" → open BoostChoicesActivity with right-slide anim.
        findViewById<View>(R.id.startBoostChoices).setOnClickListener {
            MainHandlerHolder.postDelayed(1.0) {
                openSlidePushedActivity(BoostChoicesActivity::class.java, R.anim.slide_in_from_right_and_fade)
            }
        }

        // "emailSupport" option → compose mail
        findViewById<View>(R.id.emailSupport).setOnClickListener {
            MainHandlerHolder.postDelayed(1.0) {
                // The report is built at click time, so it reflects the Prefs and installer values
                // at that moment.
                val deviceInfo = buildDeviceReport()
                val draft = EmailDraft()
                // A newline separates any existing draft text from the report. An empty body takes
                // the report directly, and the report itself starts with blank lines.
                if (draft.body.length > 0) {
                    draft.body.append("\n")
                }
                draft.body.append(deviceInfo)
                // Sends with this activity as context, the configured support address, the
                // localized subject and the draft with the report appended.
                EmailIntents.sendEmail(
                    this,
                    UrlConfig.getSupportEmail(),
                    DimensHelper.getString(R.string.emailSupportSubject),
                    draft
                )
            }
        }
        // Called with true on every onCreate, whether or not any option is clicked.
        InstalledApps.refreshAppList(true)
    }

    override fun finish() {
        super.finish()
        // Enter animation 0 leaves the activity returning to the front unanimated while this
        // screen shrinks and fades toward the bottom.
        overridePendingTransition(0, R.anim.shrink_fade_out_to_bottom)
    }

    companion object {
        /**
         * Device details appended to support e-mails.
         */
        @JvmStatic
        fun buildDeviceReport(): String {
            // deviceId2.value is read from Prefs.instance at call time.
            val t = Prefs.instance
            return buildString {
                // Layout: four newlines, a heading, then one line each for device ID, model,
                // Android release, API level, app version and installer, then two newlines. The
                // inner buildString only groups the detail lines and is appended as one string.
                append("\n\n\n\n")
                append("My phone specifics (to help you guys):\n")
                append(buildString {
                    append("Device ID: ").append(t.deviceId2.value).append("\n")
                    append("Phone Model: ").append(Build.MODEL).append("\n")
                    append("Android Version: ").append(Build.VERSION.RELEASE).append("\n")
                    append("API Level: ").append(Build.VERSION.SDK_INT).append("\n")
                    // The version text "1.2" is fixed in code both here and in the about summary,
                    // so the two must change together.
                    append("App Version: 1.2 (").append(10290.toString()).append(")\n")
                    // When DeviceInfo.getInstaller returns null, the line reads "side loaded"
                    // instead.
                    append("Installer: ")
                        .append(DeviceInfo.getInstaller() ?: "side loaded").append("\n")
                })
                append("\n\n")
            }
        }
    }
}
