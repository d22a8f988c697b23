package com.garralia.icons

import java.util.Locale
import java.util.concurrent.TimeUnit

object DeviceInfo {

    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    /** Whole days since the app was first installed. */
    @JvmStatic
    fun getInstallDays(): Long = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - getBaseTime())

    /** The package that installed the app, or null when it was side loaded. */
    @JvmStatic
    fun getInstaller(): String? = AppHolder.getApp().let { it.packageManager.getInstallerPackageName(it.packageName) }
}

/** When the app was first installed: install days and the ad delay count from it. */
fun getBaseTime(): Long = AppHolder.getApp().let { it.packageManager.getPackageInfo(it.packageName, 0).firstInstallTime }
