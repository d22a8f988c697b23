/*
 * Hosts the main boost and clean card. onCreate creates a BoostCleanCard and attaches its avatar
 * controller, two usage rows, bubbles and analyze UI, then wires buttons and listeners back to the
 * card. Both usage rows use the card as their click listener, and each schedules its start action
 * through MainHandlerHolder. onResume starts ad loading and a delayed analysis only when both the
 * clean and boost rows are hidden.
 */
package com.zenrozo.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.garralia.icons.AnalyzeStartAction
import com.garralia.icons.AnalyzeUi
import com.garralia.icons.AnimatedGifController
import com.garralia.icons.AnimationState
import com.garralia.icons.AvatarAnimator
import com.garralia.icons.BaseActivity
import com.garralia.icons.BoostCleanCard
import com.garralia.icons.BoostStartAction
import com.garralia.icons.BubblesUi
import com.garralia.icons.CleanStartAction
import com.garralia.icons.HapticPulse
import com.garralia.icons.MainHandlerHolder
import com.garralia.icons.OverflowMenuClickListener
import com.garralia.icons.R
import com.garralia.icons.TouchListener
import com.garralia.icons.UsageProgressView
import com.garralia.icons.ViewHeightSyncFunction
import com.garralia.icons.ViewUtils
import com.garralia.icons.setVisible

class MainActivity : BaseActivity() {

    /**
     * Assigned in onCreate and read in onResume, which relies on onCreate running first in the
     * activity lifecycle.
     */
    lateinit var mainUi: BoostCleanCard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        mainUi = BoostCleanCard(this)
        val m = mainUi

        // avatarUi must be set before AnalyzeUi is built below and before onResume reads its
        // frameScheduler.
        m.avatarUi = AnimatedGifController(m.avatarView)

        // -------- Boost/clean state rows --------
        m.boostStateUi = UsageProgressView(m.boostStateHolder, R.string.memoryUsed, R.string.buttonBoost)
        m.boostStateUi.button.setOnClickListener(m)
        MainHandlerHolder.postDelayed(500L, BoostStartAction(m))
        m.cleanStateUi = UsageProgressView(m.cleanStateHolder, R.string.storageUsed, R.string.buttonClean)
        m.cleanStateUi.button.setOnClickListener(m)
        MainHandlerHolder.postDelayed(500L, CleanStartAction(m))

        // -------- analyze UI --------
        m.bubblesUi = BubblesUi(
            m.cardView.findViewById<View>(R.id.analyzeBubble1) as ViewGroup,
            m.cardView.findViewById<View>(R.id.analyzeBubble2) as ViewGroup
        )
        // AnalyzeUi takes the avatar controller and bubbles already built, so those assignments
        // must stay above this line.
        m.analyzeUi = AnalyzeUi(m.cardView, m.avatarUi, m.bubblesUi)

        // overflow menu
        m.overflowButton.setOnClickListener(OverflowMenuClickListener(m))

        // layout callback on the card
        ViewUtils.onLayout(m.cardView, ViewHeightSyncFunction(m))

        // app name touch handler
        m.appNameView.setOnTouchListener(TouchListener(HapticPulse))
    }

    override fun onResume() {
        super.onResume()
        mainUi.let { m ->
            if (m.cleanRow.isHidden && m.boostRow.isHidden) {
                // Runs on every resume while both rows are hidden. The avatar switches to the
                // waiting state, the bubble indicator is hidden, and AnalyzeStartAction is posted
                // with a delay of 1800L.
                m.loadAdsAndAnalyze()
                m.avatarUi.updateState(AnimationState.WaitingForAnalysis, AvatarAnimator(m.avatarUi.frameScheduler))
                m.analyzeUi.bubbles.indicator.setVisible(false)
                MainHandlerHolder.postDelayed(1800L, AnalyzeStartAction(m))
            }
        }
    }
}
