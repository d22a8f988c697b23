/*
 * Each extension passes its receiver and argument straight to one ViewUtils or ImageTinter static
 * and adds no logic of its own, so any behaviour change belongs in those classes.
 */
package com.garralia.icons

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

// Kotlin forms of the ViewUtils statics.

fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

fun View.isVisible(): Boolean = ViewUtils.isVisible(this)

fun View.setHeight(height: Int) = ViewUtils.setHeight(this, height)

fun View.measureWidth(): Int = ViewUtils.measureWidth(this)

fun View.getVerticalMargin(): Int = ViewUtils.getVerticalMargin(this)

fun ViewGroup.getChildViews(): List<View> = ViewUtils.getChildViews(this)

/**
 * The callback receives exactly what ViewUtils.onNextLayout passes it: the view and eight Int
 * values.
 */
fun View.onNextLayout(callback: (View, Int, Int, Int, Int, Int, Int, Int, Int) -> Unit) = ViewUtils.onNextLayout(this, callback)

fun View.setTopMargin(margin: Int) = ViewUtils.setTopMargin(this, margin)

fun View.setRightMargin(margin: Int) = ViewUtils.setRightMargin(this, margin)

fun View.setBottomMargin(margin: Int) = ViewUtils.setBottomMargin(this, margin)

fun View.setLeftMargin(margin: Int) = ViewUtils.setLeftMargin(this, margin)

/**
 * The JvmName on each margin setter is needed because, without it, the setter compiles to the same
 * setTopMargin(View, int) signature as the setTopMargin extension above, and the two would clash.
 */
var View.topMargin: Int
    get() = ViewUtils.getTopMargin(this)
    @JvmName("assignTopMargin") set(value) = ViewUtils.setTopMargin(this, value)

var View.rightMargin: Int
    get() = ViewUtils.getRightMargin(this)
    @JvmName("assignRightMargin") set(value) = ViewUtils.setRightMargin(this, value)

var View.bottomMargin: Int
    get() = ViewUtils.getBottomMargin(this)
    @JvmName("assignBottomMargin") set(value) = ViewUtils.setBottomMargin(this, value)

var View.leftMargin: Int
    get() = ViewUtils.getLeftMargin(this)
    @JvmName("assignLeftMargin") set(value) = ViewUtils.setLeftMargin(this, value)

/** The layout-param width, not the measured one. */
var View.layoutWidth: Int
    get() = ViewUtils.getWidth(this)
    set(value) = ViewUtils.setWidth(this, value)

/**
 * Like layoutWidth, this reads the layout-param height, and its setter goes through the same
 * ViewUtils.setHeight as the setHeight extension.
 */
var View.layoutHeight: Int
    get() = ViewUtils.getHeight(this)
    set(value) = ViewUtils.setHeight(this, value)

/**
 * Unlike the rest, this forwards to ImageTinter.
 */
fun ImageView.tint(color: Int, part: Float) = ImageTinter.tint(this, color, part)
