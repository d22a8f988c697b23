/*
 * Slides an info panel in below an anchor view over a dim layer, driven by one spring that runs
 * from 0 (hidden) to 1 (shown). show() adds both views and targets 1, and hide() targets 0. Both
 * views are removed once the spring rests at 0.
 */
package com.garralia.icons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.rebound.Spring

class InfoPanelController(private val container: ViewGroup, private val anchorView: View, private val panel: View) : SpringListenerAdapter {

    private val dimLayer: View = LayoutInflater.from(container.context).inflate(R.layout.dim_layer, container, false)

    /**
     * The height is measured lazily, at the first spring update, when the container already has a
     * width.
     */
    private val infoPanelHeight by lazy { ViewUtils.measureHeightForWidth(panel, container.width) }

    private val spring = SpringFactory.createSpring().apply {
        setSpringConfig(SpringFactory.getLowConfig())
        addListener(this@InfoPanelController)
        // Clamping stops the spring at its end value instead of letting it bounce past, so alpha
        // and offset stay within range.
        setOvershootClampingEnabled(true)
    }

    init {
        (panel.findViewById<View>(R.id.gotitButton) as View).setOnClickListener { MainHandlerHolder.postDelayed(1.0) { hide() } }
        dimLayer.setOnClickListener { hide() }
    }

    fun show() {
        container.addView(dimLayer)
        container.addView(panel)
        spring.setEndValue(1.0)
    }

    override fun onSpringUpdate(spring: Spring) {
        val p = spring.currentValue
        dimLayer.alpha = p.toFloat()
        // The spring value is mapped to a vertical offset. With a panel height of 200 and an
        // anchor height of 56: p=0 gives -200, fully above the top; p=1 gives 56, just under the
        // anchor; p=0.5 gives -72.
        panel.translationY = MathUtils.mapRange(
                p.toDouble(), 0.0, 1.0, -1.0 * infoPanelHeight, anchorView.height.toDouble())
                .toFloat()
    }

    override fun onSpringAtRest(spring: Spring) {
        if (spring.endValue == 0.0) {
            container.removeView(dimLayer)
            container.removeView(panel)
        }
    }

    override fun onSpringActivate(spring: Spring) {}

    fun hide() {
        spring.setEndValue(0.0)
    }

}
