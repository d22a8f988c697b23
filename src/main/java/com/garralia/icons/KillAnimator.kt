package com.garralia.icons

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

/** The parts of a kill panel that show when its run is done. */
class KillAnimator(val counterView: KillCounterView, val tickHolder: ViewGroup, val button: Button)

/**
 * The done tick drawn on [tickView]: over the first half of the animated value a circle in [color]
 * grows, over the second half a white check mark is drawn into it.
 */
class KillCounterView(color: Int, tickView: ImageView) : AnimListener.Update<View> {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    val fillProgress = ProgressPart { canvas, bounds, progress ->
        val radius = minOf(bounds.width(), bounds.height()) / 2f * progress
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, fillPaint)
    }

    val tickProgress = ProgressPart { canvas, bounds, progress ->
        val w = bounds.width().toFloat()
        val h = bounds.height().toFloat()
        val tick = Path().apply {
            moveTo(bounds.left + w * 0.28f, bounds.top + h * 0.52f)
            lineTo(bounds.left + w * 0.44f, bounds.top + h * 0.68f)
            lineTo(bounds.left + w * 0.74f, bounds.top + h * 0.36f)
        }
        val measure = PathMeasure(tick, false)
        val drawn = Path()
        measure.getSegment(0f, measure.length * progress, drawn, true)
        tickPaint.strokeWidth = w / 12
        canvas.drawPath(drawn, tickPaint)
    }

    init {
        tickView.setImageDrawable(LayerDrawable(arrayOf(fillProgress, tickProgress)))
    }

    override fun update(view: View, value: Float) {
        fillProgress.setProgress((value * 2).clamp(0f, 1f))
        tickProgress.setProgress((value * 2 - 1).clamp(0f, 1f))
    }

    /** A drawable that [painter] draws at its progress. */
    class ProgressPart(private val painter: (Canvas, Rect, Float) -> Unit) : Drawable() {
        private var progress = 0f

        fun setProgress(progress: Float) {
            this.progress = progress
            invalidateSelf()
        }

        override fun draw(canvas: Canvas) = painter(canvas, bounds, progress)

        override fun setAlpha(alpha: Int) {}

        override fun setColorFilter(colorFilter: ColorFilter?) {}

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}

/**
 * Slides [rows] by the animated value. At the end value, -[offset], the rows not in [remaining]
 * leave the list and the [remaining] rows go back to no offset, where the layout now puts them.
 */
fun shiftRows(rows: List<KillRowView>, remaining: List<KillRowView>, offset: Float) = AnimListener.Update<View> { _, value ->
    rows.forEach { it.rowView.translationY = value }
    if (value == -offset) {
        rows.filter { it !in remaining }.forEach { (it.rowView.parent as? ViewGroup)?.removeView(it.rowView) }
        remaining.forEach { it.rowView.translationY = 0f }
    }
}
