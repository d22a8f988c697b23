/*
 * Ignores its eight arguments and copies each state holder's current height onto its action
 * holder, so both views of a row stay the same height.
 */
package com.garralia.icons

class ViewHeightSyncFunction(private val card: BoostCleanCard) : (Int, Int, Int, Int, Int, Int, Int, Int) -> Unit {

	override fun invoke(p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {

		card.boostActionHolder.setHeight(card.boostStateHolder.height)
		card.cleanActionHolder.setHeight(card.cleanStateHolder.height)
	}
}
