/*
 * Inflates one killrow view for a ProcessMemoryItem. The icon is tinted with the item's color and
 * the label is shown at half alpha. The views are filled only once, in init, even though position
 * and item can be reassigned later.
 */
package com.garralia.icons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

class KillRowView(group: ViewGroup, var position: Int, var item: ProcessMemoryItem) {

    val iconColor = item.iconColor

    val rowView=  LayoutInflater.from(group.context).inflate(R.layout.killrow, group, false)
    val iconView = rowView.findViewById<View>(R.id.icon) as ImageView
    val tickView = rowView.findViewById<View>(R.id.tick) as ImageView
    val nameView = rowView.findViewById<View>(R.id.processName) as TextView

    init {
        iconView.setImageDrawable(item.icon)
        ImageTinter.tint(iconView, iconColor, 0f)
        nameView.text = item.label
        nameView.alpha = 0.5f
    }


}
