/*
 * Builds AppMemoryInfo entries for packages that have running services. It asks ActivityManager
 * for up to Integer.MAX_VALUE running services and keeps only the first service of each package.
 * It then drops packages that PackageFilter rejects or for which AppEntryFactory returns null, and
 * on Android N and later it also drops apps flagged FLAG_LARGE_HEAP. killApp restarts each package
 * name of an entry, as PackageMemorySource does.
 */
package com.garralia.icons;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ServiceMemorySource implements AppMemorySource {
    @Override
    public final List<AppMemoryInfo> getMemoryInfos() {
        List<ActivityManager.RunningServiceInfo> runningServices = AppEntryFactory.getActivityManager().getRunningServices(Integer.MAX_VALUE);
        // A null service list is treated as empty, so the method returns an empty list instead of
        // failing.
        Iterable<ActivityManager.RunningServiceInfo> services = runningServices == null ? (List) CollectionsKt.emptyList() : runningServices;

        // keep only the first running service of each package
        HashSet<String> seen = new HashSet<>();
        List<ActivityManager.RunningServiceInfo> distinct = new ArrayList<>();
        for (ActivityManager.RunningServiceInfo info : services) {
            // HashSet.add returns false for a repeat, e.g. services A1, B1, A2 yield A1, B1 in
            // list order.
            if (seen.add(info.service.getPackageName())) {
                distinct.add(info);
            }
        }

        List<ActivityManager.RunningServiceInfo> accepted = new ArrayList<>();
        for (ActivityManager.RunningServiceInfo info : distinct) {
            if (PackageFilter.accept(Collections.singletonList(info.service.getPackageName()))) {
                accepted.add(info);
            }
        }

        List<AppMemoryInfo> entries = new ArrayList<>();
        for (ActivityManager.RunningServiceInfo info : accepted) {
            // The service's own pid is passed, so the memory figure belongs to that service's
            // process.
            AppMemoryInfo item = AppEntryFactory.createAppEntry(info.pid, Collections.singletonList(info.service.getPackageName()));
            if (item != null) {
                entries.add(item);
            }
        }

        List<AppMemoryInfo> result = new ArrayList<>();
        for (AppMemoryInfo item : entries) {
            // Below N nothing is excluded.
            boolean excluded = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (item.appInfo.flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
            if (!excluded) {
                result.add(item);
            }
        }

        return result;
    }

    @Override
    public final void killApp(AppMemoryInfo app) {
        for (String pkg : app.packageNames) {
            AppEntryFactory.getActivityManager().restartPackage(pkg);
        }
    }
}
