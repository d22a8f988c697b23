/*
 * String helpers: suffix removal, duration parsing, resource-name lookup with a fallback, and a
 * class-name form that keeps nested-class markers.
 */
package com.garralia.icons

import android.content.Context
import android.content.res.Resources
import java.util.Locale

fun removeSuffix(str: String, suffix: String): String {
    if (str.endsWith(suffix)) {
        return str.substring(0, str.length - suffix.length)
    }
    return str
}

/**
 * Trims whitespace, then reads an optional trailing unit: "  90m " gives 90 * 60 * 1000 = 5400000.
 * d, h and m scale; any other final letter, or none, means seconds. Empty input throws at the unit
 * read, and non-numeric text throws NumberFormatException.
 */
fun parseDurationMillis(s: String): Long {
    // trim whitespace from both ends
    var width = s.length
    var startFront = true
    var startIndex = 0
    var endIndex = width - 1
    width = endIndex
    while (startIndex <= width) {
        val index = if (startFront) startIndex else width
        val match = s[index].isWhitespace()
        if (startFront) {
            if (!match) {
                startFront = false
            } else {
                startIndex++
            }
        } else if (match) {
            width--
        } else {
            break
        }
    }
    var text = s.subSequence(startIndex, width + 1).toString()
    val unit = text.substring(text.length - 1).lowercase(Locale.US)[0]
    if (!unit.isDigit()) {
        text = text.substring(0, text.length - 1)
    }
    val n = text.toInt()
    val i = when (unit) {
        'd' -> 86400
        'h' -> 3600
        'm' -> 60
        else -> 1
    }
    // n.toLong() makes the whole product Long, so large values do not overflow Int.
    return i * n.toLong() * 1000
}

fun getResourceEntryName(context: Context, id: Int): String {
    var ret = "<name not found>"
    try {
        ret = context.resources.getResourceEntryName(id)
    } catch (e: Resources.NotFoundException) {}
    return ret
}

fun Any.getSimpleClassName(): String {
    val name = this::class.java.name
    // A nested name such as a.b.Outer$Inner yields Outer$Inner, not simpleName's Inner.
    return if (name.indexOf('$') >= 0) {
        name.substring(name.lastIndexOf('.') + 1)
    } else {
        this::class.java.simpleName
    }
}
