package com.garralia.icons

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/** A gauge arc of 270 degrees, open at the bottom, drawn as far as [progress] (0 to 1). */
class AnalyzeArcDrawable : PaintedDrawable() {
    var progress = 0f
    private val oval = RectF()

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = DimensHelper.dpToPx(8).toFloat()
        paint.color = R.color.colorAccent.color
    }

    /** How far the arc's centre line lies inside the bounds: half its stroke. */
    val inset get() = paint.strokeWidth / 2

    override fun draw(canvas: Canvas) {
        oval.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset)
        canvas.drawArc(oval, 135f, 270f * progress, false, paint)
    }
}
