/*
 * Appends clickable text rows to a PopupMenu's options container and returns itself so calls can
 * be chained.
 */
package com.garralia.icons

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

class PopupOptionBuilder(private val popup: PopupMenu) {

    fun addOption(id: Int, textId: Int, listener: View.OnClickListener): PopupOptionBuilder {
        val optionsGroup = popup.view
        // The root supplies layout params only; the row is attached to optionsView below.
        val textView = LayoutInflater.from(optionsGroup.context).inflate(R.layout.custom_popup_menu_item, optionsGroup, false) as TextView
        textView.id = id
        textView.text = textId.text
        textView.setOnClickListener(listener)
        popup.optionsView.addView(textView)
        return this
    }
}
