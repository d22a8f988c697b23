/*
 * Swaps one view for another using a single spring from 0 to 1. In the first half the first view
 * shrinks horizontally to nothing, and in the second half the second view grows to full width,
 * while each pivot moves toward the other view's position. When the spring starts, the listener
 * hears of it and both views' bounds are measured relative to each other. When the spring rests,
 * the hidden view is made invisible and the listener is told the swap is complete.
 */
package com.garralia.icons

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.facebook.rebound.Spring

class SwapAnimator(
        private var firstView: View, private var secondView: View,
        private var listener: AnimationCallbacks?) : SpringListenerAdapter {

    val spring = SpringFactory.createSpring()
    private val startRect = Rect()
    private val endRect = Rect()

    init {
        spring.addListener(this)
        spring.setSpringConfig(SpringFactory.getMediumConfig())
        spring.setOvershootClampingEnabled(true)
    }

    companion object {
        /**
         * Fills rect with the view's bounds through ViewUtils.getBounds, then converts it into
         * relativeToView's coordinates; the container throws if relativeToView is not its
         * descendant.
         */
        private fun computeRelativeRect(container: ViewGroup, view: View, relativeToView: View, rect: Rect) {
            ViewUtils.getBounds(view, rect)
            container.offsetRectIntoDescendantCoords(relativeToView, rect)
        }
    }

    fun animateIn() {
        MainHandlerHolder.postDelayed(1.0) { spring.setEndValue(1.0) }
    }

    override fun onSpringUpdate(spring: Spring) {
        val p = spring.currentValue

        // For example, p=0.25 gives the first view a scaleX of 0.5 and p=0.5 gives 0, while for
        // the second view p=0.75 gives 0.5 and p=1 gives 1.
        firstView.scaleX = MathUtils.mapRange(p, 0.0, 0.5, 1.0, 0.0).toFloat()
        secondView.scaleX = MathUtils.mapRange(p, 0.5, 1.0, 0.0, 1.0).toFloat()
        // The exponent grows with the width ratio. With a second view 100 wide and a first view
        // 200 wide, this is p^1.5, so at p=0.5 the pivots have moved only about 0.354 of the way.
        val pp = Math.pow(p, 1.0 + secondView.width.toDouble() / firstView.width.toDouble())
        // The first view's pivot moves from its own centre to the centre of startRect, which is
        // the second view's box in the first view's coordinates, so it collapses toward where the
        // second view sits.
        firstView.pivotX = MathUtils.mapRange(pp, 0.0, 1.0, firstView.width / 2.0, startRect.left + startRect.width() / 2.0).toFloat()
        // The second view's pivot moves from the first view's centre, in its own coordinates, back
        // to its own centre.
        secondView.pivotX = MathUtils.mapRange(pp, 0.0, 1.0, endRect.left + endRect.width() / 2.0, secondView.width / 2.0).toFloat()

        // While the swap is in progress both views have to be shown
        if (0.0 < p && p < 1.0) {
            secondView.visibility = View.VISIBLE
            firstView.visibility = View.VISIBLE
        }
    }

    fun animateOut() {
        MainHandlerHolder.postDelayed(1.0) { spring.setEndValue(0.0) }
    }

    /**
     * This reflects the target, not the current position, so it becomes true as soon as the
     * delayed post in animateOut runs.
     */
    val isHidden: Boolean get() = spring.endValue == 0.0

    /**
     * Any end value other than 1 counts as hiding, so the second view is hidden.
     */
    override fun onSpringAtRest(spring: Spring) {
        if (spring.endValue == 1.0) {
            firstView.visibility = View.INVISIBLE
            listener?.onShowComplete(this)
        } else {
            secondView.visibility = View.INVISIBLE
            listener?.onHideComplete(this)
        }
    }

    override fun onSpringActivate(spring: Spring) {
        if (spring.endValue == 1.0) {
            listener?.onShowStart(this)
        } else {
            listener?.onHideStart(this)
        }

        // Both rects are measured when the spring starts, so each swap uses the layout as it was
        // at that moment.
        val container = secondView.parent as ViewGroup
        computeRelativeRect(container, secondView, firstView, startRect)
        computeRelativeRect(container, firstView, secondView, endRect)
    }
}
