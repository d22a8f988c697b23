/*
 * Vibrates once for one second, first through a hidden SystemVibrator overload reached by
 * reflection with a notification magnitude. The class lookups are cached in VibratorHolder. Any
 * failure turns enabled off for good, so this call and all later ones use the public vibrate.
 * Afterwards the "tFS" setup action runs.
 */
package com.garralia.icons

object HapticPulse : () -> Unit {

	override fun invoke() {

		// Zero delay, then 1000 ms on; a repeat index of -1 means it does not repeat.
		val pattern = longArrayOf(0, 1000L)

		if (VibratorHolder.enabled) {
			try {
				if (VibratorHolder.cachedMagnitude == null) {
					val magnitudeType = Class.forName("android.os.SystemVibrator\$MagnitudeType")
					VibratorHolder.cachedMagnitude = magnitudeType.getField("NotificationMagnitude").get(null)
					val systemVibrator = Class.forName("android.os.SystemVibrator")
					VibratorHolder.cachedMethod = systemVibrator.getMethod("vibrate", LongArray::class.java, Int::class.javaPrimitiveType, magnitudeType)
				}
				VibratorHolder.cachedMethod!!.invoke(VibratorHolder.vibrator, pattern, -1, VibratorHolder.cachedMagnitude)
			} catch (e: Exception) {
				// hidden vibrate overload unavailable; fall back to the public one
				VibratorHolder.enabled = false
			}
		}

		if (!VibratorHolder.enabled) {
			VibratorHolder.vibrator.vibrate(pattern, -1)
		}

		ConfigRefresher.startSetupAction("tFS")
	}
}
