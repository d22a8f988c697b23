package com.garralia.icons

import android.util.Log

/** Logs failures, tagged with the class name of the code that met them. */
object ErrorReporter {

    /** A failure that describes itself. */
    interface WebErrorListener {
        fun getMessage(): String
    }

    /** A failure the app goes on from. */
    @JvmStatic
    fun report(source: Any, listener: WebErrorListener) {
        Log.w(source.getSimpleClassName(), listener.getMessage())
    }

    /** A failure that stopped a piece of work. */
    @JvmStatic
    fun error(source: Any, listener: WebErrorListener) {
        Log.e(source.getSimpleClassName(), listener.getMessage())
    }
}
