package com.garralia.icons

object MathUtils {
    /**
     * Maps [value] from fromLow..fromHigh onto toLow..toHigh, held within the target range: with
     * 0..0.5 onto 1..0, 0.25 gives 0.5 and 0.75 gives 0.
     */
    @JvmStatic
    fun mapRange(value: Double, fromLow: Double, fromHigh: Double, toLow: Double, toHigh: Double): Double {
        val mapped = toLow + (value - fromLow) / (fromHigh - fromLow) * (toHigh - toLow)
        return if (toLow < toHigh) mapped.coerceIn(toLow, toHigh) else mapped.coerceIn(toHigh, toLow)
    }

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = if (value < min) min else if (value > max) max else value
}

fun Float.clamp(min: Float, max: Float): Float = MathUtils.clamp(this, min, max)
