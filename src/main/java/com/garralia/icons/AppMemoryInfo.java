/*
 * Describes one running app for the memory list: its ApplicationInfo, process id and package
 * names, plus a label, icon and memory use that are all resolved once, in the constructor.
 * isAllowed checks each package name against the boost options held by Prefs. equals and hashCode
 * use only appInfo, pid and packageNames, so two entries for the same process compare equal even
 * when their measured memory differs.
 */
package com.garralia.icons;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AppMemoryInfo implements ProcessMemoryItem {
    final ApplicationInfo appInfo;
    private final int pid;

    final CharSequence label;

    private final long memoryBytes;

    private final Drawable icon;

    private int color;

    final List<String> packageNames;

    // false when a package of this app has exactly one boost option and that option is off
    public final boolean isAllowed() {
        for (String packageName : packageNames) {
            ActionOption single = null;
            boolean found = false;
            for (ActionOption option : (Iterable<ActionOption>) Prefs.instance.getBoostOptions()) {
                if (Intrinsics.areEqual(option.key, packageName)) {
                    // A second match clears the candidate and stops the scan, so a package with
                    // two or more matching options never blocks the app.
                    if (found) {
                        single = null;
                        break;
                    }
                    found = true;
                    single = option;
                }
            }

            // Example: options [(p, off)] for package p give false; options [(p, off), (p, on)]
            // leave single null, so p passes.
            if (single != null && !single.on) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof AppMemoryInfo)) {
                return false;
            }

            final AppMemoryInfo other = (AppMemoryInfo) o;
            if (!Intrinsics.areEqual(appInfo, other.appInfo) || pid != other.pid || !Intrinsics
                .areEqual(packageNames, other.packageNames)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final CharSequence getLabel() {
        return label;
    }

    @Override
    public final long getMemoryBytes() {
        return memoryBytes;
    }

    @Override
    public final Drawable getIcon() {
        return icon;
    }

    @Override
    public final String toString() {
        return "AppMemoryInfo(info=" + appInfo + ", pid=" + pid + ", packages=" + packageNames + ")";
    }

    @Override
    public final int getIconColor() {
        return color;
    }

    @Override
    public final int hashCode() {
        ApplicationInfo info = appInfo;
        int result = info != null ? info.hashCode() : 0;
        // Same fields as equals, so equal entries hash alike: (hash(appInfo) * 31 + pid) * 31 +
        // hash(packageNames).
        result = (result * 31 + pid) * 31;
        List<String> packages = packageNames;
        return result + (packages != null ? packages.hashCode() : 0);
    }

    public AppMemoryInfo(ApplicationInfo appInfo, int pid, List<String> packageNames) {
        this.appInfo = appInfo;
        this.pid = pid;
        this.packageNames = packageNames;
        // Label and icon are loaded here through the package manager of AppHolder.getApp(), so the
        // getters never touch the package manager.
        this.label = this.appInfo.loadLabel(AppHolder.getApp().getPackageManager());
        this.icon = this.appInfo.loadIcon(AppHolder.getApp().getPackageManager());
        // The pid goes in a one-element array, so element 0 of the result belongs to that process.
        Debug.MemoryInfo[] processMemoryInfo = AppEntryFactory.getActivityManager().getProcessMemoryInfo(new int[]{this.pid});
        // getTotalPss reports kilobytes; the 1024L factor turns them into bytes and forces long
        // arithmetic, e.g. 2048 kB becomes 2,097,152. A null or empty result gives 0.
        this.memoryBytes = processMemoryInfo != null && processMemoryInfo.length != 0 ? processMemoryInfo[0].getTotalPss() * 1024L : 0L;
    }
}
