/*
 * Context and activity shortcuts for theme attributes, the root content view, inflation and
 * orientation.
 */
package com.garralia.icons

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * One TypedValue reused by every rippleBackgroundResId read; the getter returns 0 when the
 * attribute does not resolve.
 */
private val sharedTypedValue = TypedValue()

val Context.rippleBackgroundResId: Int
    get() = if (theme.resolveAttribute(R.attr.rippleBackground, sharedTypedValue, true)) sharedTypedValue.resourceId else 0

val HostActivity.contentView: ViewGroup
    get() = findViewById<View>(android.R.id.content) as ViewGroup

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

val Context.isLandscape: Boolean get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
