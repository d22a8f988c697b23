/*
 * Runs the kill sequence over a list of rows. prepare must run first, since it builds the row
 * queue (toKill is lateinit) and hides the ad. start then adds rows with a stagger, recalculates
 * the persisted action speed and, after 700 ms, the companion killNext handles one row per pass.
 * Each pass removes the head row, animates it and calls itself again from the animation's stop
 * callback until the queue is empty. finish then shows the tick, button, status and any loaded ad.
 * stop resets the counter and the tick views.
 */
package com.garralia.icons

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import kotlin.properties.Delegates

class KillUi(private val root: ViewGroup, private val titleRes: Int,
             private val finishedRes: Int,
             private val bubbles: BubblesUi, private val gif: AnimatedGifController) {

    /**
     * Resolved on first access, which prepare performs: adStyle 1 picks the rich holder, 2 the
     * basic one, and any other value throws.
     */
    private val adUi by lazy {
        when (Prefs.setup2.adConfig.adStyle) {
            1 -> R.id.adHolderRich
            2 -> R.id.adHolderBasic
            else -> throw NoWhenBranchMatchedException()
        }.let { root.findViewById<View>(it) as ViewGroup }.let { NativeAdHolder(it) }
    }

    private val actionHolder = root.findViewById<View>(R.id.actionHolder) as ViewGroup
    private val progressText = actionHolder.findViewById<View>(R.id.progressText) as TextView
    private val progressTextUnit = actionHolder.findViewById<View>(R.id.progressTextUnit) as TextView
    private val whatText = actionHolder.findViewById<View>(R.id.whatText) as TextView


    private val listHolder = (actionHolder.findViewById<View>(R.id.listHolder) as ViewGroup).apply {
        // Returning true consumes every touch on the list holder.
        setOnTouchListener({ _, _ -> true })
    }

    /**
     * Queue of rows still to process; killNext removes its head each pass.
     */
    private lateinit var toKill: MutableList<KillRowView>

    var source: MemorySource = EmptyMemorySource.INSTANCE

    val list = actionHolder.findViewById<View>(R.id.list) as ViewGroup

    private val killProgress = actionHolder.findViewById<View>(R.id.killProgress) as View
    val doneTickHolder = actionHolder.findViewById<View>(R.id.doneTickHolder) as ViewGroup
    private val doneTick = actionHolder.findViewById<View>(R.id.doneTick) as ImageView
    val doneButton = actionHolder.findViewById<View>(R.id.doneButton) as Button

    /**
     * baseAction and actionTarget bound the speed that killNext moves by actionStep each pass.
     */
    private var baseAction = 0f
    private var actionTarget = 0f
    private var actionStep = 0f

    private val killColor = R.color.toKillColor.color

    val counter = ProgressCounter(progressText, progressTextUnit)
    private val killAnimator = KillAnimator(KillCounterView(killColor, doneTick), doneTickHolder, doneButton)

    init {
        whatText.text = titleRes.string
    }

    // The replaced ad is released.
    var adLoader: AdLoader? by Delegates.observable<AdLoader?>(null) { _, old, _ ->
        if (old != null) old.fanNativeAd.destroy()
    }

    fun prepare() {
        // Each row keeps its index, which killNext reads as position.
        toKill = source.items.mapIndexed { i, item -> KillRowView(list, i, item) }.toMutableList()

        adUi.container.setVisible(false)
    }

    fun start() {
        list.removeAllViews()
        // Rows are added 150 ms apart, e.g. the third row appears after 300 ms.
        toKill.forEachIndexed { i, it ->
            MainHandlerHolder.postDelayed(i * 150L) { list.addView(it.rowView) }
        }

        val action = Prefs.actionSpeed
        val now = System.currentTimeMillis()
        // Speed decays in proportion to the share of the three-day cycle elapsed since lastTs,
        // e.g. 2.5 after 1.5 days becomes 1.25; after more than three days the factor turns
        // negative and the clamp returns startSpeed.
        Prefs.actionSpeed = (action * (1f - (now - Prefs.lastTs) / cycleDuration))
                .clamp(startSpeed, maxSpeed)
        baseAction = Prefs.actionSpeed
        // The target rises by a fifth of the 1 to 2.5 range, e.g. 1.25 becomes 1.55, capped at
        // maxSpeed.
        actionTarget = (baseAction + (maxSpeed - startSpeed) / rampDuration).clamp(minSpeed, maxSpeed)
        // With stepDivisor 10 the speed reaches the target after ten passes, e.g. (1.55 - 1.25) /
        // 10 = 0.03.
        actionStep = if (toKill.isEmpty()) 0f else (actionTarget - baseAction) / stepDivisor

        // The timestamp is saved only after the decay above used the previous one.
        Prefs.lastTs = System.currentTimeMillis()

        killNext()
    }

    fun stop() {
        val counterView = killAnimator.counterView
        counterView.tickProgress.setProgress(0f)
        counterView.fillProgress.setProgress(0f)
        killAnimator.tickHolder.visibility = View.INVISIBLE
        killAnimator.button.visibility = View.INVISIBLE
        counter.animation.setValue(0.0)
        counter.animation.finish()
    }

    /**
     * Only the first pass goes through this 700 ms delay; later passes are called straight from
     * the animation callback.
     */
    private fun killNext() {
        MainHandlerHolder.postDelayed(700L) {
            killNext(this)
        }
    }

    private fun finish() {
        // Saving the target means the next start decays from it, whatever the number of passes
        // that ran.
        Prefs.actionSpeed = actionTarget

        val animator = killAnimator
        animator.tickHolder.visibility = View.VISIBLE
        animator.button.visibility = View.VISIBLE
        animator.button.alpha = 0f
        // The counter view animates from 0 to 1, and the button fades and bounces in 300 ms later.
        animate(dummyView).custom(animator.counterView, 0f, 1f).duration(scaledDuration(500L)).play()
        animate(animator.button).alpha(0f, 1f).duration(scaledDuration(200L)).startDelay(scaledDuration(300L)).play()
        animate(animator.button).bounceIn().duration(scaledDuration(350L)).startDelay(scaledDuration(300L)).play()

        bubbles.setStatus(finishedRes.string)
        gif.updateState(AnimationState.ActionDone, SequenceAnimationRequest(R.drawable.nodding_b_to_nodding_a, R.drawable.nodding_a_loop))

        // The ad appears only if a loader was assigned by the time the sequence finishes.
        adLoader?.let {
            adUi.displayName.text = it.fanNativeAd.adTitle
            adUi.lastMessageText.text = it.fanNativeAd.adBody
            adUi.callToAction.text = it.fanNativeAd.adCallToAction
            adUi.mediaView?.setNativeAd(it.fanNativeAd)

            adUi.loadImage(it.fanNativeAd.adIcon.url, adUi.icon)
            adUi.loadImage(it.fanNativeAd.adChoicesIcon.url, adUi.adChoicesIcon)

            it.fanNativeAd.registerViewForInteraction(adUi.container)
            animate(adUi.container).alpha(1f).duration(scaledDuration(350L))
                    .onStart(AnimListener.Start { adUi.container.setVisible(true) })
                    .play()
        }
    }

    companion object {

        private const val startSpeed = 1f
        private const val minSpeed = 1f
        private const val maxSpeed = 2.5f
        // Runs needed to ramp from startSpeed to maxSpeed
        private const val rampDuration = 5f
        private const val stepDivisor = 10f
        // Three days, in milliseconds
        private const val cycleDuration = 3 * 24 * 3600 * 1000f

        // Tints the icon towards the given color as the animated value grows.
        private fun tintSetter(color: Int) = AnimListener.Update<ImageView> { view, value ->
            view.tint(color, value)
        }

        fun killNext(ui: KillUi) {

            // Each pass moves the speed one step and keeps it within this run's base and target,
            // e.g. 1.25 + 0.03 = 1.28.
            Prefs.actionSpeed = (Prefs.actionSpeed + ui.actionStep).clamp(ui.baseAction, ui.actionTarget)


            // The progress bar is reset so each row fills it from zero.
            ui.killProgress.alpha = 1f
            ui.killProgress.scaleX = 0f

            // This branch is reached when prepare found no items; the final row of a longer list
            // finishes from the stop callback instead.
            if (ui.toKill.isEmpty()) {
                ui.finish()
                return
            }

            val item = ui.toKill.first()

            // The row height is measured before removal so the remaining rows can be shifted up by
            // exactly that amount.
            val offset = (item.rowView.height + item.rowView.getVerticalMargin()).toFloat()

            ui.toKill.removeAt(0)

            // The next row is taken now for use in the stop callback and in the early highlight
            // below.
            val nextItem = if (ui.toKill.isNotEmpty()) ui.toKill.first() else null

            // The chain highlights the row, fills the progress bar, pops the tick, then fades the
            // row while both shift calls move rows up by the offset. Only position 0 tints from 0;
            // later rows start at 1 because the previous pass already tinted them.
            animate(item.nameView)
                    .alpha(1f)
                    .andAnimate(item.iconView)
                    .custom(tintSetter(item.iconColor), if (item.position == 0) 0f else 1f, 1f)
                    .duration(scaledDuration(350L))
                    .thenAnimate(ui.killProgress)
                    .pivotStart()
                    .scaleX(1f)
                    .duration(scaledDuration(500L))
                    .thenAnimate(item.tickView)
                    .scale(0f, 0f, 1f)
                    .alpha(0.3f, 1f)
                    .andAnimate(ui.killProgress)
                    .alpha(0f)
                    .duration(scaledDuration(450L))
                    .thenAnimate(item.rowView)
                    .alpha(0f)
                    .andAnimate(dummyView)
                    .custom(shiftRows(listOf(item), ui.toKill, offset), 0f, -offset)
                    .andAnimate(dummyView)
                    .custom(shiftRows(ui.toKill, ui.toKill, offset), 0f, -offset)
                    .duration(scaledDuration(250L))
                    .onStop(AnimListener.Stop {
                        if (nextItem != null) {
                            killNext(ui)
                        } else {
                            ui.finish()
                        }
                    })
                    .play()

            // The item is passed to source.addItem as soon as its animation starts, not when the
            // animation ends.
            ui.source.addItem(item.item)

            MainHandlerHolder.postDelayed(scaledDuration(450L)) {
                // The new counter target is this item's bytes added to the counter's current
                // animated value.
                val bytes = item.item.getMemoryBytes() + ui.counter.animation.state.value.toLong()
                MainHandlerHolder.postDelayed(0L) { ui.counter.update(bytes) }
            }

            if (nextItem != null) {
                // Highlighting the next row 1250 ms ahead means it is already tinted when its own
                // pass begins.
                animate(nextItem.nameView)
                        .alpha(1f)
                        .andAnimate(nextItem.iconView)
                        .custom(tintSetter(nextItem.iconColor), 0f, 1f)
                        .duration(scaledDuration(350L))
                        .startDelay(scaledDuration(1250L))
                        .play()
            }
        }
    }
}
