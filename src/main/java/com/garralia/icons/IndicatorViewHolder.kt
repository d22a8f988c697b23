/*
 * Holds the indicator and line TextViews of one RecyclerView item, looked up once when the holder
 * is created.
 */
package com.garralia.icons

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

class IndicatorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val indicatorText = view.findViewById<View>(R.id.indicator) as TextView
    val lineView = view.findViewById<View>(R.id.line) as TextView
}
