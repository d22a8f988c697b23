package com.garralia.icons

import android.view.MotionEvent
import android.view.View

/** Runs [action] when a touch ends on the view; it takes every touch it is given. */
class TouchListener(private val action: () -> Unit) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP
            && event.x >= 0 && event.y >= 0 && event.x < view.width && event.y < view.height) {
            action()
        }
        return true
    }
}
