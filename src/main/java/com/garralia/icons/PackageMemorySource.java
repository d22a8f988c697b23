/*
 * Builds one AppMemoryInfo per installed package that PackageFilter accepts, using the package uid
 * as the id argument to AppEntryFactory.createAppEntry. Entries that createAppEntry returns as
 * null are dropped. killApp calls ActivityManager.restartPackage for each package name of the
 * entry.
 */
package com.garralia.icons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PackageMemorySource implements AppMemorySource {

    @Override
    public final List<AppMemoryInfo> getMemoryInfos() {
        Iterable<PackageItem> packages = PackageSource.getInstalledPackages();
        List<PackageItem> accepted = new ArrayList<>();

        for (PackageItem item : packages) {
            // Each package is checked on its own, as a one-element list.
            if (PackageFilter.accept(Collections.singletonList(item.getPackageName()))) {
                accepted.add(item);
            }
        }

        List<AppMemoryInfo> result = new ArrayList<>();

        for (PackageItem item : accepted) {
            AppMemoryInfo entry = AppEntryFactory.createAppEntry(item.uid, Collections.singletonList(item.getPackageName()));
            if (entry != null) {
                result.add(entry);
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
