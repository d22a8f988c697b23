/*
 * Reloads the clean totals; the cast throws if the task returns another type.
 */
package com.garralia.icons

class CleanStartAction(private val card: BoostCleanCard) : () -> Unit {

	override fun invoke() {
		card.cleanStateUi.totalProvider = CleanTaskFactory.cleanTotalsTask().invoke() as TotalMemorySource
	}
}
