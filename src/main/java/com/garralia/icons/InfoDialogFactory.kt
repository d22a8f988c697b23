/*
 * Inflates the infodialog layout without attaching it and sets its text from a string resource. It
 * then wraps the result in an InfoPanelController anchored below the root's actionBar view.
 */
package com.garralia.icons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

object InfoDialogFactory {
    fun createInfoDialog(rootView: ViewGroup, stringId: Int): InfoPanelController {
        val inflater = LayoutInflater.from(rootView.context)
        val panel = inflater.inflate(R.layout.infodialog, rootView, false)

        (panel.findViewById<View>(R.id.infoText) as TextView).text = DimensHelper.getString(stringId)
        // The cast throws if rootView has no actionBar descendant.
        val anchorView = rootView.findViewById<View>(R.id.actionBar) as View
        return InfoPanelController(rootView, anchorView, panel)
    }
}
