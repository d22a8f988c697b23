/*
 * Scales and fades a container with one spring. Each update uses the spring value for scaleX and
 * scaleY, and the same value clamped to 0..1 for alpha, because overshoot clamping is off and the
 * value can pass its end. animateOut drives the spring to 0.
 */
package com.garralia.icons

import android.view.ViewGroup
import android.widget.TextView
import com.facebook.rebound.Spring

class SpringScaleListener(private val container: ViewGroup) : SpringListenerAdapter {

    /**
     * The container's first child must be a TextView, or this cast throws.
     */
    val label = container.getChildAt(0) as TextView
    val spring = SpringFactory.createSpring()

    init {
        spring.addListener(this)
        spring.setSpringConfig(SpringFactory.getDefaultConfig())
        spring.setOvershootClampingEnabled(false)
    }

    override fun onSpringUpdate(spring: Spring) {
        val v = spring.currentValue.toFloat()
        container.alpha = MathUtils.clamp(v, 0f, 1f)
        container.scaleX = v
        container.scaleY = v
    }

    /**
     * With animated false, the container jumps straight to scale 0.
     */
    fun animateOut(animated: Boolean) {
        spring.setEndValue(0.0)
        // When not animated, the spring is put at rest at 0 at once instead of moving toward it.
        if (!animated) {
            spring.setCurrentValue(0.0)
        }
    }

    override fun onSpringAtRest(spring: Spring) {
    }

    override fun onSpringActivate(spring: Spring) {
    }
}
