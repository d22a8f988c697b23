package com.garralia.icons

object AppFlags {
    /** Keeps verbose logging off even in debug builds. */
    const val QUIET = false

    /** When set, the avatar ignores new animation requests and durations shrink to 0. */
    var animationsDisabled = false
}
