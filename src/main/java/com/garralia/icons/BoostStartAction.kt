/*
 * Reloads the boost totals; the cast throws if the task returns another type.
 */
package com.garralia.icons

class BoostStartAction(private val card: BoostCleanCard) : () -> Unit {

	override fun invoke() {
		card.boostStateUi.totalProvider = CleanTaskFactory.boostTotalsTask().invoke() as TotalMemorySource
	}
}
