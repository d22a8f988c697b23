/*
 * Backs one row of a RecyclerView list of boost choices. Tapping anywhere on the row flips its
 * check box, and an OptionCheckListener then saves the choice into Prefs and dims or brightens the
 * text. Prefs keeps only unchecked choices, each as an ActionOption with false, so a checked
 * choice has no stored entry.
 */
package com.garralia.icons

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

class BoostChoiceHolder(view: View) : RecyclerView.ViewHolder(view) {

    val iconView = view.findViewById<View>(R.id.icon) as ImageView
    val optionText = view.findViewById<View>(R.id.optionText) as TextView
    val checkBox = view.findViewById<View>(R.id.checkControl) as CheckBox

    init {
        // Flipping isChecked here fires the check box's OnCheckedChangeListener whenever the state
        // actually changes, so a row tap saves the same way as a tap on the box.
        view.setOnClickListener { checkBox.isChecked = !checkBox.isChecked }
    }

    fun updateAlpha() {
        optionText.alpha = if (checkBox.isChecked) 1f else 0.5f
    }

    class OptionCheckListener(
            private val holder: BoostChoiceHolder, private val choice: BoostChoice) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            saveSelection(holder, choice)
            refresh(holder)
        }
    }

    companion object {

        fun refresh(holder: BoostChoiceHolder) {
            holder.updateAlpha()
        }

        fun saveSelection(holder: BoostChoiceHolder, choice: BoostChoice) {

            val prefs = Prefs.instance
            // Removes every stored entry for this key and then adds a false entry only if the box
            // is unchecked, so the key is stored at most once after each call.
            val list = prefs.boostOptions
                    .filter { it.key != choice.key }
                    .plus(if (holder.checkBox.isChecked) emptyList() else listOf(ActionOption(choice.key, false)))

            prefs.boostOptions = list
            // Every change resets boostLastTs to 0.
            prefs.boostLastTs = 0L
        }
    }
}
