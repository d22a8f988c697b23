/*
 * Drives the analysis screen: the first layout squares the holder and sizes the animated views,
 * startAnalysis fills the arc and moves the animation controller to Analysing, and update turns
 * the result into a status text and the next animation state. Setting either memory source or the
 * end of the arc animation calls update, which acts only once both sources are set, the arc is
 * full and the state is still Analysing, so the order in which these arrive does not matter.
 */
package com.garralia.icons

import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import kotlin.math.min
import kotlin.math.sin
import kotlin.properties.Delegates

class AnalyzeUi(root: ViewGroup, private val gif: AnimatedGifController, val bubbles: BubblesUi) {

    private val arcView = root.findViewById<View>(R.id.analyzeArc) as ImageView

    private val arcDrawable = AnalyzeArcDrawable()

    private val arcInset get() = arcDrawable.inset.toInt()

    private var animating = false

    var boostEntries by Delegates.observable<MemorySource?>(null) { _, _, _ -> update() }
    var cleanEntries by Delegates.observable<MemorySource?>(null) { _, _, _ -> update() }

    init {
        arcView.setImageDrawable(arcDrawable)

        (root.findViewById<View>(R.id.analyzeHolder) as ViewGroup).apply {

            onNextLayout { _, _, _, _, _, _, _, _, _ ->

                // Keep the holder square by moving the surplus into margins.
                if (width > height) {
                    // The larger side's surplus is split evenly, e.g. width 500 and height 300 add
                    // 100 to each horizontal margin.
                    val inset = (width - height) / 2
                    leftMargin += inset
                    rightMargin += inset
                } else {
                    val inset = (height - width) / 2
                    topMargin += inset
                    bottomMargin += inset
                }

                val smaller = min(width, height)

                gif.bgView.apply {
                    layoutWidth = (smaller * 0.8f).toInt()
                    layoutHeight = (smaller * 0.8f).toInt()
                }

                gif.imageView.apply {
                    val arcHeight = smaller / 2
                    // The margin is the arc radius minus its height at 45 degrees, less the
                    // drawable inset, e.g. smaller 400 gives 200 - 141.42 = 58, minus arcInset.
                    bottomMargin = (arcHeight - (arcHeight * sin(Math.toRadians(45.0)))).toInt() - arcInset
                }
            }
        }
    }

    fun startAnalysis() {
        // The guard stops a second start while the arc is running or before the controller waits
        // for analysis.
        if (gif.state == AnimationState.WaitingForAnalysis && !animating) {
            bubbles.setStatus(R.string.analyzing.string)
            animating = true

            animate(dummyView)
                    .customValue({ value ->
                        arcDrawable.progress = value.clamp(0f, 1f)
                        arcDrawable.invalidateSelf()
                    }, 0f, 1f)
                    .interpolator(LinearInterpolator())
                    .startDelay(scaledDuration(650L))
                    .duration(scaledDuration(2200L))
                    .onStop(AnimListener.Stop { animating = false; update() })
                    .play()

            gif.updateState(AnimationState.Analysing, SequenceAnimationRequest(R.drawable.jiggle_loop))
        }
    }

    private fun update() {
        val boost = boostEntries
        val clean = cleanEntries
        if (boost != null && clean != null && arcDrawable.progress == 1f && gif.state == AnimationState.Analysing) {

            // Cleaning is needed when there are items and more than three minutes have passed
            // since Prefs.cleanLastTs.
            val cleanNeed = clean.items.isNotEmpty() && System.currentTimeMillis() > Prefs.cleanLastTs + 3 * 60 * 1000

            // Boosting needs strictly more items than Prefs.boostLimit, e.g. 6 items with a limit
            // of 5, plus the same three-minute gap.
            val boostNeed = boost.items.size > Prefs.boostLimit && System.currentTimeMillis() > Prefs.boostLastTs + 3 * 60 * 1000

            // Cleaning takes priority, so when both are needed only the clean message is shown.
            bubbles.setStatus(when {
                cleanNeed -> R.string.needToClean.text
                boostNeed -> R.string.needToBoost.text

                else -> R.string.everythingIsOk.string
            })

            if (cleanNeed || boostNeed) {
                gif.updateState(AnimationState.WaitingForAction, SequenceAnimationRequest(gif.frameScheduler))

                MainHandlerHolder.postDelayed(1500L) {
                    gif.updateState(AnimationState.WaitingForAction, SequenceAnimationRequest(gif.frameScheduler))
                }
            } else {
                gif.updateState(AnimationState.Relaxing,
                        SequenceAnimationRequest(R.drawable.jiggle_to_relaxing, R.drawable.relaxing_loop))
            }
        }
    }

}
