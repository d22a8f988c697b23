package com.garralia.icons

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The app's preferences, one property per stored value. */
object Prefs {
    @JvmField
    val instance: Prefs = this

    internal val sp: SharedPreferences
        get() = AppHolder.getApp().getSharedPreferences("prefs", Context.MODE_PRIVATE)

    /** Apps saved as not to be boosted. */
    var boostOptions: List<ActionOption> by ListPref("boostOptions2")

    /** Clean categories whose check differs from their initial one. */
    var cleanOptions: List<ActionOption> by ListPref(null)

    /** The remote config that the config service fetched last. */
    var setup2: RemoteConfig by ObjectPref(null)

    val deviceId2: PrefString by RandomIdPref(null)

    var boostLastTs by PlainPref(0L)
    var cleanLastTs by PlainPref(0L)
    var boostLimit by PlainPref(0)

    /** How fast the kill list runs; durations are divided by it. */
    var actionSpeed by PlainPref(1f)

    /** When the kill list last started. */
    var lastTs by PlainPref(0L)

    /** A Long, Int or Float stored under the property's name. */
    private class PlainPref<T>(private val default: T) : ReadWriteProperty<Any?, T> {

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = (sp.all[property.name] ?: default) as T

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val editor = sp.edit()
            when (value) {
                is Long -> editor.putLong(property.name, value)
                is Int -> editor.putInt(property.name, value)
                is Float -> editor.putFloat(property.name, value)
            }
            editor.apply()
        }
    }
}
