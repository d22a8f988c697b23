/*
 * Builds one row of CleanChoicesActivity from a CleanCategory, filling its icon, title, summary
 * and check state, and showing the size text only for Caches and Files. A change to any row's
 * check box rebuilds Prefs.cleanOptions from every row in activity.optionsUis, resets cleanLastTs
 * to 0 and refreshes this row's alphas.
 */
package com.garralia.icons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.zenrozo.ui.CleanChoicesActivity

class CleanChoiceRow(group: ViewGroup, val option: CleanCategory, val activity: CleanChoicesActivity) {

    val rowView = LayoutInflater.from(group.context).inflate(R.layout.activity_cleanchoices_list_row, group, false)
    private val iconView = rowView.findViewById<View>(R.id.icon) as ImageView
    private val titleView = rowView.findViewById<View>(R.id.optionText) as TextView
    private val summaryView = rowView.findViewById<View>(R.id.optionSummaryText) as TextView
    val sizeView = rowView.findViewById<View>(R.id.optionSpaceText) as TextView
    val checkBox = rowView.findViewById<View>(R.id.checkControl) as CheckBox

    init {
        iconView.setImageDrawable(DimensHelper.getDrawable(option.icon))
        ImageTinter.tint(iconView, DimensHelper.getColor(R.color.toKillColor), 1f)
        titleView.text = option.title
        summaryView.text = option.summary
        ViewUtils.setVisible(summaryView, option.summary.isNotEmpty())
        ViewUtils.setVisible(sizeView, option.category == CleanGroup.Caches || option.category == CleanGroup.Files)
        // The initial state is set before the listener below is attached, so filling the row does
        // not write to Prefs.
        checkBox.isChecked = option.isChecked

        checkBox.setOnCheckedChangeListener { _, _ ->
            val list = activity.optionsUis.mapNotNull {
                if (it.checkBox.isChecked == it.option.initial) null
                else ActionOption(it.option.key, it.checkBox.isChecked)
            }.toList()
            Prefs.instance.cleanOptions = list
            Prefs.instance.cleanLastTs = 0L
            updateAlphas()
        }

        // A tap anywhere on the row flips the box, which runs the listener above.
        rowView.setOnClickListener { checkBox.isChecked = !checkBox.isChecked }

        // The listener has not run yet, so alphas for the initial state are set here.
        updateAlphas()
    }

    fun updateAlphas() {
        titleView.alpha = if (checkBox.isChecked) 1f else 0.5f
        // The summary and size texts share the same levels, 0.62 when checked and 0.3 when
        // unchecked.
        summaryView.alpha = if (checkBox.isChecked) 0.62f else 0.3f
        sizeView.alpha = if (!checkBox.isChecked) 0.3f else 0.62f
    }

}
