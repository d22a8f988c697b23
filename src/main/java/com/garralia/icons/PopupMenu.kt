/*
 * Lazily builds an outside-touch-dismissable, focusable popup around an inflated options layout;
 * nothing is created until a property is first read, and PopupOptionBuilder appends rows into
 * optionsView.
 */
package com.garralia.icons

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

class PopupMenu(private val context: Context, val anchor: View) {
    val view by lazy { context.layoutInflater.inflate(R.layout.custom_popup_menu, null, false) as ViewGroup }
    /**
     * Kept as an explicit Lazy so dismissPopup can check isInitialized and avoid creating a window
     * just to close it.
     */
    val popupWindow: Lazy<PopupWindow> = lazy {
        PopupWindow(context, null, R.attr.actionOverflowMenuStyle)
            .apply {
                contentView = view
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                isOutsideTouchable = true
                isFocusable = true
                inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            }
    }

    val optionBuilder by lazy { PopupOptionBuilder(this) }

    val optionsView by lazy { view.findViewById<View>(R.id.options) as ViewGroup }

    fun dismissPopup() {
        if (popupWindow.isInitialized()) {
            popupWindow.value.dismiss()
        }
    }
}
