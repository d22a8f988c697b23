/*
 * Task that starts the card's analysis view whenever it is invoked.
 */
package com.garralia.icons

class AnalyzeStartAction(private val card: BoostCleanCard) : () -> Unit {

	override fun invoke() {
		card.analyzeUi.startAnalysis()
	}
}
