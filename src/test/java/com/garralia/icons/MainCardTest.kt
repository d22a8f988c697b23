/*
 * Checks the main card's analysis and what follows it: the progress arc, the bubble text and the
 * avatar state, with and without animations. Further tests cover which action the bubble asks for
 * given the stored timestamps and a boost limit. Others cover the overflow menu's three entries
 * and the touch on the app name that vibrates and starts the config service.
 */
package com.garralia.icons

import android.content.Context
import android.os.Vibrator
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import com.zenrozo.ui.ChangeLogActivity
import com.zenrozo.ui.MainActivity
import com.zenrozo.ui.SettingsActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainCardTest {

    @Before
    fun setUp() = TestHost.device()

    /**
     * Each call builds a fresh MainActivity, so each analysis reads the Prefs as they stand at
     * that moment.
     */
    private fun open() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun analysisFillsTheArcThenSaysAllIsWellAndTheAvatarRelaxes() {
        val card = open().mainUi
        val arc = card.cardView.findViewById<ImageView>(R.id.analyzeArc).drawable as AnalyzeArcDrawable
        TestHost.run(2500)
        // After 2.5 s the first bubble line still reads Analyzing…; analyse is then used to reach
        // the final text and state.
        assertEquals("Analyzing…", (card.bubblesUi.indicator.getChildAt(0) as TextView).text.toString())
        assertEquals("Everything is OK / Relaxing", TestHost.analyse(card))
        assertEquals(1f, arc.progress)
        assertTrue(card.bubblesUi.indicator.isShown)
        // The action holder takes its height from the state holder, which must already have been
        // laid out with a nonzero height.
        assertTrue(card.cleanStateHolder.height > 0 && card.cleanActionHolder.layoutParams.height == card.cleanStateHolder.height)
    }

    @Test
    fun withAnimationsDisabledTheAnalysisStillGivesItsResultAndTheBubbleCanHideAtOnce() {
        // The flag is global, so it is reset in finally, which keeps other tests animated even if
        // this one fails.
        AppFlags.animationsDisabled = true
        try {
            val card = open().mainUi
            TestHost.runUntil { card.avatarUi.state == AnimationState.Relaxing }
            assertEquals("Everything is OK", (card.bubblesUi.indicator.getChildAt(0) as TextView).text.toString())
        } finally {
            AppFlags.animationsDisabled = false
        }
        val indicator = open().mainUi.bubblesUi.indicator
        // With the spring at 1, animateOut(false) sets alpha to 0 at once instead of animating it.
        SpringScaleListener(indicator).apply { spring.currentValue = 1.0; animateOut(false) }
        assertEquals(0f, indicator.alpha)
    }

    @Test
    fun theBubbleAsksForACleanFirstThenABoostEachThreeMinutesAfterTheLast() {
        // Two minutes ago falls within the three-minute gap, so a clean or boost stamped then
        // counts as recent.
        val twoMinutesAgo = System.currentTimeMillis() - 120_000
        TestHost.storageFile("Android/data/a/cache/c")
        TestHost.installApp("com.example.mail", "Mail")
        // With a cache file and an installed app present, a clean is asked for first.
        assertEquals("Your phone needs a clean / WaitingForAction", TestHost.analyse(open().mainUi))
        Prefs.cleanLastTs = twoMinutesAgo
        assertEquals("Your phone needs a boost / WaitingForAction", TestHost.analyse(open().mainUi))
        // With a limit of 1, the one installed app no longer prompts a boost.
        Prefs.boostLimit = 1
        assertEquals("Everything is OK / Relaxing", TestHost.analyse(open().mainUi))
        Prefs.boostLimit = 0
        Prefs.boostLastTs = twoMinutesAgo
        assertEquals("Everything is OK / Relaxing", TestHost.analyse(open().mainUi))
    }

    @Test
    fun overflowMenuOpensSettingsWhatsNewAndTheShareDialog() {
        val activity = open()
        val card = activity.mainUi
        TestHost.run(100)
        fun pick(id: Int) {
            card.overflowButton.performClick()
            // overflowMenuLazy and popupWindow are both lazy; reading them after the click returns
            // the popup that was just opened.
            val popup = card.overflowMenuLazy.value.popupWindow.value
            assertTrue(popup.isShowing)
            popup.contentView.findViewById<TextView>(id).performClick()
            TestHost.run(300)
            assertFalse(popup.isShowing)
        }
        val options = card.overflowMenuLazy.value.optionsView
        pick(R.id.settings)
        // The option order is checked once, after the first pick has built the menu.
        assertEquals(listOf("Settings", "What's new", "Tell your friends"), options.getChildViews().map { (it as TextView).text.toString() })
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        pick(R.id.whatsNew)
        assertEquals(ChangeLogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        pick(R.id.tellYourFriends)
        assertTrue(activity.hostFragmentManager().fragments.single() is ShareDialogFragment)
    }

    @Test
    fun touchingTheAppNameVibratesAndAsksForTheConfig() {
        val name = open().mainUi.appNameView
        TestHost.run(100)
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        name.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertArrayEquals(longArrayOf(0, 1000), shadowOf(TestHost.app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).pattern)
        val intent = shadowOf(AppHolder.getApp()).nextStartedService
        assertEquals(ConfigService::class.java.name, intent.component!!.className)
        // The extra records which trigger asked for the config.
        assertEquals("tFS", intent.getStringExtra(ConfigRefresher.EXTRA_SOURCE))
    }
}
