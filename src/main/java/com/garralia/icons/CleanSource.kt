package com.garralia.icons

/** A memory source whose items are [CleanInfo]s. */
interface CleanSource : MemorySource

/** The source's items of the kind that the app lists. */
@Suppress("UNCHECKED_CAST")
val MemorySource.items: List<ProcessMemoryItem>
    get() = MemorySource.MemorySourceHelper.listItems(this) as List<ProcessMemoryItem>
