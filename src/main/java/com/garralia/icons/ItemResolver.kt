package com.garralia.icons

object ItemResolver {
    /** The key that lists are sorted by: the item's label. */
    @JvmStatic
    fun getNameKeyMapper(): (ProcessMemoryItem) -> String = { it.label.toString() }
}

enum class UsageType { Storage }

/** What was found, by type. */
class UsageReport(private val items: Map<UsageType, List<ProcessMemoryItem>>) {
    fun itemsOf(type: UsageType): List<ProcessMemoryItem> = items[type].orEmpty()
}

object UsageLoader {
    /** Loads everything that storage cleaning can find, checked or not, with its size. */
    fun reportLoader(): () -> UsageReport = {
        UsageReport(mapOf(UsageType.Storage to StorageCleaner().getItems(SourceKind.ALL)))
    }
}
