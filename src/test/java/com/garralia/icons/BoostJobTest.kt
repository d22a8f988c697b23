/*
 * Drives a full boost from the main card under Robolectric, with the activity manager shadowed so
 * that every queried process reports the same memory. Setup installs three apps and opts one out.
 * The test taps the boost button and watches the two remaining apps get listed and then stopped in
 * order. It then dismisses the panel and checks the stored timestamp and the card's figures.
 */
package com.garralia.icons

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import android.widget.TextView
import com.zenrozo.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BoostJobTest.TwoMegabytesEach::class])
class BoostJobTest {

    /** Every process uses 2 MB. */
    @Implements(ActivityManager::class)
    class TwoMegabytesEach : ShadowActivityManager() {
        /**
         * Replaces the platform call for any pid array with one MemoryInfo per pid whose dalvikPss
         * is 2048, a value in kilobytes, so each process counts as 2 MB.
         */
        @Implementation
        fun getProcessMemoryInfo(pids: IntArray) = pids.map { Debug.MemoryInfo().apply { dalvikPss = 2048 } }.toTypedArray()
    }

    @Before
    fun setUp() {
        TestHost.device()
        TestHost.installApp("com.example.mail", "Mail")
        TestHost.installApp("com.example.maps", "Maps")
        TestHost.installApp("com.example.game", "Game")
        // Only Game is stored as unchecked, so Boost should list and stop only Mail and Maps.
        Prefs.boostOptions = listOf(ActionOption("com.example.game", false))
    }

    @Test
    fun boostStopsTheCheckedAppsOneByOneAndCountsTheirMemory() {
        val card = Robolectric.buildActivity(MainActivity::class.java).setup().get().mainUi
        val activityManager = shadowOf(TestHost.app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        val panel = card.boostActionUi

        TestHost.run(1000)
        card.boostStateUi.button.performClick()
        TestHost.runUntil { panel.list.childCount == 2 }
        val names = (0 until 2).map { panel.list.getChildAt(it).findViewById<TextView>(R.id.processName).text.toString() }
        assertEquals(listOf("Mail", "Maps"), names)

        // backgroundPackage holds the last package passed to killBackgroundProcesses, so waiting
        // for Mail and then Maps checks the stop order and not only that both were stopped.
        TestHost.runUntil { activityManager.backgroundPackage == "com.example.mail" }
        TestHost.runUntil { activityManager.backgroundPackage == "com.example.maps" }
        TestHost.runUntil { panel.doneButton.isShown }
        assertEquals(0, panel.list.childCount)
        // Two stopped apps at 2048 KB each add up to 4096 KB, which the card shows as 4.
        assertEquals("4", card.boostActionHolder.findViewById<TextView>(R.id.progressText).text)

        panel.doneButton.performClick()
        // The state holder only counts once the row's spring has come to rest, so both are awaited
        // together before reading the card.
        TestHost.runUntil { card.boostRow.spring.isAtRest && card.boostStateHolder.isShown }
        assertTrue(Prefs.boostLastTs > 0)
        assertEquals("62%", card.boostStateHolder.findViewById<TextView>(R.id.progressPercentage).text)
    }
}
