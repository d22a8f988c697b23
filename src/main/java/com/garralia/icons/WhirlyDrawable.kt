/*
 * Draws a 270-degree arc whose start angle comes from a linear animator that repeats from 0 to 360
 * once a second. Each frame invalidates both the drawable and the host view, so draw runs again.
 * setDimensions and setColor return the drawable, so they can be chained.
 */
package com.garralia.icons

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.view.View
import android.view.animation.LinearInterpolator

/** A spinner: an arc turning while started, nothing when stopped. [view] is redrawn as it turns. */
class WhirlyDrawable(context: Context, private val view: View) : PaintedDrawable(), Animatable {
    /**
     * Defaults to 24 dp square until setDimensions is called; at density 2 that is 48 pixels.
     */
    private var width = (24 * context.resources.displayMetrics.density).toInt()
    private var height = width
    private var inset = 0f
    private val oval = RectF()
    private val turn = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            invalidateSelf()
            view.invalidate()
        }
    }

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
    }

    /** Intrinsic size, stroke thickness and the gap kept around the arc, in pixels. */
    fun setDimensions(width: Int, height: Int, thickness: Int, gap: Int) = apply {
        this.width = width
        this.height = height
        paint.strokeWidth = thickness.toFloat()
        // Half the stroke is added because a stroke is centred on its path: with gap 2 and
        // thickness 4 the oval sits 4 pixels in, so the stroke's outer edge is 2 pixels from the
        // bounds.
        inset = gap + thickness / 2f
    }

    fun setColor(color: Int) = apply { paint.color = color }

    override fun start() {
        // The check stops a second start from restarting the turn at 0 degrees.
        if (!turn.isStarted) turn.start()
    }

    override fun stop() {
        turn.cancel()
        // Redraws once so that draw, now seeing a cancelled animator, leaves the arc off.
        invalidateSelf()
    }

    override fun isRunning() = turn.isRunning

    override fun draw(canvas: Canvas) {
        if (!turn.isStarted) return
        oval.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset)
        canvas.drawArc(oval, turn.animatedValue as Float, 270f, false, paint)
    }

    override fun getIntrinsicWidth() = width

    override fun getIntrinsicHeight() = height
}
