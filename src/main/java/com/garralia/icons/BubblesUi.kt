package com.garralia.icons

import android.view.ViewGroup
import android.widget.ImageView

/**
 * The avatar's two speech bubbles: [indicator] says the status in its first child, a TextView, and
 * pops in on a spring; the other holds [spinner].
 */
class BubblesUi(val indicator: ViewGroup, spinnerBubble: ViewGroup) {
    private val statusBubble = SpringScaleListener(indicator)

    val spinner = WhirlyDrawable(spinnerBubble.context, spinnerBubble)
        .setDimensions(DimensHelper.dpToPx(24), DimensHelper.dpToPx(24), DimensHelper.dpToPx(3), DimensHelper.dpToPx(1))
        .setColor(R.color.colorPrimary.color)

    init {
        (spinnerBubble.getChildAt(0) as ImageView).setImageDrawable(spinner)
    }

    fun setText(text: CharSequence) {
        statusBubble.label.text = text
        indicator.setVisible(true)
        statusBubble.spring.setEndValue(1.0)
    }

    /** A status ends whatever the spinner was showing. */
    fun setStatus(text: CharSequence) {
        spinner.stop()
        setText(text)
    }
}
