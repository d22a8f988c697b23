/*
 * Checks the boost rules that need no full run. These are which entries the stored options
 * exclude, that the app's own package is filtered out, how the stored kill speed changes between
 * runs, and how a tap that comes before the entry report is held until the report arrives.
 */
package com.garralia.icons

import android.content.pm.ApplicationInfo
import com.zenrozo.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BoostRulesTest {

    @Before
    fun setUp() = TestHost.device()

    /**
     * Builds an entry whose ApplicationInfo takes the first package name and whose package list
     * holds every given name; the middle argument is fixed at 1.
     */
    private fun entry(vararg packages: String) =
        AppMemoryInfo(ApplicationInfo().apply { packageName = packages[0] }, 1, packages.toList())

    @Test
    fun onlyASingleOffOptionKeepsAnAppFromTheBoost() {
        // "twice" has two off options, yet the test expects it to be allowed, so only a single off
        // option for a package excludes it.
        Prefs.boostOptions = listOf(ActionOption("off", false), ActionOption("on", true), ActionOption("twice", false), ActionOption("twice", false))
        assertFalse(entry("off").isAllowed())
        // An off option on any of an entry's packages excludes it, not only on the first.
        assertFalse(entry("other", "off").isAllowed())
        assertTrue(entry("on").isAllowed())
        assertTrue(entry("twice").isAllowed())
        assertTrue(entry("unlisted").isAllowed())
    }

    @Test
    fun theAppNeverStopsItself() {
        assertFalse(PackageFilter.accept(listOf("com.example.mail", TestHost.app.packageName)))
        assertTrue(PackageFilter.accept(listOf("com.example.mail")))
    }

    @Test
    fun killSpeedRampsUpBetweenCloseRunsAndFallsBackAfterAPause() {
        val panel = Robolectric.buildActivity(MainActivity::class.java).setup().get().mainUi.boostActionUi
        panel.prepare()
        panel.start()
        assertEquals(1f, Prefs.actionSpeed)
        // An empty run ends at once and keeps one ramp step more for the next.
        TestHost.run(1000)
        assertEquals(1.3f, Prefs.actionSpeed, 0.001f)

        Prefs.actionSpeed = 2.5f
        panel.start()
        // A run soon after the last one keeps the ramped speed as it is.
        assertEquals(2.5f, Prefs.actionSpeed, 0.001f)

        // Four days since the last run counts as a long pause, so the speed drops back to 1.
        Prefs.lastTs = System.currentTimeMillis() - 4 * 24 * 3600 * 1000L
        panel.start()
        assertEquals(1f, Prefs.actionSpeed)
    }

    @Test
    fun aTapBeforeTheReportWaitsAndGoesOnWhenItComes() {
        val card = Robolectric.buildActivity(MainActivity::class.java).setup().get().mainUi
        TestHost.run(1000)
        val report = card.boostStateUi.entriesProvider
        // Clearing the provider makes the tap arrive before any report, so the spring's end value
        // stays at 0 until the provider is restored.
        card.boostStateUi.entriesProvider = null
        card.boostStateUi.button.performClick()
        TestHost.run(300)
        assertTrue(card.boostStateUi.isWaiting)
        assertEquals(0.0, card.boostRow.spring.endValue, 0.0)

        card.boostStateUi.entriesProvider = report
        TestHost.run(300)
        assertEquals(1.0, card.boostRow.spring.endValue, 0.0)
    }
}
