package com.garralia.icons

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View

/** A view for animations that only run custom updates. */
val dummyView: View get() = View(AppHolder.getApp())

/** [ms] at the current action speed; 0 while animations are disabled. */
fun scaledDuration(ms: Long): Long = if (AppFlags.animationsDisabled) 0L else (ms / Prefs.actionSpeed).toLong()

fun animate(view: View) = AnimationBuilder(AnimationBuilder.Step(null), view)

object AnimListener {
    fun interface Start {
        fun onStart()
    }

    fun interface Stop {
        fun onStop()
    }

    fun interface Update<V : View> {
        fun update(view: V, value: Float)
    }
}

/**
 * Builds a chain of steps: the animations of one step play together on one or more views
 * (andAnimate), and each step starts when the one before it ends (thenAnimate). duration,
 * startDelay and interpolator apply to the current step; onStart and onStop to the whole chain.
 */
class AnimationBuilder(private val step: Step, private val view: View) {

    class Step(private val previous: Step?) {
        val animators = mutableListOf<Animator>()
        var duration = 300L
        var startDelay = 0L
        var interpolator: TimeInterpolator? = null
        var next: Step? = null
        var onStart: AnimListener.Start? = null
        var onStop: AnimListener.Stop? = null
        val first: Step get() = previous?.first ?: this

        fun play() {
            val set = AnimatorSet()
            set.playTogether(animators)
            set.duration = duration
            set.startDelay = startDelay
            interpolator?.let { set.interpolator = it }
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (previous == null) onStart?.onStart()
                }

                override fun onAnimationEnd(animation: Animator) {
                    next?.play() ?: first.onStop?.onStop()
                }
            })
            set.start()
        }
    }

    private fun add(animator: Animator) = apply { step.animators.add(animator) }

    fun alpha(vararg values: Float) = add(ObjectAnimator.ofFloat(view, View.ALPHA, *values))

    fun scaleX(vararg values: Float) = add(ObjectAnimator.ofFloat(view, View.SCALE_X, *values))

    fun scale(vararg values: Float) = scaleX(*values).add(ObjectAnimator.ofFloat(view, View.SCALE_Y, *values))

    /** Scales from the view's left edge. */
    fun pivotStart() = apply { view.pivotX = 0f }

    fun bounceIn() = alpha(0f, 1f, 1f, 1f).scale(0.3f, 1.05f, 0.9f, 1f)

    /** Hands each animated value, and the view, to [update]. */
    @Suppress("UNCHECKED_CAST")
    fun custom(update: AnimListener.Update<*>, vararg values: Float) = add(ValueAnimator.ofFloat(*values).apply {
        addUpdateListener { (update as AnimListener.Update<View>).update(view, it.animatedValue as Float) }
    })

    fun customValue(onUpdate: (Float) -> Unit, vararg values: Float): AnimationBuilder =
        AnimationHelper.attachFloatListener(this, onUpdate, *values)

    fun andAnimate(view: View) = AnimationBuilder(step, view)

    fun thenAnimate(view: View) = AnimationBuilder(Step(step).also { step.next = it }, view)

    fun duration(ms: Long) = apply { step.duration = ms }

    fun startDelay(ms: Long) = apply { step.startDelay = ms }

    fun interpolator(interpolator: TimeInterpolator) = apply { step.interpolator = interpolator }

    fun onStart(listener: AnimListener.Start) = apply { step.first.onStart = listener }

    fun onStop(listener: AnimListener.Stop) = apply { step.first.onStop = listener }

    fun play() = step.first.play()
}
