/*
 * Background job that waits ten seconds, then stores the count of listed boost items.
 */
package com.garralia.icons

import com.garralia.icons.MemorySource.MemorySourceHelper

object BoostLimitSaver : () -> Unit {

	override fun invoke() {

		Thread.sleep(10000L)

		Prefs.boostLimit = MemorySourceHelper.listItems(CleanTaskFactory.boostItemsTask().invoke()).size
	}
}
