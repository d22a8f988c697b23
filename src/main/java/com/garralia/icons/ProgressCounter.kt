package com.garralia.icons

import android.animation.ValueAnimator
import android.widget.TextView

/** Counts the freed bytes up on screen, in megabytes. */
class ProgressCounter(private val valueText: TextView, private val unitText: TextView) {

    val animation = CounterAnimation { show(it) }

    init {
        show(0.0)
    }

    /** Counts from the value shown now up to [bytes]. */
    fun update(bytes: Long) = animation.animateTo(bytes.toDouble())

    private fun show(bytes: Double) {
        valueText.text = ImageTinter.formatMegabytes(bytes.toLong(), 1, true)
        unitText.text = "MB"
    }

    /** A value that moves to its targets over time, reporting each step to [onChange]. */
    class CounterAnimation(private val onChange: (Double) -> Unit) {
        class State {
            var value = 0.0
        }

        val state = State()
        private var animator: ValueAnimator? = null

        fun setValue(value: Double) {
            animator?.cancel()
            state.value = value
            onChange(value)
        }

        fun animateTo(target: Double) {
            animator?.cancel()
            val from = state.value
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = scaledDuration(400L)
                addUpdateListener {
                    state.value = from + (target - from) * it.animatedFraction
                    onChange(state.value)
                }
                start()
            }
        }

        /** Jumps a running count to its target. */
        fun finish() {
            animator?.end()
        }
    }
}
