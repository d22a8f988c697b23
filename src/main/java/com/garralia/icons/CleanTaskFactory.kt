package com.garralia.icons

import android.app.ActivityManager
import android.os.Build
import android.os.StatFs

/** The tasks behind the main card's two rows: device totals and what there is to boost or clean. */
object CleanTaskFactory {

    /** Device memory: total and used. */
    fun boostTotalsTask(): () -> TotalMemorySource = {
        val info = ActivityManager.MemoryInfo()
        AppEntryFactory.getActivityManager().getMemoryInfo(info)
        val totals = MemoryTotals(info.totalMem, info.totalMem - info.availMem)
        TotalMemorySource { totals }
    }

    /**
     * The apps to stop, less those unchecked in Boost choices. Running services show them before
     * Android O; from O on, only the installed packages can be listed. Adding an item stops its app.
     */
    fun boostItemsTask(): () -> MemorySource = {
        val source = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) PackageMemorySource() else ServiceMemorySource()
        val items: List<ProcessMemoryItem> = source.memoryInfos.filter { it.isAllowed() }
        object : MemorySource {
            override fun getItems(kind: Int) = items

            override fun addItem(item: ProcessMemoryItem) = source.killApp(item as AppMemoryInfo)
        }
    }

    /** External storage: total and used. */
    fun cleanTotalsTask(): () -> TotalMemorySource = {
        val stat = StatFs(StorageUtil.getRoot().path)
        val totals = MemoryTotals(stat.totalBytes, stat.totalBytes - stat.availableBytes)
        TotalMemorySource { totals }
    }

    /** What there is to clean; the storage is scanned here, off the main thread. */
    fun cleanItemsTask(): () -> MemorySource = { StorageCleaner().also { it.items } }
}
