package com.garralia.icons

import com.facebook.rebound.Spring
import com.facebook.rebound.SpringListener

/** A SpringListener whose callbacks do nothing unless overridden. */
interface SpringListenerAdapter : SpringListener {
    override fun onSpringUpdate(spring: Spring) {}
    override fun onSpringAtRest(spring: Spring) {}
    override fun onSpringActivate(spring: Spring) {}
    override fun onSpringEndStateChange(spring: Spring) {}
}
