package com.garralia.icons

import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * A [Prefs] property stored in the app's SharedPreferences. Subclasses read and write the value;
 * the key is theirs to choose, the property's name by default.
 */
abstract class PrefDelegate {

    abstract fun getValue(prop: KProperty<*>, sp: SharedPreferences): Any?

    abstract fun setValue(prop: KProperty<*>, value: Any?, sp: SharedPreferences)

    /** Stages the value on [editor]; the caller commits it. */
    abstract fun putValue(prop: KProperty<*>, value: Any?, editor: SharedPreferences.Editor)

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = getValue(property, Prefs.sp) as T

    operator fun <T> setValue(thisRef: Any?, property: KProperty<*>, value: T) = setValue(property, value, Prefs.sp)
}
