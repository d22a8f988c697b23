/*
 * Base for dialogs that share one framed shell and supply their body through createContentView. A
 * KeyboardRequired subclass gets a different theme in onCreate and an always-visible keyboard in
 * onCreateDialog. onCreateView fills the title fields, attaches the body, and in landscape lifts
 * the body's button panel into the title row; taps outside the holder dismiss.
 */
package com.garralia.icons

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

abstract class CommonDialogFragment : ThemedDialogFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView before createContentView runs, so subclasses may use it there.
     */
    protected lateinit var titleView: TextView
    protected lateinit var titleHolder: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = if (this is KeyboardRequired) {
            R.style.AppTheme_CommonDialogRequiresKeyboard
        } else {
            R.style.AppTheme_CommonDialogDoesntRequireKeyboard
        }
        setStyle(STYLE_NO_FRAME, theme)
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            if (this@CommonDialogFragment is KeyboardRequired) {
                window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            } else {
                // Without KeyboardRequired, FLAG_ALT_FOCUSABLE_IM keeps the window from taking the
                // soft keyboard.
                window!!.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            }
        }
    }

    /**
     * Аналогично onCreateView
     */
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.common_dialog, container, false)
        titleView = view.findViewById<View>(R.id.title) as TextView
        titleHolder = view.findViewById<View>(R.id.titleHolder) as LinearLayout

        val contentView = createContentView(inflater, container)

        // The panel is optional; it is detached before being re-added because a view can have only
        // one parent.
        if (requireContext().isLandscape) {
            (contentView.findViewById<View>(R.id.commonDialogButtonPanel) as ViewGroup?)?.let { buttonPanel ->
                (buttonPanel.parent as ViewGroup).removeView(buttonPanel)
                (view.findViewById<View>(R.id.titleHolder) as ViewGroup).addView(buttonPanel)
                for (childView in buttonPanel.getChildViews()) {
                    childView.setTopMargin(0)
                    childView.setRightMargin(0)
                    childView.setBottomMargin(0)
                    childView.setLeftMargin(0)
                }
            }
        }

        view.findViewById<ViewGroup>(R.id.common_dialog_inner).addView(contentView)

        view.findViewById<View>(R.id.common_dialog_outer).setOnClickListener(this)
        // The listener makes the holder clickable, so taps inside it stop there and only outer
        // taps reach dismiss().
        view.findViewById<View>(R.id.common_dialog_holder).setOnClickListener(this)

        return view
    }

    /**
     * Overrides should call super to keep tap-outside dismissal.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.common_dialog_outer) {
            dismiss()
        }
    }
}
