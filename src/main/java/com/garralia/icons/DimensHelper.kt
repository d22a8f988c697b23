/*
 * Looks up strings, colours and drawables and converts dp to pixels through the application held
 * by AppHolder, so AppHolder must be filled first; the Int extensions let a resource id be read
 * directly.
 */
package com.garralia.icons

import android.content.Context
import android.graphics.drawable.Drawable

/** Resource lookups through the application's resources. */
object DimensHelper {
    private val resources get() = AppHolder.getApp().resources

    @JvmStatic
    fun getString(resId: Int): String = resources.getString(resId)

    @JvmStatic
    fun getFormattedString(resId: Int, vararg args: Any?): String = resources.getString(resId, *args)

    @JvmStatic
    fun getColor(resId: Int): Int = resources.getColor(resId, null)

    @JvmStatic
    @JvmOverloads
    fun getDrawable(resId: Int, context: Context = AppHolder.getApp()): Drawable? = context.getDrawable(resId)

    /**
     * Rounds to the nearest pixel: 8 dp at density 2.75 gives 22 + 0.5 = 22.5, truncated to 22.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
}

val Int.string: String get() = DimensHelper.getString(this)

/** The resource's text with its styling kept. */
val Int.text: CharSequence get() = AppHolder.getApp().resources.getText(this)

val Int.color: Int get() = DimensHelper.getColor(this)
