package com.garralia.icons

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

object AppEntryFactory {

    @JvmStatic
    fun getActivityManager() = AppHolder.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /** An entry for process [pid] running [packages], or null when the first package is not installed. */
    @JvmStatic
    fun createAppEntry(pid: Int, packages: List<String>): AppMemoryInfo? = try {
        AppMemoryInfo(AppHolder.getApp().packageManager.getApplicationInfo(packages[0], 0), pid, packages)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

/** An installed app. */
class PackageItem(val info: ApplicationInfo) {
    val packageName: String get() = info.packageName

    @JvmField
    val uid = info.uid
}

object PackageSource {
    /** The apps the user installed; system apps are left out. */
    @JvmStatic
    fun getInstalledPackages(): List<PackageItem> = AppHolder.getApp().packageManager.getInstalledApplications(0)
        .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
        .map { PackageItem(it) }
}

object PackageFilter {
    /** False when [packages] hold this app, which never stops itself. */
    @JvmStatic
    fun accept(packages: List<String>) = AppHolder.getApp().packageName !in packages
}
