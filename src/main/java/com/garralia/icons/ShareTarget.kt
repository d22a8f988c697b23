package com.garralia.icons

import android.content.Intent
import android.graphics.drawable.Drawable

/** An app that can share the blurb: equal by package, ordered by label. */
class ShareTarget(val label: String, val icon: Drawable?, val intent: Intent) : Comparable<ShareTarget> {

    override fun compareTo(other: ShareTarget) = label.compareTo(other.label)

    override fun equals(other: Any?) = other is ShareTarget && other.intent.`package` == intent.`package`

    override fun hashCode() = intent.`package`.hashCode()
}
