package com.garralia.icons

/** The section of Clean choices that a category is listed in. */
enum class CleanGroup { Caches, Files, Privacy }

/**
 * One clean choice. It is checked by default unless [startsOff]; what the user changes is kept in
 * Prefs.cleanOptions as the choices that differ from [initial].
 */
class CleanCategory(
    val key: String,
    val icon: Int,
    val title: CharSequence,
    summary: CharSequence?,
    val category: CleanGroup?,
    startsOff: Boolean
) {
    val summary: CharSequence = summary ?: ""

    val initial = !startsOff

    val isChecked: Boolean
        get() = Prefs.cleanOptions.lastOrNull { it.key == key }?.on ?: initial
}
