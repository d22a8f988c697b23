/*
 * Toggles the card's overflow popup: it is dismissed when showing and otherwise dropped from the
 * anchor. From Lollipop, the gravity-taking showAsDropDown is used with an x offset equal to the
 * negated measureWidth() of the content. Earlier versions use the plain overload at zero offsets.
 * The first click builds the menu through the Lazy.
 */
package com.garralia.icons

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.view.Gravity
import android.view.View

class OverflowMenuClickListener(private val card: BoostCleanCard) : View.OnClickListener {

	override fun onClick(v: View) {

		if (card.overflowMenuLazy.value.popupWindow.value.isShowing) {
			card.overflowMenuLazy.value.dismissPopup()
		} else if (SDK_INT >= LOLLIPOP) {
			card.overflowMenuLazy.value.popupWindow.value.showAsDropDown(card.overflowMenuLazy.value.anchor, -card.overflowMenuLazy.value.popupWindow.value.contentView.measureWidth(), 0, Gravity.TOP or Gravity.END)
		} else {
			card.overflowMenuLazy.value.popupWindow.value.showAsDropDown(card.overflowMenuLazy.value.anchor, 0, 0)
		}
	}
}
