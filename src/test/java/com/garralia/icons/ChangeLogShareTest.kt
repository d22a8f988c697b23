/*
 * Covers two overflow menu options on the main screen. "What's new" opens a changelog activity
 * whose WebView loads a URL carrying the theme colours, and its spinner stops on both page finish
 * and error. The colour encoding is also checked directly on the URL builder. "Tell your friends"
 * shows a share dialog listing the apps that handle plain-text sends, and tapping a row sends the
 * text to that package and closes the dialog.
 */
package com.garralia.icons

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrozo.ui.ChangeLogActivity
import com.zenrozo.ui.MainActivity
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChangeLogShareTest {
    @Before
    fun setUp() = TestHost.device()

    /**
     * Registers count handlers in pkg for ACTION_SEND of text/plain; the row test passes 2 to show
     * that duplicates collapse into one row.
     */
    private fun share(pkg: String, label: String, count: Int = 1) = TestHost.installHandler(pkg, label, Intent.ACTION_SEND, "text/plain", count)

    /** Opens the main screen's overflow menu and picks the option [id]. */
    private fun menu(id: Int): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.run(500)
        main.mainUi.overflowButton.performClick()
        // The menu lives in a popup window, so its option is found through the latest popup rather
        // than the activity's own views.
        shadowOf(main.application).latestPopupWindow.contentView.findViewById<View>(id).performClick()
        TestHost.run(300)
        return main
    }

    /**
     * Null once the dialog has been dismissed, which the send test relies on.
     */
    private fun FragmentActivity.shareView() = supportFragmentManager.fragments.filterIsInstance<ShareDialogFragment>().singleOrNull()?.view

    private fun FragmentActivity.shareRows() = shareView()!!.findViewById<LinearLayout>(R.id.list).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun View.label() = findViewById<TextView>(R.id.appName).text.toString()

    @Test
    fun whatsNewLoadsTheChangeLogWhileTheSpinnerTurnsAndToastsAFailure() {
        val started = shadowOf(menu(R.id.whatsNew)).nextStartedActivity
        val log = Robolectric.buildActivity(ChangeLogActivity::class.java, started).setup().get()
        val web = log.findViewById<WebView>(R.id.webview)
        val url = shadowOf(web).lastLoadedUrl
        assertEquals("http://inapp.example/changelog/1.2?installer&screenColor=%2300695C&screenTextColor=%23FFFFFF&themeColor=%23FFB300&themeTextColor=%23FFB300", url)
        val spinner = log.findViewById<ImageView>(R.id.progressWhirly).drawable as WhirlyDrawable
        assertTrue(spinner.isRunning)
        // Calling the client's callback directly simulates the page finishing loading.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertFalse(spinner.isRunning)

        // The spinner is restarted so the error path can be seen stopping it again.
        spinner.start()
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.onReceivedError(web, -2, "no network", url)
        assertEquals("Can't load page", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, web.visibility)
        assertFalse(spinner.isRunning)
        assertTrue(ShadowLog.getLogsForTag("ChangeLogActivity").single().msg.contains("errorCode=-2, description=no network, failingUrl=$url"))
    }

    @Test
    fun changeLogColoursAreSixHexDigitsWithoutAlpha() {
        // Alpha is dropped and six hex digits are kept: 0x80336699 gives #336699, 0x0000ABCD gives
        // #00ABCD, and -1, which is 0xFFFFFFFF, gives #FFFFFF.
        val url = HttpUrl.parse(UrlConfig.buildChangelogUrl("2.0", "com.android.vending", 0x80336699.toInt(), 0x0000ABCD, -1))!!
        assertEquals(listOf("changelog", "2.0"), url.pathSegments())
        assertEquals(listOf("com.android.vending", "#336699", "#FFFFFF", "#00ABCD", "#FFFFFF"), url.queryParameterValues("installer") +
            listOf("screenColor", "screenTextColor", "themeColor", "themeTextColor").map { url.queryParameter(it) })
    }

    @Test
    fun tellYourFriendsSendsTheBlurbToTheTappedApp() {
        share("com.example.chat", "Chat")
        share("com.example.notes", "Notes")
        share("com.android.bluetooth", "Bluetooth")
        share("com.example.mail", "Mail")
        val main = menu(R.id.tellYourFriends)
        assertEquals("Tell your friends", main.shareView()!!.findViewById<TextView>(R.id.title).text)
        val rows = main.shareRows()
        // Bluetooth is left out, and the other rows appear sorted by label rather than in the
        // install order Chat, Notes, Mail.
        assertEquals(listOf("Chat", "Mail", "Notes"), rows.map { it.label() })

        // Row 1 is Mail.
        rows[1].performClick()
        TestHost.run(300)
        val sent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.example.mail", sent.`package`)
        assertEquals("text/plain", sent.type)
        assertEquals("Try ZenroZo, it keeps my phone fast: http://docs.example/help", sent.getStringExtra(Intent.EXTRA_TEXT))
        // The dialog is gone once the send has gone out.
        assertEquals(null, main.shareView())
    }

    @Test
    @Config(qualifiers = "land")
    fun shareRowsLeaveOutTheNamedPackagesAndShowEachAppOnce() {
        // Each of these seven packages is excluded by its name, whatever label it has.
        listOf("com.android.printspooler", "com.example.blueftp", "com.handcent.nextsms", "com.moez.QKSMS", "com.jb.gosms",
            "com.android.mms", "com.p1.chompsms").forEachIndexed { i, pkg -> share(pkg, "Out $i") }
        // Two handlers in one package still give a single row.
        share("com.example.chat", "Chat", count = 2)
        // A package name that only resembles an excluded one stays in the list.
        share("com.example.qksms", "Lower")
        // A bare FragmentActivity hosts the dialog directly, without going through the main
        // screen's menu.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ShareDialogFragment().show(host.supportFragmentManager, "share")
        TestHost.run(300)
        assertEquals(listOf("Chat", "Lower"), host.shareRows().map { it.label() })
    }
}
