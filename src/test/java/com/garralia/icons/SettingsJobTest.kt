/*
 * Drives the settings screen with three apps installed. It covers the version row and the screen
 * it opens, the choice screens, the support email and the boost choices list. Boost choices are
 * checked through the stored options, a reopened list and the boost task's items, so an uncheck is
 * followed end to end.
 */
package com.garralia.icons

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.zenrozo.ui.BaselineActivity
import com.zenrozo.ui.BoostChoicesActivity
import com.zenrozo.ui.CleanChoicesActivity
import com.zenrozo.ui.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    private lateinit var settings: SettingsActivity

    @Before
    fun setUp() {
        TestHost.device()
        // Three apps give the boost choices list its three rows.
        listOf("mail" to "Mail", "maps" to "Maps", "game" to "Game").forEach { TestHost.installApp("com.example." + it.first, it.second) }
        settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        TestHost.run(100)
    }

    /**
     * Clicks a view, lets its handlers run, and returns the activity it started, or null when none
     * was started.
     */
    private fun click(id: Int): Intent? {
        settings.findViewById<View>(id).performClick()
        TestHost.run(200)
        return shadowOf(settings).nextStartedActivity
    }

    private fun boostChoices(): RecyclerView {
        // Opens the choices screen with the intent that settings itself fired, then waits for all
        // three rows to be bound.
        val screen = Robolectric.buildActivity(BoostChoicesActivity::class.java, click(R.id.startBoostChoices)).setup().get()
        return screen.findViewById<RecyclerView>(R.id.list).also { list -> TestHost.runUntil { list.childCount == 3 } }
    }

    private fun RecyclerView.row(i: Int) = getChildAt(i)

    @Test
    fun settingsShowsTheVersionAndOpensItsScreens() {
        val about = settings.findViewById<View>(R.id.about)
        assertEquals("Version 1.2", about.findViewById<TextView>(R.id.optionSummary).text)
        // A touch down and up on the version row opens BaselineActivity.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) about.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        assertEquals(BaselineActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        val clean = click(R.id.startCleanChoices)!!
        assertEquals(CleanChoicesActivity::class.java.name, clean.component!!.className)
        Robolectric.buildActivity(CleanChoicesActivity::class.java, clean).setup()
    }

    @Test
    fun emailSupportComposesTheDeviceReportAndSaysWhenNoMailAppAnswers() {
        // With activity checking on, an intent that no installed app handles isn't recorded as
        // started, so the first click returns null and shows the toast.
        shadowOf(settings.application).checkActivities(true)
        assertEquals(null, click(R.id.emailSupport))
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast())

        // Registering a message/rfc822 send handler lets the same click go through.
        TestHost.installHandler("com.example.mail", "Mail", Intent.ACTION_SEND, "message/rfc822")
        val mail = click(R.id.emailSupport)!!
        assertEquals("message/rfc822", mail.type)
        assertEquals(listOf("help@support.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Support request", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val report = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // Only the report's start and end are compared; the lines between "Phone" and the API
        // level depend on the device.
        assertEquals("\n\n\n\nMy phone specifics (to help you guys):\nDevice ID: " + Prefs.deviceId2.value, report.substringBefore("\nPhone"))
        assertEquals("App Version: 1.2 (10290)\nInstaller: side loaded\n\n\n", report.substringAfter("API Level: 35\n"))
        assertEquals(32, Prefs.deviceId2.value.length)
    }

    @Test
    fun boostChoicesKeepAnUncheckedAppOutOfTheBoost() {
        var list = boostChoices()
        // Rows appear sorted by label.
        assertEquals(listOf("Game", "Mail", "Maps"), (0..2).map { list.row(it).findViewById<TextView>(R.id.optionText).text.toString() })
        list.row(1).performClick()
        assertEquals(listOf(ActionOption("com.example.mail", false)), Prefs.boostOptions)

        list = boostChoices()
        // The reopened list shows Mail unchecked, read from the stored option.
        assertEquals(listOf(true, false, true), (0..2).map { list.row(it).findViewById<CheckBox>(R.id.checkControl).isChecked })
        // boostItemsTask() returns a task that is invoked at once; its items leave out Mail.
        assertEquals(setOf("Game", "Maps"), CleanTaskFactory.boostItemsTask()().items.map { it.label.toString() }.toSet())

        list.row(1).performClick()
        // Checking Mail again removes its entry rather than storing it as true, and all three apps
        // return to the boost.
        assertEquals(emptyList<ActionOption>(), Prefs.boostOptions)
        assertEquals(3, CleanTaskFactory.boostItemsTask()().items.size)
    }

    @Test
    fun boostChoicesInfoButtonShowsTheInfoPanelUntilGotIt() {
        val screen = Robolectric.buildActivity(BoostChoicesActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.infoButton).performClick()
        TestHost.run(1000)
        val text = screen.findViewById<TextView>(R.id.infoText)
        assertEquals("Apps you uncheck here are never stopped by Boost.", text.text)
        screen.findViewById<View>(R.id.gotitButton).performClick()
        // Waits until the info text has been removed from the view hierarchy, not just hidden.
        TestHost.runUntil { screen.findViewById<View>(R.id.infoText) == null }
    }
}
