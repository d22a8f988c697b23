/*
 * Process-wide vibration state: a system Vibrator fetched on first use, an enabled flag, and two
 * nullable cache slots.
 */
package com.garralia.icons

import android.content.Context
import android.os.Vibrator
import java.lang.reflect.Method

object VibratorHolder {

    val vibrator: Vibrator by lazy { AppHolder.getApp().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    var enabled: Boolean = true

    var cachedMagnitude: Any? = null

    var cachedMethod: Method? = null
}
