/*
 * Drives a memory-usage panel in which a rebound spring animates toward the used byte count. On
 * each spring update the panel writes a percentage, a progress bar value and an "x of y GB" line,
 * all measured against total. Swapping either provider property while the panel is waiting replays
 * the button click, so the pending action runs again with the new source. The waiting state is
 * shown by a spinning whirly and is read back from that view's visibility.
 */
package com.garralia.icons

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import kotlin.properties.Delegates

class UsageProgressView(private val container: ViewGroup, private val whatRes: Int, private val buttonRes: Int) : SpringListenerAdapter {
    private val progressPercentage: TextView = container.findViewById(R.id.progressPercentage) as TextView
    private val whatText: TextView = container.findViewById(R.id.whatText) as TextView
    private val progressBar: ProgressBar = container.findViewById(R.id.progressBar) as ProgressBar
    private val progressText: TextView = container.findViewById(R.id.progressText) as TextView
    /**
     * The button is public so callers can attach the click listener that the provider observers
     * later replay through performClick.
     */
    val button: Button = container.findViewById(R.id.button) as Button
    private val waitingWhirly: ImageView
    private val whirly: WhirlyDrawable
    private val spring: Spring
    private var total: Long = 0
    /**
     * Any assignment, null included, triggers the replay, and it does so only while the panel is
     * waiting.
     */
    var entriesProvider: MemorySource? by Delegates.observable<MemorySource?>(null) { _, _, _ ->
        if (isWaiting) {
            button.performClick()
        }
    }
    /**
     * total is assigned before the spring gets the used value, since onSpringUpdate divides by it; a
     * waiting click is then replayed as for entriesProvider.
     */
    var totalProvider: TotalMemorySource by Delegates.observable<TotalMemorySource>(MemoryTotalsProvider.INSTANCE) { _, _, provider ->
        total = provider.getTotals().totalBytes
        spring.setEndValue(provider.getTotals().usedBytes.toDouble())
        if (isWaiting) {
            button.performClick()
        }
    }

    init {
        whatText.text = DimensHelper.getString(whatRes)
        button.text = DimensHelper.getString(buttonRes)
        waitingWhirly = (container.findViewById(R.id.waitingWhirly) as ImageView)
        whirly = WhirlyDrawable(button.context, button)
                .setDimensions(DimensHelper.dpToPx(48), DimensHelper.dpToPx(48),
                        DimensHelper.dpToPx(6), DimensHelper.dpToPx(1))
                .setColor(Color.WHITE)
        waitingWhirly.setImageDrawable(whirly)
        spring = SpringFactory.createSpring()
        spring.addListener(this)
        // Overshoot clamping keeps the value from passing its end value, so the bar never goes
        // beyond the target, and setAtRest leaves the spring idle until an end value is set.
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(0.1, 7.25))
        spring.setOvershootClampingEnabled(true)
        spring.setAtRest()
    }

    override fun onSpringUpdate(spring: Spring) {
        val space = spring.currentValue.toLong()
        // For example, 4,000,000,000 used of 8,000,000,000 gives 50. A total of 0 gives a
        // floating-point division by zero, which toInt turns into 0 or Int.MAX_VALUE.
        val pct = (space.toDouble() / total.toDouble() * 100.0).toInt()
        progressPercentage.text = pct.toString() + "%"
        progressBar.progress = pct
        // The first range pairs the animating value with the spring's target; the second formats
        // total against itself.
        progressText.text = ImageTinter.formatGigabytesRange(space, this.spring.endValue.toLong()) + " of " + ImageTinter.formatGigabytesRange(total, total) + " GB"
    }

    fun setWaiting(waiting: Boolean) {
        button.text = if (waiting) "" else DimensHelper.getString(buttonRes)
        waitingWhirly.setVisible(waiting)
        if (waiting) whirly.start() else whirly.stop()
    }

    fun setContentVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the panel's layout space while it is hidden.
        container.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Inside this class only setWaiting changes this visibility.
     */
    val isWaiting: Boolean
        get() = waitingWhirly.isVisible()
}
