package com.garralia.icons

import android.os.Handler
import android.os.Looper

/** Posts work on the main thread. */
object MainHandlerHolder {
    /** One short click-feedback delay; the Double forms count in multiples of it. */
    private const val CLICK_DELAY_MS = 150L

    fun postDelayed(delayMs: Long, action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({ action() }, delayMs)
    }

    fun postDelayed(clickDelays: Double, action: () -> Unit) {
        postDelayed((clickDelays * CLICK_DELAY_MS).toLong(), action)
    }
}
